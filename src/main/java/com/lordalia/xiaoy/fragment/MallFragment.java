/*
 * Shows a horizontal grid of game handle items, with a top bar that counts them and marks the
 * focused one. onCreateView builds the view once, injects the presenter, registers this fragment
 * as its view, and calls lazyLoad. lazyLoad fills the grid from the handle cached on the
 * application, or asks the presenter to fetch one. renderSupportGameHandle, the view callback,
 * fills the grid the same way from the handle passed to it. Once gameHandle is stored, lazyLoad
 * stops loading and onHiddenChanged stops toggling the retry view, while the hosting MainActivity
 * draws the loading and retry views.
 */
package com.lordalia.xiaoy.fragment;

import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.MallFragmentAdapter;
import com.lordalia.xiaoy.core.components.DataComponent;
import com.xy51.libcommon.entity.manage.GameHandle;
import com.xy51.libcommon.entity.manage.GameHandleItem;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.lordalia.xiaoy.view.irenderview.IGameHandleView;
import com.lordalia.xiaoy.view.presenter.GameHandlePresenter;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.List;

import javax.inject.Inject;

public class MallFragment extends BaseFragment implements IGameHandleView {

    private HorizontalGridView mRecyclerView;
    private MallFragmentAdapter mAdapter;
    /**
     * Set in onCreateView once the views exist; lazyLoad does nothing before that.
     */
    private boolean isPrepared;
    /**
     * Becomes true only when a handle has actually been shown, after which every lazyLoad call
     * returns at once.
     */
    private boolean mHasLoadedOnce = false;
    @Inject
    GameHandlePresenter gameHandlePresenter;
    private View rootView;
    /**
     * Static, so the last loaded item list is shared by every MallFragment instance and is still
     * referenced after this one is gone.
     */
    public static List<GameHandleItem> data;
    private MainActivity parent;
    public TopTitleBar rlTopBar;
    /**
     * Non-null once a handle is known, either from the application cache or from
     * renderSupportGameHandle.
     */
    private GameHandle gameHandle;
    /**
     * Turns the focused card's zero-based adapter position into the top bar's one-based indicator,
     * e.g. the first card, position 0, shows 1; nothing is updated while the grid is computing
     * layout or when either view is null.
     */
    private ChildFocusPositionListener childFocusPositionListener = new ChildFocusPositionListener() {
        @Override
        public void currentFocusChildItemPosition(View currentFocusItem) {
            if (mRecyclerView != null && currentFocusItem != null) {
                if (mRecyclerView.isComputingLayout()) return;
                int focusPostion = mRecyclerView.getChildAdapterPosition(currentFocusItem) + 1;
                rlTopBar.updateIndicte(focusPostion);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Releases the presenter, then detaches the cached root from its container; a view that
        // still has a parent cannot be added to another, so the next onCreateView could not hand
        // back the same view.
        if (gameHandlePresenter != null) {
            gameHandlePresenter.destroy();
        }

        ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("mall_page_count");
        Analysis.onPageStart("mall_page_count");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (parent != null) {
            // The flag is cleared right after hiding, so hideLoadingDate runs only once per result
            // the activity reports.
            if (parent.activityResult) {
                parent.hideLoadingDate();
                parent.activityResult = false;
            }
        }
    }

    @Override
    public void lazyLoad() {
        // Only after onCreateView has prepared the views, and only until a handle has been shown;
        // while none has arrived, each later call asks the presenter again.
        if (!isPrepared || mHasLoadedOnce) {
            return;
        }
        // A handle cached on the application skips the presenter request entirely.
        if (gameHandle == null) {
            getData();
        } else {
            mHasLoadedOnce = true;

            data = gameHandle.getItems();
            mAdapter = new MallFragmentAdapter(getActivity(), data, childFocusPositionListener);
            mRecyclerView.setAdapter(mAdapter);

            // With a null item list the top bar's game count is not updated.
            if (data != null)
                rlTopBar.setGameNum(data.size());

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Setup runs once per fragment instance; later calls, such as after onDestroyView, return
        // the same cached root.
        if (rootView == null) {
            // Injection has to come first because the next line dereferences the injected
            // presenter.
            getComponent(DataComponent.class).inject(this);
            gameHandlePresenter.setGameHandleView(this);

            parent = (MainActivity) getActivity();
            rootView = inflater
                    .inflate(R.layout.fragment_new_mall, container, false);
            // Set before the lazyLoad call below so its guard lets the first load through.
            isPrepared = true;

            gameHandle = XiaoYApplication.get().getGameHandle();

            initViews(rootView);
            lazyLoad();
        }
        return rootView != null ? rootView : super.onCreateView(inflater,
                container, savedInstanceState);

    }

    @Override
    public void onKeyDown(KeyEvent event) {
        super.onKeyDown(event);
        // With headers hidden and the top title not shown, the key scrolls the grid back to its
        // first card and hands focus to the left tab; with headers hidden and the top title shown,
        // it restores the content view and focuses the grid.
        if (mRecyclerView != null && !MainActivity.mCanShowHeaders && !parent.mCanShowTopTitle) {
            mRecyclerView.setSelectedPositionSmooth(0);
            parent.leftTabShow();
            MainActivity.leftFocuseView.requestFocus();
        } else if (!MainActivity.mCanShowHeaders && parent.mCanShowTopTitle) {
            parent.showContentView();
            mRecyclerView.requestFocus();
        }
    }

    /**
     * The only fetch path; the presenter had this fragment registered as its view in onCreateView.
     */
    private void getData() {
        gameHandlePresenter.init();
    }

    private void initViews(View rootView) {
        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
        rlTopBar = (TopTitleBar) rootView.findViewById(R.id.rlTopBar);
        mRecyclerView = (HorizontalGridView) rootView.findViewById(R.id.mRecyclerView);
        RelativeLayout.LayoutParams mRecyclerViewLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Selection padding and border are subtracted after scaling: if the scaled dimension were
        // 74, the top padding 8 and the border 4, the margin would be 62; the bottom margin is
        // scaled with nothing subtracted.
        mRecyclerViewLayoutParams.topMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_74)) - mPaddings.top - whiteBorder;
        mRecyclerViewLayoutParams.bottomMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_54));

