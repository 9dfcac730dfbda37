/*
 * Shows the new-games list from the application's home data in a horizontal grid, under a title
 * bar with a current-over-total counter. onCreate must call initLayout before bindData, because
 * bindData writes into the counter views that initTopBar looks up. Margins and paddings are
 * derived from the application's selected rect and its scaling helpers. onKeyDown moves the
 * counter on left and right d-pad presses, clamped to 1..gameCount, and always passes the key on
 * to the superclass so the grid still moves focus.
 */
package com.lordalia.xiaoy.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.NewGameAdapter;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.xy51.libcommon.entity.game.GameIntro;

import java.util.List;

public class NewGameActivity extends BaseActivity {
    private RelativeLayout topBar;
    private TextView titleText;
    private TextView indicateText;
    private TextView gameNumText;
    private HorizontalGridView gridView;

    private NewGameAdapter adapter;
    private int gameCount;

    /**
     * The index counter moves only while this flag is true; it is set once there are games.
     */
    boolean keyNavigationEnabled = false;
    /**
     * 1-based number shown in indicateText; it is counted from key presses alone, apart from the
     * grid's actual focus.
     */
    int currentIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorting_inner);

        initLayout();
        bindData();
    }

    private void bindData() {
        List<GameIntro> games = XiaoYApplication.get().getHomePicked().getNewGames();
        if (games != null) {
            // When games is null the adapter stays null and gameCount stays 0, so the grid gets no
            // adapter and the counter reads 1 over 0.
            adapter = new NewGameAdapter(this, null, games);
            gameCount = games.size();
        }
        // The counter moves only if at least one game exists; with none it stays at 1.
        keyNavigationEnabled = gameCount > 0;
        indicateText.setText("1");
        gameNumText.setText(gameCount + "");
        gridView.setAdapter(adapter);
    }

    //初始化layout
    private void initLayout() {

        Rect selectedRect = XiaoYApplication.get().getViewProjectionSelectedRect();

        initTopBar();

        gridView = findViewById(R.id.mRecyclerView);
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        // The top margin is the 74 spacing less the selected rect's top inset and the 4 spacing,
        // scaled vertically as a whole.
        layout.topMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_74) - selectedRect.top - getDimension(R.dimen.space_margin_4));
        layout.bottomMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_54));
        gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        gridView.setSaveChildrenPolicy(2);
        gridView.setHorizontalMargin(XiaoYApplication.int4scalX(selectedRect.right + getDimension(R.dimen.space_margin_4)) + getDimension(R.dimen.space_margin_48));
        gridView.setClipToPadding(false);
        gridView.setPadding(XiaoYApplication.int4scalX(96) + selectedRect.left + getDimension(R.dimen.space_margin_4), 0, XiaoYApplication.int4scalX(96) + selectedRect.right + getDimension(R.dimen.space_margin_4), 0);

        gridView.setFocusable(true);
    }

    private void initTopBar() {
        topBar = findViewById(R.id.rlTopBar);
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
        layout.height = XiaoYApplication.int4scalY(134);

        topBar.setPadding(XiaoYApplication.int4scalX(96), 0, XiaoYApplication.int4scalX(96), 0);

        titleText = findViewById(R.id.tvTitle);
        titleText.setText("新游");
        titleText.setTextSize(XiaoYApplication.px2sp(48.0F));

        indicateText = findViewById(R.id.tvIndicate);
        indicateText.setTextSize(XiaoYApplication.px2sp(32.0F));
        gameNumText = findViewById(R.id.tvGameNum);
        gameNumText.setTextSize(XiaoYApplication.px2sp(32.0F));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyNavigationEnabled) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Bumping 1 to 2 before the decrement keeps the counter at 1 when left is pressed
                // on the first item.
                if (currentIndex == 1) {
                    currentIndex = 2;
                }
                indicateText.setText((--currentIndex) + "");
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Likewise, dropping gameCount by one before the increment keeps the counter at
                // the last number: with 5 games, right at 5 stays 5, and with 1 game both keys
                // show 1.
                if (currentIndex == gameCount) {
                    currentIndex = gameCount - 1;
                }
                indicateText.setText((++currentIndex) + "");
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
