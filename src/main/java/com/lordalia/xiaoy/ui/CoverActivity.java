/*
 * Splash screen. It shows a stored splash image when that file exists and the current time lies in
 * its window, and otherwise a bundled cover picture, while three API requests for game labels and
 * topics start at once. When the network is up, a background thread built with this activity is
 * started, and a skip task is posted two seconds after create. onDestroy cancels the requests and
 * the pending skip task. Page tracking and the push library are told of resume and pause.
 */
package com.lordalia.xiaoy.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lordalia.xiaoy.AppPaths;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.model.ApiRequest;
import com.lordalia.xiaoy.utils.AppLog;
import com.lordalia.xiaoy.utils.BitmapUtils;
import com.lordalia.xiaoy.utils.ConnectionUtils;
import com.lordalia.xiaoy.utils.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class CoverActivity extends BaseActivity {

    ApiRequest gameLabelRequest, gameLabelRequestAlt, topicRequest;

    private Bitmap getSplashBitmap() {
        // Reads the splash settings as a JSON string from preferences; when they are absent or
        // empty, the bundled picture is used.
        String splashJson = PrefsHelper.getInstance(getApplicationContext()).getString("splash", null);
        if (!TextUtils.isEmpty(splashJson)) {
            try {

                AppLog.info("getSplashBitMap------->" + splashJson);

                JSONObject splash = new JSONObject(splashJson);
                int flag = splash.optInt("flag");
                // Only flag 1 records a game id; any other flag leaves splashGameId as it was.
                if (flag == 1) {
                    String gameId = splash.optString("gameId");
                    splashGameId = gameId;
                }
                String mPicUrl = splash.optString("picUrl");
                long mStartTime = splash.optLong("startTime");
                long mEndTime = splash.optLong("endTime");

                // A missing or malformed picUrl throws here and falls through to the bundled
                // picture.
                URL url = new URL(mPicUrl);
                String fileName = new File(url.getFile()).getName();

                long time = System.currentTimeMillis();

                File picFile = new File(AppPaths.splashDir + "/" + fileName);
                // The window is inclusive at both ends. For example, with startTime 1000 and
                // endTime 2000, a current time of 2000 still passes. If the times are absent,
                // optLong gives 0 for both, so any current time fails.
                if (picFile.exists() && picFile.isFile() && time >= mStartTime && time <= mEndTime) {
                    AppLog.debug("getSplashBitmap--->picFile---->" + time);
                    useDefaultSplash = false;

                    // Decoding is bounded by the scaled 1920 by 1080 size.
                    return BitmapUtils.decodeFile(picFile.getAbsolutePath(), XYApp.scaleWidth(1920), XYApp.scaleHeight(1080)
                    );
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // Reached on missing settings, a parse error, a missing file, or a time outside the
        // window.
        useDefaultSplash = true;
        return BitmapUtils.decodeResource(getResources(), R.drawable.cover_pic, XYApp.scaleWidth(1920), XYApp.scaleHeight(1080)
        );
    }

    private void requestHomeData() {
        // The two label requests differ only in systemId, 1 and 2, and each has its own callbacks.
        gameLabelRequest = new ApiRequest("http://games.example:8888/wellalix/gameLabelAction_gameLabel?systemId=1");
        gameLabelRequest.setResponseListener(new LabelCallback1(this));
        gameLabelRequest.setErrorListener(new LabelErrorCallback1(this));
        gameLabelRequest.execute();

        gameLabelRequestAlt = new ApiRequest("http://games.example:8888/wellalix/gameLabelAction_gameLabel?systemId=2");
        gameLabelRequestAlt.setResponseListener(new LabelCallback2(this));
        gameLabelRequestAlt.setErrorListener(new LabelErrorCallback2(this));
        gameLabelRequestAlt.execute();

        topicRequest = new ApiRequest("http://games.example:8888/wellalix/specialTopicGroupAction_specialTopic");
        topicRequest.setResponseListener(new TopicCallback(this));
        topicRequest.setErrorListener(new TopicErrorCallback(this));
        topicRequest.execute();

    }

    private boolean useDefaultSplash = true;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(getApplicationContext());

        // The background thread starts only when the network is available.
        if (ConnectionUtils.isNetworkAvailable()) new Thread(new SplashThread(this)).start();

        splashJson = PrefsHelper.getInstance(getApplicationContext()).getString("splash", null);

        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // getSplashBitmap sets useDefaultSplash and splashGameId before the screen is shown.
        iv.setImageBitmap(getSplashBitmap());
        setContentView(iv);

        requestHomeData();

        handler = new Handler();
        skipTask = new SplashSkipTask(this);
        // Runs the skip task on the main thread after 2000 ms unless onDestroy removes it first.
        handler.postDelayed(skipTask, 2000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops callbacks that hold this activity from running after it is destroyed.
        if (gameLabelRequest != null) gameLabelRequest.cancel();
        if (gameLabelRequestAlt != null) gameLabelRequestAlt.cancel();
        if (topicRequest != null) topicRequest.cancel();
        if (handler != null && skipTask != null) handler.removeCallbacks(skipTask);
        super.onDestroy();
    }

    private Handler handler;
    private Runnable skipTask;

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    private String splashJson, splashGameId;

    // 保存配置项
    private void saveSetting(Context context, String key, String value) {
        PrefsHelper.getInstance(context).putString(key, value);
    }
}
