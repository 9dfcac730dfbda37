/*
 * Shows the somatic games page as a horizontal grid whose size comes from a JSON game count.
 * onCreateView inflates the view once, injects the presenter and Activity, reads a cached count
 * string from XiaoYApplication and calls lazyLoad. With no cached string, lazyLoad asks the
 * presenter to load it, and the answer comes back through renderGameCountString. Either path
 * parses "size", sets the top bar's total and installs a SomaticGameAdapter, which fetches pages
 * back through loadCategoryGameList. isPrepared and mHasLoadedOnce keep lazyLoad from doing its
 * work more than once, and an empty result makes the retry view follow the page's visibility.
 */
package com.lordalia.xiaoy.fragment;

import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.SomaticGameAdapter;
import com.lordalia.xiaoy.core.components.DataComponent;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.lordalia.xiaoy.view.irenderview.IGamesCountView;
import com.lordalia.xiaoy.view.presenter.GamesPagePresenter;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体感游戏页面
 */
public class SomaticGameFragment extends BaseFragment implements IGamesCountView {

    public final String TAG = "SomaticGameFragment";

    private HorizontalGridView mRecyclerView;
    private TextView tvLine;

    /**
     * Cached root view, reused across onCreateView calls so the grid and its adapter outlive view
     * recreation.
     */
    private View view;

    @Inject
    GamesPagePresenter gamesPagePresenter;
    @Inject
    Activity parentActivity;

    private MainActivity parent;
    /**
     * Set once the view exists; lazyLoad returns early until then.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce = false;
    public int gameCount;
    private boolean netFlag;
    private SomaticGameAdapter mAdapter;
    /**
     * Game count JSON, taken from the application cache or the presenter; empty means no data has
     * arrived yet.
     */
    private String result;

    public TopTitleBar rlTopBar;

    /**
     * Label passed to the presenter and to the adapter to pick this page's games.
     */
    private String labelId;

    public SomaticGameFragment() {
        labelId = "05bbb1619ea24473b0d0211b7c9d812b";
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter, then detaches the cached view from its old container so the next
        // onCreateView can return it again; a View that still has a parent cannot be added to
        // another.
        if (gamesPagePresenter != null)
            gamesPagePresenter.destroy();
        ((ViewGroup) view.getParent()).removeView(view);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page timing is reported to both analytics services under the same key.
        MobclickAgent.onPageStart("somatic_page_count");
        Analysis.onPageStart("somatic_page_count");
    }

