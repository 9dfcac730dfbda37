/*
 * Shows a video with a timer bar along the bottom, on top of the playback screen from
 * TurboVideoFragment. onCreateView lets the parent build contentView, then inflates the bar and
 * docks it at the bottom. play() fills in the title, resets the clock and builds a row of support
 * icons. Once the parent calls onVideoPrepared, the seek bar range and end time are set and a
 * once-per-second RxJava timer copies the player position into the seek bar and start label. The
 * timer subscription is shared state: onVideoCompleted, onVideoError and release each unsubscribe
 * it, and completion also reports "onVideoCompleted" to the Action1 set through setAction1.
 */
package com.lordalia.xiaoy.fragment;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;

import io.vov.vitamio.utils.StringUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class RecommendVideoFragment extends TurboVideoFragment {

    public static RecommendVideoFragment newInstance() {
        return new RecommendVideoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super.onCreateView must run first because it creates contentView; initTimer adds to
        // contentView, and it is returned instead of the parent's result.
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with no parent, so the root view takes the layout params built in initTimer
        // rather than any from the XML.
        RelativeLayout rl_timer = (RelativeLayout) inflater.inflate(R.layout.layout_recommend_timer_bar, null);
        initTimer(rl_timer);

        return contentView;
    }

    /**
     * Views of the timer bar, looked up once in initTimer; play, onVideoPrepared, the timer and
     * release all write to them, so they exist only after onCreateView.
     */
    private RelativeLayout rl_info;
    private TextView tvWrapperName, startTime, endTime;
    private SeekBar sb_time;
    private LinearLayout llSupport;

    private void initTimer(RelativeLayout rl_timer) {

        // Full width, natural height, pinned to the bottom.
        FrameLayout.LayoutParams lp_timer = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_timer.gravity = Gravity.BOTTOM;
        contentView.addView(rl_timer, lp_timer);
        rl_info = (RelativeLayout) rl_timer.findViewById(R.id.rl_info);
        ViewGroup.LayoutParams lp_info = rl_info.getLayoutParams();
        // Only the height is changed in the existing params object; the width and rules from the
        // layout file stay as they are.
        lp_info.height = XiaoYApplication.int4scalY(58);

        tvWrapperName = (TextView) rl_timer.findViewById(R.id.tvWrapperName);
        startTime = (TextView) rl_timer.findViewById(R.id.startTime);
        endTime = (TextView) rl_timer.findViewById(R.id.endTime);
        sb_time = (SeekBar) rl_timer.findViewById(R.id.sb_time);
        RelativeLayout.LayoutParams lp_seek_time = (RelativeLayout.LayoutParams) sb_time.getLayoutParams();

        // Measuring with zero specs (unspecified, no size) gives the seek bar its natural height
        // before any layout pass, which the next line needs.
        sb_time.measure(0, 0);

        // Centres the seek bar on the scaled 544 line: with a scale of 1 and a measured height of
        // 20, topMargin = 544 - 10 = 534.
        lp_seek_time.topMargin = XiaoYApplication.int4scalX(544) - sb_time.getMeasuredHeight() / 2;

        TextView tv_s_t = (TextView) rl_timer.findViewById(R.id.tv_s_t);

        llSupport = (LinearLayout) rl_timer.findViewById(R.id.llSupport);

        // Sizes are given in design pixels and turned into sp by px2sp, so the text scales with
        // the rest of the bar.
        tvWrapperName.setTextSize(XiaoYApplication.px2sp(30.0F));
        tv_s_t.setTextSize(XiaoYApplication.px2sp(25.0F));
        endTime.setTextSize(XiaoYApplication.px2sp(25.0F));
        startTime.setTextSize(XiaoYApplication.px2sp(25.0F));
    }

    /**
     * Held so that completion, error and release can stop the timer; it is not cleared after
     * unsubscribing.
     */
    private Subscription timerSubscription;

    /**
     * Each one-second tick from timerObservable is flatMapped into an observable that emits the
     * current player position only while mMediaPlayer exists and is playing, so a paused or
     * missing player leaves the bar and label unchanged. The inner observables never complete, so
     * the chain ends only when timerSubscription is unsubscribed. Results are delivered on the
     * main thread because they touch views.
     */
    private void time() {
        timerSubscription = timerObservable()
                .flatMap(new Func1<Long, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Long aLong) {
                        return Observable.create(new Observable.OnSubscribe<Integer>() {
                            @Override
                            public void call(Subscriber<? super Integer> subscriber) {
                                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                    // The player's long position is cast to int; onVideoPrepared
                                    // casts the duration the same way for setMax, so progress and
                                    // maximum are in matching units.
                                    int playSeconds = (int) mMediaPlayer.getCurrentPosition();
                                    subscriber.onNext(playSeconds);
                                }
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer playSeconds) {
                        sb_time.setProgress(playSeconds);
                        // Formatted with the same generateTime call as the end label, so both
                        // labels read alike.
                        String timeStr = StringUtils.generateTime(playSeconds);
                        startTime.setText(timeStr);
                    }
                });
    }

    /**
     * Optional listener, called synchronously with the string "onVideoCompleted" when playback
     * finishes; while it is null, nobody is told.
     */
    private Action1<String> action1;

    public void setAction1(Action1<String> action1) {
        this.action1 = action1;
    }

    @Override
    protected void onVideoPrepared() {
        super.onVideoPrepared();
        // Shows the info row that release hides. The seek range is set from the duration before
        // the timer starts, so the first tick falls within it.
        rl_info.setVisibility(View.VISIBLE);
        sb_time.setMax((int) mMediaPlayer.getDuration());
        endTime.setText(StringUtils.generateTime(mMediaPlayer.getDuration()));
        startTime.setText("00:00");
        time();
    }

    @Override
    protected void onVideoCompleted() {
        super.onVideoCompleted();
        // Acts only if onVideoPrepared has started a timer; otherwise the label is not filled and
        // action1 is not called.
        if (timerSubscription != null) {
            // Sets the start label to the full duration, because the last tick can land up to a
            // second before the end.
            startTime.setText(StringUtils.generateTime(mMediaPlayer.getDuration()));
            timerSubscription.unsubscribe();
            if (action1 != null) {
                // Observable.just with no scheduler delivers on the calling thread before this
                // method returns.
                Observable.just("onVideoCompleted")
                        .subscribe(action1);
            }
        }
    }

    @Override
    protected void onVideoError() {
        super.onVideoError();
        // Stops updates, so the bar stays at the last position reached before the error.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
    }

    private Observable<Long> timerObservable() {
        // Emits 0, 1, 2 and so on once per second, the first after a one-second delay; time()
        // ignores the values and uses only the ticks.
        return Observable.interval(1, TimeUnit.SECONDS);
    }

    /**
     * Starts playback of url through the parent, shows name, and resets the labels and bar to
     * placeholders until onVideoPrepared fills them. It then rebuilds the support icon row: each
     * entry of operations gets an icon loaded from the same index of devicesUrl, so devicesUrl
     * must be at least as long as operations.
     */
    public void play(String url, String name, final int operations[], final String[] devicesUrl) {
        super.play(url);
        tvWrapperName.setText(name);

        // Clears the icons from the previous call so rows never pile up.
        llSupport.removeAllViews();

        startTime.setText("--:--");
        endTime.setText("--:--");
        sb_time.setProgress(0);

        for (int i = 0; i < operations.length; i++) {

            if (!TextUtils.isEmpty(String.valueOf(operations[i]))) {
                final SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());

                // Each icon is a scaled 28×28 box; only icons after the first get a scaled left
                // margin of 16, so the row starts flush.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(28), XiaoYApplication.int4scalY(28));
                if (i != 0) {
                    params.leftMargin = XiaoYApplication.int4scalX(16);
                }
                simpleDraweeView.setLayoutParams(params);
                simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                final int finalI = i;
                ControllerListener controllerListener = new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                    }

                    // When the remote image fails, the operation value picks a bundled fallback:
                    // values 1 to 11 map to ic_support_1 to ic_support_11, and any other value
                    // leaves the view empty.
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        int deviceid = operations[finalI];
                        switch (deviceid) {
                            case 1:
                                simpleDraweeView.setImageURI(getUri(R.mipmap.ic_support_1));
                                break;
                            case 2:
                                simpleDraweeView.setImageURI(getUri(R.mipmap.ic_support_2));
                                break;
                            case 3:
                                simpleDraweeView.setImageURI(getUri(R.mipmap.ic_support_3));
                                break;
                            case 4:
                                simpleDraweeView.setImageURI(getUri(R.mipmap.ic_support_4));
                                break;
                            case 5:
                                simpleDraweeView.setImageURI(getUri(R.mipmap.ic_support_5));
                                break;
                            case 6:
                                simpleDraweeView.setImageURI(getUri(R.mipmap.ic_support_6));
                                break;
                            case 7:
                                simpleDraweeView.setImageURI(getUri(R.mipmap.ic_support_7));
                                break;
                            case 8:
                                simpleDraweeView.setImageURI(getUri(R.mipmap.ic_support_8));
                                break;
                            case 9:
                                simpleDraweeView.setImageURI(getUri(R.mipmap.ic_support_9));
                                break;
                            case 10:
                                simpleDraweeView.setImageURI(getUri(R.mipmap.ic_support_10));
                                break;
                            case 11:
                                simpleDraweeView.setImageURI(getUri(R.mipmap.ic_support_11));
                                break;
                            default:
                                break;
                        }
                    }

                    protected Uri getUri(int resId) {
                        return Uri.parse("res://" + getContext().getPackageName() + File.separator + resId);
                    }
                };

                // Requested at a scaled 100×100 and shown CENTER_INSIDE in the smaller box, so the
                // image is scaled down to fit.
                FrescoUtils.loadResizedWithListener(devicesUrl[i]
                        , simpleDraweeView, XiaoYApplication.int4scalX(100)
                        , XiaoYApplication.int4scalY(100), controllerListener);

                llSupport.addView(simpleDraweeView);
            }

        }
    }

    @Override
    public void release() {
        super.release();
        // Hides the info row until the next onVideoPrepared and stops the timer, so no further
        // ticks touch the views.
        rl_info.setVisibility(View.INVISIBLE);
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
    }

    /**
     * Empty: nothing is loaded lazily here; content arrives only through play().
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override only logs the change; any other handling of visibility is left to the
        // parent's onHiddenChanged.
        if (hidden) {
            MLog.e("RecommendVideoFragment hidden");
        } else {
            MLog.e("RecommendVideoFragment visible");
        }

    }
}
