/*
 * Draws one game as a poster tile in a focusable grid and overlays the live download and install
 * state of that game on it. The constructor inflates the layout and sizes every child from scaled
 * pixel values. bindData then loads the poster and device icons, registers a local receiver for
 * this game's download and package actions, and may start an AsyncTask query. That query finds the
 * download row and points a ContentObserver at it, so later progress changes redraw the progress
 * wheel. Focus changes run the zoom, border and shimmer effects, and the shared animState and
 * imgLoadEnd flags keep the mask views right whether the poster arrives before or after focus.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.Utils.PackageUtils;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.game.GameIntro;
import com.lordalia.xiaoy.download.MissionController;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.MgmtUriHelper;
import com.lordalia.xiaoy.provider.ProviderHelper;
import com.lordalia.xiaoy.receiver.BroadcastManager;
import com.lordalia.xiaoy.ui.XYMarqueeTextView;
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
 * A FrameLayout whose width is fixed in calcBaseSize and whose height fills the parent. Children
 * are allowed to draw outside its bounds, so the focus zoom and shadow borders are not clipped.
 */
public class SomaticGameWidget extends FrameLayout {

    private int imageWidth, imageHeight;
    private int whiteBorder;

    private Rect mPaddings;
    private Rect mPaddings2;
    private Rect mPaddings3;

    private int iconInstalled;
    private int iconUpgrade;
    private Subscription subscribe;

    private BorderFrameLayout simmerBorder;
    private View viewBorderSelect;
    private View viewBorderUnselect;
    private RelativeLayout rlThumbComtainer;
    private View viewMask;
    private View viewBottomMask;
    private SimpleDraweeView ivThumb;
    private ImageView ivTip;
    private ImageView ivPause;
    private LinearLayout llSupport;
    private RelativeLayout rlWrapper;
    private XYMarqueeTextView tvName;
    private ProgressWheel mProgressWheel;
    private RelativeLayout rlProgressOverlay;

    public SomaticGameWidget(Context context) {
        this(context, null);
    }

