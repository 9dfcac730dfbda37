/*
 * A focusable home-screen tile that shows a recommendation image, a name strip along the bottom
 * edge and a row of control icons, and asks the hosting MainActivity to play a preview video over
 * it. The constructor inflates the layout, finds the child views, and then sizes them from the
 * application's scale helpers and padding rects. bindData stores the item and loads its image,
 * name, icons and video URL. Gaining focus with a listener set starts a one-second timer that
 * calls performPlay if the tile still has focus, while losing focus or clicking calls
 * releaseVideo.
 */
package com.lordalia.xiaoy.ui.customwidget;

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
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.recommend.RecommendItem;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.view.activity.DetailActivity;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.lordalia.xiaoy.view.activity.SearchActivity;
import com.lordalia.xiaoy.view.activity.SortingInnerActivity;
import com.lordalia.xiaoy.view.activity.TopicInnerActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * <pre>
 *
 * 常用内容view
 *
 * 左边为图片，也有可能是视频
 * 右下角为文字
 * 右边为游戏操作的按键
 *
 * </pre>
 */
@SuppressWarnings({"unused", "SameParameterValue"})
public class SelectionItemWidget extends FrameLayout implements SurfaceHolder.Callback {
    // Width of the white frame, added once on each side around the image inside the selected
    // border.
    private int whiteBorder;
    // mPaddings sizes the shimmer border, mPaddings2 the unselected shadow and mPaddings3 the
    // selected shadow; mPaddings3 plus whiteBorder gives the image's offset inside the widget.
    private Rect mPaddings, mPaddings2, mPaddings3;
    // Last item bound through bindData; it stays null until bindData gets a non-null item, and the
    // click handler checks for that.
    private RecommendItem selections;
    private BorderFrameLayout simmerBorder;
    private View viewBorderSelect, viewBorderUnselect;
    public SimpleDraweeView sp_selsection;
    private SurfaceView surface_view;
    private RelativeLayout rlWrapper;     // 游戏信息的包裹容器
    private LinearLayout llSupport;     // 游戏操作信息的LinearLayout
    private TextView tvWrapperName;

    // Set once initSupport has run, so the icon row is built only for the first bound item that
    // has operate ids; a later bind adds no icons.
    boolean loadSuppoort = false;

    private ChildFocusPositionListener childFocusPositionListener;
    // Set only when a bound item has a non-empty video URL; a later bind with an empty URL leaves
    // the previous value in place.
    private String videoUrl = null;
    // Taken by casting the constructor's context, so building this widget with any other Context
    // type throws ClassCastException.
    private MainActivity mainActivity;

    // Pending one-second delay before playback; releaseVideo unsubscribes it and sets it to null,
    // and performPlay refuses to play while it is non-null but unsubscribed.
    public Subscription videoSubscribe;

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

