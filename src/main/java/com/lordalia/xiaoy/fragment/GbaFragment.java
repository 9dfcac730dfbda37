/*
 * Shows two horizontal rows of game tiles for the first two entries of the application's
 * game-label list: the top row uses label 0 and the bottom row uses label 1 if there is one.
 * onCreateView builds the view once, injects the presenter, reads the labels and calls lazyLoad,
 * which asks the presenter for each label's games. The presenter answers through
 * renderGbaGameCount and renderPspGameCount, which install adapters sized by the returned count.
 * The flags gbaComplete and pspComplete track both rows, and the loading dialog closes only once
 * both are set. A shared index tracks the focused row so that up, down and start-direction moves
 * can switch rows or hand focus to the activity's side tab.
 */
package com.lordalia.xiaoy.fragment;

import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.GbaFragmentAdapter;
import com.lordalia.xiaoy.core.components.DataComponent;
import com.xy51.libcommon.entity.gamelabel.GbaGameLabel;
import com.lordalia.xiaoy.domain.entity.gamelabel.GbaGameLabelItem;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.ui.customwidget.CinemasItemWidget;
import com.lordalia.xiaoy.ui.customwidget.GbaItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.lordalia.xiaoy.view.irenderview.IGbaGamesCountView;
import com.lordalia.xiaoy.view.presenter.GbaGamesPagePresenter;
import com.lordalia.xiaoy.view.widget.InfoHolder;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class GbaFragment extends BaseFragment implements IGbaGamesCountView {
	private MainActivity parent;
	private HorizontalGridView mGbaRecyclerView, mPspRecyclerView;
	/**
	 * Label ids and names for the two rows; the bottom pair stays null when the label list has
	 * only one entry.
	 */
	private String labelIdTop, labelNameTop, labelIdBottom, labelNameBottom;
	/**
	 * isPrepared is set once the views exist, so lazyLoad does nothing before then. gbaComplete
	 * and pspComplete record that each row's count has arrived; pspComplete is preset when there
	 * is no second label.
	 */
	private boolean isPrepared, gbaComplete, pspComplete;
	/**
	 * Row holding focus, kept between 1 (top) and 2 (bottom) by the focus-search listener and
	 * reset to 1 whenever focus leaves for the side tab or the content view.
	 */
	private int index = 1;

	/**
	 * Item count of the top row, taken from the latest top-row response.
	 */
	public int gameCount;
	public TopTitleBar topTitleBar, rlPspTitle;

	/**
	 * Requires at least one label, since get(0) runs unconditionally. With a single label the
	 * bottom row is marked complete here, so loading can finish on the top row alone.
	 */
	private void getResource() {
		GbaGameLabel gbaGameLabel = XiaoYApplication.get().getGbaGameLabel();
		labelNameTop = gbaGameLabel.getGameLabels().get(0).getGameLabelName();
		labelIdTop = gbaGameLabel.getGameLabels().get(0).getGameLabelId();
		if (gbaGameLabel.getSize() > 1) {
			labelNameBottom = gbaGameLabel.getGameLabels().get(1).getGameLabelName();
			labelIdBottom = gbaGameLabel.getGameLabels().get(1).getGameLabelId();
		} else {
			pspComplete = true;
		}
	}

	@Inject
	public GbaGamesPagePresenter gbaGamesPagePresenter;

	/**
	 * Moving up from a GbaItemWidget while index is 2 returns the top grid and sets index to 1.
	 * Moving down from a GbaItemWidget or CinemasItemWidget raises index, capped at 2. Moving
	 * toward the end returns the focused view itself. Moving toward the start either resets both
	 * rows and opens the side tab, or shows the content view. All cases other than the up and end
	 * cases return null.
	 */
	private InfoHolder.OnFocusSearchListener searchListener = new InfoHolder.OnFocusSearchListener() {
		@Override
		public View onFocusSearch(View focused, int direction) {
			View result = null;
			if (direction == View.FOCUS_UP) {
				if (focused instanceof GbaItemWidget) {
					if (index == 2) {
						index--;
						return mGbaRecyclerView;
					}
					if (index < 1) {
						index = 1;
					}
				}
			}

			if (direction == View.FOCUS_DOWN) {
				if (focused instanceof GbaItemWidget || focused instanceof CinemasItemWidget) {
					index++;
					if (index > 2) {
						index = 2;
					}
				}
			}

			// In right-to-left layouts left and right swap meaning, so start and end are mapped
			// from the layout direction.
			boolean isRtl = ViewCompat.getLayoutDirection(focused) == ViewCompat.LAYOUT_DIRECTION_RTL;

			int towardStart = isRtl ? View.FOCUS_RIGHT : View.FOCUS_LEFT;
			int towardEnd = isRtl ? View.FOCUS_LEFT : View.FOCUS_RIGHT;

			if (direction == towardEnd) {
				return focused;
			} else if (direction == towardStart) {
				if (mGbaRecyclerView != null && mPspRecyclerView != null && !MainActivity.mCanShowHeaders && !parent.mCanShowTopTitle) {
					mGbaRecyclerView.setSelectedPositionSmooth(0);
					mPspRecyclerView.setSelectedPositionSmooth(0);
					rlPspTitle.updateIndicte(1);
					parent.leftTabShow();
					MainActivity.leftFocuseView.requestFocus();
					index = 1;
				} else if (!MainActivity.mCanShowHeaders && parent.mCanShowTopTitle) {
					parent.showContentView();
					index = 1;
				}
			}
			return result;
		}
	};

	/**
	 * Sets the top bar's indicator to the 1-based position of the focused tile, read from its
	 * Integer tag; for example, tag 0 shows 1.
	 */
	private ChildFocusPositionListener mGbaChildFocusPositionListener = new ChildFocusPositionListener() {
		@Override
		public void currentFocusChildItemPosition(View currentFocusItem) {
			if (null == mGbaRecyclerView) {
				return;
			}
			if (currentFocusItem != null) {
				int focusPostion = (int)currentFocusItem.getTag();
				topTitleBar.updateIndicte(focusPostion + 1);
			}
		}
	};

	/**
	 * Same as the top-row listener, but drives the bottom title bar.
	 */
	private ChildFocusPositionListener mPspChildFocusPositionListener = new ChildFocusPositionListener() {
		@Override
		public void currentFocusChildItemPosition(View currentFocusItem) {
			if (null == mPspRecyclerView) {
				return;
			}
			if (currentFocusItem != null) {
				int focusPostion = (int)currentFocusItem.getTag();
				rlPspTitle.updateIndicte(focusPostion + 1);
			}
		}
	};


	/**
	 * Inflated layout, kept across view recreation so that onCreateView builds it only once.
	 */
	private View root = null;

	@Override
	public void onDestroyView() {
		if (gbaGamesPagePresenter != null) {
			gbaGamesPagePresenter.destroy();
		}
		((ViewGroup)root.getParent()).removeView(root);
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Records the page start with both analytics libraries under the same page key.
		MobclickAgent.onPageStart("psp_page_count");
		Analysis.onPageStart("psp_page_count");
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != parent) {
			// When the activity has flagged a returned result, the retry view is hidden once and
			// the flag is cleared.
			if (parent.activityResult) {
				parent.hideLoadingDate();
				parent.activityResult = false;
			}
		}
	}

	/**
	 * Each row is requested only when its label id is non-empty. The retry view is hidden before
	 * the loading dialog is shown.
	 */
	@Override
	public void lazyLoad() {
		if (!isPrepared) {
			return;
		}
		if (gbaComplete && pspComplete) {
			return;
		}
		if(!TextUtils.isEmpty(labelIdTop)) {
			gbaGamesPagePresenter.loadTopGame(labelIdTop);
			topTitleBar.setTitle(labelNameTop);
		}
		if(!TextUtils.isEmpty(labelIdBottom)) {
			gbaGamesPagePresenter.loadBottomGame(labelIdBottom);
			rlPspTitle.setTitle(labelNameBottom);
		}
		hideRetry();
		showLoading();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Everything is built on first creation only; later calls reuse root, so injection and
		// loading run once per fragment instance. The presenter must be injected and given this
		// view before lazyLoad calls it.
		if (root == null) {
			getResource();
			parent = (MainActivity)getActivity();
			this.getComponent(DataComponent.class).inject(this);
			this.gbaGamesPagePresenter.setGamesPageActivityView(this);

            // Inflated without a parent, so no layout params from the container are applied to the
            // root.
            root = inflater.inflate(R.layout.fragment_gba, null);

			isPrepared = true;
			initViews(root);
			lazyLoad();
		}

		return root != null ? root : super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * The selection rect and white border are subtracted from margins and padding. For example, if
	 * the scaled 48 is 48 and the rect's left and right are 10 each with a border of 2, the margin
	 * is 48 - 20 - 4 = 24.
	 */
	private void initViews(View contentView) {
		int whiteBorder = XiaoYApplication.get().getWhiteBorder();
		Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
		initTopBar(contentView);
		InfoHolder infoHolder = (InfoHolder)contentView.findViewById(R.id.infoHolder);
		infoHolder.setOnFocusSearchListener(searchListener);
		mGbaRecyclerView = (HorizontalGridView)contentView.findViewById(R.id.mGbaRecyclerView);
		ViewGroup.LayoutParams layoutParams = mGbaRecyclerView.getLayoutParams();
		layoutParams.height = XiaoYApplication.int4scalY(468);
		// Children take focus first; the grid itself takes focus only when none of them want it.
		mGbaRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		// Keeps saved state for at most 30 child views.
		mGbaRecyclerView.setSaveChildrenPolicy(HorizontalGridView.SAVE_LIMITED_CHILD);
		mGbaRecyclerView.setSaveChildrenLimitNumber(30);
		mGbaRecyclerView.setHorizontalMargin(XiaoYApplication.int4scalX(48) - (mPaddings.left + mPaddings.right + whiteBorder * 2));
		// With clipping off, tiles can draw past the padding and past the grid's bounds.
		mGbaRecyclerView.setClipToPadding(false);
		mGbaRecyclerView.setClipChildren(false);
		mGbaRecyclerView.setPadding(XiaoYApplication.int4scalX(96) - (mPaddings.left + whiteBorder), XiaoYApplication.int4scalY(74),
									XiaoYApplication.int4scalX(96) - (mPaddings.right + whiteBorder), XiaoYApplication.int4scalY(60));
		// Bottom grid gets the same setup with a shorter height and different vertical padding.
		mPspRecyclerView = (HorizontalGridView)contentView.findViewById(R.id.mPspRecyclerView);
		ViewGroup.LayoutParams pspLayoutParams = mPspRecyclerView.getLayoutParams();
		pspLayoutParams.height = XiaoYApplication.int4scalY(420);
		mPspRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		mPspRecyclerView.setSaveChildrenPolicy(HorizontalGridView.SAVE_LIMITED_CHILD);
		mPspRecyclerView.setHorizontalMargin(XiaoYApplication.int4scalX(48) - (mPaddings.left + mPaddings.right + whiteBorder * 2));
		mPspRecyclerView.setClipToPadding(false);
		mPspRecyclerView.setClipChildren(false);
		mPspRecyclerView.setPadding(XiaoYApplication.int4scalX(96) - (mPaddings.left + whiteBorder), XiaoYApplication.int4scalY(32),
									XiaoYApplication.int4scalX(96) - (mPaddings.right + whiteBorder), XiaoYApplication.int4scalY(54));
	}

	/**
	 * The bottom title receives labelNameBottom, which is null when there is only one label.
	 */
	private void initTopBar(View contentView) {
		topTitleBar = (TopTitleBar)contentView.findViewById(R.id.rlTopBar);
		topTitleBar.setTitle(labelNameTop);
		rlPspTitle = (TopTitleBar)contentView.findViewById(R.id.rlPspTitle);
		rlPspTitle.setTitle(labelNameBottom);
	}

	/**
	 * Runs for any key event passed in, without checking the key code. It repeats the focus
	 * listener's start-direction move, except that it also requests focus on the top grid when it
	 * shows the content view.
	 */
	@Override
	public void onKeyDown(KeyEvent event) {
		super.onKeyDown(event);

		if (mGbaRecyclerView != null && mPspRecyclerView != null && !MainActivity.mCanShowHeaders && !parent.mCanShowTopTitle) {
			mGbaRecyclerView.setSelectedPositionSmooth(0);
			mPspRecyclerView.setSelectedPositionSmooth(0);
			rlPspTitle.updateIndicte(1);
			parent.leftTabShow();
			MainActivity.leftFocuseView.requestFocus();
			index = 1;
		} else if (!MainActivity.mCanShowHeaders && parent.mCanShowTopTitle) {
			parent.showContentView();
			mGbaRecyclerView.requestFocus();
			index = 1;
		}
	}

	/**
	 * 页面加载中..
	 */
	public void showLoading() {
		// The loading dialog is shown only when the network is available.
		if (NetworkUtils.isNetworkAvailable()) {
			parent.showLoadingDialog();
		}
	}

	@Override
	public void hideLoading() {
		parent.dismissLoadingDialog();
	}

	@Override
	public void showRetry() {
		parent.showLoadingDate();
	}

	@Override
	public void hideRetry() {
		parent.hideLoadingDate();
	}

	@Override
	public void showError() {

	}

	/**
	 * While either row is incomplete, the retry view follows visibility: it is hidden with the
	 * fragment and shown again when the fragment reappears.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!gbaComplete || !pspComplete) {
			if (hidden) {
				hideRetry();
			} else {
				showRetry();
			}
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Returns the hosting activity as the context.
	 */
	@Override
	public Context getContext() {
		return getActivity();
	}

	@Override
	public void renderGbaPspGameLabel(GbaGameLabel gbaGameLabel) {

	}

	@Override
	public void renderGbaGameCount(String result) {
		// optInt returns 0 when the size field is absent. The count is shown only when non-zero,
		// but the row is marked complete and given an adapter either way. The dialog closes here
		// only if the bottom row has already finished. A null result or malformed JSON leaves the
		// row incomplete.
		if (null != result) {
			try {
				JSONObject resultObj = new JSONObject(result);
				gameCount = resultObj.optInt("size");
				if (0 != gameCount) {
					topTitleBar.setGameNum(gameCount);
				}
				gbaComplete = true;
				if (pspComplete) {
					hideLoading();
				}
				GbaFragmentAdapter mGbaAdapter = new GbaFragmentAdapter(mGbaChildFocusPositionListener, this, gameCount, labelIdTop, true);
				mGbaRecyclerView.setAdapter(mGbaAdapter);
			} catch (JSONException e) {
                e.printStackTrace();
			}
		}
	}

	@Override
	public void renderPspGameCount(String result) {
		if (null != result) {
			try {
				JSONObject resultObj = new JSONObject(result);
				int gameCount = resultObj.optInt("size");
				if (0 != gameCount) {
					rlPspTitle.setGameNum(gameCount);
				}
				// An empty bottom row hides its title and grid, but still counts as complete so
				// loading can finish.
				if (0 == gameCount) {
					rlPspTitle.setVisibility(View.GONE);
					mPspRecyclerView.setVisibility(View.GONE);
				}
				pspComplete = true;
				if (gbaComplete) {
					hideLoading();
				}
				GbaFragmentAdapter mPspAdapter = new GbaFragmentAdapter(mPspChildFocusPositionListener, this, gameCount, labelIdBottom, false);
				mPspRecyclerView.setAdapter(mPspAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * After detaching, clears the support Fragment's private child fragment manager by reflection,
	 * so the fragment keeps no reference to the old one. A missing field or an access failure is
	 * rethrown unchecked.
	 */
	@Override
	public void onDetach(){
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Puts focus on the top row's grid.
	 */
	public void listNeedFocus() {
		mGbaRecyclerView.requestFocus();
	}
}
