/*
 * Shows a two-row horizontal grid of must-play games. The data comes either from
 * XiaoYApplication's cache or from an injected InstallNecessaryPresenter, which reports back
 * through the IinstalledNecessaryView callbacks such as renderInstallNecessaryGame and
 * showLoading. onCreate must inject the presenter and register this activity as its view before
 * any load, because loadData calls the presenter directly. A count of zero swaps the grid for a
 * scaled empty-state image. A glitter fragment overlays the grid, and showGlitter and hideGlitter
 * toggle it around a given view and rectangle.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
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

import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.InstallNecessaryAdapter;
import com.xy51.libcommon.entity.necessary.InstallNecessaryGame;
import com.lordalia.xiaoy.fragment.ViewGlitterFragment;
import com.lordalia.xiaoy.moduler.ui.customwidget.LoadingDate;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.view.irenderview.IinstalledNecessaryView;
import com.lordalia.xiaoy.view.presenter.InstallNecessaryPresenter;
import com.umeng.analytics.MobclickAgent;
import com.lordalia.xiaoy.moduler.ui.customwidget.AVLoadingIndicatorView;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * 游戏必玩
 *
 */
public class InstalledNecessaryActivity extends BaseActivity implements IinstalledNecessaryView {

	public LoadingDate rl_loading;
	private AVLoadingIndicatorView image_loading;
	private HorizontalGridView mRecyclerView;
	private InstallNecessaryAdapter mAdapter;

	private ImageView ivDefaultBG;
	public ViewGlitterFragment viewGlitterFragment;

	@Inject
	InstallNecessaryPresenter installNecessaryPresenter;

	private InstallNecessaryGame installNecessaryGame;

