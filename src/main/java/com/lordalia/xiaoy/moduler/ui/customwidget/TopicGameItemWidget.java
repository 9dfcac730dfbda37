/*
 * Shows one topic as a focusable cover tile that can also carry an ad. bindTopic loads the cover
 * image and, when the topic has an ad id, configures the ad view, whose visibility then follows
 * the ad callback. That visibility decides where a click goes (the ad view or the topic's inner
 * screen) and whether focus changes reach the ad. Focus also drives the border, the scale
 * animation, statistics carrying the position set by setPosition, and a posted cover URL.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.revised.utils.EventPoster;
import com.lordalia.xiaoy.revised.utils.ScaleAnimator;
import com.lordalia.xiaoy.ui.activity.TopicInnerActivity;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.topic.TopicItem;
import com.xy51.libxyad.AdInfo;
import com.xy51.libxyad.CallbackType;
import com.xy51.libxyad.XYAdCallback;
import com.xy51.libxyad.XyAdConfig;
import com.xy51.libxyad.ui.XYAdView;

public class TopicGameItemWidget extends FrameLayout {

    // ------------------------------------------------------res---
    private TopicItem topicItem;

    // -------------------------------------------------------------------------------------widgets---
    private BorderFrameLayout border;
    private RelativeLayout thumbContainer;
    private SimpleDraweeView thumb;
    private XYAdView adView;

    // -----------------------------------------------------------------------------------listeners---
    private FocusChildListener childFocusListener;
    /**
     * The ad view's visibility is the switch: a visible ad takes the click. Otherwise the inner
     * topic screen opens with the topic id under "key", its name and its background URL, and a
     * "choice_album" event records the position. The else branch reads topicItem, so bindTopic
     * must have run.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adView.getVisibility() == View.VISIBLE) {
                adView.performClick();
            } else {
                Intent intent = new Intent(getContext(), TopicInnerActivity.class);
                intent.putExtra("key", topicItem.getTopicId());
                intent.putExtra("topicName", topicItem.getTopicName());
                intent.putExtra("topicBgUrl", topicItem.getTopicBgUrl());
                getContext().startActivity(intent);
                StatisticsUtils.onEvent(getContext(), "choice_album", String.valueOf(position));
            }
        }
    };

    // ---------------------------------------------------------------------------------animator---
    private ScaleAnimator focusHelper;
    /**
     * List position set by setPosition; it is only sent as the value of statistics events and
     * stays 0 if never set.
     */
    private int position;

    public TopicGameItemWidget(Context context) {
        this(context, null);
    }

    public TopicGameItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicGameItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.widget_topic_game, this);

        initViews();
        setClickable(true);
        setFocusable(true);
        setOnClickListener(clickListener);
        focusHelper = new ScaleAnimator(this);
    }

    private void initViews() {
        border = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        thumbContainer = (RelativeLayout) findViewById(R.id.rlThumbComtainer);
        thumb = (SimpleDraweeView) findViewById(R.id.sdvTopicGame);
        adView = (XYAdView) findViewById(R.id.xyadview);
        FrescoUtils.setChannelPlaceholder(getContext(), thumb);
    }

    public TopicItem getRes() {
        return topicItem;
    }

    /**
     * A null topic is ignored and leaves the previous binding, including the ad view's visibility,
     * as it was.
     */
    public void bindTopic(TopicItem topic) {
        if (topic == null) {
            return;
        }
        topicItem = topic;
        // An empty cover URL falls back to a fixed poster address. The image is requested at the
        // scaled size of 489 by 276 units (289 + 200 and 245 + 31).
        FrescoUtils.loadResizedUrl(
                TextUtils.isEmpty(topic.getTopicCoverUrl()) ? "http://www.gameposter.example:8888/syhd_storage/game/f5bbc67cb88d42f695e4931e4aeea14a/poster/1417872454304.jpg" : topic.getTopicCoverUrl(),
                thumb, XiaoYApplication.int4scalX(289 + 200), XiaoYApplication.int4scalY(245 + 31));


        // With an ad id, the ad view's visibility stays as it is until the callback runs: non-null
        // info shows it, and null info or failure hides it. Without an ad id it is hidden at once,
        // which also clears an ad left from an earlier binding of a reused widget.
        if (!TextUtils.isEmpty(topic.getAdId())) {
            XyAdConfig config = new XyAdConfig();
            config.setAdId(topic.getAdId());
            config.setHeads(ApiHeaders.getInstance().getAuthHeader());
            config.setCallbackType(CallbackType.FOCUS);
            config.setAdCallback(new XYAdCallback() {
                @Override
                public void initSuccess(AdInfo info) {
                    if (info != null) {
                        adView.setVisibility(View.VISIBLE);
                    } else {
                        adView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void adFail() {
                    adView.setVisibility(View.GONE);
                }
            });
            adView.setConfig(config);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The select event and the listener callback fire only when a child focus listener is set;
        // the visual effect runs either way.
        if (gainFocus) {
            if (childFocusListener != null) {
                StatisticsUtils.onEvent(getContext(), "main_topic_select", String.valueOf(position));
                childFocusListener.currentFocusChildItemPosition(this, gainFocus);
            }
            showFocusEffect();
        } else {
            hideFocusEffect();
        }
        // A hidden ad view gets no focus callbacks, which matches the rule in the click handler.
        if (adView.getVisibility() == View.VISIBLE)
            adView.requestCallBack(gainFocus);
    }


    public void setChildFocusPositionListener(FocusChildListener childFocusListener) {
        this.childFocusListener = childFocusListener;
    }

    /**
     * Passes the current cover URL to EventPoster on each focus gain, so topicItem must be bound
     * before the widget can take focus.
     */
    private void showFocusEffect() {
        border.showBorder();
        focusHelper.scaleUp();
        EventPoster.postMessage(topicItem.getTopicCoverUrl());
    }

    private void hideFocusEffect() {
        border.hideBorder();
        focusHelper.scaleDown();
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
