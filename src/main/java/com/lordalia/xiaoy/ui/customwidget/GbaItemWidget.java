/*
 * A focusable card for one game in a grid. It shows the game's thumbnail, name and
 * supported-controller icons, plus an installed or upgrade badge and a download progress overlay,
 * and it opens the detail screen on click. bindData attaches a game and drives the rest: it
 * registers a local broadcast receiver for that game's download and install events, checks the
 * installed package and, when a download mission exists, runs QueryDownloadTask to read the task
 * row from the provider. That task points TaskChangeContentObserver at the row's URI, so later row
 * changes refresh the progress wheel, pause icon and overlay through setDownloadProgress. Focus
 * changes scale the card, swap the selected and unselected borders and, after one second, ask the
 * hosting MainActivity to show a glitter effect over the thumbnail. Both the receiver and the
 * observer are registered again on attach and dropped on detach.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lordalia.xiaoy.Utils.PackageUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.game.GameIntro;
import com.lordalia.xiaoy.download.MissionController;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.MgmtUriHelper;
import com.lordalia.xiaoy.provider.ProviderHelper;
import com.lordalia.xiaoy.view.activity.DetailActivity;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Must be created with a MainActivity context, because the shimmer helpers cast getContext() to
 * MainActivity.
 */
public class GbaItemWidget extends RelativeLayout {

    /**
     * Thumbnail size in pixels, set once in calcViewSize by scaling 594 and 334 through int4scalX
     * and int4scalY; the borders, the overlay and the image decode size are all derived from it.
     */
    private int imageWidth;
    private int imageHeight;
    private View viewBorderSelect, viewBorderUnselect;
    private ImageView ivAngle;
    private SimpleDraweeView ivThumb;
    private RelativeLayout rlBottom;
    private TextView tvGameName;
    private LinearLayout llSupport;
    private RelativeLayout rlProgressOverlay;
    private ProgressWheel mProgressWheel;
    private ImageView ivTip, ivPause;

    /**
     * Each set is built on its first use and then restarted on later focus changes; each direction
     * cancels the other before it starts, so only one scale animation runs at a time.
     */
    private AnimatorSet startAnimatorSet, endAnimatorSet;

    /**
     * Assigned and installed as the view's click listener in the constructor; a click before
     * bindData does nothing because gameIntro is still null.
     */
    private OnClickListener onClickListener;
    private ChildFocusPositionListener childFocusPositionListener;

    /**
     * Created on the first registerReceiver call and reused for every later game; onReceive
     * compares actions against the current gameIntro, and each bind re-registers it under that
     * game's filter.
     */
    private GameItemBroadcastReceiver mReceiver;
    private GameIntro gameIntro;

    /**
     * Pending one-second timer from prepare2ShowShimmer; hideShimmer unsubscribes it and
     * showShimmer checks its state before showing the glitter.
     */
    private Subscription subscribe;
    private BorderFrameLayout simmerBorder;
    private Context context;
    /**
     * Built once in the constructor for QueryDownloadTask; the observer builds a fresh copy on
     * every change instead.
     */
    private String[] progressProjection;
    /**
     * Drawable ids for the corner badge, assigned in calcViewSize and used by both
     * checkAppIsInstalled and the receiver.
     */
    private int iconInstalled, iconUpgrade;
    /**
     * One decimal place for speeds, e.g. 1.5 or 500.0.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");


    /**
     * Built during field initialisation, so its Handler binds to the looper of the thread that
     * constructs the widget and onChange runs on that thread; its URI stays null until
     * QueryDownloadTask finds a task row.
     */
    private TaskChangeContentObserver mObserver = new TaskChangeContentObserver();

    public GbaItemWidget(Context context) {
        this(context, null);
    }