	/**
	 * 点击重新加载数据
	 */
	View.OnClickListener dateOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loadData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_installed_necessary);

		// Injection must come before setIinstalledNecessaryView and any loadData call; otherwise
		// installNecessaryPresenter is still null.
		getComponent().inject(this);
		installNecessaryPresenter.setIinstalledNecessaryView(this);
		initView();

		viewGlitterFragment = ViewGlitterFragment.newInstance();
		addFragment(R.id.fl_glitter, viewGlitterFragment);
		// The overlay is added and then hidden straight away, so it stays invisible until
		// showGlitter is called.
		getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commit();

		installNecessaryGame = XiaoYApplication.get().getInstallNecessaryGame();

		// Cached data skips the presenter entirely; only a missing cache starts a request.
		if (installNecessaryGame == null) {
			loadData();
		} else {
			initData(installNecessaryGame);
		}

		MobclickAgent.onPageStart("installednecessary_page_count");
		Analysis.onPageStart("installednecessary_page_count");
		Log.e("tvdev", "mRecyclerView.getHorizontalMargin():" + mRecyclerView.getHorizontalMargin() + ",mRecyclerView.getVerticalMargin():" + mRecyclerView.getVerticalMargin());
	}

	private void initView() {

		image_loading = (AVLoadingIndicatorView) findViewById(R.id.image_loading);

		ivDefaultBG = (ImageView) findViewById(R.id.ivDefaultBG);

		mRecyclerView = (HorizontalGridView) findViewById(R.id.mRecyclerView);

		// calcSize uses ivDefaultBG and mRecyclerView, so it must run after both lookups.
		calcSize();
	}

	private HashMap<String, String> getRequestParams() {
		HashMap<String, String> params = new HashMap<>();
		// Every request carries this same single fixed labelId parameter.
		params.put("labelId", "8a2b978c53a776a60153bb0e1f320beb");
		return params;
	}

	/**
	 * 加载数据
	 * 
	 * @param installNecessaryGame
	 */
	private void initData(InstallNecessaryGame installNecessaryGame) {
		// Only getNum decides emptiness. A non-zero count builds a fresh adapter on each call,
		// replacing any earlier one.
		if (installNecessaryGame.getNum() == 0) {//数据为空
			setContentEmpty();
		} else {
			mAdapter = new InstallNecessaryAdapter(this, installNecessaryGame);
			mRecyclerView.setAdapter(mAdapter);
			hideLoadingDate();
		}
	}

	/**
	 * 设置数据列表无内容状态
	 */
	private void setContentEmpty() {
		mRecyclerView.setVisibility(View.GONE);
		ivDefaultBG.setVisibility(View.VISIBLE);
	}

	/**
	 * 计算部件尺寸
	 */
	private void calcSize() {
		// The empty-state bitmap is decoded at the scaled target size, and the view's layout
		// params are then set to that same size.
		Bitmap defaultBitmap = BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.bg_mine_content_empty, XiaoYApplication.int4scalX(1152), XiaoYApplication.int4scalY(648));
		RelativeLayout.LayoutParams ivDefaultBGLayoutParams = (RelativeLayout.LayoutParams) ivDefaultBG.getLayoutParams();
		ivDefaultBGLayoutParams.width = XiaoYApplication.int4scalX(1152);
		ivDefaultBGLayoutParams.height = XiaoYApplication.int4scalY(648);
		ivDefaultBG.setImageBitmap(defaultBitmap);

		int whiteBorder = XiaoYApplication.get().getWhiteBorder();

		// 投影的padding值
		Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
		// The grid takes focus only when none of its items wants it, so focus lands on an item.
		mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

		mRecyclerView.setSaveChildrenPolicy(2);

		// The inset plus white border is subtracted twice, once for each item beside the gap. For
		// example, a scaled margin of 48 with an inset of 10 and a border of 2 gives 48 - 2 × 12 =
		// 24.
		mRecyclerView.setHorizontalMargin(XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_48)) - (mPaddings.left + whiteBorder) * 2);
		mRecyclerView.setVerticalMargin(XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_48)) - (mPaddings.top + whiteBorder) * 2);
		// With clipping off, an item's projection and border can draw beyond the grid's padding
		// and beyond the item's own bounds.
		mRecyclerView.setClipToPadding(false);
		mRecyclerView.setClipChildren(false);
		// Left, top and right padding subtract the same inset plus border, so each item's visible
		// edge lands at the scaled 96 or 74. The bottom 54 is not reduced.
		mRecyclerView.setPadding(XiaoYApplication.int4scalX(96) - (mPaddings.left + whiteBorder), XiaoYApplication.int4scalY(74) - (mPaddings.top + whiteBorder),
				XiaoYApplication.int4scalX(96) - (mPaddings.right + whiteBorder), XiaoYApplication.int4scalY(54));
		mRecyclerView.setNumRows(2);
		mRecyclerView.requestFocus();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// The presenter answers through the view callbacks below. This is also the reload used by
		// dateOnClickListener and onActivityResult.
		installNecessaryPresenter.init(getRequestParams());
	}

	@Override
	public void renderInstallNecessaryGame(InstallNecessaryGame installNecessaryGame) {
		if (installNecessaryGame.getNum() == 0) {//数据为空
			setContentEmpty();
		}
		initData(installNecessaryGame);
	}

	private void showLoadingDate() {
	}

	private void hideLoadingDate() {
		if (rl_loading != null && rl_loading.getVisibility() == View.VISIBLE) {
			rl_loading.setVisibility(View.GONE);
			rl_loading.updateState();
			rl_loading.invalidate();
		}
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
		showLoadingDate();
	}

	@Override
	public void hideRetry() {
		hideLoadingDate();
	}

	@Override
	public void showError() {
		showLoadingDate();
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mAdapter exists only after a non-empty result, hence the null check before unregistering
		// its widgets.
		if (mAdapter != null) {
			mAdapter.unregisterWidgets();
		}
	}

	public void showGlitter(View view, Rect rect) {
		// Nothing is done while finishing. commitAllowingStateLoss lets the transaction run even
		// after the activity state has been saved.
		if (!isFinishing()) {
			getSupportFragmentManager().beginTransaction().show(viewGlitterFragment).commitAllowingStateLoss();
			viewGlitterFragment.show(view, rect);
		}
	}

	public void hideGlitter() {
		if (!isFinishing()) {
			viewGlitterFragment.hide();
			getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commitAllowingStateLoss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 12 is handled, and the reload happens only when rl_loading is set and
		// the network is available.
		if (requestCode == 12) {
			if (rl_loading != null) {
				rl_loading.updateState();
				rl_loading.invalidate();

				if (NetworkUtils.isNetworkAvailable()) {
					loadData();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
