/*
 * Splash screen. onCreate injects the presenter and starts it loading category and topic data,
 * which arrives through the render callbacks and is stored in preferences. The screen shows either
 * a cached promotional image or a default resource. It then schedules a runnable that opens
 * GuideActivity on the first start of the current version, or MainActivity otherwise, and finishes
 * this activity. startGameDetailActivity cancels that runnable and opens DetailActivity instead,
 * and onDestroy cancels it and releases the image and the presenter.
 */
package com.lordalia.xiaoy.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.Utils.Utils;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.view.irenderview.ICoverActivityView;
import com.lordalia.xiaoy.view.presenter.CoverPresenter;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class CoverActivity extends BaseActivity implements ICoverActivityView {
    private Handler handler;
    private Runnable runnable;
    @Inject
    CoverPresenter coverPresenter;
    private SimpleDraweeView view;
    /**
     * Set by getSplashBitmap, which must run before the postDelayed call reads it.
     */
    private boolean isDefaultSplash = true;
    private String gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        loadData();

        view = new SimpleDraweeView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Null means the cached image is already on the view. Otherwise the default resource URI
        // is loaded, resized to the scaled 1920x1080 size.
        Uri uri = getSplashBitmap();
        if (uri != null)
            FrescoUtils.loadResizedUri(uri, view, XiaoYApplication.int4scalX(1920), XiaoYApplication.int4scalY(1080));
        setContentView(view);

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                boolean firstStart = PreferenceHelper.getInstance(CoverActivity.this).getBoolean(XYConstants.PRE_CURRENT_VERSION_IS_FIRST_START, true);
                if (firstStart) {
                    Intent intent = new Intent();
                    intent.setClass(CoverActivity.this, GuideActivity.class);
                    CoverActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(CoverActivity.this, MainActivity.class);
                    CoverActivity.this.startActivity(intent);
                }
                CoverActivity.this.finish();
            }
        };

        // The promotional image stays for 4000 ms, and the default image for 2000 ms.
        handler.postDelayed(runnable, isDefaultSplash ? 2000 : 4000);
        // Written each time the splash opens.
        PreferenceHelper.getInstance(getApplicationContext()).putBoolean("exit_normal", true);
    }

    /**
     * Reads the "splash" preference as JSON with the keys flag, gameId, picUrl, startTime and
     * endTime. The file name at the end of picUrl's path is looked up in the local picture cache,
     * so a path ending in /b.jpg is looked up as b.jpg. The image is used only if the file exists,
     * is larger than 150 * 1024 = 153600 bytes, and the current time lies within startTime to
     * endTime inclusive. Missing time keys read as 0, so a missing endTime fails the check. On
     * success the bitmap is set directly and null is returned. Every other case, including an
     * exception or a failed decode, falls through to the default resource URI.
     */
    private Uri getSplashBitmap() {
        String jsonStr = PreferenceHelper.getInstance(getApplicationContext()).getString("splash", null);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                MLog.d("------->" + jsonStr);
                JSONObject json = new JSONObject(jsonStr);

                int flag = json.optInt("flag");
                // gameId is kept only for flag 1, and startGameDetailActivity does nothing without
                // it.
                if (flag == 1)
                    gameId = json.optString("gameId");

                String picPath = json.optString("picUrl");
                long startTime = json.optLong("startTime");
                long endTime = json.optLong("endTime");
                URL url = new URL(picPath);
                File file = new File(url.getFile());

                String fileName = file.getName();
                long currentTime = System.currentTimeMillis();

                File picFile = new File(XYConstants.ENVIROMENT_DIR_BITMAP_CACHE_PIC + "/" + fileName);
                boolean timeFlag = currentTime >= startTime && currentTime <= endTime;
                boolean fileFlag = picFile.exists() && picFile.isFile() && picFile.length() > 150 * 1024;
                MLog.d("currentTime-->" + currentTime + "---startTime--->" + startTime + "---endTime--->" + endTime);
                MLog.d("timeFlag--->" + timeFlag + "----fileFlag--->" + fileFlag);

                if (fileFlag && timeFlag) {
                    MLog.d("getSplashBitmap--->picFile.length ---->" + picFile.length());
                    Bitmap bm = BitmapUtils.decodeFile(picFile.getAbsolutePath(), XiaoYApplication.int4scalX(1920), XiaoYApplication.int4scalY(1080));
                    if (bm != null) {
                        isDefaultSplash = false;
                        view.setImageBitmap(bm);
                        return null;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        isDefaultSplash = true;
        return Uri.parse("res://" + getPackageName() + File.separator + "2130837570");
    }

    /**
     * The presenter receives this view before init, so callbacks made during init can reach this
     * activity.
     */
    private void loadData() {
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        coverPresenter.setCoverActivityView(this);
        coverPresenter.init();
    }

    private void saveCategoryTabData(Context context, String key, String data) {
        PreferenceHelper.getInstance(context).putString(key, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable stops it from starting the next screen after this activity is
        // gone.
        handler.removeCallbacks(runnable);
        Utils.releaseImageViewResouce(view);
        coverPresenter.destroy();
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
     * Cancels the timed navigation first so only one next screen opens, then passes the game id
     * and "isFromCover" to DetailActivity.
     */
    public void startGameDetailActivity() {
        if(TextUtils.isEmpty(gameId))
            return;
        handler.removeCallbacks(runnable);

        Intent intent = new Intent();
        intent.putExtra("mGameId", gameId);
        intent.putExtra("isFromCover", true);
        intent.setClass(this, DetailActivity.class);
        startActivity(intent);

        finish();
    }

    /**
     * Same shortcut to MainActivity, cancelling the timer before starting it.
     */
    private void startMainActivity() {
        handler.removeCallbacks(runnable);

        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);

        finish();
    }

    @Override
    public void renderGameCategory(String result) {
        saveCategoryTabData(this, "PRE_KEY_GAME_CATEGORY_TAB_DATA", result);
    }

    @Override
    public void renderGameEmulatorCategory(String result) {
        saveCategoryTabData(this, "PRE_KEY_EMULATOR_CATEGORY_TAB_DATA", result);
    }

    @Override
    public void renderTopicRequest(String result) {
        // Unlike the other two callbacks, this one writes through the application-wide context.
        PreferenceHelper.getInstance(XiaoYApplication.get()).putString("pre_key_topic_tab_data", result);
    }
}