    // Order matters: the layout must be inflated before initView can find children, and
    // calcViewSize reads the views that initView stored.
    private void init(Context context) {
        mainActivity = (MainActivity) context;

        LayoutInflater.from(context).inflate(R.layout.widget_main_selection_item, this);
        initView();
        calcViewSize();
        setClickable(true);
        setFocusable(true);
        // Descendants cannot take focus, so focus always lands on the tile itself and
        // onFocusChanged here drives the border and the video.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnClickListener(onClickListener);
    }

    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);

        sp_selsection = (SimpleDraweeView) findViewById(R.id.sp_selsection);
        surface_view = (SurfaceView) findViewById(R.id.surface_view);
        rlWrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        llSupport = (LinearLayout) findViewById(R.id.llSupport);
        tvWrapperName = (TextView) findViewById(R.id.tvWrapperName);
    }

    /**
     * 代码动态 设置 view 的宽高
     */
    private void calcViewSize() {
        // Image size comes from a 1070x602 design size scaled to the screen; every other offset in
        // this method is built around it.
        final int imageWidth = XiaoYApplication.int4scalX(1070);
        final int imageHeight = XiaoYApplication.int4scalY(602);
        whiteBorder = XiaoYApplication.get().getWhiteBorder();
        mPaddings = XiaoYApplication.get().getViewFocusBorderRect();
        mPaddings2 = XiaoYApplication.get().getViewProjectionUnselectedRect();
        mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect();

        // 顶层
        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
        // Selected border width is image plus shadow on both sides plus white frame twice, e.g.
        // shadow 20 per side and white 4 gives 20+1070+20+4+4 = 1118.
        viewBorderSelectLayoutParams.width = mPaddings3.left + imageWidth + mPaddings3.right + whiteBorder + whiteBorder;
        viewBorderSelectLayoutParams.height = mPaddings3.top + imageHeight + mPaddings3.bottom + whiteBorder + whiteBorder;
        //  Button
        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.width = mPaddings2.left + imageWidth + mPaddings2.right;
        viewBorderUnselectLayoutParams.height = mPaddings2.top + imageHeight + mPaddings2.bottom;
        // Moves the unselected shadow so that its inner edge meets the image: image offset minus
        // its own padding, e.g. 20+4-10 = 14.
        viewBorderUnselectLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings2.left;
        viewBorderUnselectLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings2.top;
        // flash
        RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        simmerBorderLayoutParams.width = mPaddings.left + imageWidth + mPaddings.right;
        simmerBorderLayoutParams.height = mPaddings.top + imageHeight + mPaddings.bottom;
        // Same alignment rule as the unselected border, using the shimmer border's own padding
        // rect.
        simmerBorderLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings.left;
        simmerBorderLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings.top;
        // image
        RelativeLayout.LayoutParams sdvGameLayoutParams = (RelativeLayout.LayoutParams) sp_selsection.getLayoutParams();
        sdvGameLayoutParams.width = imageWidth;
        sdvGameLayoutParams.height = imageHeight;
        // The image, the video surface and the name strip all share this left offset of selected
        // shadow plus white frame.
        sdvGameLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        sdvGameLayoutParams.topMargin = mPaddings3.top + whiteBorder;

        // 设置视频容器的 大小
        RelativeLayout.LayoutParams mVideoViewContainerLayoutParams = (RelativeLayout.LayoutParams) surface_view.getLayoutParams();
        mVideoViewContainerLayoutParams.width = imageWidth;
        mVideoViewContainerLayoutParams.height = imageHeight;
        mVideoViewContainerLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        mVideoViewContainerLayoutParams.topMargin = mPaddings3.top + whiteBorder;
        surface_view.setLayoutParams(mVideoViewContainerLayoutParams);

        // 游戏包裹容器
        RelativeLayout.LayoutParams rlWrapperLayoutParams = (RelativeLayout.LayoutParams) rlWrapper.getLayoutParams();
        rlWrapperLayoutParams.width = imageWidth;                                           // 宽度
        rlWrapperLayoutParams.height = XiaoYApplication.int4scalY(58);                      // 高度
        rlWrapperLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        // Puts the 58-high strip flush with the image's bottom edge: image top plus image height
        // minus strip height.
        rlWrapperLayoutParams.topMargin = mPaddings3.top + imageHeight + whiteBorder - XiaoYApplication.int4scalY(58);
        rlWrapper.setLayoutParams(rlWrapperLayoutParams);

        // 游戏名字
        RelativeLayout.LayoutParams tvWrapperNameLayoutParams = (RelativeLayout.LayoutParams) tvWrapperName.getLayoutParams();
        tvWrapperNameLayoutParams.leftMargin = XiaoYApplication.int4scalX(48);           // 左边距
        tvWrapperName.setTextSize(XiaoYApplication.px2sp(30));           // 内容字体大小

        // Equals the selected border width, so the widget is exactly wide enough for the largest
        // border state.
        int thisWidth = mPaddings3.left + imageWidth + mPaddings3.right + whiteBorder + whiteBorder;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(thisWidth, FrameLayout.LayoutParams.WRAP_CONTENT);

        // 负边距，抵消投影和白边
        params.leftMargin = -(mPaddings3.left + whiteBorder);
        params.rightMargin = -(mPaddings3.right + whiteBorder);

        setLayoutParams(params);
    }

    /**
     * 为view绑定数据
     */
    public void bindData(RecommendItem selections) {
        // A null item is ignored and the previous binding stays.
        if (selections != null) {
            this.selections = selections;
            // Decode size is 802x450, lowered only when scaling shrinks it; the height also uses
            // the X scale, e.g. a 2/3 scale gives 534x300.
            int imageWidth = 802;
            int imageHeight = 450;

            if (XiaoYApplication.int4scalX(802) < 802) {
                imageWidth = XiaoYApplication.int4scalX(802);
            }
            if (XiaoYApplication.int4scalX(450) < 450){
                imageHeight = XiaoYApplication.int4scalX(450);
            }

            // The recommendation picture is preferred; otherwise the first img path is used, and
            // if both are empty nothing is loaded and the old image stays.
            if (!TextUtils.isEmpty(selections.getRecommendPicUrl())) {
                FrescoUtils.loadResizedUrl(selections.getRecommendPicUrl(), sp_selsection, imageWidth, imageHeight);
            } else {
                if (selections.getImg() != null && selections.getImg().size() > 0) {
                    if (!TextUtils.isEmpty(selections.getImg().get(0).getPath())) {
                        FrescoUtils.loadResizedUrl(selections.getImg().get(0).getPath(), sp_selsection, imageWidth, imageHeight);
                    }
                }
            }

            if (!TextUtils.isEmpty(selections.getTargetName())) {
                tvWrapperName.setText(selections.getTargetName());       // 显示名称
            }

            // Icons are built only once per widget, guarded by loadSuppoort.
            if (!TextUtils.isEmpty(selections.getOperateId()) && !loadSuppoort) {
                initSupport();
            }

            if (!TextUtils.isEmpty(selections.getVideoUrl())) {
                videoUrl = selections.getVideoUrl();
            }
        }
    }

    /**
     * 开始动画
     */
    private void startAnimator() {
        // No animation is run here; focus just shows the shimmer and selected border and the name
        // strip, hiding the unselected shadow.
        simmerBorder.showBorder();
        viewBorderSelect.setVisibility(View.VISIBLE);
        viewBorderUnselect.setVisibility(View.INVISIBLE);
        rlWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * 停止动画
     */
    private void endAnimator() {
        // Reverse of startAnimator; the name strip is visible only while focused.
        simmerBorder.hideBorder();
        viewBorderSelect.setVisibility(View.INVISIBLE);
        viewBorderUnselect.setVisibility(View.VISIBLE);
        rlWrapper.setVisibility(View.INVISIBLE);        // 消失状态
    }

    /**
     * 初始话控制按钮的信息
     */
    private void initSupport() {
        // The icon URLs are read at the same index as the ids, so OperatePicUrl must have at least
        // as many comma-separated entries as OperateId.
        loadSuppoort = true;
        final String[] devicesId = selections.getOperateId().split(",");
        final String[] devicesUrl = selections.getOperatePicUrl().split(",");


        for (int i = 0; i < devicesId.length; i++) {
            // Blank ids are skipped, but i still advances, which keeps the ids and URLs paired by
            // position, e.g. ids "1,,3" with URLs "a,b,c" load a and c.
            if(!TextUtils.isEmpty(devicesId[i].trim())){
                final SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        XiaoYApplication.int4scalX(28),
                        XiaoYApplication.int4scalX(28)
                );
                // The margin depends on the raw index, so if entry 0 is blank the first visible
                // icon still gets a left margin.
                if (i != 0) {
                    params.leftMargin = XiaoYApplication.int4scalX(16);
                }
                simpleDraweeView.setLayoutParams(params);
                simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Copy of the loop index so the failure callback can read its own id after the
                // loop has moved on.
                final int finalI = i;
                ControllerListener controllerListener = new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        // 网络图片加载失败时使用本地图标
                        int deviceid = Integer.valueOf(devicesId[finalI].trim());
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
                        }
                    }

                    protected Uri getUri(int resId) {
                        return Uri.parse("res://" + getContext().getPackageName() + File.separator + resId);
                    }
                };
                // The image is decoded at a scaled 100x100 into a 28x28 view set to CENTER_INSIDE.
                FrescoUtils.loadResizedWithListener(devicesUrl[i], simpleDraweeView, XiaoYApplication.int4scalX(100), XiaoYApplication.int4scalY(100),controllerListener);

                llSupport.addView(simpleDraweeView);
            }

        }

    }

    // Each call cancels any pending delay first, so moving focus quickly between tiles leaves only
    // the newest timer active.
    public void prepare2Play() {
        if (videoSubscribe != null) {
            videoSubscribe.unsubscribe();
        }

        // Emits once after one second and delivers on the main thread, where the focus checks and
        // view calls below must run.
        videoSubscribe = Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // If focus left during the delay, nothing plays.
                        if (!hasFocus()) {
                            return;
                        }
                        // This reads the field, not the subscription that fired, so a newer timer
                        // or a release in between is taken into account.
                        if (videoSubscribe != null && !videoSubscribe.isUnsubscribed()) {
                            MLog.e("----------->>> SelectionItemWidget prepare2Play");
                            performPlay();
                        }
                    }
                });
    }

    // Can be called directly as well as from the timer; with a null videoSubscribe the first guard
    // passes and playback can start.
    public void performPlay() {
        MLog.e("performPlay");
        synchronized (this) {
            if (videoSubscribe != null && videoSubscribe.isUnsubscribed()) {
                MLog.e("isUnsubscribed-->true");
                return;
            }
            // Auto-play is on unless the preference was explicitly set to false.
            boolean stateAutoPlay = PreferenceHelper.getInstance(getContext()).getBoolean("state_auto_play_video", true);
            if (!stateAutoPlay) {
                MLog.e("stateAutoPlay-->false");
                return;
            }

            // The surface's position on screen is passed to the activity so that playback can be
            // placed at the tile's image area.
            final int[] locations = new int[2];
            surface_view.getLocationOnScreen(locations);

            if (!TextUtils.isEmpty(videoUrl)) {
                // With no operate ids the video plays without control data, and only when
                // XYConstants.isNeedCinemas is set.
                if (TextUtils.isEmpty(selections.getOperateId())) {
                    if (XYConstants.isNeedCinemas)
                        mainActivity.playVideo(videoUrl, selections.getTargetName(), null, null, locations[0], locations[1]);
                } else {
                    // As in initSupport, blank entries are skipped and stay 0.
                    final String[] devices = selections.getOperateId().split(",");
                    int[] operations = new int[devices.length];
                    // Ids are parsed after trimming, e.g. " 2, 5" becomes [2, 5]; a non-numeric
                    // entry throws NumberFormatException.
                    for (int i = 0; i < devices.length; i++) {
                        if (!TextUtils.isEmpty(devices[i].trim())) {
                            operations[i] = Integer.valueOf(devices[i].trim());
                        }
                    }

                    // URLs are passed as split, blank entries included, so they stay aligned by
                    // index with the operations array.
                    final String[] devicesUrl = selections.getOperatePicUrl().split(",");
                    if (XYConstants.isNeedCinemas)
                        mainActivity.playVideo(videoUrl, selections.getTargetName(), operations, devicesUrl, locations[0], locations[1]);

                }
            }
        }
    }

    public void releaseVideo() {
        // Locks the same monitor as performPlay, so a release cannot interleave with a play
        // decision.
        synchronized (this) {
            MLog.e("----------->>> SelectionItemWidget releaseVideo");

            if (videoSubscribe != null) {
                videoSubscribe.unsubscribe();
                videoSubscribe = null;
            }
            // Asks the activity to release whenever cinemas are enabled, whether or not this tile
            // started the video.
            if (XYConstants.isNeedCinemas)
                mainActivity.releaseVideo();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus gain is handled only when a listener is set; without one, even gaining focus takes
        // the else branch, which releases video and shows the unselected look.
        if (gainFocus && childFocusPositionListener != null) {
            childFocusPositionListener.currentFocusChildItemPosition(this);
            prepare2Play();
            startAnimator();

            MobclickAgent.onEvent(getContext(), "main_selection_select");
            Analysis.event("main_selection_select");
        } else {
            releaseVideo();
            endAnimator();
        }
    }

    // Stops any preview before navigating; with no bound item the click only logs events and
    // releases.
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(getContext(), "main_selection_click");
            Analysis.event("main_selection_click");

            releaseVideo();

            if (selections != null) {
                // recommendType selects the target: 0 game detail, 1 category, 2 special target, 3
                // topic; any other value does nothing.
                switch (selections.getRecommendType()) {
                    case 0:  // 游戏
                        Intent intent = new Intent(getContext(), DetailActivity.class);
                        intent.putExtra("mGameId", selections.getTargetId());
                        getContext().startActivity(intent);
                        break;
                    case 1:  // 分类
                        Intent mIntent = new Intent(getContext(), SortingInnerActivity.class);
                        mIntent.putExtra("key", selections.getTargetId());
                        mIntent.putExtra("keyName", selections.getTargetName());
                        getContext().startActivity(mIntent);
                        break;
                    case 2:  // 其他协定
                        // Special target "1" shows a not-found toast, "2" opens search, and any
                        // other value is ignored.
                        if (!TextUtils.isEmpty(selections.getSpecialTarget())) {
                            if (selections.getSpecialTarget().equals("1")) {
                                CustomToast.getInstance(getContext()).showText("页面不存在！");
                            } else if (selections.getSpecialTarget().equals("2")) {
                                getContext().startActivity(new Intent(getContext(), SearchActivity.class));
                            }
                        }
                        break;
                    case 3:  // 专题
                        Intent mTopicalIntent = new Intent(getContext(), TopicInnerActivity.class);
                        mTopicalIntent.putExtra("key", selections.getTargetId());
                        mTopicalIntent.putExtra("topicName", selections.getTargetName());
                        mTopicalIntent.putExtra("topicBgUrl", selections.getTopicBgUrl());
                        getContext().startActivity(mTopicalIntent);
                        break;
                }
            }

        }
    };

    // Needed for focus to trigger playback and the selected look; see onFocusChanged.
    public void setChildFocusPositionListener(ChildFocusPositionListener childFocusPositionListener) {
        this.childFocusPositionListener = childFocusPositionListener;
    }

    // The SurfaceHolder callbacks have empty bodies, so this class keeps no surface state.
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