    @Override
    public void onResume() {
        super.onResume();
        // When MainActivity flags a returned activity result, hide the retry view and clear the
        // flag so this runs once per result.
        if (parent != null && parent.activityResult) {
            parent.hideLoadingDate();
            parent.activityResult = false;
        }
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    public void lazyLoad() {
        // Does nothing until onCreateView has built the views, and nothing once data has been
        // shown.
        if (!isPrepared || mHasLoadedOnce) {
            return;
        }

        // No cached string: ask the presenter, which answers through renderGameCountString.
        if(TextUtils.isEmpty(result)){
            loadData();
        }else{
            netFlag = true;
            mHasLoadedOnce = true;
            try {
                JSONObject jo = new JSONObject(result);
                // optInt gives 0 when "size" is missing, which leaves the grid empty; with
                // {"size":12} the top bar shows 12 and the adapter is built for 12 games.
                gameCount = jo.optInt("size");
                rlTopBar.setGameNum(gameCount);
                mAdapter = new SomaticGameAdapter(
                        childFocusPositionListener
                        , getActivity()
                        , gameCount
                        ,labelId);
                mRecyclerView.setAdapter(mAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
                // A cached string that is not valid JSON falls back to a network load, whereas
                // renderGameCountString shows the retry view instead.
                loadData();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First creation only: injection, presenter binding and lazyLoad happen once per fragment
        // instance, not once per view.
        if (view == null) {
            parent = (MainActivity) getActivity();
            view = inflater.inflate(R.layout.fragment_somatic_game, null);
            // 标志位，标志已经初始化完成。
            isPrepared = true;
            // Injection must come before the next line, which uses the injected presenter.
            getComponent(DataComponent.class).inject(this);
            gamesPagePresenter.setGamesPageActivityView(this);
            result = XiaoYApplication.get().getSomaticString();
            initViews(view);
            lazyLoad();
        }
        if (view != null) {
            return view;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initViews(View contentView) {

        // The offsets below subtract the selection rectangle's insets and the white border. For
        // example, at scale 1 with left and right insets of 10 and a border of 4, the horizontal
        // item margin is 48 - (10 + 10 + 8) = 20.
        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();

        rlTopBar = (TopTitleBar) contentView.findViewById(R.id.rlTopBar);

        mRecyclerView = (HorizontalGridView) contentView.findViewById(R.id.mRecyclerView);
        RelativeLayout.LayoutParams mRecyclerViewLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView
                .getLayoutParams();
        mRecyclerViewLayoutParams.topMargin = XiaoYApplication.int4scalY(this.getDimension(R.dimen.space_margin_140)) - mPaddings.top
                - whiteBorder;

        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);// 子view优先
        // Saved state is kept for at most 20 children.
        mRecyclerView.setSaveChildrenPolicy(HorizontalGridView.SAVE_LIMITED_CHILD);
        mRecyclerView.setSaveChildrenLimitNumber(20);
        mRecyclerView.setHorizontalMargin(
                XiaoYApplication.int4scalX(48) - (mPaddings.left + mPaddings.right + 2 * whiteBorder));
        // With clipping off, items can draw into the padding set below.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setPadding(XiaoYApplication.int4scalX(this.getDimension(R.dimen.space_margin_96)) - (mPaddings.left + whiteBorder), 0,
                XiaoYApplication.int4scalX(this.getDimension(R.dimen.space_margin_96)) - (mPaddings.right + whiteBorder), this.getDimension(R.dimen.space_margin_54));

        mRecyclerView.setFocusable(true);

    }

    @Override
    public void renderGameCountString(String result) {
        if (result != null) {
            this.result = result;
            netFlag = true;
            mHasLoadedOnce = true;
            try {
                JSONObject jo = new JSONObject(result);
                gameCount = jo.optInt("size");
                rlTopBar.setGameNum(gameCount);
                mAdapter = new SomaticGameAdapter(
                        childFocusPositionListener
                        , getActivity()
                        , gameCount
                        , labelId);
                mRecyclerView.setAdapter(mAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not valid JSON shows the retry view instead of requesting again.
                showRetry();
            }
        }
    }

    /**
     * Slides the grid up over 300 ms, from a scaled 128 below into place; listDownAnim does the
     * reverse.
     */
    public void listUpAnim() {
        if(mRecyclerView!=null){
            ObjectAnimator.ofFloat(mRecyclerView, "translationY",
                    new float[]{XiaoYApplication.int4scalY(128), 0})
                    .setDuration(300)
                    .start();
        }
    }

    public void listDownAnim() {
        if(mRecyclerView!=null){
            ObjectAnimator.ofFloat(mRecyclerView, "translationY",
                    new float[]{0, XiaoYApplication.int4scalY(128)})
                    .setDuration(300)
                    .start();
        }
    }

    /**
     * Turns the focused child's adapter position into a 1-based number for the top bar, so
     * position 0 shows 1; it is skipped during a layout pass, when positions may be stale.
     */
    private ChildFocusPositionListener childFocusPositionListener = new ChildFocusPositionListener() {
        @Override
        public void currentFocusChildItemPosition(View currentFocusItem) {
            if (mRecyclerView != null && currentFocusItem != null && !mRecyclerView.isComputingLayout()) {// 如果当前不是正在刷新界面则刷新
                int focusPostion = mRecyclerView.getChildAdapterPosition(currentFocusItem) + 1;
                rlTopBar.updateIndicte(focusPostion);
            }
        }
    };

    /**
     * Called by the adapter to fetch a page of games; ignored if the presenter has not been
     * injected.
     */
    public void loadCategoryGameList(HashMap<String, String> params, SomaticGameAdapter.Page page){
        if (gamesPagePresenter != null)
            gamesPagePresenter.loadCategoryGameList(params,page);
    }

    private void loadData() {
        gamesPagePresenter.loadData(labelId);
    }

    @Override
    public void onKeyDown(KeyEvent event) {

        super.onKeyDown(event);
        if (mRecyclerView != null && !MainActivity.mCanShowHeaders && !parent.mCanShowTopTitle) {
            mRecyclerView.setSelectedPositionSmooth(0);
            parent.leftTabShow();
            MainActivity.leftFocuseView.requestFocus();
        }else if (!MainActivity.mCanShowHeaders &&parent.mCanShowTopTitle) {
            parent.showContentView();
            mRecyclerView.requestFocus();
        }
    }

    @Override
    public Context getContext() {
        // Returns the application context of the injected Activity, so callers never get the
        // Activity itself; this works only after injection has run.
        return this.parentActivity.getApplicationContext();
    }

    @Override
    public void showLoading() {
        // The loading dialog appears only when a network is available; offline, nothing is shown.
        if (NetworkUtils.isNetworkAvailable()){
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

        // Only while no data has arrived does the retry view follow this page: it is shown when
        // the page becomes visible and hidden when the page is hidden.
        if(TextUtils.isEmpty(result)){
            if (hidden) {
                hideRetry();
            }else {
                showRetry();
            }
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void listNeedFocus() {
        mRecyclerView.requestFocus();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching, reflection sets the support Fragment's private mChildFragmentManager
        // field to null, so a later attach creates a new child manager. A missing or inaccessible
        // field is rethrown as a RuntimeException.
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
}
