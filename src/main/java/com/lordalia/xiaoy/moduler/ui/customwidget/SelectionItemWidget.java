/*
 * A recommendation tile that shows a poster, a name and tag icons for a RecommendItem, can overlay
 * an ad, and opens the item's target when clicked. bind fills the views from an item, and focus
 * changes drive the rest. Gaining focus starts a one-second timer that may call playVideo,
 * highlights the tile and logs a statistic. Losing focus cancels that timer through releaseVideo
 * and removes the highlight. The timer's Subscription is state shared by schedulePlay, playVideo
 * and releaseVideo. When the ad view is visible, it takes over clicks and receives the focus
 * state.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.revised.utils.EventPoster;
import com.lordalia.xiaoy.revised.utils.ScaleAnimator;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.lordalia.xiaoy.ui.activity.TopicInnerActivity;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.recommend.RecommendItem;
import com.xy51.libcommon.util.PreferenceHelper;
import com.xy51.libxyad.AdInfo;
import com.xy51.libxyad.CallbackType;
import com.xy51.libxyad.XYAdCallback;
import com.xy51.libxyad.XyAdConfig;
import com.xy51.libxyad.ui.XYAdView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 推荐 item
 */
public class SelectionItemWidget extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Public so callers can reach the poster directly; it gets the channel placeholder in
     * bindViews before any URL is loaded.
     */
    public SimpleDraweeView poster;
    /**
     * The pending one-second play timer. It is null when none has been scheduled or after
     * releaseVideo, and schedulePlay unsubscribes any earlier one before replacing it.
     */
    public Subscription playSubscription;
    /**
     * Set to true once the tag icons are added, so later bind calls on this widget do not add a
     * second row of icons.
     */
    boolean supportLoaded = false;
    private SurfaceView surfaceView;
    private RelativeLayout wrapper;
    private BorderFrameLayout border;
    private LinearLayout supportLayout;
    private TextView nameView;
    private int position;
    private RecommendItem recommendItem;
    private ScaleAnimator focusHelper;
    private FocusChildListener childFocusListener;

    private XYAdView adView;

    public SelectionItemWidget(Context context) {
        this(context, null);
    }

    public SelectionItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        focusHelper = new ScaleAnimator(this);
        LayoutInflater.from(context).inflate(R.layout.widget_main_selection_item, this);
        bindViews();
        setClickable(true);
        setFocusable(true);
        // Children never take focus, so this frame alone receives focus and clicks, which
        // onFocusChanged and onItemClick rely on.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnClickListener(clickListener);
    }

    private void bindViews() {
        poster = findViewById(R.id.sp_selsection);
        FrescoUtils.setChannelPlaceholder(getContext(), poster);
        surfaceView = findViewById(R.id.surface_view);
        wrapper = findViewById(R.id.rlWrapper);
        supportLayout = findViewById(R.id.llSupport);
        nameView = findViewById(R.id.tvWrapperName);
        border = findViewById(R.id.border);
        adView = findViewById(R.id.xyadview);
    }

    /**
     * A null item is ignored and leaves the previous content in place. Fields that are empty on
     * the new item, such as the name or the video URL, are not cleared, so values from an earlier
     * bind stay.
     */
    public void bind(RecommendItem recommendItem) {
        if (recommendItem == null) {
            return;
        }
        this.recommendItem = recommendItem;
        // The resize target passed to the poster load is 181 by 102 dp, converted to pixels for
        // this screen.
        int width = AutoSizeUtils.dp2px(getContext(), 181);
        int height = AutoSizeUtils.dp2px(getContext(), 102);
        FrescoUtils.loadResizedUrl(getPicUrl(), poster, width, height);
        if (!TextUtils.isEmpty(recommendItem.getTargetName())) {
            nameView.setText(recommendItem.getTargetName());
        }

        // Icons need an operate id list, and supportLoaded limits them to one addition per widget.
        if (!TextUtils.isEmpty(recommendItem.getOperateId()) && !supportLoaded) {
            addSupportIcons();
        }

        if (!TextUtils.isEmpty(recommendItem.getVideoUrl())) {
            videoUrl = recommendItem.getVideoUrl();
        }
        // With an ad id, the ad view is configured with the auth headers and an immediate
        // callback. It stays visible only if initSuccess reports a non-null AdInfo, and adFail or
        // a null result hides it. Without an ad id the ad view is hidden, so clicks take the
        // navigation path in onItemClick.
        if (!TextUtils.isEmpty(recommendItem.getAdId())) {
            XyAdConfig config = new XyAdConfig();
            config.setAdId(recommendItem.getAdId());
            config.setHeads(ApiHeaders.getInstance().getAuthHeader());
            config.setCallbackType(CallbackType.IMMEDIATELY);
            config.setAdCallback(new XYAdCallback() {
                @Override
                public void initSuccess(AdInfo adInfo) {
                    if (adInfo != null) {
                        adView.setVisibility(VISIBLE);
                    } else {
                        adView.setVisibility(GONE);
                    }
                }

                @Override
                public void adFail() {
                    adView.setVisibility(GONE);
                }
            });
            adView.setConfig(config);
        } else {
            adView.setVisibility(GONE);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Chooses the poster URL: the recommend picture URL if it is set, else the path of the first
     * image entry if that path is non-empty, else an empty string.
     */
    private String getPicUrl() {
        String url = recommendItem.getRecommendPicUrl();
        if (!TextUtils.isEmpty(url)) {
            return url;
        }

        if (recommendItem.getImg() != null && recommendItem.getImg().size() > 0
                && !TextUtils.isEmpty(recommendItem.getImg().get(0).getPath())) {
            return recommendItem.getImg().get(0).getPath();
        }

        return "";
    }

    private void highlight() {
        wrapper.setVisibility(VISIBLE);
        border.showBorder();
        focusHelper.scaleUp();
        // Each time the tile gains focus, the poster URL is also posted through EventPoster.
        EventPoster.postMessage(getPicUrl());
    }

    private void unhighlight() {
        wrapper.setVisibility(INVISIBLE);
        border.hideBorder();
        focusHelper.scaleDown();
    }

    /**
     * 添加标签
     */
    private void addSupportIcons() {
        // The flag is set before any parsing, so later calls are blocked even if no icon ends up
        // being added.
        supportLoaded = true;
        // Ids and picture URLs are comma lists matched by position, so the icon for id i loads URL
        // i. For ids "1,,3" the blank middle entry is skipped, icon 0 gets no left margin, and
        // icon 2 gets a left margin equal to the icon size.
        final String[] supportIdIcons = recommendItem.getOperateId().split(",");
        String[] supportUrlIcons = recommendItem.getOperatePicUrl().split(",");
        for (int i = 0; i < supportIdIcons.length; i++) {
            if (!TextUtils.isEmpty(supportIdIcons[i].trim())) {
                final SimpleDraweeView icon = new SimpleDraweeView(getContext());
                // The icon's layout size is a 10 dp square, while its image is requested at 30 dp
                // further down.
                int iconSize = AutoSizeUtils.dp2px(getContext(), 10);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(iconSize, iconSize);
                if (i != 0) {
                    layoutParams.leftMargin = iconSize;
                }
                icon.setLayoutParams(layoutParams);

                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                final int index = i;
                BaseControllerListener listener = new BaseControllerListener() {

                    Uri resourceUri(int resId) {
                        return Uri.parse("res://" + getContext().getPackageName() +
                                File.separator + resId);
                    }

                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        switch (Integer.valueOf(supportIdIcons[index].trim())) {
                            case 1:
                                icon.setImageURI(resourceUri(R.mipmap.ic_support_1));
                                break;
                            case 2:
                                icon.setImageURI(resourceUri(R.mipmap.ic_support_2));
                                break;
                            case 3:
                                icon.setImageURI(resourceUri(R.mipmap.ic_support_3));
                                break;
                            case 4:
                                icon.setImageURI(resourceUri(R.mipmap.ic_support_4));
                                break;
                            case 5:
                                icon.setImageURI(resourceUri(R.mipmap.ic_support_5));
                                break;
                            case 6:
                                icon.setImageURI(resourceUri(R.mipmap.ic_support_6));
                                break;
                            case 7:
                                icon.setImageURI(resourceUri(R.mipmap.ic_support_light7));
                                break;
                            case 8:
                                icon.setImageURI(resourceUri(R.mipmap.ic_support_8));
                                break;
                            case 9:
                                icon.setImageURI(resourceUri(R.mipmap.ic_support_9));
                                break;
                            case 10:
                                icon.setImageURI(resourceUri(R.mipmap.ic_support_10));
                                break;
                            case 11:
                                icon.setImageURI(resourceUri(R.mipmap.ic_support_11));
                                break;
                        }
                    }
                };
                // The listener is attached to this load so that the fallback in onFailure can run.
                FrescoUtils.loadResizedWithListener(supportUrlIcons[i], icon,
                        AutoSizeUtils.dp2px(getContext(), 30),
                        AutoSizeUtils.dp2px(getContext(), 30),
                        listener);
                supportLayout.addView(icon);
            }
        }
    }

    /**
     * 加入播放开始计时
     */
    public void schedulePlay() {
        // Cancelling any earlier timer keeps at most one pending play per widget when focus
        // returns quickly.
        if (playSubscription != null) {
            playSubscription.unsubscribe();
        }
        // A one-second delay (1 * 1000 ms), delivered on the main thread so the focus check and
        // playVideo run on the UI thread.
        playSubscription = Observable.timer(1 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Plays only if the tile still holds focus and this timer is still live.
                        // On focus loss, releaseVideo nulls the field, so a blur within the second
                        // prevents playback.
                        if (hasFocus() && playSubscription != null && !playSubscription.isUnsubscribed()) {
                            DebugLog.info("----------->>> SelectionItemWidget prepare2Play");
                            playVideo();
                        }
                    }
                });
    }

    private View.OnClickListener clickListener = v -> onItemClick(v);

    private void onItemClick(View v) {
        // A visible ad takes the click entirely; the recommendation target opens only when the ad
        // view is hidden.
        if (adView.getVisibility() == VISIBLE) {
            adView.performClick();
        } else {
            // Cancels any pending play timer before leaving for another screen.
            releaseVideo();
            if (recommendItem != null) {
                StatisticsUtils.onEvent(getContext(), "choice_recommend", String.valueOf(position));
                // Type 0 opens the detail screen with the target id as mGameId. Type 1 posts a
                // specified-entry event with the id and name, type 2 checks the special target
                // value, and type 3 opens the topic screen with the id, name and background URL.
                // Other types log only the position statistic above.
                switch (recommendItem.getRecommendType()) {
                    case 0:
                        Intent intent = new Intent(getContext(), DetailActivity.class);
                        intent.putExtra("mGameId", recommendItem.getTargetId());
                        getContext().startActivity(intent);
                        StatisticsUtils.onEvent(getContext(), "choice_recommend", "choice_recommend_detail");
                        break;
                    case 1:
                        EventPoster.postSpecifiedEntry(recommendItem.getTargetId(), recommendItem.getTargetName());
                        StatisticsUtils.onEvent(getContext(), "choice_recommend", "choice_recommend_classify");
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(recommendItem.getSpecialTarget())) {
                            if (recommendItem.getSpecialTarget().equals("1")) {
                                CustomToast.getInstance(getContext()).showText("页面不存在！");
                            }

                            if (recommendItem.getSpecialTarget().equals("2")) {

                            }
                        }
                        break;
                    case 3:
                        Intent topicIntent = new Intent(getContext(), TopicInnerActivity.class);
                        topicIntent.putExtra("key", recommendItem.getTargetId());
                        topicIntent.putExtra("topicName", recommendItem.getTargetName());
                        topicIntent.putExtra("topicBgUrl", recommendItem.getTopicBgUrl());
                        getContext().startActivity(topicIntent);
                        StatisticsUtils.onEvent(getContext(), "choice_recommend", "choice_recommend_topicInner");
                        break;
                }
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The focus-child listener is told first; then the play timer starts, the tile is
        // highlighted and the selection is logged with this tile's position.
        if (gainFocus) {
            if (childFocusListener != null) {
                childFocusListener.currentFocusChildItemPosition(this, gainFocus);
            }
            schedulePlay();
            highlight();
            StatisticsUtils.onEvent(getContext(), "main_selection_select", String.valueOf(position));
        } else {
            // Losing focus cancels any pending play before the highlight is removed.
            releaseVideo();
            unhighlight();
        }
//        设置广告回调
        if (adView.getVisibility() == VISIBLE) {
            // Only a visible ad view is told the focus state, so hidden or failed ads get no
            // callback request.
            adView.requestCallBack(gainFocus);
        }
    }

    /**
     * The video URL from the most recent bind that had one; playVideo goes no further while it is
     * empty.
     */
    private String videoUrl = null;

    public void playVideo() {
        DebugLog.info("performPlay");
        // Synchronized on the widget, as releaseVideo is, so a release and this check of
        // playSubscription do not interleave.
        synchronized (this) {
            // An already unsubscribed timer ends the call, while a null field does not block it.
            if (playSubscription != null) {
                if (playSubscription.isUnsubscribed()) {
                    DebugLog.info("isUnsubscribed-->true");
                    return;
                }
            }
            // Auto-play is on unless the preference state_auto_play_video is stored as false.
            boolean stateAutoPlay =
                    PreferenceHelper.getInstance(getContext()).getBoolean("state_auto_play_video", true);
            if (!stateAutoPlay) {
                DebugLog.info("stateAutoPlay-->false");
                return;
            }
            int[] location = new int[2];
            surfaceView.getLocationOnScreen(location);
            if (!TextUtils.isEmpty(videoUrl)) {
                if (TextUtils.isEmpty(recommendItem.getOperateId())) {
                    return;
                }
                String[] splitId = recommendItem.getOperateId().split(",");
                int[] tagIds = new int[splitId.length];
                // Blank ids leave 0 in their slot, so "2, ,5" gives tag ids 2, 0 and 5.
                for (int i = 0; i < splitId.length; i++) {
                    if (!TextUtils.isEmpty(splitId[i].trim())) {
                        tagIds[i] = Integer.valueOf(splitId[i].trim());
                    }
                }
                String operatePicUrl = recommendItem.getOperatePicUrl();
                String[] splitPicUrl = operatePicUrl.split(",");


            }
        }
    }

    public void releaseVideo() {
        synchronized (this) {
            DebugLog.info("----------->>> SelectionItemWidget releaseVideo");
            // Unsubscribing and then nulling the field makes the checks in the timer callback
            // fail, so a timer already queued will not call playVideo.
            if (playSubscription != null) {
                playSubscription.unsubscribe();
                playSubscription = null;
            }
        }
    }

    /**
     * This listener is told whenever the tile gains focus, with the tile itself as an argument.
     */
    public void setChildFocusPositionListener(FocusChildListener focusChild) {
        this.childFocusListener = focusChild;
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
}
