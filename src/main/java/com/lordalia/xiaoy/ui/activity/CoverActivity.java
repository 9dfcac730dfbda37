/*
 * Startup screen that shows a splash image with an ad view on top, preloads home data through
 * HomePresenter, and after a delay opens the guide on first start or the main screen after that.
 * onCreate builds the view tree in code, starts loadSplashAd on the injected executor, then posts
 * delayRunnable. On the executor, getSplashUri reads the cached splash JSON from preferences. If
 * the cached picture is large enough and inside its time window, it shows that bitmap itself;
 * otherwise it returns a bundled resource URI. Presenter callbacks store category and topic
 * strings in preferences.
 */
package com.lordalia.xiaoy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.logger.core.ApiLog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.Main2Activity;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.Utils.ImageUtils;
import com.lordalia.xiaoy.moduler.Utils.TimeTracker;
import com.lordalia.xiaoy.ui.presenter.HomePresenter;
import com.lordalia.xiaoy.ui.view.GameCategoryView;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.xy51.libcommon.executor.IThreadExecutor;
import com.xy51.libcommon.util.PreferenceHelper;
import com.xy51.libxyad.CallbackType;
import com.xy51.libxyad.XyAdConfig;
import com.xy51.libxyad.ui.XYAdView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该活动作为应用程序启动的初始页面
 *
 */
public class CoverActivity extends BaseActivity implements GameCategoryView {

  /**
   * Both injected fields are set in onCreate before initPresenter and loadSplashAd use them.
   */
  @Inject
  HomePresenter presenter;
  @Inject
  IThreadExecutor executor;
  /**
   * Created on the UI thread inside loadSplashAd, after the work on the executor.
   */
  private XYAdView adView;
  private FrameLayout rootLayout;

  private SimpleDraweeView splashView;
  private Handler handler;
  private Runnable delayRunnable;

