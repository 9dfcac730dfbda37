/*
 * Shows one cinema entry. onCreate injects the presenter, sets a CinemasView as content and asks
 * the presenter to load the id given in the intent's "id" extra. The presenter calls back through
 * the ICinemasInfoView methods. renderInfoCinemas adds an info fragment and a video fragment, the
 * loading callbacks map onto the base loading dialog, and the retry and error callbacks show the
 * LoadingDate overlay, whose button reloads the same id. Key events go first to the video fragment
 * and the info fragment's play holder, and pause and resume forward analytics and playback state.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.moduler.Utils.NetworkUtils;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.cinemas.CinemasInfo;
import com.lordalia.xiaoy.fragment.CinemasInfoFragment;
import com.lordalia.xiaoy.fragment.VideoFragment;
import com.lordalia.xiaoy.receiver.BroadcastManager;
import com.lordalia.xiaoy.ui.customwidget.CinemasView;
import com.lordalia.xiaoy.moduler.ui.customwidget.LoadingDate;
import com.lordalia.xiaoy.view.irenderview.ICinemasInfoView;
import com.lordalia.xiaoy.view.presenter.CinemasInfoPresenter;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;

import javax.inject.Inject;

public class CinemasActivity extends BaseActivity implements ICinemasInfoView {

    @Inject
    CinemasInfoPresenter cinemasInfoPresenter;
    private CinemasInfoFragment detailInfoFragment;
    private VideoFragment videoFragment;
    public LoadingDate rl_loading;
    public SimpleDraweeView sl_detail_activity;
    private CinemasView root;
    /**
     * Stays null when the intent carries no "id" extra, and getData then does nothing.
     */
    private String cinemasId = null;

    View.OnClickListener dateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getData(cinemasId);
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobclickAgent.onEvent(this, "cinemas_info_page_count");
        Analysis.event("cinemas_info_page_count");

        // All setup is skipped when cinemas are required and the Vitamio check returns false. The
        // fields then stay null, and the null checks in getData, showLoadingDate,
        // dispatchKeyEvent, onDestroy and onActivityResult allow for that.
        if (!XYConstants.isNeedCinemas || LibsChecker.checkVitamioLibs(this)) {
            // Must come after super.onCreate, which builds the component.
            getComponent().inject(this);
            cinemasInfoPresenter.setICinemasInfo(this);
            root = new CinemasView(this);
            setContentView(root);
            cinemasId = getIntent().getStringExtra("id");

            MLog.v("CinemasActivity ~~~ id  = " + cinemasId);
            sl_detail_activity = (SimpleDraweeView) findViewById(R.id.sl_detail_activity);
            rl_loading = (LoadingDate) findViewById(R.id.rl_loading);
            // Sizes the retry overlay to a full 1920x1080 design screen, converted through
            // int4scalX and int4scalY.
            FrameLayout.LayoutParams rl_loading_lp = (FrameLayout.LayoutParams) rl_loading.getLayoutParams();
            rl_loading_lp.width = XiaoYApplication.int4scalX(1920);
            rl_loading_lp.height = XiaoYApplication.int4scalY(1080);
            rl_loading.setDateOnClickListener(dateOnClickListener);

            getData(cinemasId);
        }
    }

    /**
     * Ignores calls made before injection and calls made with no known id.
     */
    public void getData(String cinemasId) {
        if (cinemasInfoPresenter != null && cinemasId != null) {
            cinemasInfoPresenter.init(cinemasId);
        }
    }

    /**
     * Nothing is added unless the info has a non-null video URL. An empty URL still adds both
     * fragments, and the info fragment is told whether the URL is non-empty. The first picture, if
     * there is one, becomes the background image. Auto-play comes from the preference
     * "state_auto_play_video" and defaults to true.
     */
    @Override
    public void renderInfoCinemas(CinemasInfo cinemasInfo) {
        if (cinemasInfo != null) {
            boolean stateAutoPlay = PreferenceHelper.getInstance(this).getBoolean("state_auto_play_video", true);
            if (cinemasInfo.getVideoUrl() != null) {
                if (!cinemasInfo.getPics().isEmpty())
                    sl_detail_activity.setImageURI(Uri.parse(cinemasInfo.getPics().get(0)));
                detailInfoFragment = CinemasInfoFragment.newInstance(!TextUtils.isEmpty(cinemasInfo.getVideoUrl()), cinemasInfo);
                addFragment(R.id.fl_info, detailInfoFragment);
                videoFragment = VideoFragment.newInstance(cinemasInfo.getVideoUrl(), stateAutoPlay);
                addFragment(R.id.fl_video, videoFragment);
            }
        }
    }


    /**
     * Acts only when the overlay is GONE. It refreshes the overlay's state, then focuses the
     * data-retry button if that button is visible and the network button otherwise, so a remote
     * can reach it.
     */
    private void showLoadingDate() {
        if (rl_loading != null && rl_loading.getVisibility() == View.GONE) {
            rl_loading.setVisibility(View.VISIBLE);
            rl_loading.updateState();
            if (rl_loading.setDateButton.getVisibility() == View.VISIBLE) {
                rl_loading.setDateButton.requestFocus();
            } else {
                rl_loading.setNetButton.requestFocus();
            }
            rl_loading.invalidate();
        }
    }

    /**
     * Counterpart of showLoadingDate that acts only while the overlay is visible.
     */
    private void hideLoadingDate() {
        if (rl_loading != null && rl_loading.getVisibility() == View.VISIBLE) {
            rl_loading.setVisibility(View.GONE);
            rl_loading.updateState();
            rl_loading.invalidate();
        }
    }

    /**
     * Without an available network, no dialog appears.
     */
    @Override
    public void showLoading() {
        if (NetworkUtils.isNetworkAvailable())
            showLoadingDialog();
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

    /**
     * Errors reuse the retry overlay.
     */
    @Override
    public void showError() {
        showLoadingDate();
    }

    @Override
    public Context getContext() {
        return null;
    }

    private boolean ignoreKeyEvent = false;

    /**
     * When true, keys that get past the video handling in dispatchKeyEvent are consumed without
     * reaching the base dispatch.
     */
    public void setIgnoreKeyEvent(boolean ignoreKeyEvent) {
        this.ignoreKeyEvent = ignoreKeyEvent;
    }

    /**
     * For 2000 ms after the video fragment's start time, every key is consumed. For example, a
     * start time of 10000 and a current time of 11500 give 1500 < 2000, so the key is swallowed.
     * Next, if the play holder's alpha is anything other than 1, the key only hides the video
     * controller and restores full alpha. Otherwise the key goes to the video fragment and then,
     * unless ignoreKeyEvent is set, to the base dispatch, which drops repeats.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (videoFragment != null) {
            if (videoFragment.getStartTime() > 0 && System.currentTimeMillis() - videoFragment.getStartTime() < 2000) {
                return true;
            }
            if (detailInfoFragment.rl_play_holder.getAlpha() == 0) {
                videoFragment.hideControler();
                detailInfoFragment.rl_play_holder.setAlpha(1f);
                return true;
            } else if (detailInfoFragment.rl_play_holder.getAlpha() != 1) {
                videoFragment.hideControler();
                detailInfoFragment.rl_play_holder.setAlpha(1f);
                return true;
            }
            videoFragment.onKeyDown(event);
        }

        if (!ignoreKeyEvent)
            handled = super.dispatchKeyEvent(event);
        else
            handled = true;
        return handled;
    }

    @Override
    protected void onDestroy() {
        // Detaches the custom root view from its parent before the base teardown runs.
        if (root != null) {
            ViewGroup vg = (ViewGroup) root.getParent();
            vg.removeView(root);
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity started with request code 12 returns, refreshes the overlay's state
        // and reloads the same id if a network is now available.
        if (requestCode == 12 && rl_loading != null) {
            rl_loading.updateState();
            rl_loading.invalidate();
            if (NetworkUtils.isNetworkAvailable())
                getData(cinemasId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Sends the "_pausePlayClick" broadcast only when an activity outside this package is on
        // top and a video fragment exists.
        if (!getTopActivity().contains(getPackageName()) && videoFragment != null) {
            BroadcastManager.sendCommonBroadcast("_pausePlayClick");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The video fragment's onResume is called directly from here, so it runs on each resume of
        // this activity once the fragment exists.
        if (videoFragment != null)
            videoFragment.onResume();

        MobclickAgent.onResume(this);
    }
}
