/*
 * A focusable card that shows either a video or a live room, and on click opens the video or
 * announces the room. A video's thumbnail cycles through its pictures while the card is focused.
 * The constructor inflates the layout, finds the views, lays them out around one image rectangle
 * and registers the click listener. bindData picks the content type and sets pics, currentPos and
 * allowSwitch; onFocusChanged then starts or stops the scale animation, the border state, the
 * delayed glitter and the picture cycling. gainFocus is the shared flag that the image callbacks
 * and the cycling runnable read to decide whether to keep going.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.entity.cinemas.VideoItem;
import com.xy51.libcommon.entity.kklive.RoomUnit;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.receiver.BroadcastManager;
import com.lordalia.xiaoy.ui.XYMarqueeTextView;
import com.lordalia.xiaoy.view.activity.CinemasActivity;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CinemasItemWidget extends RelativeLayout {
    /**
     * When true, the delayed glitter is neither scheduled nor hidden; the border shimmer animation
     * still runs.
     */
    private boolean noShommer = false;
    private BorderFrameLayout simmerBorder;

    private View viewBorderSelect;
    private View viewBorderUnselect;

    private SimpleDraweeView ivThumb;
    private RelativeLayout rlPlay;
    private ImageView ivBgPlay;
    private TextView tvTitle;
    private XYMarqueeTextView tvAuthor;

    private int whiteBorder;//白色描边大小
    private int imageHeight;
    private int imageWidth;
    /**
     * The pending one-second glitter timer; showShimmer and hideShimmer check and cancel it while
     * holding the widget's lock.
     */
    private Subscription subscribe;
    private VideoItem videoItem;
    private Rect mPaddings;
    private Rect mPaddings2;
    private Rect mPaddings3;
    /**
     * Not cleared by a later VideoItem bind; the click handler checks videoItem first, so a video
     * binding still takes precedence.
     */
    private RoomUnit roomUnit;
    private List<String> pics;
    private ChildFocusPositionListener childFocusPositionListener;

    /**
     * The other constructors delegate here; initView must run before initSize, which edits the
     * found views' layout params, and the click listener is registered last.
     */
    public CinemasItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_cinemas, this);
        initView();
        initSize();
        setFocusable(true);
        setClickable(true);
        setOnClickListener(onClickListener);
    }

    public CinemasItemWidget(Context context) {
        this(context, null);
    }

    public CinemasItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setNoShommer(boolean noShommer) {
        this.noShommer = noShommer;
    }

    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);

        ivThumb = (SimpleDraweeView) findViewById(R.id.ivThumb);
        rlPlay = (RelativeLayout) findViewById(R.id.rlPlay);
        ivBgPlay = (ImageView) findViewById(R.id.iv_bt_play);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvAuthor = (XYMarqueeTextView) findViewById(R.id.tvAuthor);
    }

    private void initSize() {
        imageWidth = XiaoYApplication.int4scalX(500);
        imageHeight = XiaoYApplication.int4scalY(282);

        // Fetched before any of the sums below that add it.
        whiteBorder = XiaoYApplication.get().getWhiteBorder();
        mPaddings = XiaoYApplication.get().getViewFocusBorderRect();
        mPaddings2 = XiaoYApplication.get().getViewProjectionUnselectedRect();
        mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect();

        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
        // For example, with an image width of 500, mPaddings3.left and right of 20 and a
        // whiteBorder of 4, the selected frame is 500 + 40 + 8 = 548 wide, and the image starts 24
        // in from its left edge.
        viewBorderSelectLayoutParams.width = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        viewBorderSelectLayoutParams.height = imageHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;

        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.width = imageWidth + mPaddings2.left + mPaddings2.right;
        viewBorderUnselectLayoutParams.height = imageHeight + mPaddings2.top + mPaddings2.bottom;
        // Placing it at the image origin minus the mPaddings2 insets makes the unselected frame
        // extend exactly mPaddings2 beyond the image; the shimmer border below repeats this with
        // mPaddings.
        viewBorderUnselectLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings2.left;
        viewBorderUnselectLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings2.top;

        RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        simmerBorderLayoutParams.width = imageWidth + mPaddings.left + mPaddings.right;
        simmerBorderLayoutParams.height = imageHeight + mPaddings.top + mPaddings.bottom;
        simmerBorderLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings.left;
        simmerBorderLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings.top;

        RelativeLayout.LayoutParams ivThumbLayoutParams = (RelativeLayout.LayoutParams) ivThumb.getLayoutParams();
        ivThumbLayoutParams.width = imageWidth;
        ivThumbLayoutParams.height = imageHeight;
        ivThumbLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        ivThumbLayoutParams.topMargin = mPaddings3.top + whiteBorder;

        // The play overlay covers exactly the image rectangle, so it lies over the picture
        // whenever it is visible.
        RelativeLayout.LayoutParams rlPlayLayoutParams = (RelativeLayout.LayoutParams) rlPlay.getLayoutParams();
        rlPlayLayoutParams.width = imageWidth;
        rlPlayLayoutParams.height = imageHeight;
        rlPlayLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        rlPlayLayoutParams.topMargin = mPaddings3.top + whiteBorder;

        ivBgPlay.getLayoutParams().width = XiaoYApplication.int4scalX(106);
        ivBgPlay.getLayoutParams().height = XiaoYApplication.int4scalY(106);

        tvTitle.getLayoutParams().height = XiaoYApplication.int4scalY(66);
        tvTitle.setTextSize(XiaoYApplication.px2sp(30));
        tvTitle.setPadding(XiaoYApplication.int4scalX(16), 0, 0, 0);

        RelativeLayout.LayoutParams tvAuthor_LayoutParams = (RelativeLayout.LayoutParams) tvAuthor.getLayoutParams();
        tvAuthor_LayoutParams.topMargin = XiaoYApplication.int4scalY(24);
        tvAuthor.setTextSize(XiaoYApplication.px2sp(24));
        tvAuthor.setPadding(XiaoYApplication.int4scalX(32), 0, 0, 0);


    }

    /**
     * Gaining focus logs the event, starts the animations and, if a listener is set, reports this
     * view so a container can track the focused child; losing focus only reverses the animations.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            MobclickAgent.onEvent(getContext(), "cinemas_select");
            Analysis.event("cinemas_select");
            startAnimator();
            if (childFocusPositionListener != null) {
                childFocusPositionListener.currentFocusChildItemPosition(this);
            }
        } else {
            endAnimator();
        }
    }

    public void setChildFocusPositionListener(ChildFocusPositionListener childFocusPositionListener) {
        this.childFocusPositionListener = childFocusPositionListener;
    }

    /**
     * An object that is neither type is ignored, and the previous content stays.
     */
    public void bindData(Object obj) {
        if (obj instanceof VideoItem) {
            videoItem = (VideoItem) obj;
            tvTitle.setText(videoItem.getName());
            tvAuthor.setText("作者：" +videoItem.getAuthor() + "    播放：" +videoItem.getPlayTimes());
            pics = videoItem.getPics();
            ControllerListener controllerListener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // The image can finish loading after focus has arrived; this check keeps the
                    // play overlay hidden in that case, as startAnimator left it.
                    if (!gainFocus) {
                        rlPlay.setVisibility(VISIBLE);
                    }
                    // Asks the parent to redraw once the decoded image is in place.
                    if (getParent() != null) {
                        ((View)getParent()).invalidate();
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                }
            };
            // The first load decodes at three quarters of the display size using integer division.
            // For example, 500/4*3 = 375 and 282/4*3 = 210. currentPos is reset here, so a
            // rebind starts at the first picture.
            currentPos = 0;
            // An empty list skips the load, and allowSwitch then stays false, so the runnable
            // never indexes into it.
            if (!pics.isEmpty()) {
                FrescoUtils.loadResizedWithListener(pics.get(currentPos),
                        ivThumb,
                        imageWidth / 4 * 3,
                        imageHeight / 4 * 3,
                        controllerListener);
            }

            // Cycling needs two or more pictures; with one, the thumbnail stays as first loaded.
            allowSwitch = pics.size() > 1 ? true : false;
        } else if (obj instanceof RoomUnit) {
            roomUnit = (RoomUnit) obj;
            // Clearing videoItem routes a later click to the room broadcast instead of the video
            // screen.
            videoItem = null;
            tvTitle.setText(roomUnit.getRoomTheme());
            tvAuthor.setText("主播：" +roomUnit.getNickname() + "  观看人数："+roomUnit.getOnlineCount());

            FrescoUtils.loadResizedUrl(roomUnit.getPortrait(),
                    ivThumb,
                    imageWidth,
                    imageHeight);

            // A room has a single portrait, so there is nothing to cycle.
            allowSwitch = false;
        }

    }

    /**
     * Schedules showShimmer on the main thread one second after focus, so the glitter appears only
     * if focus stays that long; each call overwrites subscribe.
     */
    private void prepare2ShowShimmer() {
        if (noShommer)
            return;
        subscribe = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        showShimmer();
                    }
                });
    }

    /**
     * Cancels any pending timer and asks MainActivity to hide the glitter; getContext() must be a
     * MainActivity, or the cast throws.
     */
    private void hideShimmer() {
        if (noShommer)
            return;
        synchronized (CinemasItemWidget.this) {
            if (subscribe != null) {
                subscribe.unsubscribe();
            }
            ((MainActivity) getContext()).hideGlitter();
        }

    }

    /**
     * Shows the glitter over the thumbnail unless hideShimmer has already unsubscribed the timer;
     * both methods lock the widget, so this check and that cancel do not interleave.
     */
    private void showShimmer() {
        synchronized (CinemasItemWidget.this) {
            if (subscribe == null || !subscribe.isUnsubscribed()) {
                ((MainActivity) getContext()).showGlitter(ivThumb, null);
            }
            return;
        }

    }

    /**
     * Order matters: the shrink animation is cancelled before the grow animation starts, so the
     * two do not fight over scale, and gainFocus is set well before the posted switch runs two
     * seconds later.
     */
    private void startAnimator() {
        tvAuthor.startScroll();
        simmerBorder.startShimmerAnimation();
        viewBorderSelect.setVisibility(VISIBLE);
        viewBorderUnselect.setVisibility(INVISIBLE);

        // Posts the first switch on each focus gain.
        // Later switches are rescheduled by baseControllerListener.
        if (allowSwitch) {
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 2000);
        }

        gainFocus = true;
        rlPlay.setVisibility(INVISIBLE);

        prepare2ShowShimmer();
        if (endAnimatorSet != null) {
            endAnimatorSet.cancel();
        }

        // Built once and reused; each run scales both axes from 1 to 1.05 over 300 ms.
        if (startAnimatorSet == null) {
            startAnimatorSet = new AnimatorSet();
            startAnimatorSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.05f),
                    ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.05f));
            startAnimatorSet.setDuration(300).start();
        } else {
            startAnimatorSet.start();
        }


    }

    /**
     * Removing the runnable and clearing gainFocus together stop the cycle: a load already in
     * flight sees gainFocus false in baseControllerListener and does not repost.
     */
    private void endAnimator() {
        tvAuthor.stopScroll();
        hideShimmer();
        simmerBorder.stopShimmerAnimation();
        viewBorderSelect.setVisibility(INVISIBLE);
        viewBorderUnselect.setVisibility(VISIBLE);

        gainFocus = false;
        rlPlay.setVisibility(VISIBLE);
        mHandler.removeCallbacks(runnable);

        if (startAnimatorSet != null) {
            startAnimatorSet.cancel();
        }

        if (endAnimatorSet == null) {
            endAnimatorSet = new AnimatorSet();
            endAnimatorSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1.05f, 1f),
                    ObjectAnimator.ofFloat(this, "scaleY", 1.05f, 1f));
            endAnimatorSet.setDuration(300).start();
        } else {
            endAnimatorSet.start();
        }

    }


    private AnimatorSet startAnimatorSet;
    private AnimatorSet endAnimatorSet;
    /**
     * Index of the next picture the runnable loads; bindData resets it to 0.
     */
    private int currentPos = 0;
    private boolean allowSwitch = false;
    /**
     * Package-visible flag shared by startAnimator, endAnimator, the runnable and both image
     * listeners.
     */
    boolean gainFocus;
    /**
     * A bound video opens CinemasActivity with its id; otherwise a bound room is sent as a
     * broadcast for another component to handle. Nothing happens before any bind.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (videoItem != null) {
                MobclickAgent.onEvent(getContext(), "cinemas_click");
                Analysis.event("cinemas_click");
                Intent cinemasIntent = new Intent(getContext(), CinemasActivity.class);
                cinemasIntent.putExtra("id", videoItem.getId());
                getContext().startActivity(cinemasIntent);
            } else if (roomUnit != null) {
                Intent intent = new Intent();
                intent.setAction("cinemas_item_widget_onclick");
                intent.putExtra("roomUnit",roomUnit);
                BroadcastManager.sendBroadcast(intent);
            }
        }
    };

    /**
     * Bound to the looper of the thread that constructs the widget; the posted switches run there.
     */
    private Handler mHandler = new Handler();
    // Cycles the thumbnail through the video's pictures while focused
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Re-checks focus, since the post may fire after focus has moved away.
            boolean focused = gainFocus;
            if (focused) {
                // The first switch reloads picture 0, already shown at three-quarter size, at full
                // size. With three pictures, successive runs load 0, 1 and 2, and then currentPos
                // wraps back to 0.
                FrescoUtils.loadResizedWithListener(pics.get(currentPos++),
                        ivThumb,
                        imageWidth,
                        imageHeight,
                        baseControllerListener);
                if (currentPos >= pics.size()) {
                    currentPos = 0;
                }
            }

        }
    };
    /**
     * Reposts the runnable two seconds after each image finishes, so the interval counts from load
     * completion; a failed load never reaches this callback, so the cycle stops there.
     */
    private BaseControllerListener baseControllerListener = new BaseControllerListener() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            if (gainFocus) {
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, 2 * 1000);
            }
        }
    };
}
