/*
 * Search screen. An on-screen keyboard reports the typed text, and the activity asks an injected
 * presenter for matching games, which are shown in a three-column grid. At start the presenter is
 * asked for the default recommended list; renderGameResultByOnlineSearch keeps that list in
 * initResults and shows it whenever the key is empty or a search finds nothing. The same results
 * list passed to the adapter is cleared and refilled in place, then notifyDataSetChanged runs. The
 * presenter's view callbacks toggle a spinner, a retry/error panel and a glitter fragment. A click
 * on that panel, or a return with request code 12, repeats the last search or the initial load.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.SearchOnlineAdapter;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.search.GameResultByOnlineSearch;
import com.lordalia.xiaoy.fragment.ViewGlitterFragment;
import com.lordalia.xiaoy.moduler.ui.customwidget.KeyBoardView;
import com.lordalia.xiaoy.moduler.ui.customwidget.LoadingDate;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.view.irenderview.ISearchOnlineVeiw;
import com.lordalia.xiaoy.view.presenter.SearchActivityPresenter;
import com.lordalia.xiaoy.ui.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchActivity extends BaseActivity implements KeyBoardView.KeyChangedListener, ISearchOnlineVeiw {

	/**
	 * Panel shown by showRetry and showError; its click listener repeats the last request.
	 */
	public LoadingDate rl_loading;
	/**
	 * results is the list bound to the adapter; initResults holds the latest recommended list and
	 * stays null until one arrives.
	 */
	private List<GameResultByOnlineSearch.GamesBean> results, initResults;
	private VerticalGridView mRecyclerView;
	private SearchOnlineAdapter mAdapter;
	private KeyBoardView keyBoardView;
	private TextView tvResultTip, tvTitle;
	private ImageView ivSearch;
	private RelativeLayout rlTopBar, rl_loader;
	public ViewGlitterFragment viewGlitterFragment;
	private LoadingView im_loder;

	/**
	 * Last text from the keyboard, null until the first change; it is used to drop repeated
	 * callbacks and to repeat a search.
	 */
	private String lastKey;

	@Inject
	SearchActivityPresenter searchActivityPresenter;

	View.OnClickListener dateOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// An empty lastKey is not null, so this branch then searches with an empty string
			// rather than reloading the default list.
			if (lastKey != null) {
				String keyStr = lastKey.trim();
				searchActivityPresenter.searchFileByKey(keyStr);
				mRecyclerView.setVisibility(View.INVISIBLE);
			} else {
				init();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before any use of searchActivityPresenter below.
		getComponent().inject(this);
		setContentView(R.layout.activity_search_new);
		initViews();
		viewGlitterFragment = ViewGlitterFragment.newInstance();
		addFragment(R.id.fl_glitter, viewGlitterFragment);
		// The glitter fragment is added and hidden at once; showGlitter and hideGlitter toggle it
		// later.
		getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commit();
		// The view is registered before init sends the first request, so the presenter's callbacks
		// have a target.
		searchActivityPresenter.setiSearchOnlineVeiw(this);
		init();
		MobclickAgent.onPageStart("search_page_count");
		Analysis.onPageStart("search_page_count");
	}

	private void initViews() {
		rlTopBar = (RelativeLayout) findViewById(R.id.rlTopBar);
		ivSearch = (ImageView) findViewById(R.id.ivSearch);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		rl_loader = (RelativeLayout) findViewById(R.id.rl_loader);
		tvResultTip = (TextView) findViewById(R.id.tvResultTip);
		keyBoardView = (KeyBoardView) findViewById(R.id.keyBoardView);
		im_loder = (LoadingView) findViewById(R.id.im_loader);
		mRecyclerView = (VerticalGridView) findViewById(R.id.mRecyclerView);
		mRecyclerView.setNumColumns(3);
		mRecyclerView.setItemMargin(XiaoYApplication.int4scalY(48));
		mRecyclerView.setSaveChildrenPolicy(2);
		calcSize();
	}

	private void calcSize() {

		// Design pixel sizes are turned into screen sizes, using the X factor for widths and
		// horizontal margins and the Y factor for heights and vertical margins.
		RelativeLayout.LayoutParams rlTopBarLayoutParams = (RelativeLayout.LayoutParams) rlTopBar.getLayoutParams();
		rlTopBarLayoutParams.height = XiaoYApplication.int4scalY(134);
		rlTopBarLayoutParams.leftMargin = XiaoYApplication.int4scalX(96);

		RelativeLayout.LayoutParams ivSearchLayoutParams = (RelativeLayout.LayoutParams) ivSearch.getLayoutParams();
		ivSearchLayoutParams.width = XiaoYApplication.int4scalX(48);
		ivSearchLayoutParams.height = XiaoYApplication.int4scalY(48);

		RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
		tvTitleLayoutParams.leftMargin = XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_12));
		tvTitle.setTextSize(XiaoYApplication.px2sp(48));

		// The width goes to the rl_loader container, and the text size to tvResultTip.
		RelativeLayout.LayoutParams tvResultTipLayoutParams = (RelativeLayout.LayoutParams) rl_loader.getLayoutParams();
		tvResultTipLayoutParams.width = XiaoYApplication.int4scalX(1122);
		tvResultTip.setTextSize(XiaoYApplication.px2sp(40));

		RelativeLayout.LayoutParams imloderLayoutParams = (RelativeLayout.LayoutParams) im_loder.getLayoutParams();
		imloderLayoutParams.width = XiaoYApplication.int4scalX(100);
		// Both sides use the X factor, so the spinner stays square.
		imloderLayoutParams.height = XiaoYApplication.int4scalX(100);

		RelativeLayout.LayoutParams mRecyclerViewLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
		mRecyclerViewLayoutParams.width = XiaoYApplication.int4scalX(1170);
		mRecyclerViewLayoutParams.topMargin = XiaoYApplication.int4scalY(32);
		mRecyclerView.setPadding(XiaoYApplication.int4scalX(48), 0, XiaoYApplication.int4scalX(96), XiaoYApplication.int4scalY(54));

		mRecyclerView.setClipChildren(false);
		mRecyclerView.setClipToPadding(false);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) keyBoardView.getLayoutParams();
		layoutParams.leftMargin = XiaoYApplication.int4scalX(96);
		layoutParams.topMargin = XiaoYApplication.int4scalY(32);
		layoutParams.bottomMargin = XiaoYApplication.int4scalY(54);
		keyBoardView.setupKeyboard(XiaoYApplication.int4scalX(654), XiaoYApplication.int4scalY(860), XiaoYApplication.int4scalX(144), XiaoYApplication.int4scalX(320));
		keyBoardView.setOnKeyChangedListener(this);
		// The list must exist before the adapter is built, because the adapter and all later
		// refills share this instance.
		results = new ArrayList<GameResultByOnlineSearch.GamesBean>();
		mAdapter = new SearchOnlineAdapter(this, results, tvResultTip);
		mRecyclerView.setAdapter(mAdapter);

		rl_loading = (LoadingDate) findViewById(R.id.rl_loading);
		RelativeLayout.LayoutParams rl_loading_lp = (RelativeLayout.LayoutParams) rl_loading.getLayoutParams();
		rl_loading_lp.width = XiaoYApplication.int4scalX(1122);
		rl_loading_lp.height = XiaoYApplication.int4scalY(1080);
		rl_loading.setDateOnClickListener(dateOnClickListener);
	}

	private void init() {
		// Requests the recommended list and moves focus to the keyboard.
		searchActivityPresenter.initSearchFile();
		keyBoardView.requestDefaultFocus();
	}

	@Override
	public void onKeyChanged(String key) {

		MLog.d("onKeyChanged--->" + key);

		// The same text as last time returns early, so typing "ab" and getting "ab" again sends no
		// second request.
		if (lastKey == null || !lastKey.equals(key)) {
			lastKey = key;
		} else {
			return;
		}

		// The empty check below uses the untrimmed key, so a key of only spaces is searched as an
		// empty string.
		String keyStr = key.trim();

		// An empty key restores the recommended list locally without a request; it stays empty if
		// initResults has not arrived.
		if (TextUtils.isEmpty(key)) {
			if (results != null) {
				results.clear();
			}
			if (initResults != null) {
				results.addAll(initResults);
			}
			tvResultTip.setText("大家都在搜:");
			mAdapter.notifyDataSetChanged();
		} else {
			searchActivityPresenter.searchFileByKey(keyStr);
		}
	}

	@Override
	public void renderGameResultByOnlineSearch(GameResultByOnlineSearch gameResultByOnlineSearch, boolean recommended) {

		MLog.i("--------->>> 初始结果 size = " + gameResultByOnlineSearch.getNum());

		if (results != null) {
			// The default result is kept as the default list, shown unless a key has been typed
			// meanwhile. A keyword result replaces the list, whichever arrives first; a count of 0
			// falls back to the default list.
			if (recommended) {
				initResults = gameResultByOnlineSearch.getGames();
				if (TextUtils.isEmpty(lastKey)) {
					tvResultTip.setText("大家都在搜:");
					results.clear();
					results.addAll(initResults);
				}
			} else {
				if (results != null) {
					results.clear();
				}
				// For a count of 7, the tip shows that count and the 7 games are appended to the
				// cleared list.
				if (gameResultByOnlineSearch.getNum() != 0) {
					tvResultTip.setText("为您搜出" + gameResultByOnlineSearch.getNum() + "款游戏：");
					results.addAll(gameResultByOnlineSearch.getGames());
				} else {
					tvResultTip.setText("未搜索到游戏，为您推荐：");
					results.clear();
					if (initResults != null) {
						results.addAll(initResults);
					}
				}
			}
		}

		// Runs for every result, so the spinner is hidden and the grid shown even when the list is
		// unchanged.
		im_loder.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.VISIBLE);
		mAdapter.notifyDataSetChanged();
	}

	private void showLoadingDate() {
		// Acts only when the panel is GONE, so repeated calls do not rerun updateState.
		if (rl_loading != null && rl_loading.getVisibility() == View.GONE) {
			mRecyclerView.setVisibility(View.INVISIBLE);
			rl_loading.setVisibility(View.VISIBLE);
			rl_loading.updateState();
			rl_loading.invalidate();
		}
	}

	private void hideLoadingDate() {
		if (rl_loading != null && rl_loading.getVisibility() == View.VISIBLE) {
			rl_loading.setVisibility(View.GONE);
			rl_loading.updateState();
			rl_loading.invalidate();
		}
	}

	/**
	 * Set to true by the first hideRetry; from then on showRetry and showError no longer show the
	 * panel.
	 */
	boolean loadingInit = false;

	@Override
	public void showLoading() {
		// Without a network connection the spinner is not shown and the grid keeps its current
		// state.
		if (NetworkUtils.isNetworkAvailable() && im_loder != null) {
			im_loder.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void hideLoading() {
		if (im_loder != null) {
			im_loder.setVisibility(View.GONE);
		}
	}

	@Override
	public void showRetry() {
		if (!loadingInit) {
			showLoadingDate();
		}
	}

	@Override
	public void hideRetry() {
		hideLoadingDate();
		loadingInit = true;
	}

	@Override
	public void showError() {
		if (!loadingInit) {
			showLoadingDate();
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	public void showGlitter(View view, Rect rect) {
		// The fragment is made visible before it is told to show the highlight; hideGlitter runs
		// the same steps in reverse order.
		getSupportFragmentManager().beginTransaction().show(viewGlitterFragment).commitAllowingStateLoss();
		viewGlitterFragment.show(view, rect);
	}

	public void hideGlitter() {
		viewGlitterFragment.hide();
		getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 12 refreshes the panel; with a connection it repeats the last trimmed
		// search, or the initial load if no key was ever typed.
		if (requestCode == 12 && rl_loading != null) {
			rl_loading.updateState();
			rl_loading.invalidate();
			if (NetworkUtils.isNetworkAvailable()) {
				if (lastKey != null) {
					String keyStr = lastKey.trim();
					searchActivityPresenter.searchFileByKey(keyStr);
				} else {
					init();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics library can track time spent on the page.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