    public SomaticGameWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: the layout must be inflated before initView looks up children, and
     * initView must run before calcBaseSize, which changes those children's layout params.
     * Clipping is turned off last so the scaled thumbnail and outer borders can spill past the
     * tile.
     */
    public SomaticGameWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_somatic_game, this);
        initView();
        calcBaseSize();
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * The name label is built in code rather than inflated, and is added as the last child of
     * rlWrapper. The support strip starts INVISIBLE and is only shown when the focus animation
     * starts. The tile registers its own click listener and makes itself focusable, so it takes
     * focus as a whole rather than through a child.
     */
    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);
        rlThumbComtainer = (RelativeLayout) findViewById(R.id.rlThumbComtainer);
        viewMask = findViewById(R.id.viewMask);
        viewBottomMask = findViewById(R.id.viewBottomMask);
        ivThumb = (SimpleDraweeView) findViewById(R.id.iv_thumb);
        ivTip = (ImageView) findViewById(R.id.iv_tip);
        ivPause = (ImageView) findViewById(R.id.iv_pause);
        llSupport = (LinearLayout) findViewById(R.id.llSupport);
        llSupport.setVisibility(INVISIBLE);
        rlWrapper = (RelativeLayout) findViewById(R.id.rl_wrapper);
        tvName = new XYMarqueeTextView(getContext());
        tvName.setGravity(Gravity.CENTER_VERTICAL);
        tvName.setSingleLine(true);
        tvName.setTextColor(Color.parseColor("#fcfcfc"));
        rlWrapper.addView(tvName);
        mProgressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
        rlProgressOverlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
        setOnClickListener(onClickListener);
        setFocusable(true);
    }

    /**
     * The tile width is the image width plus the selected shadow insets on both sides plus two
     * white borders. For example, a scaled width of 344, insets of 20 on each side and a border of
     * 4 give 344 + 40 + 8 = 392. These layout params replace any given in XML, so a parent that
     * needs another LayoutParams type still gets FrameLayout params here.
     */
    private void calcBaseSize() {
        imageWidth = XiaoYApplication.int4scalX(344);
        imageHeight = XiaoYApplication.int4scalY(504);
        whiteBorder = XiaoYApplication.get().getWhiteBorder();

        mPaddings = XiaoYApplication.get().getViewFocusBorderRect();
        mPaddings2 = XiaoYApplication.get().getViewProjectionUnselectedRect();
        mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect();
        iconInstalled = R.mipmap.bg_hadinstall;
        iconUpgrade = R.mipmap.bg_news;

        initParamsSize();
        int thisWidth = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        FrameLayout.LayoutParams params = new LayoutParams(thisWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
    }

    /**
     * decimalFormat is created here, so the constructor must finish before setDownloadProgress can
     * format a speed. "0.0" always keeps one decimal place.
     */
    private void initParamsSize() {
        decimalFormat = new DecimalFormat("0.0");

        ViewGroup.LayoutParams ivPauseLayoutParams = ivPause.getLayoutParams();
        ivPauseLayoutParams.height = XiaoYApplication.int4scalY(50);
        ivPauseLayoutParams.width = XiaoYApplication.int4scalX(50);

        ViewGroup.LayoutParams mProgressWheelLayoutParams = mProgressWheel.getLayoutParams();
        mProgressWheelLayoutParams.width = XiaoYApplication.int4scalX(230);
        mProgressWheelLayoutParams.height = XiaoYApplication.int4scalX(230);
        mProgressWheel.setRimWidth(XiaoYApplication.int4scalX(8));
        mProgressWheel.setBarWidth(XiaoYApplication.int4scalX(8));
        mProgressWheel.setTextSize(XiaoYApplication.int4scalY(35));

        // The selected border fills the whole tile, so its size uses the same sum as the width
        // computed in calcBaseSize.
        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
        viewBorderSelectLayoutParams.width = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        viewBorderSelectLayoutParams.height = imageHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;

        // The thumbnail's left edge sits at mPaddings3.left + whiteBorder. Each border is shifted
        // left by its own inset so that its inner edge lines up with that edge. For example, 20 +
        // 4 - 12 = 12, then 12 + 12 = 24 = 20 + 4.
        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.width = imageWidth + mPaddings2.left + mPaddings2.right;
        viewBorderUnselectLayoutParams.height = imageHeight + mPaddings2.top + mPaddings2.bottom;
        viewBorderUnselectLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings2.left;
        viewBorderUnselectLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings2.top;

        RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        simmerBorderLayoutParams.width = imageWidth + mPaddings.left + mPaddings.right;
        simmerBorderLayoutParams.height = imageHeight + mPaddings.top + mPaddings.bottom;
        simmerBorderLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings.left;
        simmerBorderLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings.top;

        RelativeLayout.LayoutParams rlThumbComtainerLayoutParams = (RelativeLayout.LayoutParams) rlThumbComtainer.getLayoutParams();
        rlThumbComtainerLayoutParams.width = imageWidth;
        rlThumbComtainerLayoutParams.height = imageHeight;
        rlThumbComtainerLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        rlThumbComtainerLayoutParams.topMargin = mPaddings3.top + whiteBorder;

        RelativeLayout.LayoutParams viewMaskLayoutParams = (RelativeLayout.LayoutParams) viewMask.getLayoutParams();
        viewMaskLayoutParams.width = imageWidth;
        viewMaskLayoutParams.height = imageHeight;

        RelativeLayout.LayoutParams viewBottomMaskLayoutParams = (RelativeLayout.LayoutParams) viewBottomMask.getLayoutParams();
        viewBottomMaskLayoutParams.height = XiaoYApplication.int4scalY(228);

        RelativeLayout.LayoutParams ivThumbLayoutParams = (RelativeLayout.LayoutParams) ivThumb.getLayoutParams();
        ivThumbLayoutParams.width = imageWidth;
        ivThumbLayoutParams.height = imageHeight;

        RelativeLayout.LayoutParams rlWrapperLayoutParams = (RelativeLayout.LayoutParams) rlWrapper.getLayoutParams();
        rlWrapperLayoutParams.topMargin = XiaoYApplication.int4scalY(32);
        rlWrapper.setPadding(XiaoYApplication.int4scalX(32), 0, XiaoYApplication.int4scalX(32), 0);

        // px2sp turns the 30px design size into the sp unit that setTextSize expects by default.
        tvName.setTextSize(XiaoYApplication.px2sp(30.0F));

        RelativeLayout.LayoutParams llSupportLayoutParams = (RelativeLayout.LayoutParams) llSupport.getLayoutParams();
        llSupportLayoutParams.topMargin = XiaoYApplication.int4scalY(32);
        llSupport.setPadding(XiaoYApplication.int4scalX(32), 0, XiaoYApplication.int4scalX(32), 0);

        // Negative margins push the corner badge 3 scaled pixels past the container's top and
        // right edges.
        RelativeLayout.LayoutParams ivTipLayoutParams = (RelativeLayout.LayoutParams) ivTip.getLayoutParams();
        ivTipLayoutParams.width = XiaoYApplication.int4scalX(124);
        ivTipLayoutParams.height = XiaoYApplication.int4scalX(122);
        ivTipLayoutParams.rightMargin = -XiaoYApplication.int4scalX(3);
        ivTipLayoutParams.topMargin = -XiaoYApplication.int4scalX(3);

        // Only the top margin is set here. The overlay must match the thumbnail's size so that it
        // covers exactly the image area.
        RelativeLayout.LayoutParams rlProgressOverlayLayoutParams = (RelativeLayout.LayoutParams) rlProgressOverlay.getLayoutParams();
        rlProgressOverlayLayoutParams.width = imageWidth;
        rlProgressOverlayLayoutParams.height = imageHeight;
        rlProgressOverlayLayoutParams.topMargin = mPaddings3.top + whiteBorder;
    }

    private ChildFocusPositionListener childFocusPositionListener;

    /**
     * On gaining focus, the analytics events and the animation always run. The stored background
     * URI and the background-change broadcast happen only when a position listener is set. Without
     * an image path, null is stored, so a receiver reading the preference sees no background
     * rather than the previous tile's. Losing focus only reverses the animation.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus) {
            MobclickAgent.onEvent(getContext(), "somatic_select");
            Analysis.event("somatic_select");
            if (childFocusPositionListener != null) {
                childFocusPositionListener.currentFocusChildItemPosition(this);
                if (gameIntro != null && gameIntro.getImgPath() != null) {
                    PreferenceHelper.getInstance(getContext()).putString("mBackgroundURI", gameIntro.getImgPath());
                    BroadcastManager.sendCommonBroadcast("ACTION_MAINBACKGROUND_CHANGE");
                } else {
                    PreferenceHelper.getInstance(getContext()).putString("mBackgroundURI", null);
                    BroadcastManager.sendCommonBroadcast("ACTION_MAINBACKGROUND_CHANGE");
                }
            }
            startAnimator();
        } else {
            endAnimator();
        }
    }

    public void setChildFocusPositionListener(ChildFocusPositionListener childFocusPositionListener) {
        this.childFocusPositionListener = childFocusPositionListener;
    }

    private TaskChangeContentObserver mObserver = new TaskChangeContentObserver();
    private GameItemBroadcastReceiver mReceiver = new GameItemBroadcastReceiver();
    private GameIntro gameIntro;

    /**
     * The observer's URI exists only after QueryDownloadTask has found a row. Unregistering before
     * registering stops a reattached tile from being registered twice. The receiver needs
     * gameIntro to build its action names, so it is only restored once data is bound.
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
     * Detaching drops both listeners so a removed tile stops reacting to download events.
     * onAttachedToWindow puts them back if the view is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().getContentResolver().unregisterContentObserver(mObserver);
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
    }

    /**
     * gameIntro must not be null here, because its download URL is read straight away. The
     * download row is queried only when a mission exists for the URL and its state differs from
     * the constant compared here. In every other case the progress overlay is hidden at once. The
     * poster URL is used when present, and the image path otherwise.
     */
    public void bindData(GameIntro gameIntro) {
        this.gameIntro = gameIntro;
        boolean missionExist = MissionController.getInstance().isMissionExist(gameIntro.getDownloadUrl());
        if (missionExist && MissionController.getInstance().getDownloadState(gameIntro.getDownloadUrl()) != 0x00010000) {
            new QueryDownloadTask().execute();
        } else {
            rlProgressOverlay.setVisibility(GONE);
        }
        tvName.setText(gameIntro.getName());
        registerReceiver();
        checkAppIsInstalled();
        String imageUrl = TextUtils.isEmpty(gameIntro.getPosterUrl()) ? gameIntro.getImgPath() : gameIntro.getPosterUrl();

        // Poster loading is asynchronous, so focus may change before it finishes. The masks are
        // set from the current animState when the image lands, which keeps them right even though
        // startAnimator and endAnimator skip their mask changes until imgLoadEnd is true.
        ControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                imgLoadEnd = true;
                if (animState) {
                    viewBottomMask.setVisibility(VISIBLE);
                    viewMask.setVisibility(INVISIBLE);
                } else {
                    viewBottomMask.setVisibility(INVISIBLE);
                    viewMask.setVisibility(View.VISIBLE);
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
        // The request is decoded at three quarters of the display size. Dividing first truncates,
        // for example 345 / 4 = 86, then 86 * 3 = 258.
        FrescoUtils.loadResizedWithListener(imageUrl, ivThumb, imageWidth / 4 * 3, imageHeight / 4 * 3, controllerListener);
        // The loadSuppoort flag makes the icon strip build only once per widget. Binding a
        // different GameIntro later keeps the icons from the first binding.
        if (!loadSuppoort) {
            initSupport();
        }
    }

    private DecimalFormat decimalFormat;

    /**
     * The operate ids and picture URLs are two comma-separated lists matched by position: the icon
     * for devicesId[i] is loaded from devicesUrl[i], so the URL list needs at least as many
     * entries as the id list. Blank ids are skipped. Each kept id adds one 40×40 scaled icon,
     * spaced 32 scaled pixels from the one before.
     */
    private void initSupport() {
        loadSuppoort = true;
        final String[] devicesId = gameIntro.getOperateId().split(",");
        final String[] devicesUrl = gameIntro.getOperatePicUrl().split(",");
        for (int i = 0; i < devicesId.length; i++) {
            if (TextUtils.isEmpty(devicesId[i].trim())) {
                continue;
            }
            final SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(40), XiaoYApplication.int4scalY(40));
            if (i != 0) {
                params.leftMargin = XiaoYApplication.int4scalX(32);
            }
            simpleDraweeView.setLayoutParams(params);
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            final int finalI = i;
            ControllerListener controllerListener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    // fall back to the bundled icon for this device id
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
            FrescoUtils.loadResizedWithListener(devicesUrl[i], simpleDraweeView, XiaoYApplication.int4scalX(100), XiaoYApplication.int4scalY(100), controllerListener);
            llSupport.addView(simpleDraweeView);
        }
    }

    /**
     * The action names are made by appending fixed suffixes to this game's download URL and
     * package name, so each tile hears only its own game. The old registration is removed first so
     * repeated bindData or attach calls do not stack receivers on mReceiver.
     */
    private void registerReceiver() {
        IntentFilter mif = new IntentFilter();
        mif.addAction(gameIntro.getDownloadUrl() + "_start");
        mif.addAction(gameIntro.getDownloadUrl() + "_waiting");
        mif.addAction(gameIntro.getDownloadUrl() + "_pause");
        mif.addAction(gameIntro.getDownloadUrl() + "_resume");
        mif.addAction(gameIntro.getDownloadUrl() + "_cancel");
        mif.addAction(gameIntro.getDownloadUrl() + "_finish");
        mif.addAction(gameIntro.getDownloadUrl() + "_onError");
        mif.addAction(gameIntro.getPackageName() + "_installed");
        mif.addAction(gameIntro.getPackageName() + "_uninstalled");
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);
    }

    /**
     * The installed badge needs the device's version code to be at least the catalog's. When the
     * catalog code is 0, the version names must also match, unless the catalog name is empty. For
     * example, catalog code 0 and name "1.2" against installed code 5 and name "1.3" shows the
     * upgrade badge. getVersionCode must parse as an integer.
     */
    private void checkAppIsInstalled() {
        if (PackageUtils.isAppInstalled(getContext(), gameIntro.getPackageName())) {
            int appVersionCode = PackageUtils.getAppVersionCode(getContext(), gameIntro.getPackageName());
            String appVersionName = PackageUtils.getAppVersionName(getContext(), gameIntro.getPackageName());
            if (appVersionCode >= Integer.parseInt(gameIntro.getVersionCode()) && (Integer.parseInt(gameIntro.getVersionCode()) != 0 || TextUtils.isEmpty(gameIntro.getVersion()) || gameIntro.getVersion().equals(appVersionName))) {
                ivTip.setImageResource(iconInstalled);
            } else {
                ivTip.setImageResource(iconUpgrade);
            }
            ivTip.setVisibility(View.VISIBLE);
        } else {
            ivTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The query runs on a worker thread, and its result is applied to views in onPostExecute on
     * the main thread. The cursor is always closed in the finally block, even when reading a
     * column throws.
     */
    private class QueryDownloadTask extends AsyncTask<String, Void, Cursor> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Cursor doInBackground(String... params) {
            // The cursor returned here is owned by onPostExecute, which closes it.
            Uri uri = MgmtUriHelper.getComponentUri(1501);
            Cursor cursor = ProviderHelper.getTaskInfo(context, uri, getProgressProjection(), "URL = ?",
                    new String[]{gameIntro.getDownloadUrl()});
            return cursor;
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        mProgressWheel.setVisibility(View.VISIBLE);
                        String _id = cursor.getString(cursor.getColumnIndex("_ID"));
                        int componentId = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
                        Uri mDbUri = Uri.withAppendedPath(MgmtUriHelper.getComponentUri(componentId), _id);
                        long TOTAL_BYTES = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
                        long CURRENT_BYTES = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
                        // Progress is CURRENT_BYTES / TOTAL_BYTES truncated to a whole percent.
                        // For example, 300 / 1200 gives 0.25, which becomes 25. With TOTAL_BYTES
                        // of 0 the float division gives NaN or infinity, and the int cast turns
                        // these into 0 or Integer.MAX_VALUE.
                        float percentf = (float) CURRENT_BYTES / (float) TOTAL_BYTES;
                        int percent = (int) (percentf * 100);
                        // The speed is passed as 0 here, so the first frame reads "0.0k/s" until
                        // the observer reports a real speed.
                        setDownloadProgress(percent, 0);
                        int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                        int taskStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
                        ManagedItemStatus mCurrentStatus = ManagedItemStatus.resolve(taskStatus, control);
                        if (mCurrentStatus == ManagedItemStatus.PAUSED) {
                            rlProgressOverlay.setVisibility(View.VISIBLE);
                            ivPause.setVisibility(VISIBLE);
                            mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                        } else if (mCurrentStatus == ManagedItemStatus.DOWNLOADING) {
                            rlProgressOverlay.setVisibility(VISIBLE);
                            ivPause.setVisibility(INVISIBLE);
                            mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                        } else if (mCurrentStatus == ManagedItemStatus.WAITING) {
                            rlProgressOverlay.setVisibility(View.VISIBLE);
                            ivPause.setVisibility(View.INVISIBLE);
                            mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                            mProgressWheel.setText("等待中");
                        }
                        // These checks run after the status branch and override it: a finished
                        // percentage hides the overlay, and status 104 forces the pause look.
                        if (percent == 100) {
                            rlProgressOverlay.setVisibility(View.INVISIBLE);
                        }
                        if (taskStatus == 104) {
                            ivPause.setVisibility(View.VISIBLE);
                            mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                        }
                        // The observer is tied to this task's row URI, built from the row's
                        // component id and _ID. Later changes to that row then update the tile
                        // through onChange without another AsyncTask.
                        mObserver.setUri(mDbUri);
                        getContext().getContentResolver().unregisterContentObserver(mObserver);
                        getContext().getContentResolver().registerContentObserver(mDbUri, false, mObserver);
                        if (getParent() != null) {
                            ((View) getParent()).invalidate();
                        }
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
     * Follows a single download row. The no-argument Handler binds to the looper of the thread
     * that builds the widget, so onChange, including its provider query, runs on that thread.
     */
    private class TaskChangeContentObserver extends ContentObserver {

        private Uri mUri;

        public TaskChangeContentObserver() {
            super(new Handler());
        }

        public void setUri(Uri uri) {
            this.mUri = uri;
        }

        /**
         * mUri is set only by QueryDownloadTask, and the observer is only registered after that,
         * so it is known here. The status handling matches onPostExecute, with two added cases.
         * DELETED leaves the overlay GONE. NETWORKERROR shows the pause icon and hides the
         * percentage text.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            Cursor queryDownloadedCursor = ProviderHelper.getTaskProgressInfo(getContext(), mUri, getProgressProjection());
            if (queryDownloadedCursor != null && queryDownloadedCursor.moveToFirst()) {
                String path = queryDownloadedCursor.getString(queryDownloadedCursor.getColumnIndex("PATH"));
                String name = queryDownloadedCursor.getString(queryDownloadedCursor.getColumnIndex("NAME"));
                int control = queryDownloadedCursor.getInt(queryDownloadedCursor.getColumnIndex("CONTROL"));
                int taskStatus = queryDownloadedCursor.getInt(queryDownloadedCursor.getColumnIndex("STATUS"));
                long TOTAL_BYTES = queryDownloadedCursor.getLong(queryDownloadedCursor.getColumnIndex("TOTAL_BYTES"));
                long CURRENT_BYTES = queryDownloadedCursor.getLong(queryDownloadedCursor.getColumnIndex("CURRENT_BYTES"));
                int speed = queryDownloadedCursor.getInt(queryDownloadedCursor.getColumnIndex("SPEED"));
                ManagedItemStatus mCurrentStatus = ManagedItemStatus.resolve(taskStatus, control);

                // Same percentage as in onPostExecute. Here the SPEED column also feeds the speed
                // label.
                float percentf = (float) CURRENT_BYTES / (float) TOTAL_BYTES;
                int percent = (int) (percentf * 100);
                setDownloadProgress(percent, speed);

                if (mCurrentStatus == ManagedItemStatus.PAUSED) {
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    ivPause.setVisibility(VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                } else if (mCurrentStatus == ManagedItemStatus.DOWNLOADING) {
                    rlProgressOverlay.setVisibility(VISIBLE);
                    ivPause.setVisibility(INVISIBLE);
                    mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                } else if (mCurrentStatus == ManagedItemStatus.WAITING) {
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    ivPause.setVisibility(View.INVISIBLE);
                    mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                    mProgressWheel.setText("等待中");
                } else if (mCurrentStatus == ManagedItemStatus.DELETED) {
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    rlProgressOverlay.setVisibility(View.GONE);
                } else if (mCurrentStatus == ManagedItemStatus.NETWORKERROR) {
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    ivPause.setVisibility(VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                }
                if (taskStatus == 104) {
                    ivPause.setVisibility(View.VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                }
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            }
            // The cursor is closed whether or not a row was found. It is not closed in a finally
            // block, so an exception while reading columns skips the close.
            if (queryDownloadedCursor != null) {
                queryDownloadedCursor.close();
            }
        }
    }

    /**
     * Set in the constructor and read by QueryDownloadTask when it queries the provider.
     */
    private Context context;

    /**
     * Each action is compared with this game's URL or package name plus a fixed suffix, so the
     * receiver's actions line up with those registered in registerReceiver. Download events mostly
     * toggle the overlay. Only _start re-queries progress. Install events swap the corner badge.
     */
    private class GameItemBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_start")) {
                    MLog.v("SomaticGameWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_start");
                    mProgressWheel.setVisibility(View.VISIBLE);
                    new QueryDownloadTask().execute();
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_waiting")) {
                    MLog.v("SomaticGameWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_waiting");
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_pause")) {
                    MLog.v("SomaticGameWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_pause");
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    ivPause.setVisibility(View.VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_resume")) {
                    MLog.v("SomaticGameWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_resume");
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_cancel")) {
                    MLog.v("SomaticGameWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_cancel");
                    rlProgressOverlay.setVisibility(View.GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_finish")) {
                    MLog.v("SomaticGameWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_finish");
                    rlProgressOverlay.setVisibility(View.GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_onError")) {
                    MLog.v("SomaticGameWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_onError");
                    rlProgressOverlay.setVisibility(View.GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getPackageName() + "_installed")) {
                    ivTip.setImageResource(iconInstalled);
                    ivTip.setVisibility(View.VISIBLE);
                    rlProgressOverlay.setVisibility(View.GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getPackageName() + "_uninstalled")) {
                    ivTip.setVisibility(GONE);
                    rlProgressOverlay.setVisibility(View.GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                }
            }
        }
    }

    /**
     * A new array is returned on each call. It names the columns read by both QueryDownloadTask
     * and the observer, so a column dropped here makes getColumnIndex fail in those readers.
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
                "SPEED"
        };
    }


    /**
     * Does nothing until data is bound. Otherwise it records the click and opens the detail screen
     * with the game's id.
     */
    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (gameIntro != null) {
                MobclickAgent.onEvent(getContext(), "somatic_click");
                Analysis.event("somatic_click");
                Intent intent = new Intent(getContext(), DetailActivity.class);
                intent.putExtra("mGameId", gameIntro.getId());
                getContext().startActivity(intent);
                MLog.v("Bro onclick = " + gameIntro.getName() + "     " + gameIntro.getDownloadUrl());
            }
        }
    };
    /**
     * Becomes true once the poster is set. It gates the focus animations, because scaling an empty
     * image would be pointless.
     */
    private boolean imgLoadEnd = false;

    /**
     * The speed is taken as bytes per second. At 1 MiB/s or more it shows megabytes, for example
     * 1572864 / 1048576 = 1.5, giving "1.5m/s". Below that it shows kilobytes, for example 51200
     * gives "50.0k/s". The progress value is mapped from 0 to 100 onto 0 to 360, so 50% becomes
     * 180. At 100 or more the wheel and overlay are hidden, and the text is still updated.
     */
    private void setDownloadProgress(int progress, float speed) {
        String speedStr = "";
        float m_volume = 1024.0f * 1024.0f, k_volume = 1024.0f;
        if (speed / m_volume >= 1) {
            speedStr = decimalFormat.format(speed / m_volume) + "m/s";
        } else {
            speedStr = decimalFormat.format(speed / k_volume) + "k/s";
        }
        if (getParent() != null) {
            ((View) getParent()).invalidate();
        }
        if (progress >= 100) {
            mProgressWheel.setVisibility(View.INVISIBLE);
            rlProgressOverlay.setVisibility(GONE);
        } else {
            rlProgressOverlay.setVisibility(VISIBLE);
        }
        mProgressWheel.setText(progress + "%" + "\n" + speedStr);
        mProgressWheel.setProgress((int) (progress * 3.6));
    }

    /**
     * Unlike setDownloadProgress, this switches the bar colour, always shows the wheel and
     * overlay, and prints only the percentage with no speed line.
     */
    private void setUnPackageYPKProgress(int progress) {
        if (getParent() != null) {
            ((View) getParent()).invalidate();
        }
        mProgressWheel.setBarColor(Color.parseColor("#ff6e00"));
        mProgressWheel.setVisibility(View.VISIBLE);
        rlProgressOverlay.setVisibility(VISIBLE);
        mProgressWheel.setText(progress + "%");
        mProgressWheel.setProgress((int) (progress * 3.6));
    }

    /**
     * The glitter appears only after focus has stayed for one second. The subscription is kept so
     * hideShimmer can cancel the timer if focus leaves sooner.
     */
    private void prepare2ShowShimmer() {
        subscribe = Observable.timer(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                showShimmer();
            }
        });
    }

    /**
     * The widget's context must be a MainActivity, because glitter display is handed to it.
     * Cancelling the timer before hiding stops a pending showShimmer from bringing the glitter
     * back.
     */
    private void hideShimmer() {
        synchronized (this) {
            if (subscribe != null) {
                subscribe.unsubscribe();
            }
            ((MainActivity) getContext()).hideGlitter();
        }
    }

    /**
     * The isUnsubscribed check stops the glitter showing once hideShimmer has cancelled the timer.
     */
    private void showShimmer() {
        synchronized (this) {
            if (subscribe == null || !subscribe.isUnsubscribed()) {
                ((MainActivity) getContext()).showGlitter(rlThumbComtainer, null);
            }
        }
    }

    /**
     * Tracks whether the tile is currently focused, so onFinalImageSet can pick the right mask
     * when the poster arrives late.
     */
    private boolean animState;

    /**
     * The border, marquee and shimmer start at once. The zoom and slide run only if the poster has
     * loaded. The name block moves up by 64 scaled pixels plus its own height, and the support
     * strip slides in from the same distance below. Before the first layout, getHeight returns 0,
     * so only the 64-pixel offset is used.
     */
    private void startAnimator() {
        animState = true;
        tvName.startScroll();
        simmerBorder.startShimmerAnimation();
        viewBorderSelect.setVisibility(VISIBLE);
        viewBorderUnselect.setVisibility(INVISIBLE);
        if (imgLoadEnd) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(ivThumb, "scaleX", 1.0f, 1.08f),
                    ObjectAnimator.ofFloat(ivThumb, "scaleY", 1.0f, 1.08f),
                    ObjectAnimator.ofFloat(rlWrapper, "translationY", 0, -(XiaoYApplication.int4scalY(64) + rlWrapper.getHeight())),
                    ObjectAnimator.ofFloat(tvName, "alpha", 0.0f, 1.0f),
                    ObjectAnimator.ofFloat(llSupport, "alpha", 0.3f, 1.0f),
                    ObjectAnimator.ofFloat(llSupport, "translationY", (XiaoYApplication.int4scalY(64) + llSupport.getHeight()), 0)
            );
            // The strip is made visible in onAnimationStart, so it appears as it begins sliding in
            // rather than before.
            set.setInterpolator(new DecelerateInterpolator(0.8f));
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    llSupport.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            set.setDuration(300).start();
            viewBottomMask.setVisibility(View.VISIBLE);
            viewMask.setVisibility(View.INVISIBLE);
        }
        prepare2ShowShimmer();
    }

    /**
     * The glitter is hidden first, so the pending timer is cancelled before focus state changes.
     * The name's alpha runs 1 to 0 to 1 so that it fades out and back in while it slides down. The
     * strip is made invisible only when the animation ends, so its fade can finish.
     */
    private void endAnimator() {
        hideShimmer();
        animState = false;
        tvName.stopScroll();
        simmerBorder.stopShimmerAnimation();
        viewBorderSelect.setVisibility(INVISIBLE);
        viewBorderUnselect.setVisibility(VISIBLE);
        if (imgLoadEnd) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(ivThumb, "scaleX", 1.08f, 1.0f),
                    ObjectAnimator.ofFloat(ivThumb, "scaleY", 1.08f, 1.0f),
                    ObjectAnimator.ofFloat(rlWrapper, "translationY", -(XiaoYApplication.int4scalY(64) + rlWrapper.getHeight()), 0),
                    ObjectAnimator.ofFloat(tvName, "alpha", 1.0f, 0.0f, 1.0f),
                    ObjectAnimator.ofFloat(llSupport, "alpha", 1.0f, 0.0f),
                    ObjectAnimator.ofFloat(llSupport, "translationY", 0, (XiaoYApplication.int4scalY(64) + llSupport.getHeight()))
            );
            set.setInterpolator(new DecelerateInterpolator(0.8f));
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    llSupport.setVisibility(View.INVISIBLE);
                }
            });
            set.setDuration(300).start();
            viewBottomMask.setVisibility(View.INVISIBLE);
            viewMask.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Set by initSupport so the device icon strip is filled only on the first bindData call.
     */
    boolean loadSuppoort = false;

}