        mRecyclerView.setDescendantFocusability(HorizontalGridView.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.setSaveChildrenPolicy(2);
        mRecyclerView.setSaveChildrenLimitNumber(20);
        // The gap between cards is the scaled dimension minus the selection rect's left and right
        // padding and one white border per side.
        mRecyclerView.setHorizontalMargin(XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_48)) - (mPaddings.left + mPaddings.right + whiteBorder * 2));


        // Children may draw into the padding set below, which on each side is scaled 96 minus that
        // side's selection padding and the border.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setPadding(XiaoYApplication.int4scalX(96) - (mPaddings.left + whiteBorder),
                0, XiaoYApplication.int4scalX(96) - (mPaddings.right + whiteBorder), 0);
        mRecyclerView.setFocusable(true);

    }


    @Override
    public void renderSupportGameHandle(GameHandle gameHandle) {
        // A null handle is ignored, leaving earlier content and the retry toggling in place; each
        // non-null call builds a new adapter instead of updating the old one.
        if (gameHandle != null) {
            this.gameHandle = gameHandle;
            mHasLoadedOnce = true;

            data = gameHandle.getItems();
            mAdapter = new MallFragmentAdapter(getActivity(), data, childFocusPositionListener);
            mRecyclerView.setAdapter(mAdapter);
            if (data != null)
                rlTopBar.setGameNum(data.size());
        }
    }

    @Override
    public void showLoading() {
        // Without a network connection no dialog is shown, while hideLoading dismisses
        // unconditionally.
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Visibility drives the retry view only while no handle is known: hiding the fragment
        // hides it, showing the fragment shows it.
        if (gameHandle == null) {
            if (hidden) {
                hideRetry();
            } else {
                showRetry();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the support Fragment's private child FragmentManager via reflection
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void listNeedFocus() {
        // Requires initViews to have set mRecyclerView.
        mRecyclerView.requestFocus();
    }
}
