/*
 * Shows one focusable topic tile: a cover image with a view-count badge, a shimmer border, and
 * separate selected and unselected frames around the image. The constructor inflates the layout,
 * finds the children, then sizes every child from scaled base sizes and from padding rects taken
 * from XiaoYApplication and from a nine-patch chunk. bindData stores the TopicItem, loads its
 * cover and writes the view count. A focus change swaps frame visibility and mask colour and runs
 * a 300 ms scale between 1 and 1.05, telling the listener first. A click logs analytics and opens
 * TopicInnerActivity for the bound item.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.Utils.NinePatchChunk;
import com.lordalia.xiaoy.XiaoYApplication;
import com.xy51.libcommon.entity.topic.TopicItem;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.lordalia.xiaoy.view.activity.TopicInnerActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TopicGameItemWidget extends FrameLayout {
    private BorderFrameLayout simmerBorder;
    private View viewBorderSelect;
    private View viewBorderUnselect;
    private RelativeLayout rlThumbComtainer;
    private SimpleDraweeView sdvTopicGame;
    private View viewMask;
    /**
     * Holds the one-second shimmer timer. showShimmer checks whether it has been unsubscribed, so
     * hideShimmer can cancel a shimmer that has not started yet.
     */
    private Subscription subscribe;

    private ChildFocusPositionListener childFocusPositionListener;

    private AnimatorSet startAnimatorSet;//开始放大
    private AnimatorSet endAnimatorSet;//结束放大
    /**
     * Each edge of mPaddings (shimmer border), mPaddings2 (unselected frame), mPaddings3 (selected
     * frame) and mPaddings4 (count badge) is extra size that frame adds around the content it
     * wraps.
     */
    private Rect mPaddings;
    private Rect mPaddings2;
    private Rect mPaddings3;
    private Rect mPaddings4;
    private TopicItem topicItem;
    private TextView tv_topic_count;
    private ImageView iv_topic_count;

    public TopicGameItemWidget(Context context) {
        this(context, null);
    }

    public TopicGameItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicGameItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated children to the widget. initView, and
        // then calcViewSize, depend on those children being present.
        LayoutInflater.from(context).inflate(R.layout.widget_topic_game, this);

        initView();
        calcViewSize();
        // The tile must be focusable to get onFocusChanged and clickable to get the click that
        // opens the topic page.
        setClickable(true);
        setFocusable(true);
        setOnClickListener(onClickListener);
    }
    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);
        rlThumbComtainer = (RelativeLayout) findViewById(R.id.rlThumbComtainer);
        sdvTopicGame = (SimpleDraweeView) findViewById(R.id.sdvTopicGame);
        viewMask = findViewById(R.id.viewMask);
        tv_topic_count = (TextView) findViewById(R.id.tv_topic_count);
        iv_topic_count = (ImageView) findViewById(R.id.iv_topic_count);
    }

    private void calcViewSize() {
        // The image is 652x368 in design pixels, scaled to the screen. Every frame size below is
        // this size plus padding.
        int imageWidth = XiaoYApplication.int4scalX(652);
        int imageHeight = XiaoYApplication.int4scalY(368);
        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        mPaddings = XiaoYApplication.get().getViewFocusBorderRect();
        mPaddings2 = XiaoYApplication.get().getViewProjectionUnselectedRect();
        mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect();
        // The badge bitmap is decoded only to read its nine-patch padding into mPaddings4.
        Bitmap mBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.topic_count);
        byte[] chunk4 = mBitmap4.getNinePatchChunk();
        NinePatchChunk mChunk4 = NinePatchChunk.parse(chunk4);
        mPaddings4 = mChunk4.padding;

        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
        // The selected frame is the outermost layer and has the same size as the widget. For
        // example, with a scaled width of 652, mPaddings3.left and right of 20 and a whiteBorder
        // of 4, the width is 652+40+8=700.
        viewBorderSelectLayoutParams.width = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        viewBorderSelectLayoutParams.height = imageHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;

        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.width = imageWidth + mPaddings2.left + mPaddings2.right;
        viewBorderUnselectLayoutParams.height = imageHeight + mPaddings2.top + mPaddings2.bottom;
        // The margins put the unselected frame's content edge on the image's edge. With the
        // numbers above and mPaddings2.left of 10, leftMargin is 20+4-10=14.
        viewBorderUnselectLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings2.left;
        viewBorderUnselectLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings2.top;

        RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        simmerBorderLayoutParams.width = imageWidth + mPaddings.left + mPaddings.right;
        simmerBorderLayoutParams.height = imageHeight + mPaddings.top + mPaddings.bottom;
        // This uses the same alignment rule, so the shimmer border's padding falls outside the
        // thumbnail by exactly mPaddings.
        simmerBorderLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings.left;
        simmerBorderLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings.top;

        RelativeLayout.LayoutParams rlThumbComtainerLayoutParams = (RelativeLayout.LayoutParams) rlThumbComtainer.getLayoutParams();
        rlThumbComtainerLayoutParams.width = imageWidth;
        rlThumbComtainerLayoutParams.height = imageHeight;
        // The thumbnail sits inside the selected frame's padding plus the white border on each
        // side.
        rlThumbComtainerLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        rlThumbComtainerLayoutParams.topMargin = mPaddings3.top + whiteBorder;

        RelativeLayout.LayoutParams iv_count_Params = (RelativeLayout.LayoutParams) iv_topic_count.getLayoutParams();
        // The badge is widened by its own nine-patch padding so its content area stays 200x62
        // design pixels. The negative margins then push that padding past the container's top-left
        // corner.
        iv_count_Params.width = XiaoYApplication.int4scalX(mPaddings4.left + 200 + mPaddings4.right);
        iv_count_Params.height = XiaoYApplication.int4scalY(mPaddings4.top + 62 + mPaddings4.bottom);
        iv_count_Params.leftMargin = -mPaddings4.left;
        iv_count_Params.topMargin = -mPaddings4.top;

        RelativeLayout.LayoutParams ib_Params = (RelativeLayout.LayoutParams) tv_topic_count.getLayoutParams();
        ib_Params.width = XiaoYApplication.int4scalX(180);
        ib_Params.height = XiaoYApplication.int4scalY(62);
        tv_topic_count.setTextSize(XiaoYApplication.px2sp(30));

        RelativeLayout.LayoutParams sdvTopicGameLayoutParams = (RelativeLayout.LayoutParams) sdvTopicGame.getLayoutParams();

        sdvTopicGameLayoutParams.width = imageWidth;
        sdvTopicGameLayoutParams.height = imageHeight;

        RelativeLayout.LayoutParams viewMaskLayoutParams = (RelativeLayout.LayoutParams) viewMask.getLayoutParams();
        viewMaskLayoutParams.width = imageWidth;
        viewMaskLayoutParams.height = imageHeight;

        // These match the selected frame's size, so the widget's bounds and the outer frame's
        // bounds are the same.
        int thisWidth = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        int thisHeight = imageHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;

        // Replaces any layout params set by the parent or by XML with FrameLayout params of the
        // computed size.
        LayoutParams params = new LayoutParams(thisWidth, thisHeight);
        setLayoutParams(params);
        // This is fixed text that shows until bindData writes the item's real count.
        tv_topic_count.setText("12万次浏览");
    }

    public TopicItem getRes() {
        return topicItem;
    }

    /**
     * A null item is ignored, and any previously bound item and its views stay as they were.
     */
    public void bindData(TopicItem topicItem) {
        if (topicItem != null) {
            this.topicItem = topicItem;
            String imgPath = "";
            // A null or empty cover URL falls back to a fixed poster URL.
            if (TextUtils.isEmpty(topicItem.getTopicCoverUrl())) {
                imgPath = "http://www.game-portal.example:8888/syhd_storage/game/f5bbc67cb88d42f695e4931e4aeea14a/poster/1417872454304.jpg";
            } else {
                imgPath = topicItem.getTopicCoverUrl();
            }

            if (!TextUtils.isEmpty(topicItem.getTopicAccessNum() + "")) {
                // Counts from 10000 up are divided into units of 万 as a float. For example, 123456
                // gives "12.3456万次浏览" and 10000 gives "1.0万次浏览", while 9999 gives "9999次浏览".
                if (topicItem.getTopicAccessNum() >= 10000) {
                    float f_count = topicItem.getTopicAccessNum() / 10000f;
                    tv_topic_count.setText(f_count + "万次浏览");
                } else {
                    tv_topic_count.setText(topicItem.getTopicAccessNum() + "次浏览");
                }
            }

            // The cover is decoded at a scaled 489x276, which is smaller than the 652x368 view
            // that shows it.
            FrescoUtils.loadResizedUrl(imgPath, sdvTopicGame,
                    XiaoYApplication.int4scalX(489),
                    XiaoYApplication.int4scalY(276));
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus counts only when a listener is set. Without one, gaining focus takes the else
        // branch, and the tile is drawn unselected just as when focus is lost.
        if (gainFocus && childFocusPositionListener != null) {
            MobclickAgent.onEvent(getContext(), "main_topic_select");
            Analysis.event("main_topic_select");
            // The listener is told which child took focus before the scale-up starts.
            childFocusPositionListener.currentFocusChildItemPosition(TopicGameItemWidget.this);
            startAnimator();
        } else {
            endAnimator();
        }
    }

    public void setChildFocusPositionListener(ChildFocusPositionListener childFocusPositionListener) {
        this.childFocusPositionListener = childFocusPositionListener;
    }

    /**
     * Fires once after one second and calls showShimmer on the main thread. Each call replaces the
     * stored subscription.
     */
    private void prepare2ShowShimmer() {
        subscribe = Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                showShimmer();
            }
        });
    }

    /**
     * Unsubscribing the pending timer stops showShimmer from running later. The context must be a
     * MainActivity, or the cast fails.
     */
    private void hideShimmer() {
        synchronized (this) {
            if (subscribe != null) {
                subscribe.unsubscribe();
            }
            ((MainActivity) getContext()).hideGlitter();
        }
    }

    private void showShimmer() {
        synchronized (this) {
            // Shows the glitter over the thumbnail container unless hideShimmer has already
            // cancelled the timer. It locks on this, the same lock hideShimmer uses.
            boolean isUnSubscribe = subscribe != null && subscribe.isUnsubscribed();
            if (!isUnSubscribe) {
                ((MainActivity) getContext()).showGlitter(rlThumbComtainer, null);
            }
        }
    }

    /**
     * This is the selected state: shimmer border on, outer frame shown, unselected frame hidden,
     * and a lighter mask tint than endAnimator uses.
     */
    private void startAnimator() {
        simmerBorder.showBorder();
        viewBorderSelect.setVisibility(View.VISIBLE);
        viewBorderUnselect.setVisibility(View.INVISIBLE);
        viewMask.setBackgroundColor(Color.parseColor("#05061232"));

        // Cancelling the shrink first stops both sets from driving scaleX and scaleY at once.
        if (endAnimatorSet != null) {
            endAnimatorSet.cancel();
        }

        // The set is built on first use and reused after that. Each run scales from 1 to 1.05 over
        // 300 ms.
        if (startAnimatorSet == null) {
            startAnimatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.f, 1.05f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.f, 1.05f);
            startAnimatorSet.playTogether(scaleX, scaleY);
            startAnimatorSet.setDuration(300).start();
        } else {
            startAnimatorSet.start();
        }
    }

    private void endAnimator() {
        simmerBorder.hideBorder();
        viewBorderSelect.setVisibility(View.INVISIBLE);
        viewBorderUnselect.setVisibility(View.VISIBLE);
        viewMask.setBackgroundColor(Color.parseColor("#20061232"));
        if (startAnimatorSet != null) {
            startAnimatorSet.cancel();
        }
        // This mirrors startAnimator: it is built once and scales from 1.05 back to 1 over 300 ms,
        // after cancelling any running grow.
        if (endAnimatorSet == null) {
            endAnimatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.05f, 1.f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.05f, 1.f);
            endAnimatorSet.playTogether(scaleX, scaleY);
            endAnimatorSet.setDuration(300).start();
        } else {
            endAnimatorSet.start();
        }
    }

    /**
     * bindData must have stored a non-null item before a click, because the extras read its id,
     * name and background URL.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(getContext(), "topic_info_page_count");
            Analysis.event("topic_info_page_count");
            Intent mIntent = new Intent(getContext(),TopicInnerActivity.class);
            mIntent.putExtra("key", topicItem.getTopicId());
            mIntent.putExtra("topicName", topicItem.getTopicName());
            mIntent.putExtra("topicBgUrl", topicItem.getTopicBgUrl());
            getContext().startActivity(mIntent);
        }
    };
}
