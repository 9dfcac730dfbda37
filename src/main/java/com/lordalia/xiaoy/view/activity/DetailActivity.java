/*
 * Shows one game's detail screen. onCreate injects the presenter, registers this activity as its
 * view, reads the game id from the "mGameId" intent extra and asks the presenter to load it. The
 * presenter answers through renderGameDetail, which loads a background image and adds a detail
 * fragment. When cinemas are enabled and a video URL exists, it also adds a video fragment. The
 * presenter's loading, retry and error callbacks switch between a loading dialog and a full-screen
 * retry overlay, and the overlay's click handler reloads. Key events pass through the video
 * fragment's state before normal dispatch.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.entity.gamedetail.GameDetail;
import com.xy51.libcommon.entity.gamedetail.GameDetailImage;
import com.lordalia.xiaoy.fragment.DetailFragment;
import com.lordalia.xiaoy.fragment.VideoFragment;
import com.lordalia.xiaoy.moduler.ui.customwidget.LoadingDate;
import com.lordalia.xiaoy.view.irenderview.IGameDetailView;
import com.lordalia.xiaoy.view.presenter.GameDetailPresenter;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;

import javax.inject.Inject;

public class DetailActivity extends BaseActivity implements IGameDetailView {
    @Inject
    GameDetailPresenter gameDetailPresenter;
    /**
     * Stays null if the extra is absent; passed unchanged to the presenter on every load.
     */
    private String mGameId = null;
    public LoadingDate rl_loading; //加载界面
    private VideoFragment videoFragment;
    private DetailFragment detailFragment;
    public SimpleDraweeView sl_detail_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // When cinemas are needed and the library check returns false, onCreate stops here, before
        // injection and layout, so the presenter and all view fields stay null.
        if(XYConstants.isNeedCinemas && !LibsChecker.checkVitamioLibs(this))
            return;

        // Injection and view registration must come before getData, which calls the presenter.
        getComponent().inject(this);
        gameDetailPresenter.setGameDetailView(this);

        setContentView(R.layout.activity_detail);

        mGameId = getIntent().getStringExtra("mGameId");

        sl_detail_activity = (SimpleDraweeView) findViewById(R.id.sl_detail_activity);

        getData();

        rl_loading = (LoadingDate) findViewById(R.id.rl_loading);

        FrameLayout.LayoutParams rl_loading_lp = (FrameLayout.LayoutParams) rl_loading.getLayoutParams();
        // Sized to the full 1920x1080 design frame, each dimension scaled on its own axis.
        rl_loading_lp.width = XiaoYApplication.int4scalX(1920);
        rl_loading_lp.height = XiaoYApplication.int4scalY(1080);
        rl_loading.setDateOnClickListener(dateOnClickListener);
    }

    /**
     * The retry overlay's click handler; each click reruns the same load with the stored game id.
     */
    View.OnClickListener dateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getData();
        }
    };

    private void getData() {
        gameDetailPresenter.init(mGameId);
    }

    @Override
    public void renderGameDetail(GameDetail gameDetail) {
        // Defaults to true when the auto-play preference has never been saved.
        boolean stateAutoPlay = PreferenceHelper.getInstance(this).getBoolean("state_auto_play_video",true);
        if (gameDetail != null) {
            // Only the first image is used, decoded at the display's width and height.
            if (!TextUtils.isEmpty(gameDetail.getImg().toString()) && gameDetail.getImg().size() >= 1) {
                FrescoUtils.loadResizedUri(Uri.parse(gameDetail.getImg().get(0).getPath()), sl_detail_activity, XiaoYApplication.displayWidth, XiaoYApplication.displayHeight);
            }

            // The last argument tells the detail fragment whether a non-empty video URL exists.
            detailFragment = DetailFragment.newInstance(gameDetail, mGameId, !TextUtils.isEmpty(gameDetail.getVideoUrl()));
            addFragment(R.id.fl_info, detailFragment);
            if (XYConstants.isNeedCinemas && !TextUtils.isEmpty(gameDetail.getVideoUrl())) {
                videoFragment = VideoFragment.newInstance(gameDetail.getVideoUrl(),stateAutoPlay);
                addFragment(R.id.fl_video, videoFragment);
            }
        }
    }

    @Override
    public void renderGameEvaluateLick(String result) {

    }

    @Override
    public void renderGameEvaluateUnLick(String result) {

    }

    /**
     * When true, dispatchKeyEvent returns true without calling the normal dispatch, so keys that
     * reach that step are swallowed.
     */
    private boolean ignoreKeyEvent = false;

    public void setIgnoreKeyEvent(boolean ignoreKeyEvent) {
        this.ignoreKeyEvent = ignoreKeyEvent;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Within 2000 ms of a recorded start every key is consumed, e.g. start 10000 ms and key at
        // 11500 ms gives a gap of 1500. Otherwise, if the play holder's alpha is below 1, the key
        // only hides the controller and restores alpha 1. Only with the holder fully opaque is the
        // key forwarded to the video fragment and then dispatched normally.
        if (videoFragment != null) {
            if (videoFragment.getStartTime() > 0 &&
                    (System.currentTimeMillis() - videoFragment.getStartTime()) < 2000) {
                return true;
            } else if (detailFragment.rl_play_holder.getAlpha() == 0) {
                videoFragment.hideControler();
                detailFragment.rl_play_holder.setAlpha(1f);
                return true;
            } else if (detailFragment.rl_play_holder.getAlpha() != 1f) {
                videoFragment.hideControler();
                detailFragment.rl_play_holder.setAlpha(1f);
                return true;
            } else {
                videoFragment.onKeyDown(event);
            }
        }

        // Returns false only when keys aren't ignored and the normal dispatch did not handle the
        // event.
        if (!ignoreKeyEvent && !super.dispatchKeyEvent(event))
            return false;
        return true;
    }

    /**
     * 加载全屏View
     */
    private void showLoadingDate() {
        // Acts only when the overlay is hidden, so repeated calls don't redo the update or move
        // focus again.
        if (rl_loading != null && rl_loading.getVisibility() == View.GONE) {
            rl_loading.setVisibility(View.VISIBLE);
            rl_loading.updateState();
            // Focus goes to the data button when it is shown, else to the network button, so a key
            // press can act on the overlay at once.
            if(rl_loading.setDateButton.getVisibility() == View.VISIBLE) {
                rl_loading.setDateButton.requestFocus();
            }else {
                rl_loading.setNetButton.requestFocus();
            }
            rl_loading.invalidate();
        }
    }

    /**
     * 隐藏全屏View
     */
    private void hideLoadingDate() {
        // Acts only when the overlay is currently visible.
        if (rl_loading != null && rl_loading.getVisibility() == View.VISIBLE) {
            rl_loading.setVisibility(View.GONE);
            rl_loading.updateState();
            rl_loading.invalidate();
        }
    }

    @Override
    public void showLoading() {
        // With no network no dialog is shown; the overlay is left to showRetry or showError.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs the page event on every result, whatever the request and result codes.
        MobclickAgent.onEvent(this, "detail_page_count");
        Analysis.event("detail_page_count");

        // Request code 9 with result code 65537 starts the detail fragment's download, if that
        // fragment exists.
        if (requestCode == 9 && resultCode == 65537) {
            if (detailFragment != null) detailFragment.download();
        }

        // For request 12 the overlay state is refreshed, and the data is reloaded if the network
        // is now available.
        if (requestCode == 12 && rl_loading != null) {
            rl_loading.updateState();
            rl_loading.invalidate();
            if (NetworkUtils.isNetworkAvailable()) {
                getData();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoFragment != null) {
            videoFragment.onPause();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoFragment != null) {
            videoFragment.onResume();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The detail fragment sees the key first; the default handling runs only when it declines.
        if (detailFragment != null && detailFragment.onFragmentKeyDown(event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The video fragment is hidden before the base class saves state, so the saved state
        // reflects the hide.
        if (XYConstants.isNeedCinemas && videoFragment != null) {
            hideFragment(videoFragment);
        }
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