    public GbaItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GbaItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        progressProjection = getProgressProjection();
        // Inflates widget_gba with this view as the root, so the lookups in initView resolve
        // against its children; initView must run before calcViewSize, which rewrites those
        // children's layout params.
        LayoutInflater.from(context).inflate(R.layout.widget_gba, this);
        initView();
        calcViewSize();
        setClickable(true);
        setFocusable(true);
        // Sends the click event to both analytics services, then starts DetailActivity with the
        // game id under the extra mGameId.
        setOnClickListener(onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameIntro != null) {
                    MobclickAgent.onEvent(getContext(), "psp_click");
                    Analysis.event("psp_click");
                    Intent mIntent = new Intent(getContext(), DetailActivity.class);
                    mIntent.putExtra("mGameId", gameIntro.getId());
                    getContext().startActivity(mIntent);
                    MLog.v("Bro onclick = " + gameIntro.getName() + "     " + gameIntro.getDownloadUrl());
                }
            }
        });
    }


    /**
     * Caches the child views by id; each cast assumes the layout declares that exact view type.
     */
    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);//选中白色边框
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);
        ivAngle = (ImageView) findViewById(R.id.ivAngle);
        ivThumb = (SimpleDraweeView) findViewById(R.id.ivThumb);
        rlBottom = (RelativeLayout) findViewById(R.id.rlBottom);
        tvGameName = (TextView) findViewById(R.id.tvGameName);
        llSupport = (LinearLayout) findViewById(R.id.llSupport);
        ivTip = (ImageView) findViewById(R.id.iv_tip);
        rlProgressOverlay = (RelativeLayout) findViewById(R.id.rlProgressOverlay);
        mProgressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
        ivPause = (ImageView) findViewById(R.id.iv_pause);
    }

    /**
     * Positions every child from the thumbnail size, three padding rects and the white border
     * width supplied by XiaoYApplication. The thumbnail sits at mPaddings3 plus whiteBorder from
     * the top-left corner, and each other border is shifted back from that point by its own
     * padding so that it surrounds the thumbnail.
     */
    private void calcViewSize() {
        imageWidth = XiaoYApplication.int4scalX(594);
        imageHeight = XiaoYApplication.int4scalY(334);
        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        Rect mPaddings = XiaoYApplication.get().getViewFocusBorderRect();
        Rect mPaddings2 = XiaoYApplication.get().getViewProjectionUnselectedRect();
        Rect mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect();

        RelativeLayout.LayoutParams ivAngleLayoutParams = (RelativeLayout.LayoutParams) ivAngle.getLayoutParams();
        ivAngleLayoutParams.width = XiaoYApplication.int4scalX(200);
        ivAngleLayoutParams.height = XiaoYApplication.int4scalY(42);
        // Places the angle badge 32 scaled pixels inside the thumbnail's top-left corner.
        ivAngleLayoutParams.leftMargin = mPaddings3.left + whiteBorder + XiaoYApplication.int4scalX(32);
        ivAngleLayoutParams.topMargin = mPaddings3.top + whiteBorder + XiaoYApplication.int4scalY(32);

        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
        // The selected border wraps the thumbnail, the selected padding and a white border on each
        // side. For example, with imageWidth 594, mPaddings3 left and right of 20 each and
        // whiteBorder 4, the width is 594+20+20+4+4 = 642.
        viewBorderSelectLayoutParams.width = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        viewBorderSelectLayoutParams.height = imageHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;

        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.width = imageWidth + mPaddings2.left + mPaddings2.right;
        viewBorderUnselectLayoutParams.height = imageHeight + mPaddings2.top + mPaddings2.bottom;
        // Subtracting mPaddings2.left from the thumbnail's left offset makes this border's padding
        // end exactly at the thumbnail's left edge; the top margin follows the same rule.
        viewBorderUnselectLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings2.left;
        viewBorderUnselectLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings2.top;

        RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        simmerBorderLayoutParams.width = imageWidth + mPaddings.left + mPaddings.right;
        simmerBorderLayoutParams.height = imageHeight + mPaddings.top + mPaddings.bottom;
        // The shimmer border uses the same rule with the focus-border padding, so its padding ends
        // where the thumbnail begins.
        simmerBorderLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings.left;
        simmerBorderLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings.top;

        RelativeLayout.LayoutParams ivThumbLayoutParams = (RelativeLayout.LayoutParams) ivThumb.getLayoutParams();
        ivThumbLayoutParams.width = imageWidth;
        ivThumbLayoutParams.height = imageHeight;
        ivThumbLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        ivThumbLayoutParams.topMargin = mPaddings3.top + whiteBorder;

        rlBottom.getLayoutParams().height = XiaoYApplication.int4scalY(48);
        rlBottom.setPadding(XiaoYApplication.int4scalX(32), 0, XiaoYApplication.int4scalX(32), 0);
        // Converts 30 design pixels into an sp text size so the name scales with the screen like
        // the other children.
        tvGameName.setTextSize(XiaoYApplication.px2sp(30.0F));
        iconInstalled = R.mipmap.bg_hadinstall;
        iconUpgrade = R.mipmap.bg_news;

        RelativeLayout.LayoutParams ivTipLayoutParams = (RelativeLayout.LayoutParams) ivTip.getLayoutParams();
        ivTipLayoutParams.width = XiaoYApplication.int4scalX(124);
        ivTipLayoutParams.height = XiaoYApplication.int4scalX(122);
        // The negative margins push the tip badge 3 scaled pixels past its right and top anchors;
        // both of its dimensions scale by X.
        ivTipLayoutParams.rightMargin = (-XiaoYApplication.int4scalX(3));
        ivTipLayoutParams.topMargin = (-XiaoYApplication.int4scalX(3));

        // 下载相关
        RelativeLayout.LayoutParams rlProgressOverlayLayoutParams = (RelativeLayout.LayoutParams) rlProgressOverlay.getLayoutParams();
        // The overlay matches the thumbnail's size and top offset, so the progress wheel is drawn
        // over the image.
        rlProgressOverlayLayoutParams.width = imageWidth;
        rlProgressOverlayLayoutParams.height = imageHeight;
        rlProgressOverlayLayoutParams.topMargin = mPaddings3.top + whiteBorder;

        ViewGroup.LayoutParams mProgressWheelLayoutParams = mProgressWheel.getLayoutParams();
        mProgressWheelLayoutParams.width = XiaoYApplication.int4scalX(200);
        mProgressWheelLayoutParams.height = XiaoYApplication.int4scalX(200);
        // Rim and bar share one width, so the filled arc fully covers the track.
        mProgressWheel.setRimWidth(XiaoYApplication.int4scalX(8));
        mProgressWheel.setBarWidth(XiaoYApplication.int4scalX(8));
        mProgressWheel.setTextSize(XiaoYApplication.int4scalY(35));

        ViewGroup.LayoutParams ivPauseLayoutParams = ivPause.getLayoutParams();
        ivPauseLayoutParams.height = XiaoYApplication.int4scalY(50);
        ivPauseLayoutParams.width = XiaoYApplication.int4scalX(50);

        // The card is as wide as the selected border. Its negative top and bottom margins equal
        // the selected padding plus the white border, so the parent lays the card out as if that
        // vertical padding took no space. This call replaces any layout params set earlier.
        int thisWidth = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(thisWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = -(mPaddings3.top + whiteBorder);
        params.bottomMargin = -(mPaddings3.bottom + whiteBorder);
        setLayoutParams(params);
    }

    /**
     * Re-registers the observer only when QueryDownloadTask has already found a task URI;
     * unregistering first keeps one observer from being registered twice. The receiver is
     * re-registered only once a game is bound, because registerReceiver reads gameIntro.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mObserver.mUri != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
            getContext().getContentResolver().registerContentObserver(mObserver.mUri, false, mObserver);
        }
        if (gameIntro != null) registerReceiver();
    }

    /**
     * Drops both registrations so a detached card stops updating; mObserver keeps its URI for the
     * next attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        getContext().getContentResolver().unregisterContentObserver(mObserver);
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        super.onDetachedFromWindow();
    }

    /**
     * Set by the first initSupport call. While it is true, later binds keep the controller icons
     * added for the first game and only log.
     */
    boolean loadSuppoort = false;

    /**
     * Expects a non-null game, since its getters are called without checks; it can be called again
     * to rebind the same widget.
     */
    public void bindData(GameIntro gameIntro, boolean isGbaGame) {
        this.gameIntro = gameIntro;
        // Clears the previous game's observer and URI first, so a later attach does not register
        // the old row; QueryDownloadTask sets a new URI if this game has a task.
        getContext().getContentResolver().unregisterContentObserver(mObserver);
        mObserver.setUri(null);
        tvGameName.setText(this.gameIntro.getName());
        // Runs on every bind. The receiver object is created once and reused; each call drops its
        // earlier registration and registers it with the filter for the current game.
        registerReceiver();
        boolean missionExist = MissionController.getInstance().isMissionExist(this.gameIntro.getDownloadUrl());
        // No mission, or a mission in download state 65536, hides the overlay; otherwise the
        // provider is queried on a worker thread and the overlay follows the result.
        if (!missionExist || MissionController.getInstance().getDownloadState(this.gameIntro.getDownloadUrl()) == 65536) {
            rlProgressOverlay.setVisibility(View.GONE);
        } else {
            new QueryDownloadTask().execute();
        }
        checkAppIsInstalled();
        String imagePath = this.gameIntro.getImgPath();
        // Once the thumbnail loads, the corner badge switches to the GBA or PSP artwork and the
        // parent is invalidated; a failed load leaves the badge unchanged.
        ControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (isGbaGame) {
                    ivAngle.setImageResource(R.mipmap.gba_angle);
                } else {
                    ivAngle.setImageResource(R.mipmap.psp_angle);
                }
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
            }
        };
        // Decodes at three quarters of the display size, dividing first: a 594 by 334 thumbnail
        // decodes at 444 by 249.
        FrescoUtils.loadResizedWithListener(imagePath, ivThumb, imageWidth / 4 * 3, imageHeight / 4 * 3, controllerListener);
        if (!loadSuppoort) {
            initSupport();
        } else {
            MLog.e("GbaItemWidget binData loadSuppoort TRUR ");
        }
    }


    /**
     * Splits the comma-separated controller ids and picture URLs and adds one 28-pixel icon per
     * non-blank id to llSupport. Entries are paired by index, so the two lists must line up.
     */
    private void initSupport() {
        loadSuppoort = true;
        //加载支持手柄
        String[] devicesId = this.gameIntro.getOperateId().split(",");
        String[] devicesUrl = this.gameIntro.getOperatePicUrl().split(",");
        for (int i = 0; i < devicesId.length; i++) {
            // A blank id is skipped but keeps its index. If the first entry is blank, the next
            // icon still gets a left margin, and the URL used is always the one at the same index.
            if (TextUtils.isEmpty(devicesId[i].trim())) continue;
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(28), XiaoYApplication.int4scalX(28));
            if (i != 0) {
                params.leftMargin = XiaoYApplication.int4scalX(16);
            }
            simpleDraweeView.setLayoutParams(params);
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Captured for the failure callback, which maps the id at the same index to a bundled
            // icon.
            final int finalI = i;
            ControllerListener controllerListener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    // fall back to the bundled icon for the device id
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
            // Requests the remote picture resized to 100 by 100 scaled pixels; on failure the
            // listener above swaps in the bundled icon.
            FrescoUtils.loadResizedWithListener(devicesUrl[i], simpleDraweeView, XiaoYApplication.int4scalX(100), XiaoYApplication.int4scalY(100), controllerListener);
            llSupport.addView(simpleDraweeView);
        }
    }

    /**
     * Gaining focus reports the select event to both analytics services, tells the listener which
     * child is focused, then runs the enlarge animation; losing focus runs the shrink animation.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            MobclickAgent.onEvent(getContext(), "psp_select");
            Analysis.event("psp_select");
            if (childFocusPositionListener != null) {
                childFocusPositionListener.currentFocusChildItemPosition(this);
            }
            startAnimator();
        } else {
            endAnimator();
        }
    }

    public void setChildFocusPositionListener(ChildFocusPositionListener childFocusPositionListener) {
        this.childFocusPositionListener = childFocusPositionListener;
    }

    /**
     * Each action is the game's download URL or package name plus a fixed suffix, matching the
     * filter built in registerReceiver. Every branch updates the overlay or the badge and then
     * invalidates the parent so the change is redrawn.
     */
    private class GameItemBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                // Only the start event runs a fresh provider query, which also points the row
                // observer at the task; the other download events only change visibility.
                if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_start")) {
                    MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_start");
                    rlProgressOverlay.setVisibility(View.VISIBLE);

                    new QueryDownloadTask().execute();
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_waiting")) {
                    MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_waiting");
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_pause")) {
                    MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_pause");
                    // Pause shows the pause icon and makes the wheel text transparent, so the
                    // percentage and speed disappear behind it.
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    ivPause.setVisibility(View.VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));

                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_resume")) {
                    MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_resume");
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_cancel")) {
                    MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_cancel");
                    // Cancel, finish and error all hide the whole overlay.
                    rlProgressOverlay.setVisibility(View.GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_finish")) {
                    MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_finish");
                    rlProgressOverlay.setVisibility(View.GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_onError")) {
                    MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_onError");
                    rlProgressOverlay.setVisibility(View.GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getPackageName() + "_installed")) {
                    MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + gameIntro.getPackageName() + "_installed");
                    // Install and uninstall set the badge directly without comparing versions,
                    // unlike checkAppIsInstalled, which can show the upgrade badge.
                    ivTip.setImageResource(iconInstalled);
                    ivTip.setVisibility(View.VISIBLE);
                    rlProgressOverlay.setVisibility(View.GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getPackageName() + "_uninstalled")) {
                    MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + gameIntro.getPackageName() + "_uninstalled");
                    ivTip.setVisibility(View.GONE);
                    rlProgressOverlay.setVisibility(View.GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                }
            }
        }
    }

    /**
     * Builds a filter for the current game's nine actions. The reused receiver is unregistered and
     * then registered again, so it listens only under the newest filter.
     */
    private void registerReceiver() {
        IntentFilter mif = new IntentFilter();
        mif.addAction(this.gameIntro.getDownloadUrl() + "_start");
        mif.addAction(this.gameIntro.getDownloadUrl() + "_waiting");
        mif.addAction(this.gameIntro.getDownloadUrl() + "_pause");
        mif.addAction(this.gameIntro.getDownloadUrl() + "_resume");
        mif.addAction(this.gameIntro.getDownloadUrl() + "_cancel");
        mif.addAction(this.gameIntro.getDownloadUrl() + "_finish");
        mif.addAction(this.gameIntro.getDownloadUrl() + "_onError");
        mif.addAction(this.gameIntro.getPackageName() + "_installed");
        mif.addAction(this.gameIntro.getPackageName() + "_uninstalled");
        if (mReceiver == null) {
            mReceiver = new GameItemBroadcastReceiver();
        }
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);
        MLog.download("register Broadcast " + this.gameIntro.getName() + "    " + this.gameIntro.getPackageName()
                + "_uninstalled ");
    }

    /**
     * Shows the upgrade badge when the installed version code is below the game's, or when the
     * game's code is 0 and its non-empty version name differs from the installed one. For example,
     * installed code 3 against game code 5 gives the upgrade badge, and so does game code 0 with
     * version 1.2 against installed 1.1. Any other installed case gets the installed badge.
     */
    private void checkAppIsInstalled() {
        if (PackageUtils.isAppInstalled(getContext(), this.gameIntro.getPackageName())) {
            int appVersionCode = PackageUtils.getAppVersionCode(getContext(), this.gameIntro.getPackageName());
            String appVersionName = PackageUtils.getAppVersionName(getContext(), this.gameIntro.getPackageName());
            // parseInt throws on a null or non-numeric version code, and that exception propagates
            // out of bindData.
            if (appVersionCode < Integer.parseInt(this.gameIntro.getVersionCode())
                    || (Integer.parseInt(gameIntro.getVersionCode()) == 0
                    && !TextUtils.isEmpty(this.gameIntro.getVersion())
                    && !this.gameIntro.getVersion().equals(appVersionName))) {
                ivTip.setImageResource(iconUpgrade);
            } else {
                ivTip.setImageResource(iconInstalled);
            }
            ivTip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            ivTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Speeds of at least 1024*1024 print in m/s, and anything below prints in k/s. For example,
     * 1572864 gives 1.5m/s, 512000 gives 500.0k/s, and the 0 passed by QueryDownloadTask gives
     * 0.0k/s.
     */
    private void setDownloadProgress(int progress, float speed) {
        String speedStr = null;
        float m_volume = 1024f * 1024f;
        float k_volume = 1024f;
        if (speed / m_volume >= 1) {
            speedStr = decimalFormat.format(speed / m_volume) + "m/s";
        } else {
            speedStr = decimalFormat.format(speed / k_volume) + "k/s";
        }

        // At 100 or more the wheel and the overlay are hidden, yet the text and progress below are
        // still set.
        if (progress >= 100) {
            mProgressWheel.setVisibility(View.INVISIBLE);
            rlProgressOverlay.setVisibility(View.GONE);
        } else {
            rlProgressOverlay.setVisibility(View.VISIBLE);
        }
        mProgressWheel.setText(progress + "%" + "\n" + speedStr);
        // Multiplies the percent by 3.6 so that 100 maps to 360; for example, 50 becomes 180.
        mProgressWheel.setProgress((int) (progress * 3.6));
        if (getParent() != null) {
            ((View) getParent()).invalidate();
        }

    }

    /**
     * Reads this game's task row by download URL from the component URI for 1501 on a worker
     * thread. Back on the main thread, it sets the progress, matches the overlay to the task
     * status and points mObserver at that row.
     */
    private class QueryDownloadTask extends AsyncTask<String, Void, Cursor> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Cursor doInBackground(String... params) {
            Uri uri = MgmtUriHelper.getComponentUri(1501);
            // Reads gameIntro when the task runs, so a rebind that happens first makes it query
            // the newer game.
            return ProviderHelper.getTaskInfo(context, uri, progressProjection, "URL = ?", new String[]{gameIntro.getDownloadUrl()});
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            // Any failure while reading columns is printed and swallowed; the finally block closes
            // the cursor on every path.
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        mProgressWheel.setVisibility(View.VISIBLE);
                        String _id = cursor.getString(cursor.getColumnIndex("_ID"));
                        int componentId = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
                        // The row's own URI is its component's URI with _ID appended; the observer
                        // is registered on that exact URI without descendants.
                        Uri mDbUri = Uri.withAppendedPath(MgmtUriHelper.getComponentUri(componentId), _id);
                        long TOTAL_BYTES = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
                        long CURRENT_BYTES = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
                        // Float division: 512 of 1024 bytes gives 0.5 and percent 50. With
                        // TOTAL_BYTES 0, the ratio is NaN, which casts to 0, or Infinity, which
                        // casts to Integer.MAX_VALUE and so hides the overlay.
                        float percentf = CURRENT_BYTES / (float) TOTAL_BYTES;
                        int percent = (int) (percentf * 100);
                        // Passes speed 0 because SPEED is not read here, so the text reads 0.0k/s
                        // until the observer's first change.
                        setDownloadProgress(percent, 0);
                        int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                        int taskStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
                        ManagedItemStatus mCurrentStatus = ManagedItemStatus.resolve(taskStatus, control);

                        // Only PAUSED, DOWNLOADING and WAITING change the overlay here; any other
                        // resolved status keeps what setDownloadProgress set.
                        if (mCurrentStatus == ManagedItemStatus.PAUSED) {
                            rlProgressOverlay.setVisibility(View.VISIBLE);
                            ivPause.setVisibility(View.VISIBLE);
                            mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                        } else if (mCurrentStatus == ManagedItemStatus.DOWNLOADING) {
                            rlProgressOverlay.setVisibility(View.VISIBLE);
                            ivPause.setVisibility(View.INVISIBLE);
                            mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                        } else if (mCurrentStatus == ManagedItemStatus.WAITING) {
                            rlProgressOverlay.setVisibility(View.VISIBLE);
                            ivPause.setVisibility(View.INVISIBLE);
                            mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                            // WAITING replaces the percent-and-speed text with a fixed label.
                            mProgressWheel.setText("等待中");
                        }
                        if (percent == 100) {
                            mProgressWheel.setVisibility(View.INVISIBLE);
                        }
                        // Raw status 104 forces the paused look after the resolved-status
                        // branches, whatever they chose.
                        if (taskStatus == 104) {
                            rlProgressOverlay.setVisibility(View.VISIBLE);
                            ivPause.setVisibility(View.VISIBLE);
                            mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                        }
                        // Unregisters before moving to this row's URI, so the observer is never
                        // registered on two rows at once.
                        getContext().getContentResolver().unregisterContentObserver(mObserver);
                        mObserver.setUri(mDbUri);
                        getContext().getContentResolver().registerContentObserver(mDbUri, false, mObserver);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Watches one task row; each change re-reads the row and refreshes the progress, speed, pause
     * icon and overlay.
     */
    private class TaskChangeContentObserver extends ContentObserver {
        private Uri mUri;

        public TaskChangeContentObserver() {
            super(new Handler());
        }

        public void setUri(Uri mUri) {
            this.mUri = mUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // The query runs synchronously on the thread of the Handler created with the observer,
            // once per change notification.
            Cursor cursor = ProviderHelper.getTaskProgressInfo(getContext(), mUri, getProgressProjection());
            if (cursor != null && cursor.moveToFirst()) {
                int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                int taskStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
                long TOTAL_BYTES = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
                long CURRENT_BYTES = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
                // SPEED is read as an int here and passed to setDownloadProgress as a float.
                int speed = cursor.getInt(cursor.getColumnIndex("SPEED"));

                ManagedItemStatus mCurrentStatus = ManagedItemStatus.resolve(taskStatus, control);
                float percentf = CURRENT_BYTES / (float) TOTAL_BYTES;
                int percent = (int) (percentf * 100);
                setDownloadProgress(percent, speed);

                if (mCurrentStatus == ManagedItemStatus.PAUSED) {
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    ivPause.setVisibility(View.VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                } else if (mCurrentStatus == ManagedItemStatus.DOWNLOADING) {
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    ivPause.setVisibility(View.INVISIBLE);
                    mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                } else if (mCurrentStatus == ManagedItemStatus.WAITING) {
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    ivPause.setVisibility(View.INVISIBLE);
                    mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                    mProgressWheel.setText("等待中");
                } else if (mCurrentStatus == ManagedItemStatus.DELETED) {
                    rlProgressOverlay.setVisibility(View.GONE);
                } else if (mCurrentStatus == ManagedItemStatus.NETWORKERROR) {
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    ivPause.setVisibility(View.VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                }
                // As in QueryDownloadTask, raw status 104 overrides the branches above with the
                // paused look.
                if (taskStatus == 104) {
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    ivPause.setVisibility(View.VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                }
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            }
            // Closes the cursor whether or not it had a row.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Columns read by both the task query and the observer; their order does not matter, because
     * every column is looked up by name.
     */
    private String[] getProgressProjection() {
        return new String[]{
                "NAME",
                "COMPONENT_ID",
                "_ID",
                "ICON_URL",
                "STATUS",
                "CONTROL",
                "PATH",
                "TOTAL_BYTES",
                "CURRENT_BYTES",
                "SPEED",
        };
    }

    /**
     * Schedules showShimmer one second later on the main thread; if focus leaves first,
     * hideShimmer unsubscribes and the call does not happen.
     */
    private void prepare2ShowShimmer() {
        subscribe = Observable.timer(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        showShimmer();
                    }
                });
    }

    /**
     * Cancels the pending timer and asks MainActivity to hide the glitter even if it was never
     * shown.
     */
    private void hideShimmer() {
        synchronized (this){
            if (subscribe != null) {
                subscribe.unsubscribe();
            }
            ((MainActivity) getContext()).hideGlitter();
        }
    }

    /**
     * Shows the glitter unless the timer was unsubscribed. The timer's own callback runs before
     * its subscription completes, so the check passes unless hideShimmer got there first.
     */
    private void showShimmer() {
        synchronized (this){
            if (subscribe == null || !subscribe.isUnsubscribed()) {
                ((MainActivity) getContext()).showGlitter(ivThumb, null);
            }
        }
    }

    /**
     * Starts the shimmer border, shows the selected border, schedules the glitter, cancels any
     * shrink and scales the card from 1 to 1.05 over 300 ms. Later runs reuse the same set, which
     * always starts again at scale 1.
     */
    private void startAnimator() {
        simmerBorder.startShimmerAnimation();
        viewBorderSelect.setVisibility(View.VISIBLE);
        viewBorderUnselect.setVisibility(View.INVISIBLE);
        prepare2ShowShimmer();
        if (endAnimatorSet != null) {
            endAnimatorSet.cancel();
        }
        if (startAnimatorSet == null) {
            startAnimatorSet = new AnimatorSet();
            startAnimatorSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1F, 1.05F),
                    ObjectAnimator.ofFloat(this, "scaleY", 1F, 1.05F));
            startAnimatorSet.setDuration(300).start();
        } else {
            startAnimatorSet.start();
        }
    }

    /**
     * Mirrors startAnimator: it hides the glitter, stops the shimmer, restores the unselected
     * border, cancels any enlarge and scales back from 1.05 to 1 over 300 ms.
     */
    private void endAnimator() {
        hideShimmer();
        simmerBorder.stopShimmerAnimation();
        viewBorderSelect.setVisibility(View.INVISIBLE);
        viewBorderUnselect.setVisibility(View.VISIBLE);
        if (startAnimatorSet != null) {
            startAnimatorSet.cancel();
        }
        if (endAnimatorSet == null) {
            endAnimatorSet = new AnimatorSet();
            endAnimatorSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1.05F, 1F),
                    ObjectAnimator.ofFloat(this, "scaleY", 1.05F, 1F));
            endAnimatorSet.setDuration(300).start();
        } else {
            endAnimatorSet.start();
        }
    }

}
