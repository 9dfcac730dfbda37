/*
 * Shows one game's details. The id comes from the mGameId intent extra, DetailPresenter fetches
 * the detail, and renderGameDetail sets the first image as the background and hosts a
 * DetailFragment in fl_info. A LoadingDate view serves as the retry and error screen, and its
 * button reloads. Key presses go to the fragment first, and setIgnoreKeyEvent can swallow them
 * all. onActivityResult starts the download or reloads, depending on the request code.
 */
package com.lordalia.xiaoy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.logger.core.ApiLog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.ui.customwidget.LoadingDate;
import com.lordalia.xiaoy.revised.utils.NetworkUtils2;
import com.lordalia.xiaoy.ui.fragment.DetailFragment;
import com.lordalia.xiaoy.ui.presenter.DetailPresenter;
import com.lordalia.xiaoy.ui.view.GameDetailView;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.gamedetail.GameDetail;
import com.xy51.libcommon.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class DetailActivity extends BaseActivity implements GameDetailView {

  @Inject
  DetailPresenter presenter;
  private DetailFragment infoFragment;
  private String gameId = null;
  /**
   * Kept so renderGameDetail can tell a recreated activity, whose fragment the FragmentManager has
   * already restored, from a first creation.
   */
  private Bundle savedState;
  /**
   * 缺省加载布局
   */
  public LoadingDate rl_loading;
  public SimpleDraweeView sl_detail_activity;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    savedState = savedInstanceState;

    getComponent().inject(this);
    // The view is set before the first presenter call, so its callbacks can reach this activity.
    presenter.setView(this);
    setContentView(R.layout.activity_detail);
    gameId = this.getIntent().getStringExtra("mGameId");

    sl_detail_activity = (SimpleDraweeView) findViewById(R.id.sl_detail_activity);

    // The load starts before rl_loading is looked up. A callback that arrives before that lookup
    // finds it null and skips the loading view.
    loadGameDetail();

    rl_loading = (LoadingDate) findViewById(R.id.rl_loading);
    // On the ZhongXing channel the view starts INVISIBLE. showLoadingView acts only on GONE, so it
    // never shows the view there.
    if (XiaoYApplication.getChannelName().equals("ZhongXing")) {
      rl_loading.setVisibility(View.INVISIBLE);
    }
    // The params are changed in place before the first layout pass, which sizes the view to the
    // scaled 1920x1080.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl_loading.getLayoutParams();
    params.width = XiaoYApplication.int4scalX(1920);
    params.height = XiaoYApplication.int4scalY(1080);
    rl_loading.setDateOnClickListener(retryListener);
  }

  private void loadGameDetail() {
    presenter.getGameDetail(gameId);
  }

  @Override public void renderGameDetail(GameDetail gameDetail) {
    boolean isAutoPlay =
        PreferenceHelper.getInstance(this).getBoolean("state_auto_play_video", true);

    // A null detail changes nothing on screen.
    if (gameDetail != null) {

      if (!TextUtils.isEmpty(gameDetail.getImg().toString())) {
          // Only the first image is used, loaded at the display size.
          if (gameDetail.getImg().size()>=1){
              Uri uri = Uri.parse(gameDetail.getImg().get(0).getPath());
              FrescoUtils.loadResizedUri(uri,sl_detail_activity,XiaoYApplication.displayWidth, XiaoYApplication.displayHeight);
          }
      }

      // When the activity is recreated, the restored fragment is looked up rather than added
      // again, which would stack two copies.
      if (savedState != null) {
        ApiLog.info("被回收了 恢复");
        // 存在，则显示
        infoFragment =
            (DetailFragment) getSupportFragmentManager().findFragmentById(R.id.fl_info);
      } else {
        // 创建
        ApiLog.info("第一次创建1");
        // The last argument is true only when the detail has a non-empty video URL.
        infoFragment = DetailFragment.newInstance(gameDetail, gameId,TextUtils.isEmpty(gameDetail.getVideoUrl()) ? false : true);
        addFragment(R.id.fl_info, infoFragment);
      }

      boolean isGuanChannel = AppConstants.isGuanChannel;
      Map<String, String> map = new HashMap<>();
      map.put("gameName", gameDetail.getName());
      map.put("gamePackage", gameDetail.getPackageName());
      // The statistics event id is the game id, with the game's name and package as attributes.
      StatisticsUtils.onEvent(getContext(), gameId, map);
    }
  }

  public void renderGameEvaluateUnLick(String result) {

  }

  public void renderGameEvaluateLick(String result) {

  }


  /**
   * While true, dispatchKeyEvent returns true without dispatching, so every key event is consumed.
   */
  private boolean ignoreKeyEvent=false;
  public void setIgnoreKeyEvent(boolean ignore){
        ignoreKeyEvent=ignore;
  }
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
      return  ignoreKeyEvent||super.dispatchKeyEvent(event);
  }

  /**
   * The retry button on the loading view calls the same fetch as onCreate.
   */
  View.OnClickListener retryListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      loadGameDetail();
    }
  };

  /**
   * Acts only when the view is GONE. Focus goes to setDateButton when it is visible and to
   * setNetButton otherwise, so one button is always focused.
   */
  private void showLoadingView() {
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

  private void hideLoadingView() {
    if (rl_loading != null && rl_loading.getVisibility() == View.VISIBLE) {
      rl_loading.setVisibility(View.GONE);
      rl_loading.invalidate();
    }
  }

  /**
   * Without a network, no dialog is shown.
   */
  @Override public void showLoading() {

    boolean hasNetwork = NetworkUtils2.isNetworkAvailable();
    if (hasNetwork) {
      showLoadingDialog();
    }
  }

  @Override public void hideLoading() {
    dismissLoadingDialog();
  }

  @Override public void showRetry() {
    showLoadingView();
  }

  @Override public void hideRetry() {
    hideLoadingView();
  }

  @Override public void showError() {
    showLoadingView();
  }

  public Context getContext() {
    return this;
  }

  /**
   * The detail_page_count event is sent for every returned result. Request 9 with result 65537
   * starts the fragment's download; request 12 refreshes the loading view and reloads only when a
   * network is available.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    StatisticsUtils.onEvent(this, "detail_page_count");
    if (requestCode == 9) {
      if (resultCode == 65537) {
        if (infoFragment != null) {
          infoFragment.startDownload();
        }
      }
    }
    if (requestCode == 12) {
      if (rl_loading != null) {
        rl_loading.updateState();
        rl_loading.invalidate();
        boolean hasNetwork = NetworkUtils2.isNetworkAvailable();
        if (hasNetwork) {
          loadGameDetail();
        }
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * The fragment gets the key first, and only keys it does not handle reach the default handling.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (infoFragment != null && infoFragment.handleKeyEvent(event)) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onDestroy() {
    // The presenter is released and the references cleared before super.onDestroy.
    if (presenter != null) {
      presenter.release();
      presenter = null;
    }
    if (rl_loading != null) {
      hideLoadingView();
      rl_loading = null;
    }
    if (infoFragment != null) {
      infoFragment = null;
    }

    super.onDestroy();
  }

}
