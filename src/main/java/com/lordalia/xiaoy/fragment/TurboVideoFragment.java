/*
 * Plays a video from a URL onto a SurfaceView with an injected XMediaPlayer. play() hides the
 * surface, resets the player, registers the listener fields and starts asynchronous preparation.
 * When preparation finishes, mOnPreparedListener shows the surface, attaches mHolder, starts
 * playback and then calls onVideoPrepared. Completion and errors go to the empty protected hooks
 * at the end, which subclasses override. play() and release() need onCreate to have injected
 * mMediaPlayer and onCreateView to have set sv_video and mHolder.
 */
package com.lordalia.xiaoy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lordalia.xiaoy.core.components.AppComponents;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.video.XMediaPlayer;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

import javax.inject.Inject;

public class TurboVideoFragment extends BaseFragment implements SurfaceHolder.Callback {

    /**
     * Set in init(), hidden by play() and shown again only when preparation completes.
     */
    protected SurfaceView sv_video;
    /**
     * Holder of sv_video, attached to the player in onPrepared rather than in play().
     */
    protected SurfaceHolder mHolder;

    protected FrameLayout contentView;

    /**
     * Assigned only by TurboVideoFragment_MembersInjector when onCreate takes the injection
     * branch.
     */
    @Inject
    public XMediaPlayer mMediaPlayer;

    /**
     * Takes no arguments and sets no Bundle, so the fragment carries no state of its own.
     */
    public static TurboVideoFragment newInstance() { return new TurboVideoFragment(); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The player is injected unless "exit_normal" holds false, which MainActivity leaves when
        // it was resumed and never destroyed: then the app is restarted, and mMediaPlayer stays
        // null, which isVideoPlaying is the only member here to check. A fresh install has no
        // value yet, which counts as a normal exit.
        if (getActivity() != null && PreferenceHelper.getInstance(getActivity()).getBoolean("exit_normal",true)) {
            AppComponents.videoComponent(getActivity()).inject(this);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MLog.e("===========>>> 触发空指针 重启 ");
                    XYConstants.TRIGGER_ERROR = true;  //触发空指针异常 -> 重启APP
                    String test = null;
                    test.toString();
                }
            }).start();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the layout root to be a FrameLayout, otherwise a ClassCastException is
        // thrown here.
        contentView = (FrameLayout) inflater.inflate(R.layout.fragment_video, container, false);

        init(contentView);

        return contentView;
    }

    private void init(ViewGroup contentView) {
        sv_video = (SurfaceView) contentView.findViewById(R.id.sv_video);
        mHolder = sv_video.getHolder();
        mHolder.setFormat(2);
        // All three SurfaceHolder callbacks below are empty, so surface creation or destruction
        // does not change the player.
        mHolder.addCallback(this);
    }

    public void play(String url) {
        // Stops only a playing player, but reset() below runs every time so the player is back in
        // its idle state before setDataSource is called.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }

        //不显示最上一帧
        sv_video.setVisibility(View.INVISIBLE);
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setVideoChroma(1);
            mMediaPlayer.setVideoQuality(16);
            mMediaPlayer.setAdaptiveStream(true);
            // Returns at once; the rest of the start-up happens in mOnPreparedListener. If
            // setDataSource throws, the player is left reset with no source and the catch below
            // reports the failure.
            mMediaPlayer.prepareAsync();
            MLog.e("--------------- >>> TurboVideoFragment MediaPlayer play");
        } catch (IOException e) {
            e.printStackTrace();
            CustomToast.getInstance(getContext()).showText("视频播放失败,请检查网络是否通畅.");
            onVideoError();
        }
    }

    /**
     * Both branches run the same stop, releaseDisplay, reset sequence. Only the not-playing branch
     * catches and prints exceptions, while in the playing branch they propagate. Both start with
     * isPlaying(), so neither can be called before injection.
     */
    public void release() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.releaseDisplay();
            mMediaPlayer.reset();
            MLog.e("--------------- >>> TurboVideoFragment MediaPlayer stop");
        } else {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.releaseDisplay();
                mMediaPlayer.reset();
                MLog.e("--------------- >>> TurboVideoFragment MediaPlayer try catch stop");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false when injection never happened, otherwise whatever the player reports.
     */
    public boolean isVideoPlaying() {
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Buffering progress is received but ignored.
     */
    MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) { }

    };

    MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            onVideoCompleted();
        }
    };

    /**
     * Runs in this order: the surface hidden in play() is shown, the display is attached, playback
     * starts, and only then the subclass hook runs, so the hook sees a started player.
     */
    MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            sv_video.setVisibility(View.VISIBLE);
            mMediaPlayer.setDisplay(mHolder);
            mMediaPlayer.start();
            onVideoPrepared();
        }
    };

    /**
     * video size changed
     */
    MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        }
    };

    /**
     * error
     */
    MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {

        // Returning false leaves the error marked as not handled by this listener. onVideoError is
        // reached from here and from the IOException catch in play().
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            CustomToast.getInstance(getContext()).showText("视频播放失败,请检查网络是否通畅.");
            onVideoError();
            return false;
        }
    };

    /**
     * Empty hooks that subclasses override to react to error, completion and preparation.
     */
    protected void onVideoError() {

    }

    protected void onVideoCompleted() {

    }

    protected void onVideoPrepared() {

    }

}