  /**
   * Cleared only by getSplashUri on the executor thread when a cached splash bitmap is decoded.
   */
  private boolean useDefaultDelay = true;
  /**
   * Filled from the splash JSON's gameId when its flag is 1.
   */
  private String gameId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
      ApiLog.debug( "CoverActivity onCreate");
    TimeTracker.start();
    long start = System.currentTimeMillis();
    getComponent().inject(this);
    initPresenter();
    // The root is a full-size FrameLayout holding the splash view; the ad view is added later and
    // stacks above it.
    rootLayout = new FrameLayout(this);
    rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    splashView = new SimpleDraweeView(this);
    splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    TimeTracker.log("setScaleType");
    rootLayout.addView(splashView);
    setContentView(rootLayout);
      // Started before the delay is posted, so image work overlaps the wait.
      loadSplashAd();
    handler = new Handler();
    delayRunnable = new Runnable() {
      @Override public void run() {
        // The key defaults to true, so a fresh install opens GuideActivity. It is then written as
        // false, so later launches go to Main2Activity.
        boolean isFirstStart =
            PreferenceHelper.getInstance(CoverActivity.this)
                .getBoolean(AppConstants.firstStartKey, true);
        if (isFirstStart) {
          Intent guideActivity = new Intent();
          guideActivity.setClass(CoverActivity.this, GuideActivity.class);
          startActivity(guideActivity);
          PreferenceHelper.getInstance(CoverActivity.this)
              .setBoolean(AppConstants.firstStartKey, false);
        } else {
          Intent mainActivity = new Intent();
          mainActivity.setClass(CoverActivity.this, Main2Activity.class);
          startActivity(mainActivity);
        }
        // Finishing means Back on the next screen does not return to the splash.
        finish();
      }
    };
    // The delay is 3000 ms when useDefaultDelay is true and 4000 ms otherwise. The value is
    // whatever the flag holds when this line runs on the UI thread.
    handler.postDelayed(delayRunnable, useDefaultDelay ? 3000 : 4000);
    PreferenceHelper.getInstance(getApplicationContext()).setBoolean("exit_normal", true);
      ApiLog.debug( "CoverActivity onCreate time:"+(System.currentTimeMillis()-start));

  }

    private void loadSplashAd() {
        // The preference read, file check and decode run on the executor. Every view change is
        // posted back with runOnUiThread, because views must be touched on the UI thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Uri splashUri=getSplashUri();
                TimeTracker.log("getSplashBitmap");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null URI means getSplashUri already set the cached bitmap, so no
                        // resource is loaded over it.
                        if ((splashUri!=null)){
                            FrescoUtils.loadResizedUri(splashUri,splashView,XiaoYApplication.int4scalX(1920),XiaoYApplication.int4scalY(1080));
                        }
                    }
                });
                // The config is built on the executor and the view on the UI thread. Clicks on the
                // ad are turned off and callbacks are immediate.
                final XyAdConfig config = new XyAdConfig();
                config.setHeads(ApiHeaders.getInstance().getAuthHeader());
                config.setCallbackType(CallbackType.IMMEDIATELY);
                config.setAdId("YOUR_AD_ID");
                config.setCanClick(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adView=new XYAdView(CoverActivity.this);
                        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                        adView.setConfig(config);
                        rootLayout.addView(adView);
                    }
                });
            }
        });
    }

    private Uri getSplashUri() {
    String splash =
        PreferenceHelper.getInstance(getApplicationContext()).getString("splash", null);
    if (!TextUtils.isEmpty(splash)) {
      try {
        DebugLog.debug("------->" + splash);
        JSONObject splashObj = new JSONObject(splash);
        // optInt returns 0 for a missing flag, so gameId is then left unchanged.
        if (splashObj.optInt("flag") == 1) {
          gameId=splashObj.optString("gameId");
        }
        String picUrl = splashObj.optString("picUrl");
        if (TextUtils.isEmpty(picUrl)) {
          useDefaultDelay = true;
        } else {
          long startTime = splashObj.optLong("startTime");
          long endTime = splashObj.optLong("endTime");
          // The URL is parsed only to take the last name in its path, for example "a.jpg" from
          // "/p/a.jpg". That name is looked up in the image cache directory.
          URL url = new URL(picUrl);
          String picFileName = new File(url.getFile()).getName();
          long currentTime = System.currentTimeMillis();
          File picFile = new File(AppConstants.imageCacheDir + "/" +picFileName);
          boolean timeflag = currentTime >= startTime && currentTime <= endTime;
          // 150 * 1024 = 153600 bytes. A smaller file is treated as not cached.
          boolean flag = picFile.exists() && picFile.isFile()&&picFile.length()>150*1024;

          DebugLog.debug("currentTime-->" + currentTime + "---startTime--->" + startTime+ "---endTime--->" + endTime);
          DebugLog.debug("timeFlag--->"+timeflag+"----fileFlag--->"+flag);

          if (flag && timeflag) {
            DebugLog.debug("getSplashBitmap--->picFile.length ---->" + picFile.length());
              final Bitmap bitmap = BitmapUtils.decodeFile(picFile.getAbsolutePath(), XiaoYApplication.int4scalX(1920), XiaoYApplication.int4scalY(1080));
            if (bitmap != null) {
              useDefaultDelay = false;
              runOnUiThread(new Runnable() {
                @Override
                  public void run() {
                     splashView.setImageBitmap(bitmap);
                  }
              });
              // the cached splash picture is already shown, no default image needed
              return null;
            } else {
              useDefaultDelay = true;
            }
          }
        }
      } catch (JSONException | MalformedURLException e) {
        e.printStackTrace();
      }
    }
     return Uri.parse("res://" + getPackageName() + File.separator + "2131165317");

  }

    /**
     * The view is set before loadHome so the presenter's render callbacks reach this activity.
     */
    private void initPresenter() {
    OnlineConfigAgent.getInstance().updateOnlineConfig(this);
    //把CoverActivity与view绑造在一起
    presenter.setView(this);
    presenter.loadHome();
  }

  private void savePref(Context context, String key, String value) {
    PreferenceHelper.getInstance(context).setString(key, value);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Removing the pending runnable stops navigation from firing after the activity has been
   * destroyed, for example when Back is pressed during the splash.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    handler.removeCallbacks(delayRunnable);
      ImageUtils.releaseImageView(splashView);
    presenter.release();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    return super.dispatchKeyEvent(event);
  }

  /**
   * Both category callbacks store the raw string under a fixed preference key for screens opened
   * later.
   */
  @Override
  public void renderGameCategory(String category) {
    savePref(this, "PRE_KEY_GAME_CATEGORY_TAB_DATA", category);
  }

  @Override
  public void renderGameEmulatorCategory(String category) {
    savePref(this, "PRE_KEY_EMULATOR_CATEGORY_TAB_DATA", category);
  }

  public void renderTopicRequest(String str) {
    PreferenceHelper.getInstance(XiaoYApplication.get()).setString("pre_key_topic_tab_data", str);
  }
}
