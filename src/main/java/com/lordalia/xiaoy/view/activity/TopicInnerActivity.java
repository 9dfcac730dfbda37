/*
 * Shows the games of one topic in a horizontal grid over a background image. onCreate injects and
 * attaches the TopicGamesPresenter, lays out the views, then reads the topic id, background URL
 * and name from the Intent. It adds a hidden glow fragment and requests the game count. The
 * presenter answers through the IGamesCountView callbacks: renderGameCountString decompresses and
 * parses the count and builds the adapter, while the loading and retry methods toggle a progress
 * dialog or the retry overlay. The adapter pulls pages through getTopicGamesList and drives the
 * glow through showGlitter and hideGlitter, and a focus listener updates the title bar's
 * indicator.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.TopicInnerAdapter;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.fragment.ViewGlitterFragment;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.moduler.ui.customwidget.LoadingDate;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.view.irenderview.IGamesCountView;
import com.lordalia.xiaoy.view.presenter.TopicGamesPresenter;
import com.umeng.analytics.MobclickAgent;
import com.lordalia.xiaoy.data.utils.GzipUtil;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicInnerActivity extends BaseActivity implements IGamesCountView {

    private TopTitleBar topTitleBar;
    private String labelId;
    private TopicInnerAdapter mAdapter;
    @Inject
    TopicGamesPresenter topicGamesPresenter;
    private int gameCount;
    public LoadingDate rl_loading;
    private HorizontalGridView mRecyclerView;
    private SimpleDraweeView iv_topics_games_background;
    private String topicBgUrl;
    private String topicName;
    public ViewGlitterFragment viewGlitterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        // The view is attached right after injection and before any request is made.
        topicGamesPresenter.setTopicGamesActivityView(this);

        setContentView(R.layout.activity_topic_inner_older);
        // initViews must run before getResource, because getResource loads the background into
        // iv_topics_games_background and sets the title on topTitleBar.
        initViews();
        getResource();
        viewGlitterFragment = ViewGlitterFragment.newInstance();
        addFragment(R.id.fl_glitter, viewGlitterFragment);
        // The fragment stays hidden until showGlitter is called.
        getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commit();

        // The count request comes last, after labelId has been read from the Intent.
        topicGamesPresenter.loadData(labelId);
    }

    private void getResource() {
        labelId = getIntent().getStringExtra("key");
        topicBgUrl = getIntent().getStringExtra("topicBgUrl");
        topicName = getIntent().getStringExtra("topicName");

        // The background loads only for a non-empty URL and is resized to the display size held by
        // XiaoYApplication.
        if (!TextUtils.isEmpty(topicBgUrl)) {
            FrescoUtils.loadResizedUrl(topicBgUrl, iv_topics_games_background, XiaoYApplication.displayWidth, XiaoYApplication.displayHeight);
        }

        topTitleBar.setTitle(topicName);
    }

    private void initViews() {
        iv_topics_games_background = (SimpleDraweeView) findViewById(R.id.iv_topics_games_background);
        topTitleBar = (TopTitleBar) findViewById(R.id.topTitleBar);

        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
        mRecyclerView = (HorizontalGridView) findViewById(R.id.mRecyclerView);
        RelativeLayout.LayoutParams mRecyclerViewLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Unlike the label screen, this grid gets a fixed scaled height instead of a top margin.
        mRecyclerViewLayoutParams.height = XiaoYApplication.int4scalY(680);
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.setSaveChildrenPolicy(2);
        // Here the design margin, the selection rectangle's left inset and the white border are
        // added together and then scaled as one value.
        mRecyclerView.setHorizontalMargin(XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_48) + mPaddings.left + whiteBorder));
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(XiaoYApplication.int4scalX(96) + mPaddings.left + whiteBorder, 0, XiaoYApplication.int4scalX(96) + mPaddings.right + whiteBorder, XiaoYApplication.int4scalY(150));
        // The grid asks for focus at once so that remote-control input starts there.
        mRecyclerView.requestFocus();

        rl_loading = (LoadingDate) findViewById(R.id.rl_loading);
        RelativeLayout.LayoutParams rl_loading_lp = (RelativeLayout.LayoutParams) rl_loading.getLayoutParams();
        rl_loading_lp.width = XiaoYApplication.int4scalX(1920);
        rl_loading_lp.height = XiaoYApplication.int4scalY(1080);
        // Tapping the overlay button runs dateOnClickListener, which reloads both the background
        // and the count.
        rl_loading.setDateOnClickListener(dateOnClickListener);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        topicGamesPresenter.destroy();
    }

    /**
     * The adapter calls this for each page, and the arguments go to the presenter unchanged.
     */
    public void getTopicGamesList(HashMap<String, String> params, TopicInnerAdapter.Page page) {
        topicGamesPresenter.loadgetTopicGamesListList(params, page);
    }

    @Override
    public void renderGameCountString(String gameCountString) {
        // The count payload arrives compressed. It is decompressed once for this log line and
        // again for parsing.
        MLog.d("getGameCountRequest---->" + GzipUtil.decompress(gameCountString));
        try {
            // After decompression the text is expected to be JSON such as {"size":12}, which gives
            // gameCount 12. A missing "size" gives 0, and invalid JSON goes to the catch and shows
            // the retry overlay.
            JSONObject object = new JSONObject(GzipUtil.decompress(gameCountString));
            gameCount = object.optInt("size");
            topTitleBar.setGameNum(gameCount);

            // Each count response builds a new adapter that replaces the grid's current one.
            mAdapter = new TopicInnerAdapter(this.childFocusPositionListener, this, gameCount, labelId);
            mRecyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            showRetry();
        }
    }
    /**
     * This is the retry action. It reloads the background image, when a URL was given, and then
     * the topic's count.
     */
    View.OnClickListener dateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (topicGamesPresenter != null) {
                if (!TextUtils.isEmpty(topicBgUrl)) {
                    FrescoUtils.loadResizedUrl(topicBgUrl, iv_topics_games_background, XiaoYApplication.displayWidth, XiaoYApplication.displayHeight);
                }
                topicGamesPresenter.loadData(labelId);
            }
        }
    };

    private void showLoadingDate() {
        // This runs only when the overlay is GONE, so repeated error callbacks do not move focus
        // again.
        if (rl_loading != null && rl_loading.getVisibility() == View.GONE) {
            rl_loading.setVisibility(View.VISIBLE);
            rl_loading.updateState();
            // Focus goes to whichever button updateState left visible.
            if (rl_loading.setDateButton.getVisibility() == View.VISIBLE) {
                rl_loading.setDateButton.requestFocus();
            } else {
                rl_loading.setNetButton.requestFocus();
            }
            rl_loading.invalidate();
        }
    }

    private void hideLoadingDate() {
        // This hides the overlay only when it is currently visible.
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
                // The item view's tag must hold its Integer position. It is shown counting from
                // one, so position 4 displays 5.
                int focusPostion = (int) view.getTag();
                topTitleBar.updateIndicte(focusPostion + 1);
            }
        }
    };


    @Override
    public void showLoading() {
        // The dialog is shown only while a network is available.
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
        // Nothing happens while the activity is finishing. commitAllowingStateLoss allows the
        // transaction even after the state has been saved.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction().show(viewGlitterFragment).commitAllowingStateLoss();
            viewGlitterFragment.show(view, rect);
        }
    }

    /**
     * 隐藏光效
     */
    public void hideGlitter() {
        if (!isFinishing()) {
            // The effect is stopped before the fragment is hidden, which reverses the order used
            // in showGlitter.
            viewGlitterFragment.hide();
            getSupportFragmentManager().beginTransaction().hide(viewGlitterFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 12 the overlay refreshes its state. If a network is available, the
        // background and the count are reloaded in the same way as in the retry listener.
        if (requestCode == 12) {
            if (rl_loading != null) {
                rl_loading.updateState();
                rl_loading.invalidate();
                if (NetworkUtils.isNetworkAvailable()) {
                    if (topicGamesPresenter != null) {
                        if (!TextUtils.isEmpty(topicBgUrl)) {
                            FrescoUtils.loadResizedUrl(topicBgUrl, iv_topics_games_background, XiaoYApplication.displayWidth, XiaoYApplication.displayHeight);
                        }
                        topicGamesPresenter.loadData(labelId);
                    }
                }
            }
        }
    }

}
