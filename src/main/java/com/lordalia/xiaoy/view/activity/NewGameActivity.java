/*
 * Lists new games in a horizontal grid, taken from the home data cached on XiaoYApplication, under
 * a top bar titled 新游 that shows the focused position and the total count. No request is made
 * here: if the list is null, the grid gets no adapter and the count stays 0. onKeyDown keeps the
 * shown position in step with left and right presses, counting them only when there is at least
 * one game.
 */
package com.lordalia.xiaoy.view.activity;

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

	private HorizontalGridView mRecyclerView;
	private NewGameAdapter mAdapter;

	private RelativeLayout rlTopBar;
	private TextView tvTitle;

	private TextView tvIndicate;
	private TextView tvGameNum;

	/**
	 * 1-based position shown in tvIndicate; onKeyDown keeps it between 1 and gameCount.
	 */
	int focusPos = 1;
	/**
	 * True only when at least one game is listed; onKeyDown ignores keys otherwise.
	 */
	boolean netFlag = false;

	private int gameCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sorting_inner);

		initViews();

		loadData();
	}

	private void loadData() {
		List<GameIntro> games = XiaoYApplication.get().getHomePicked().getNewGames();
		// A null list leaves mAdapter null and gameCount 0. The grid then gets a null adapter, the
		// bar shows 1 and 0, and key tracking stays off.
		if (games != null) {
			mAdapter = new NewGameAdapter(this, null, games);
			gameCount = games.size();
		}

		tvIndicate.setText("1");
		tvGameNum.setText("" + gameCount);
		netFlag = gameCount > 0;

		mRecyclerView.setAdapter(mAdapter);
	}

	private void initViews() {
		// 投影的padding值
		Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();

		initTopBar();

		mRecyclerView = (HorizontalGridView) findViewById(R.id.mRecyclerView);

		RelativeLayout.LayoutParams mRecyclerViewLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
		// Before scaling, the top margin is reduced by the top projection inset and by
		// space_margin_4.
		mRecyclerViewLayoutParams.topMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_74) - mPaddings.top - getDimension(R.dimen.space_margin_4));
		mRecyclerViewLayoutParams.bottomMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_54));

		mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		mRecyclerView.setSaveChildrenPolicy(2);
		// The item gap adds the scaled right inset plus space_margin_4 to the unscaled
		// space_margin_48.
		mRecyclerView.setHorizontalMargin(XiaoYApplication.int4scalX(mPaddings.right + getDimension(R.dimen.space_margin_4)) + getDimension(R.dimen.space_margin_48));
		mRecyclerView.setClipToPadding(false);
		// The side padding adds the inset and space_margin_4 to the scaled 96. With clipToPadding
		// off, items scroll into that padding instead of being cut at it.
		mRecyclerView.setPadding(XiaoYApplication.int4scalX(96) + mPaddings.left + getDimension(R.dimen.space_margin_4), 0, XiaoYApplication.int4scalX(96) + mPaddings.right
				+ getDimension(R.dimen.space_margin_4), 0);

		mRecyclerView.setFocusable(true);

	}

	private void initTopBar() {
		rlTopBar = (RelativeLayout) findViewById(R.id.rlTopBar);

		RelativeLayout.LayoutParams rlTopBarLayoutparams = (RelativeLayout.LayoutParams) rlTopBar.getLayoutParams();
		rlTopBarLayoutparams.height = XiaoYApplication.int4scalY(134);
		rlTopBar.setPadding(XiaoYApplication.int4scalX(96), 0, XiaoYApplication.int4scalX(96), 0);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("新游");
		tvTitle.setTextSize(XiaoYApplication.px2sp(48.0F));

		tvIndicate = (TextView) findViewById(R.id.tvIndicate);
		tvIndicate.setTextSize(XiaoYApplication.px2sp(32.0F));

		tvGameNum = (TextView) findViewById(R.id.tvGameNum);
		tvGameNum.setTextSize(XiaoYApplication.px2sp(32.0F));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (netFlag) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				// Left stops at 1. At position 1 the value is first raised to 2, so the decrement
				// shows 1 again: 3 becomes 2, and 1 stays 1.
				if (focusPos == 1) {
					focusPos = 2;
				}
				tvIndicate.setText("" + (--focusPos));
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				// Right stops at gameCount the same way: with 5 games, 4 becomes 5, and 5 stays 5.
				if (focusPos == gameCount) {
					focusPos = gameCount - 1;
				}
				tvIndicate.setText("" + (++focusPos));
			}
		}
		// The superclass result is returned, so the press is not consumed here.
		return super.onKeyDown(keyCode, event);
	}
}
