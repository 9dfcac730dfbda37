/*
 * Shows a two-row horizontal grid of games, taking the data from the application-wide cache when
 * it is there and otherwise asking the injected presenter to load it with a fixed label parameter.
 * The presenter answers through the NecessaryGameView callbacks, and renderInstallNecessaryGame
 * passes the result to showGames. showGames either builds the adapter or switches to the
 * empty-state background when the count is zero. A hidden glitter fragment is shown over a target
 * view by showGlitter and hidden again by hideGlitter. onCreate must inject, set the presenter's
 * view and run initViews before any data is shown, because showGames uses gridView.
 */
package com.lordalia.xiaoy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.InstallNecessaryAdapter;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.ui.customwidget.LoadingDate;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import com.lordalia.xiaoy.ui.fragment.GlitterFragment;
import com.lordalia.xiaoy.ui.presenter.InstallNecessaryPresenter;
import com.lordalia.xiaoy.ui.view.NecessaryGameView;
import com.lordalia.xiaoy.moduler.ui.customwidget.AVLoadingIndicatorView;
import com.xy51.libcommon.entity.necessary.InstallNecessaryGame;

import java.util.HashMap;

public class InstalledNecessaryActivity extends BaseActivity implements NecessaryGameView {
    private String pageName = "installed_necessary_page";

    /**
     * Assigned by getComponent().inject(this) in onCreate and null before that call.
     */
    InstallNecessaryPresenter presenter;


    private AVLoadingIndicatorView loadingView;
    private ImageView bgImage;
    private HorizontalGridView gridView;
    private InstallNecessaryAdapter adapter;

    /**
     * Both hideLoadingView and onActivityResult check this for null before touching it.
     */
    public LoadingDate rl_loading;
    public GlitterFragment viewGlitterFragment;

