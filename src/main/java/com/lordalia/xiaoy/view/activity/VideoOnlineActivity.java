/*
 * Plays the video whose url comes from the intent extras on a SurfaceView, using an injected
 * XMediaPlayer. Playback is driven by callbacks: surfaceCreated calls playVideo, prepareAsync
 * leads to onPrepared and startVideo, and startVideo calls hideControler. hideControler fades the
 * VideoOnlineWidget out 3 s later over 2 s. While the video plays and the widget is fully faded, a
 * key press restores the widget and restarts the timer. A player error sets errorSource, which
 * stops any further fades. The player is stopped in onPause when getTopActivity() does not contain
 * this package name, and always in onDestroy.
 */
package com.lordalia.xiaoy.view.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.xiaoy.core.components.AppComponents;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.ui.customwidget.VideoOnlineWidget;
import com.lordalia.xiaoy.video.XMediaPlayer;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;

/**
 * 视频在线播放 页面
 */
public class VideoOnlineActivity extends BaseActivity implements SurfaceHolder.Callback {

    @Inject
    public XMediaPlayer mMediaPlayer;

    private VideoOnlineWidget videoOnline;

    private String url;
    private SurfaceHolder mHolder;
    private SurfaceView sv_video;

    /**
     * Set by the error listener and never cleared, so after one error the controls stay visible
     * for the rest of the activity's life.
     */
    private boolean errorSource = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponents.videoComponent(this).inject(this);
        setContentView(R.layout.activity_video_online);
        // getExtras() must be non-null here; a missing "url" leaves url null, and surfaceCreated
        // then never starts playback.
        url = getIntent().getExtras().getString("url");
        videoOnline = (VideoOnlineWidget) findViewById(R.id.videoOnline);
        sv_video = (SurfaceView) findViewById(R.id.sv_video);
        mHolder = sv_video.getHolder();
        mHolder.setFormat(PixelFormat.RGBX_8888);
        // The surface buffer is fixed at 1920x1080 whatever size the view is laid out at.
        mHolder.setFixedSize(1920, 1080);
        mHolder.addCallback(this);
        Bundle bundle = getIntent().getExtras();
        videoOnline.bindData(bundle);
        CustomToast.getInstance(this).showText("视频正在加载，请稍候...");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Alpha is checked against exactly 0, so a key pressed mid-fade falls through to the
        // default handling.
        if (mMediaPlayer.isPlaying() && videoOnline.getAlpha() == 0) {
            videoOnline.setAlpha(1);
            hideControler();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Fades the widget's alpha from 1.0 to 0.0 over 2000 ms.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            ObjectAnimator.ofFloat(videoOnline, "alpha", 1.0f, 0.0f).setDuration(2000).start();
        }
    };

    public void hideControler() {
        if (!errorSource) {
            // The timer delivers on RxJava's default timer scheduler, so the fade is posted to the
            // application handler instead of being started directly.
            Observable.timer(3000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    // Removing before posting keeps at most one pending fade when several timers
                    // fire close together.
                    XiaoYApplication.get().getHandler().removeCallbacks(runnable);
                    XiaoYApplication.get().getHandler().post(runnable);
                }
            });
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A recreated surface runs this again, and playVideo resets the player and starts the url
        // from scratch.
        if (url != null) {
            MLog.d("surfaceCreated");
            playVideo(mHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void playVideo(SurfaceHolder holder) {
        MLog.e("~~~~  play video");
        // Setup failures are logged and the player is reset, and configuration and prepareAsync
        // are skipped.
        try {
            // reset returns the player to its idle state so setDataSource is allowed even after an
            // earlier session.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
            mMediaPlayer.reset();
            return;
        } catch (SecurityException e) {
            e.printStackTrace();
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
            mMediaPlayer.reset();
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
            mMediaPlayer.reset();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
            mMediaPlayer.reset();
            return;
        }
        // Display and listeners are set only after the data source succeeds; on failure the method
        // has already returned.
        mMediaPlayer.setDisplay(holder);
        mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
        mMediaPlayer.setVideoChroma(1);
        mMediaPlayer.setVideoQuality(16);
        mMediaPlayer.setAdaptiveStream(true);
        // Returns at once; playback begins only when mOnPreparedListener calls startVideo.
        mMediaPlayer.prepareAsync();
        sv_video.setTag(url);
    }

    private void startVideo() {
        sv_video.setTag(url);
        mMediaPlayer.start();
        hideControler();
    }

    private void releaseMediaPlayer() {
        MLog.d("releaseMediaPlayer");
        // stop and releaseDisplay leave the injected instance in place, so a later surfaceCreated
        // can still call reset on it.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.releaseDisplay();
        }
    }

    MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            startVideo();
        }
    };

    MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            CustomToast.getInstance(VideoOnlineActivity.this).showText("视频播放失败,请检查网络是否通畅.");
            errorSource = true;
            MLog.e("视频出错啦啦  ~~~~");
            // Returns false, so this listener does not report the error as handled.
            return false;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (!getTopActivity().contains(getPackageName())) {
            releaseMediaPlayer();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is stopped before super.onDestroy runs.
        releaseMediaPlayer();
        super.onDestroy();
    }

}
