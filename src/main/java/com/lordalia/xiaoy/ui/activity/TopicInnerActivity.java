/*
 * Shows one topic's games. onCreate injects the presenter, binds views with ButterKnife, reads the
 * topic key, background URL and name from the Intent, then asks the presenter for the game count.
 * The count arrives in renderGameCountString as a string passed through GzipUtil.decompress before
 * JSON parsing, and its "size" builds the TopicGamesAdapter for the horizontal grid.
 * getTopicGamesList forwards page requests to the presenter. AlbumFocus events from EventBus
 * update the subtitle, introduction and background. Failures show the LoadingDate panel, and its
 * button, or a return with request code 12, reloads the background and count.
 */
package com.lordalia.xiaoy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.TopicGamesAdapter;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.ui.customwidget.LoadingDate;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.revised.utils.NetworkUtils2;
import com.lordalia.xiaoy.ui.presenter.TopicGamesPresenter;
import com.lordalia.xiaoy.ui.view.GameCountView;
import com.lordalia.xiaoy.data.utils.GzipUtil;
import com.xy51.libcommon.entity.eventbus.AlbumFocus;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicInnerActivity extends BaseActivity implements GameCountView {
    private String topicKey;
    private String topicBgUrl;
    private String topicName;
    private int gameCount;
    /**
     * Lets topicBg load the background at most once; the retry paths call FrescoUtils directly and
     * ignore this flag.
     */
    private boolean backgroundLoaded;
    @BindView(R.id.iv_topics_games_background)
    SimpleDraweeView ivTopicsGamesBackground;
    @BindView(R.id.topTitleBar)
    TextView topTitleBar;
    @BindView(R.id.ati_subtitle)
    TextView atiSubtitle;
    @BindView(R.id.ati_introduction)
    TextView atiIntroduction;
    @BindView(R.id.mRecyclerView)
    HorizontalGridView mRecyclerView;
    @BindView(R.id.rl_loading)
    LoadingDate rlLoading;
    private TopicGamesAdapter gameAdapter;
    TopicGamesPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: inject before setView, setContentView before ButterKnife.bind, bind
        // before setupRecyclerView touches bound views, and readIntentExtras before loadGameCount
        // so topicKey is set.
        getComponent().inject(this);
        presenter.setView(this);
        setContentView(R.layout.activity_topic_inner);
        ButterKnife.bind(this);
        setupRecyclerView();
        readIntentExtras();
        presenter.loadGameCount(topicKey);
    }

    private void readIntentExtras() {
        topicKey = getIntent().getStringExtra("key");
        topicBgUrl = getIntent().getStringExtra("topicBgUrl");
        topicName = getIntent().getStringExtra("topicName");
        topicBg(topicBgUrl);
        topTitleBarName(topicName);
    }

    public void topTitleBarName(String topicName) {
        if (!TextUtils.isEmpty(topicName)) {
            topTitleBar.setText(topicName);
        }
    }

    public void topicBg(String topicBg) {
        // Skips a null or empty URL and loads the image resized to the display's width and height.
        if (!TextUtils.isEmpty(topicBg) && !backgroundLoaded) {
            backgroundLoaded = true;
            FrescoUtils.loadResizedUrl(topicBg, ivTopicsGamesBackground, XiaoYApplication.displayWidth, XiaoYApplication.displayHeight);
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.setSaveChildrenPolicy(2);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        // On the "ZhongXing" channel the panel is made INVISIBLE, and since showLoadingView only
        // acts from GONE and hideLoadingView only from VISIBLE, neither changes it afterwards.
        if (XiaoYApplication.getChannelName().equals("ZhongXing")) {
            rlLoading.setVisibility(View.INVISIBLE);
        }
        rlLoading.setDateOnClickListener(clickListener);
    }

    View.OnClickListener clickListener=view -> onRetryClick(view);

    /**
     * Does nothing until the presenter has been injected; otherwise reloads the background and
     * requests the count again.
     */
    private void onRetryClick(View v) {
        if (presenter != null) {
            if (!TextUtils.isEmpty(topicBgUrl)) {
                FrescoUtils.loadResizedUrl(topicBgUrl, ivTopicsGamesBackground, XiaoYApplication.displayWidth, XiaoYApplication.displayHeight);
            }
            presenter.loadGameCount(topicKey);
        }
    }

    @Subscribe
    public void albumFocus(AlbumFocus albumFocus) {
        // The focused view's tag must hold an Integer, because the unboxing cast throws on a null
        // or other tag.
        if (mRecyclerView != null && albumFocus.getView() != null) {
            int childpos = (int) albumFocus.getView().getTag();
            atiSubtitle.setText(albumFocus.getName());
            atiIntroduction.setText(albumFocus.getDescript());
            FrescoUtils.loadUrl(albumFocus.getImgPath(), ivTopicsGamesBackground);
        }
    }

    //加载专题游戏
    public void getTopicGamesList(HashMap<String, String> paramValues, TopicGamesAdapter.GamePage gamePage) {
        presenter.loadGameList(paramValues, gamePage);
    }

    @Override
    public void renderGameCountString(String responseString) {
        // The response is decompressed twice, once for the log line and once for parsing.
        DebugLog.debug("getGameCountRequest---->" + GzipUtil.decompress(responseString));
        try {
            JSONObject jsonObject = new JSONObject(GzipUtil.decompress(responseString));
            // optInt yields 0 when "size" is missing, so the adapter is then built with zero
            // games; a parse failure is printed and no adapter is set.
            gameCount = jsonObject.optInt("size");
            gameAdapter = new TopicGamesAdapter(TopicInnerActivity.this, gameCount, topicKey);
            mRecyclerView.setAdapter(gameAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showLoadingView() {
        // Acts only when the panel is GONE; it then focuses the date button if it is visible, or
        // else the network button, so the D-pad lands on a usable control.
        if (rlLoading != null && rlLoading.getVisibility() == View.GONE) {
            rlLoading.setVisibility(View.VISIBLE);
            rlLoading.updateState();
            if (rlLoading.setDateButton.getVisibility() == View.VISIBLE) {
                rlLoading.setDateButton.requestFocus();
            } else {
                rlLoading.setNetButton.requestFocus();
            }
            rlLoading.invalidate();
        }
    }

    private void hideLoadingView() {
        if (rlLoading != null && rlLoading.getVisibility() == View.VISIBLE) {
            rlLoading.setVisibility(View.GONE);
            rlLoading.updateState();
            rlLoading.invalidate();
        }
    }

    @Override
    public void showLoading() {
        // The loading dialog appears only while a network is available.
        if (NetworkUtils2.isNetworkAvailable())
            showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showRetry() {
        showLoadingView();
    }

    @Override
    public void hideRetry() {
        hideLoadingView();
    }

    @Override
    public void showError() {
        showLoadingView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 12, refreshes the panel state and, only when a network is available and
        // the presenter exists, repeats the background load and the count request.
        if (requestCode == 12) {
            if (rlLoading != null) {
                rlLoading.updateState();
                rlLoading.invalidate();
                if (!NetworkUtils2.isNetworkAvailable()) return;
                if (presenter != null) {
                    if (!TextUtils.isEmpty(topicBgUrl)) {
                        FrescoUtils.loadResizedUrl(topicBgUrl, ivTopicsGamesBackground, XiaoYApplication.displayWidth, XiaoYApplication.displayHeight);
                    }
                    presenter.loadGameCount(topicKey);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is unsubscribed after super.onDestroy, so its pending work stops when the
        // screen goes away.
        presenter.unsubscribe();
    }

    public Context getContext() {
        return this;
    }
}
