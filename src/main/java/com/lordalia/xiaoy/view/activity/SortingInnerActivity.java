/*
 * Shows the games under one label in a horizontal grid. onCreate reads the label id and name from
 * the launching Intent, lays out the grid and the retry overlay, and adds a hidden glow fragment.
 * It then asks the injected GamesPagePresenter for the game count. The presenter answers through
 * the IGamesCountView callbacks: renderGameCountString builds the adapter once the count is known,
 * and the show and hide methods toggle a progress dialog or the retry overlay. The adapter calls
 * back into loadCategoryGameList for pages and into showGlitter or hideGlitter, and a focus
 * listener keeps the title bar's position indicator in step.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.SortingInnerAdapter;
import com.lordalia.xiaoy.fragment.ViewGlitterFragment;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.moduler.ui.customwidget.LoadingDate;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.view.irenderview.IGamesCountView;
import com.lordalia.xiaoy.view.presenter.GamesPagePresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SortingInnerActivity extends BaseActivity implements IGamesCountView {

    /**
     * Set by the injector during getComponent().inject(this) in onCreate, so it is null before
     * that call and nothing may use it earlier.
     */
    @Inject
    GamesPagePresenter gamesPagePresenter;
    private TopTitleBar topTitleBar;
    private String labelId, labelName;
    private SortingInnerAdapter mAdapter;
    private int gameCount;
    public LoadingDate rl_loading;
    private HorizontalGridView mRecyclerView;

    public ViewGlitterFragment viewGlitterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run first because the presenter is used at the end of onCreate and by
        // every callback.
        getComponent().inject(this);
        setContentView(R.layout.activity_sorting_inner);
        // The extras must be read before initViews, which builds the screen only when labelId is
        // non-null.
        getResource();
        initViews();
        viewGlitterFragment = ViewGlitterFragment.newInstance();
        addFragment(R.id.fl_glitter, viewGlitterFragment);
        // The glow fragment starts hidden and becomes visible only through showGlitter.
        getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commit();

        // The view is attached before loadData so that the presenter's callbacks have a target.
        gamesPagePresenter.setGamesPageActivityView(this);
        gamesPagePresenter.loadData(labelId);
    }

    private void getResource() {
        labelId = getIntent().getStringExtra("key");
        labelName = getIntent().getStringExtra("keyName");
    }

    private void initViews() {
        // With no "key" extra none of the views below are looked up, so the view fields stay null.
        if (labelId != null) {
            topTitleBar = (TopTitleBar) findViewById(R.id.topTitleBar);
            topTitleBar.setTitle(labelName);

            int whiteBorder = XiaoYApplication.get().getWhiteBorder();
            Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
            mRecyclerView = (HorizontalGridView) findViewById(R.id.mRecyclerView);
            RelativeLayout.LayoutParams mRecyclerViewLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
            // The top margin is the scaled design margin minus the selection rectangle's top
            // inset, less the white border. The rectangle and the border both come from the
            // application object.
            mRecyclerViewLayoutParams.topMargin = XiaoYApplication.int4scalY(getDimension(R.dimen.space_margin_74) - mPaddings.top) - whiteBorder;
            mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            mRecyclerView.setSaveChildrenPolicy(2);
            mRecyclerView.setSaveChildrenLimitNumber(30);
            // The spacing between items is widened by the selection rectangle's right inset and
            // the white border, so a highlighted item has room beside its neighbours.
            mRecyclerView.setHorizontalMargin(XiaoYApplication.int4scalX(mPaddings.right) + whiteBorder + getDimension(R.dimen.space_margin_48));
            mRecyclerView.setClipToPadding(false);
            // Clipping is turned off so that focused items and their highlight can draw beyond the
            // grid's padding and the child bounds.
            mRecyclerView.setClipChildren(false);
            mRecyclerView.setPadding(XiaoYApplication.int4scalX(96) + mPaddings.left + whiteBorder, 0, XiaoYApplication.int4scalX(96) + mPaddings.right + whiteBorder, getDimension(R.dimen.space_margin_54));
            mRecyclerView.setFocusable(true);

            rl_loading = (LoadingDate) findViewById(R.id.rl_loading);
            RelativeLayout.LayoutParams rl_loading_lp = (RelativeLayout.LayoutParams) rl_loading.getLayoutParams();
            rl_loading_lp.width = XiaoYApplication.int4scalX(1920);
            rl_loading_lp.height = XiaoYApplication.int4scalY(1080);
            // Tapping the overlay's button reloads the count through dateOnClickListener.
            rl_loading.setDateOnClickListener(dateOnClickListener);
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

    @Override
    protected void onDestroy() {
        gamesPagePresenter.destroy();
        super.onDestroy();
    }

    /**
     * The adapter calls this to fetch one page. The params map and the Page object go to the
     * presenter unchanged.
     */
    public void loadCategoryGameList(HashMap<String, String> params, SortingInnerAdapter.Page page) {
        gamesPagePresenter.loadCategoryGameList(params, page);

    }
    /**
     * This is the retry action for the overlay. It reloads the same label's count, and the count
     * response in turn rebuilds the adapter.
     */
    View.OnClickListener dateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (gamesPagePresenter != null) {
                gamesPagePresenter.loadData(labelId);
            }
        }
    };

    @Override
    public void renderGameCountString(String gameCountString) {
        // The text is expected to be JSON such as {"size":25}, which gives gameCount 25. A missing
        // "size" gives 0 through optInt, and unparseable text falls to the catch and shows the
        // retry overlay.
        try {
            JSONObject object = new JSONObject(gameCountString);
            gameCount = object.optInt("size");

            topTitleBar.setGameNum(gameCount);

            // Each count response creates a new adapter that replaces the earlier one, so a retry
            // starts paging again from the adapter's initial state.
            mAdapter = new SortingInnerAdapter(this.childFocusPositionListener, this, gameCount, labelId);
            mRecyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            showRetry();
        }
    }

    private void showLoadingDate() {
        // This runs only when the overlay is GONE, so repeated showRetry or showError calls do not
        // repeat the state update or move focus again.
        if (rl_loading != null && rl_loading.getVisibility() == View.GONE) {
            rl_loading.setVisibility(View.VISIBLE);
            rl_loading.updateState();
            // Focus goes to whichever overlay button updateState left visible, so the remote
            // control lands on a button that can act.
            if (rl_loading.setDateButton.getVisibility() == View.VISIBLE) {
                rl_loading.setDateButton.requestFocus();
            } else {
                rl_loading.setNetButton.requestFocus();
            }
            rl_loading.invalidate();
        }
    }

    private void hideLoadingDate() {
        // This mirrors showLoadingDate and acts only when the overlay is currently visible.
        if (rl_loading != null && rl_loading.getVisibility() == View.VISIBLE) {
            rl_loading.setVisibility(View.GONE);
            rl_loading.updateState();
            rl_loading.invalidate();
        }
    }

    private ChildFocusPositionListener childFocusPositionListener = new ChildFocusPositionListener() {
        @Override
        public void currentFocusChildItemPosition(View view) {
            if (mRecyclerView != null && view != null) {
                // The adapter must tag each item view with its Integer position. The indicator
                // counts from one, so tag 0 shows 1.
                int focusPostion = (Integer) view.getTag();
                topTitleBar.updateIndicte(focusPostion + 1);
            }

        }
    };


    @Override
    public void showLoading() {
        // The progress dialog appears only while a network is available.
        if (NetworkUtils.isNetworkAvailable()) {
            this.showLoadingDialog();
        }
    }

    @Override
    public void hideLoading() {
        this.dismissLoadingDialog();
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

    /**
     * 显示光效
     */
    public void showGlitter(View view, Rect rect) {
        // Nothing happens while the activity is finishing. commitAllowingStateLoss lets the
        // transaction run even after the state has been saved.
        if (!isFinishing()) {
            // The fragment is made visible before it is told which view and rectangle to
            // highlight.
            getSupportFragmentManager().beginTransaction().show(viewGlitterFragment).commitAllowingStateLoss();
            viewGlitterFragment.show(view, rect);
        }
    }

    /**
     * 隐藏光效
     */
    public void hideGlitter() {
        if (!isFinishing()) {
            // The effect is stopped before its fragment is hidden, which reverses the order used
            // in showGlitter.
            viewGlitterFragment.hide();
            getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 12 are handled. The overlay refreshes its state and, if a
        // network is now available, the label's count is reloaded.
        if (requestCode == 12) {
            if (rl_loading != null) {
                rl_loading.updateState();
                rl_loading.invalidate();
                if (NetworkUtils.isNetworkAvailable()) {
                    if (gamesPagePresenter != null) {
                        gamesPagePresenter.loadData(labelId);
                    }
                }
            }
        }
    }

}
