/*
 * Plays a single video URL into a SurfaceView, driven by D-pad key events and local broadcasts.
 * Playback starts either from a two-second timer when auto-play is set or from a "_playClick"
 * broadcast. playVideo resets the injected player, sets its source and listeners and calls
 * prepareAsync; startVideo runs once both the prepared and video-size callbacks have fired. A
 * self-reposting runnable on mHandler refreshes the seek bar every 500 ms, and left/right keys
 * preview a seek that is applied when the key is released. Pause, completion and teardown go
 * through doCleanVedio and releaseMediaPlayer, and the static XiaoYApplication.detail_vedio_pause
 * flag is kept in step with paused or playing.
 */
package com.lordalia.xiaoy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.xiaoy.core.components.AppComponents;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.video.XMediaPlayer;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoFragment extends BaseFragment implements SurfaceHolder.Callback {
    private static final String ARG_VIDEO_URL = "arg_video_url";
    private static final String ARG_VIDEO_AUTO_PLAY = "arg_video_auto_play";
    private SimpleDraweeView sl_detail_activity;
    private RelativeLayout rl_play_holder;
    private SeekBar sb_time;
    private Button bt_play;
    private ImageView iv_brake;
    private ImageView iv_advance;
    private SurfaceHolder mHolder;
    private SurfaceView sv_video;
    private int mVideoWidth;
    private int mVideoHeight;
    private FrameLayout mainLayout;
    private String url;
    /**
     * doCleanVedio clears state only while this is 0, and surfaceCreated replays only when it is
     * above 0; every assignment in this class sets it to 0.
     */
    private int currentPosition = 0;
    private boolean autoPlay = true;

    /**
     * Set by onPrepared and cleared on cleanup; together with mIsVideoSizeKnown it gates
     * startVideo, and while false a "_playClick" runs a full playVideo instead of resuming.
     */
    private boolean mIsVideoReadyToBePlayed = false;
    private boolean mIsVideoSizeKnown = false;
    private Handler mHandler = new Handler();
    private long startTime = 0;
    /**
     * Fades the control bar rl_play_holder from alpha 1 to 0 over 2000 ms; the animator is kept in
     * objectAnimator so hideControler can cancel a fade in progress.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            objectAnimator = ObjectAnimator.ofFloat(rl_play_holder, "alpha", 1, 0).setDuration(2000);
            objectAnimator.start();
        }
    };
    private int totalSeconds = 0;
    private ObjectAnimator objectAnimator;
    private int playSeconds = 0;

    private boolean palyVedioFinish = false;

    private Subscription videoSubscribe;

    private PlayClickBroadcastReceiver mReceiver;

    /**
     * Seek-preview state: index grows by 500 ms per left/right key-down, playSecondsindex holds
     * the previewed target position, and speed_state marks that a preview is showing so key-up
     * applies the seek.
     */
    private boolean speed_state = false;
    private int index = 0;
    private int playSecondsindex = 0;

    //定时执行更新进度条
    private Runnable progressCallBack = new Runnable() {
        @Override
        public void run() {

            //为了保证view的绘制线程安全
            synchronized (this) {
                sb_time.invalidate();// 刷新
                playSeconds = (int) mMediaPlayer.getCurrentPosition();
                sb_time.setProgress(playSeconds);
            }
            mHandler.postDelayed(this, 500);//递归
        }
    };

    /**
     * The URL and auto-play flag travel in the arguments bundle and are read back in onCreate.
     */
    public static VideoFragment newInstance(String url, boolean autoPlay) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_URL, url);
        args.putBoolean(ARG_VIDEO_AUTO_PLAY, autoPlay);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoFragment() {
    }

    /**
     * Assigned by VideoFragment_MembersInjector when onCreate runs the video component's inject.
     */
    @Inject
    public XMediaPlayer mMediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before anything touches mMediaPlayer, including onResume and the
        // receiver.
        AppComponents.videoComponent(getActivity()).inject(this);
        if (getArguments() != null) {
            url = getArguments().getString(ARG_VIDEO_URL);
            // With no arguments bundle autoPlay keeps its default of true; with a bundle lacking
            // the key, getBoolean yields false.
            autoPlay = getArguments().getBoolean(ARG_VIDEO_AUTO_PLAY);
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainLayout = (FrameLayout) inflater.inflate(R.layout.fragment_video, container, false);
        // Registered on every view creation, replacing any earlier receiver, and unregistered in
        // onDestroy.
        unregisterReceiver();
        registerInstalledBroadcastReceiver();
        init(mainLayout);
        return mainLayout;
    }

    private void init(FrameLayout mainLayout) {
        // The controls and poster are looked up in the host activity, not in this fragment's
        // layout; only sv_video comes from the inflated view. If any control is missing, no player
        // is set up and only the poster is shown.
        sl_detail_activity = (SimpleDraweeView) getActivity().findViewById(R.id.sl_detail_activity);
        rl_play_holder = (RelativeLayout) getActivity().findViewById(R.id.rl_play_holder);
        sb_time = (SeekBar) getActivity().findViewById(R.id.sb_time);
        bt_play = (Button) getActivity().findViewById(R.id.btn_play);
        iv_brake = (ImageView) getActivity().findViewById(R.id.iv_brake);
        iv_advance = (ImageView) getActivity().findViewById(R.id.iv_advance);
        if ((sb_time != null) && (bt_play != null) && (iv_brake != null) && (iv_advance != null) && sl_detail_activity != null) {
            currentPosition = 0;
            sv_video = (SurfaceView) mainLayout.findViewById(R.id.sv_video);
            //SurfaceHolder 被修改的时候会回调
            mHolder = sv_video.getHolder();
            //3.为了可以播放视频或者使用Camera预览，我们需要指定其Surface类型
            mHolder.setFormat(PixelFormat.RGBX_8888);
            // Fixed buffer size until startVideo resizes it to the reported video dimensions.
            mHolder.setFixedSize(1920, 1080);
            // 4.设置回调
            mHolder.addCallback(this);
            CustomToast.getInstance(getContext()).showText("视频正在加载，请稍候...");
            if (autoPlay) {
                // Auto-play waits two seconds and runs on the main thread; the subscription is
                // kept so onPause can cancel it and onResume can tell that one is pending.
                videoSubscribe = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        playVideo(mHolder);
                    }
                });

            } else {
                // Without auto-play the button shows the paused icon and nothing loads until a
                // "_playClick" broadcast arrives.
                mIsVideoReadyToBePlayed = false;
                XiaoYApplication.detail_vedio_pause = true;
                if (bt_play.isFocused()) {
                    bt_play.setBackgroundResource(R.mipmap.pause_focus);
                } else {
                    bt_play.setBackgroundResource(R.mipmap.pause_normal);
                }
            }
        } else if (sl_detail_activity != null) {
            sl_detail_activity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Listens for three actions through the application's local receiver registration;
     * onCreateView drops any earlier receiver first so only one instance is registered.
     */
    public void registerInstalledBroadcastReceiver() {
        mReceiver = new PlayClickBroadcastReceiver();
        IntentFilter mif = new IntentFilter();
        mif.addAction("_playClick");
        mif.addAction("_pausePlayClick");
        mif.addAction("hideControler");
        XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);
    }

    /**
     * Any exception from unregistering is swallowed so teardown continues.
     */
    public void unregisterReceiver() {
        if (mReceiver != null) {
            try {
                XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Wall-clock milliseconds of the most recent playVideo call, or 0 before the first.
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * "_pausePlayClick" pauses only while playing; "_playClick" toggles between pause and play;
     * "hideControler" schedules the control fade only while playing. The action strings differ, so
     * at most one branch acts per intent.
     */
    private class PlayClickBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            String action = intent.getAction();

            if (action.equals("_pausePlayClick")) {
                //暂停播放
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    XiaoYApplication.detail_vedio_pause = true;
                    mMediaPlayer.pause();
                    if (bt_play.isFocused()) {
                        bt_play.setBackgroundResource(R.mipmap.pause_focus);
                    } else {
                        bt_play.setBackgroundResource(R.mipmap.pause_normal);
                    }
                }
            }
            if (action.equals("hideControler")) {
                if (mMediaPlayer.isPlaying()) {
                    hideControler();
                }
            } else if (action.equals("_playClick")) {
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        XiaoYApplication.detail_vedio_pause = true;
                        mMediaPlayer.pause();
                        if (bt_play.isFocused()) {
                            bt_play.setBackgroundResource(R.mipmap.pause_focus);
                        } else {
                            bt_play.setBackgroundResource(R.mipmap.pause_normal);
                        }
                    } else {
                        XiaoYApplication.detail_vedio_pause = false;
                        // Before preparation has completed, play means a full load from the start;
                        // afterwards it resumes the prepared player and schedules the control
                        // fade.
                        if (!mIsVideoReadyToBePlayed) {
                            playVideo(mHolder);
                        } else {
                            mMediaPlayer.start();
                            hideControler();
                        }
                        if (bt_play.isFocused()) {
                            bt_play.setBackgroundResource(R.mipmap.play_focus);
                        } else {
                            bt_play.setBackgroundResource(R.mipmap.play_normal);
                        }
                    }
                } else {
                    // With no player, playback starts only if no earlier playVideo has tagged the
                    // surface with the URL.
                    if (sv_video.getTag() == null) {
                        playVideo(mHolder);
                        mainLayout.invalidate();
                    }
                }
            }
        }
    }

    /**
     * 启动视频
     */
    private void startVideo() {
        mHandler.removeCallbacks(progressCallBack);
        mHandler.post(progressCallBack);
        mHolder.setFixedSize(mVideoWidth, mVideoHeight);
        sv_video.setTag(url);
        mMediaPlayer.start();
        mainLayout.invalidate();
        hideControler();
    }

    /**
     * 自动隐藏播放器的控制键
     */
    public void hideControler() {
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        Observable.timer(3000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (bt_play.isFocused() && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    XiaoYApplication.get().getHandler().removeCallbacks(runnable);
                    XiaoYApplication.get().getHandler().post(runnable);
                }
            }
        });
    }

    /**
     * Clears prior state, shows the play icon and loads the URL; if reset or setDataSource throws,
     * the player is stopped if playing, reset, and the method returns with nothing prepared.
     * Otherwise it attaches the surface and listeners and prepares asynchronously, and onPrepared
     * and onVideoSizeChanged carry playback on. Tagging the surface with the URL stops the
     * onResume timer and the null-player broadcast path from starting a second load.
     */
    private void playVideo(SurfaceHolder holder) {
        startTime = System.currentTimeMillis();
        doCleanVedio();
        XiaoYApplication.detail_vedio_pause = false;
        if (bt_play.isFocused()) {
            bt_play.setBackgroundResource(R.mipmap.play_focus);
        } else {
            bt_play.setBackgroundResource(R.mipmap.play_normal);
        }
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            return;
        } catch (SecurityException e) {
            e.printStackTrace();
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            return;
        }
        mMediaPlayer.setDisplay(holder);
        mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
        mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mMediaPlayer.setVideoChroma(1);
        mMediaPlayer.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
        mMediaPlayer.setAdaptiveStream(true);
        mMediaPlayer.prepareAsync();
        sv_video.setTag(url);
        mainLayout.invalidate();
    }

    /**
     * 清除记录
     */
    public void doCleanVedio() {
        if (currentPosition == 0) {
            mIsVideoReadyToBePlayed = false;
            mIsVideoSizeKnown = false;
            sb_time.setProgress(0);
            sb_time.setSecondaryProgress(0);
            sv_video.setTag(null);
            iv_brake.setImageResource(R.drawable.ic_brake_normal);
            iv_advance.setImageResource(R.drawable.ic_advance_normal);
            sl_detail_activity.setVisibility(View.GONE);
            mainLayout.invalidate();
        }
    }

    /*** 释放播放器*/
    private void releaseMediaPlayer() {
        MLog.d("releaseMediaPlayer");
        if (mMediaPlayer != null) {
            //releaseDisplay只能和stop一起连用
            //mMediaPlayer 重用时需要reset()
            XiaoYApplication.detail_vedio_pause = true;
            if (bt_play.isFocused()) {
                bt_play.setBackgroundResource(R.mipmap.pause_focus);
            } else {
                bt_play.setBackgroundResource(R.mipmap.pause_normal);
            }
            mHandler.removeCallbacks(progressCallBack);
            mMediaPlayer.stop();
            mMediaPlayer.releaseDisplay();
        }
    }

    /**
     * Restarts the single progress chain after a seek; onVideoSpeed stops the chain while a
     * preview is showing.
     */
    public void startVideoPlayback() {
        if (progressCallBack != null) {
            mHandler.removeCallbacks(progressCallBack);
        }
        mHandler.post(progressCallBack);
    }

    @Override
    public void onKeyDown(KeyEvent event) {
        super.onKeyDown(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            //后退
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (bt_play.isFocused()) {
                    iv_brake.setImageResource(R.drawable.ic_brake_focus);
                    if (mMediaPlayer.isPlaying()) {
                        onVideoSpeed(1);//后退
                    }
                }
                MobclickAgent.onEvent(getContext(), "detail_vedio_reverse_click");
                Analysis.event("detail_vedio_reverse_click");
                //前进
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (bt_play.isFocused()) {
                    iv_advance.setImageResource(R.drawable.ic_advance_focus);
                    if (mMediaPlayer.isPlaying()) {
                        onVideoSpeed(0);//前进
                    }
                }
                MobclickAgent.onEvent(getContext(), "detail_vedio_advance_click");
                Analysis.event("detail_vedio_advance_click");
            }
        } else {
            if (bt_play.isFocused()) {
                iv_brake.setImageResource(R.drawable.ic_brake_normal);
                iv_advance.setImageResource(R.drawable.ic_advance_normal);
                if (speed_state) {
                    speed_state = false;
                    if (mIsVideoReadyToBePlayed) {
                        mMediaPlayer.seekTo(playSecondsindex);
                        index = 0;
                    }
                }
            }
        }
    }

    /**
     * 视频倍速快进/倒退
     */
    private void onVideoSpeed(int postion) {
        if (mMediaPlayer != null) {
            index = index + 500;
            //不断快进或快退
            long mVideo_total_length = mMediaPlayer.getDuration();
            long mVideo_current_length = mMediaPlayer.getCurrentPosition();
            if (postion == 0) {
                //拉快进度
                if (mVideo_current_length <= mVideo_total_length) {
                    playSecondsindex = (int) (index + mVideo_current_length);
                    if (playSecondsindex <= mVideo_total_length) {
                        mHandler.removeCallbacks(progressCallBack);
                        sb_time.setProgress(playSecondsindex);
                        speed_state = true;
                    }
                }

            } else if (postion == 1) {
                if (mVideo_current_length >= 0) {
                    //拉慢进度
                    if (mIsVideoReadyToBePlayed) {
                        playSecondsindex = (int) (mVideo_current_length - index);
                        if (playSecondsindex >= 0) {
                            mHandler.removeCallbacks(progressCallBack);
                            sb_time.setProgress(playSecondsindex);
                            speed_state = true;
                        }
                    }

                }
            }

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    /**
     * End of playback resets position and readiness, stops the player and makes the control bar
     * fully opaque again.
     */
    MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            mIsVideoReadyToBePlayed = false;
            currentPosition = 0;
            doCleanVedio();
            releaseMediaPlayer();
            rl_play_holder.setAlpha(1.0f);
        }
    };

    /**
     * Starts playback only if the video size is already known; otherwise onVideoSizeChanged starts
     * it once the size arrives.
     */
    MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mIsVideoReadyToBePlayed = true;
            if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
                startVideo();
            }
        }
    };

    /**
     * Sets the bar's max to the duration on every update and converts the buffered percent into
     * that range; for a 200,000 ms video at 25 percent, secondary progress becomes 50,000. It is
     * only raised, never lowered.
     */
    MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            totalSeconds = (int) mMediaPlayer.getDuration();
            sb_time.setMax(totalSeconds);
            double dPercent = ((double) percent) / 100.0;
            int percentReal = (int) (sb_time.getMax() * dPercent);
            if (percentReal >= sb_time.getSecondaryProgress()) {
                sb_time.setSecondaryProgress(percentReal);
            }
            mainLayout.invalidate();
        }

    };

    /**
     * Starts playback when the player is prepared and not yet playing, so a later size change
     * during playback does not restart it.
     */
    MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            mVideoWidth = width;
            mVideoHeight = height;
            mIsVideoSizeKnown = true;
            if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown && !mMediaPlayer.isPlaying()) {
                startVideo();
            }
        }
    };

    /**
     * Shows a toast and the poster, then returns false, which reports the error as not handled.
     */
    MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            CustomToast.getInstance(getContext()).showText("视频播放失败,请检查网络是否通畅.");
            sl_detail_activity.setVisibility(View.VISIBLE);
            return false;
        }
    };

    /**
     * A seek has finished, so the progress polling stopped during the preview resumes.
     */
    MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            startVideoPlayback();
        }
    };

    /*
        surfaceCreated(SurfaceHolder surfaceholder) 当Surface第一次创建后会立即调用该函数。程序可以在该函数中做些和绘制界面相关的初始化工作，
        一般情况下都是在另外的线程来绘制界面，所以不在本函数中做过多的操作
    */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (currentPosition > 0 && url != null) {
            MLog.d("surfaceCreated");
            releaseMediaPlayer();
            playVideo(mHolder);
        }
    }

    /*
       surfaceChanged(SurfaceHolder surfaceholder,int format int width,int height)
       当Surface的状态（大小和格式）发生变化的时候会调用该函数，在surfaceCreated调用后该函数至少会被调用一次。
    */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /*
        当Surface被摧毁前会调用该函数，该函数被调用后就不能继续使用Surface了，一般在该函数中来清理使用的资源。
    */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoPlay && mMediaPlayer != null && !mMediaPlayer.isPlaying() && currentPosition == 0 && videoSubscribe == null) {
            if (autoPlay) {
                videoSubscribe = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (sv_video.getTag() == null) {
                            playVideo(mHolder);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        currentPosition = 0;
        doCleanVedio();
        releaseMediaPlayer();
        if (null != videoSubscribe) {
            videoSubscribe.unsubscribe();
            videoSubscribe = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.e("VideoFragment onDestroy");
        try {
            currentPosition = 0;
            doCleanVedio();
            releaseMediaPlayer();
            unregisterReceiver();
            if (null != videoSubscribe) {
                videoSubscribe.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