    /**
     * Snapshot of the application-level cache, read once in onCreate to decide between showing
     * data at once and loading it.
     */
    private InstallNecessaryGame installGame;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installed_necessary);

        // Injection has to come first because it fills presenter, and the next line dereferences
        // it.
        getComponent().inject(this);//注入
        presenter.setView((NecessaryGameView) this);
        initViews();
        // The fragment is added and then hidden straight away, so the overlay stays invisible
        // until showGlitter shows it.
        viewGlitterFragment = GlitterFragment.newInstance();
        addFragment(R.id.fl_glitter, viewGlitterFragment);
        getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commit();
        installGame = XiaoYApplication.get().getInstallNecessaryGame();
        // A cached result skips the network request entirely. Otherwise the grid stays without an
        // adapter until the presenter calls renderInstallNecessaryGame.
        if (installGame == null) {
            requestData();
        } else {
            showGames(installGame);
        }

        // Logs the margins that setupBackground set on the grid, so it has to run after initViews.
        Log.e("devtag", "mRecyclerView.getHorizontalMargin():" + gridView.getHorizontalMargin() + ",mRecyclerView.getVerticalMargin():" + gridView.getVerticalMargin());
    }

    private void initViews() {
        loadingView = findViewById(R.id.image_loading);
        bgImage = findViewById(R.id.ivDefaultBG);
        gridView = findViewById(R.id.mRecyclerView);
        setupBackground();
    }


    /**
     * Sends the same label request again.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestData();
        }
    };

    private HashMap<String, String> buildLabelParams() {
        HashMap<String, String> params = new HashMap<>();
        // Fixed label that selects which game list the presenter loads. requestData sends it on
        // every request.
        params.put("labelId", "8a2b978c53a776a60153bb0e1f320beb");
        return params;
    }


    /**
     * A zero count shows the empty state and leaves adapter null, which is why onDestroy checks
     * it. Each non-empty call builds a fresh adapter that replaces any earlier one before the
     * loading view is hidden.
     */
    private void showGames(InstallNecessaryGame aitems) {
        if (aitems.getNum() == 0) {
            showEmptyState();
            return;
        }
        adapter = new InstallNecessaryAdapter(this, aitems);
        gridView.setAdapter(adapter);
        hideLoadingView();
    }

    private void showEmptyState() {
        gridView.setVisibility(View.GONE);
        bgImage.setVisibility(View.VISIBLE);
    }

    private void setupBackground() {
        // The empty-state image is decoded and laid out at the same 1152x648 size, both scaled by
        // the application's X and Y factors.
        Bitmap bg = BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.bg_mine_content_empty, XiaoYApplication.int4scalX(1152), XiaoYApplication.int4scalY(648));
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
        rlParams.width = XiaoYApplication.int4scalX(1152);
        rlParams.height = XiaoYApplication.int4scalY(648);
        bgImage.setImageBitmap(bg);


        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        Rect rect = XiaoYApplication.get().getViewProjectionSelectedRect();

        // Item spacing is the scaled 48 margin minus twice the selection rect's inset plus the
        // white border. For example, a scaled margin of 48, rect.left of 6 and whiteBorder of 2
        // give 48 - (6 + 2) * 2 = 32.
        int mHorizontalMargin = XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_48)) - (rect.left + whiteBorder) * 2;
        int mVerticalMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_48)) - (rect.top + whiteBorder) * 2;
        gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // limited child save policy
        gridView.setSaveChildrenPolicy(2);
        gridView.setHorizontalMargin(mHorizontalMargin);
        gridView.setVerticalMargin(mVerticalMargin);
        // With both clip flags off, children can draw into the padding and past their own bounds.
        gridView.setClipToPadding(false);
        gridView.setClipChildren(false);
        // Left, top and right padding are reduced by the same inset as the margins. The bottom
        // padding is only scaled.
        gridView.setPadding(XiaoYApplication.int4scalX(96) - (rect.left + whiteBorder), XiaoYApplication.int4scalY(74) - (rect.top + whiteBorder), XiaoYApplication.int4scalX(96) - (rect.right + whiteBorder), XiaoYApplication.int4scalY(54));
        gridView.setNumRows(2);
        // Gives the grid focus so directional key navigation starts inside it.
        gridView.requestFocus();

    }


    private void requestData() {
        presenter.load(buildLabelParams());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null when no data was ever shown, for example after a zero count.
        if (adapter != null) {
            adapter.unregisterWidgets();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void showGlitter(View view, Rect glitterXYInfo) {
        // commitAllowingStateLoss lets the show or hide go through even after the activity's state
        // has been saved, and the isFinishing check skips it while closing.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction().show(viewGlitterFragment).commitAllowingStateLoss();
            viewGlitterFragment.alignToTarget(view, glitterXYInfo);
        }
    }


    public void hideGlitter() {
        if (!isFinishing()) {
            // The fragment is reset before it is hidden, so the next showGlitter starts from a
            // clean state.
            viewGlitterFragment.reset();
            getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commitAllowingStateLoss();
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        // Without a network the loading dialog is not shown at all.
        if (NetworkUtils.isNetworkAvailable()) {
            showLoadingDialog();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showRetry() {
        handleRetry();
    }

    private void handleRetry() {
    }

    private void hideLoadingView() {
        // Only a loading view that is visible gets hidden and refreshed. Otherwise nothing
        // happens.
        if (null != rl_loading && rl_loading.getVisibility() == View.VISIBLE) {
            rl_loading.setVisibility(View.GONE);
            rl_loading.updateState();
            rl_loading.invalidate();
        }


    }

    @Override
    public void hideRetry() {
        hideLoadingView();
    }

    @Override
    public void showError() {
        handleRetry();
    }


    @Override
    public void renderInstallNecessaryGame(InstallNecessaryGame game) {
        // showGames repeats the zero check and returns early, so a zero count ends in the empty
        // state either way.
        if (game.getNum() == 0) {
            showEmptyState();
        }
        showGames(game);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12 is handled, and only when rl_loading exists. The view is refreshed
        // every time, but data is requested again only with a network.
        if (requestCode == 12 && rl_loading != null) {
            rl_loading.updateState();
            rl_loading.invalidate();
            if (NetworkUtils.isNetworkAvailable()) {
                requestData();
            }
        }
    }
}
