/*
 * Shows one game as a focusable poster tile with a name bar, a row of supported-device icons, an
 * installed or upgrade badge, and a download progress overlay. bindData fills the tile from a
 * GameIntro, registers a local broadcast receiver for that game's download and install events, and
 * starts a background query for any existing download task. When that query finds a task row, a
 * content observer is attached to the row so later progress changes update the wheel. Focus
 * changes drive a scale-and-slide animation and, after one second, a glitter effect drawn by the
 * hosting SortingInnerActivity.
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
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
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
import com.lordalia.xiaoy.view.activity.SortingInnerActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SortingInnerWidget extends FrameLayout {

    /**
     * Scaled poster size. Every border, mask and overlay size in initParamsSize is derived from
     * these two values.
     */
    private int imageWidth;
    private int imageHeight;


    private View viewBorderSelect;
    private View viewBorderUnselect;
    private RelativeLayout rlThumbComtainer;
    private View viewMask;
    private SimpleDraweeView ivThumb;
    private RelativeLayout rlWrapper;
    private TextView tvName;
    private ProgressWheel mProgressWheel;
    private ImageView ivPause;
    private ImageView ivTip;
    private RelativeLayout rlProgressOverlay;
    private LinearLayout llSupport;

    /**
     * Three insets from the application: focus shimmer border, unselected shadow and selected
     * shadow. The selected shadow plus whiteBorder sets where the thumbnail sits inside the tile.
     */
    private Rect mPaddings;
    private Rect mPaddings2;
    private Rect mPaddings3;
    private int whiteBorder;
    private View viewBottomMask;


    /**
     * One decimal place, used for the speed text, so 1.25 MB/s prints as "1.2m/s" or "1.3m/s"
     * depending on the format's rounding mode.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");
    /**
     * Pending one-second shimmer timer. It is kept so hideShimmer can cancel it and showShimmer
     * can tell whether it is still live.
     */
    private Subscription subscribe;
    private BorderFrameLayout simmerBorder;

    public SortingInnerWidget(Context context) {
        this(context, null);
    }

    public SortingInnerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initialisers run before the constructor body, so the observer's Handler is bound to
     * the looper of the thread that builds the widget.
     */
    private GameItemBroadcastReceiver mReceiver = new GameItemBroadcastReceiver();
    private TaskChangeContentObserver mObserver = new TaskChangeContentObserver();
    /**
     * Set only by bindData. The receiver, the click handler and the download query all read it, so
     * none of them may run before the first bind.
     */
    private GameIntro gameIntro;
    /**
     * Column list shared by the one-shot query and the observer re-query. Every column either of
     * them reads must appear here.
     */
    private String[] progressProjection;
    private Context context;

    /**
     * The order matters: the layout must be inflated before initView looks up children, and
     * initView must finish before initParamsSize edits their layout params.
     */
    public SortingInnerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        progressProjection = getProgressProjection();
        LayoutInflater.from(context).inflate(R.layout.widget_sorting_inner, this);
        initView();
        initParamsSize();
        // Clipping is turned off so the enlarged thumbnail and the border and shadow views, which
        // extend past the tile's negative margins, can draw outside the tile's bounds.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Looks up every child view from widget_sorting_inner. The device row starts invisible and is
     * only revealed by the focus animation.
     */
    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);

        /* 边框 */
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);

        /* 图片 */
        rlThumbComtainer = (RelativeLayout) findViewById(R.id.rlThumbComtainer);
        viewMask = findViewById(R.id.viewMask);
        viewBottomMask = findViewById(R.id.viewBottomMask);
        ivThumb = (SimpleDraweeView) findViewById(R.id.iv_thumb);

        /* 设备支持列表 */
        llSupport = (LinearLayout) findViewById(R.id.llSupport);
        llSupport.setVisibility(View.INVISIBLE);


        /* 游戏名称 */
        rlWrapper = (RelativeLayout) findViewById(R.id.rl_wrapper);
        tvName = (TextView) findViewById(R.id.tv_name);
        ivTip = (ImageView) findViewById(R.id.iv_tip);

        /* 进度 */
        rlProgressOverlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
        mProgressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
        ivPause = (ImageView) findViewById(R.id.iv_pause);

        // A click opens DetailActivity for the bound game. Before bindData the click does nothing.
        setOnClickListener(onClickListener);

        setFocusable(true);
    }

    /**
     * Sizes every child from the poster size and the three insets, so all borders line up on the
     * thumbnail. For example, with selected top/left inset 20, whiteBorder 4 and unselected inset
     * 10, the thumbnail starts at 24,24 and the unselected border starts at 14,14. Its 10 px inset
     * then ends exactly at the thumbnail edge.
     */
    private void initParamsSize() {

        imageWidth = XiaoYApplication.int4scalX(480);
        imageHeight = XiaoYApplication.int4scalY(700);

        whiteBorder = XiaoYApplication.get().getWhiteBorder();
        mPaddings = XiaoYApplication.get().getViewFocusBorderRect();
        mPaddings2 = XiaoYApplication.get().getViewProjectionUnselectedRect();
        mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect();


        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
        // The selected border is the outermost layer: the image plus the selected inset and the
        // white border on both sides. The tile's own width on the later lines uses the same sum.
        viewBorderSelectLayoutParams.width = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        viewBorderSelectLayoutParams.height = imageHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;



        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.width = imageWidth + mPaddings2.left + mPaddings2.right;
        viewBorderUnselectLayoutParams.height = imageHeight + mPaddings2.top + mPaddings2.bottom;
        // The unselected border is offset inward so that its inset ends where the thumbnail
        // begins.
        viewBorderUnselectLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings2.left;
        viewBorderUnselectLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings2.top;

        RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        simmerBorderLayoutParams.width = imageWidth + mPaddings.left + mPaddings.right;
        simmerBorderLayoutParams.height = imageHeight + mPaddings.top + mPaddings.bottom;
        // The shimmer border is aligned the same way using the focus-border inset.
        simmerBorderLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings.left;
        simmerBorderLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings.top;

        RelativeLayout.LayoutParams rlThumbComtainerLayoutParams = (RelativeLayout.LayoutParams) rlThumbComtainer.getLayoutParams();
        rlThumbComtainerLayoutParams.width = imageWidth;
        rlThumbComtainerLayoutParams.height = imageHeight;
        // The thumbnail container is pushed in by the selected inset plus the white border. The
        // overlay and border margins elsewhere assume this exact offset.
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


        // The name bar and the device row share a scaled 32 top margin and 32 side padding, so
        // both rows line up.
        RelativeLayout.LayoutParams rlWrapperLayoutParams = (RelativeLayout.LayoutParams) rlWrapper.getLayoutParams();
        rlWrapperLayoutParams.topMargin = XiaoYApplication.int4scalY(32);
        rlWrapper.setPadding(XiaoYApplication.int4scalX(32), 0, XiaoYApplication.int4scalX(32), 0);
        tvName.setTextSize(XiaoYApplication.px2sp(40.0F));

        //支持列表的大小
        RelativeLayout.LayoutParams llSupportLayoutParams = (RelativeLayout.LayoutParams) llSupport.getLayoutParams();
        llSupportLayoutParams.topMargin = XiaoYApplication.int4scalY(32);
        llSupport.setPadding(XiaoYApplication.int4scalX(32), 0, XiaoYApplication.int4scalX(32), 0);

        // Badge resources are chosen here, so checkAppIsInstalled and the receiver must not run
        // before construction finishes. The small negative margins let the badge hang slightly
        // over the corner.
        iconInstalled = R.mipmap.bg_hadinstall;
        iconUpgrade = R.mipmap.bg_news;
        RelativeLayout.LayoutParams ivTipLayoutParams = (RelativeLayout.LayoutParams) ivTip.getLayoutParams();
        ivTipLayoutParams.width = XiaoYApplication.int4scalX(124);
        ivTipLayoutParams.height = XiaoYApplication.int4scalX(122);
        ivTipLayoutParams.rightMargin = -XiaoYApplication.int4scalX(3);
        ivTipLayoutParams.topMargin = -XiaoYApplication.int4scalX(3);

        RelativeLayout.LayoutParams rlProgressOverlayLayoutParams = (RelativeLayout.LayoutParams) rlProgressOverlay.getLayoutParams();
        rlProgressOverlayLayoutParams.width = imageWidth;
        rlProgressOverlayLayoutParams.height = imageHeight;
        // The overlay covers only the image area, vertically aligned with the thumbnail.
        rlProgressOverlayLayoutParams.topMargin = mPaddings3.top + whiteBorder;


        ViewGroup.LayoutParams mProgressWheelLayoutParams = mProgressWheel.getLayoutParams();
        mProgressWheelLayoutParams.width = XiaoYApplication.int4scalX(230);
        mProgressWheelLayoutParams.height = XiaoYApplication.int4scalX(230);

        // Rim and bar share one scaled width, so the progress arc lies exactly on the rim.
        mProgressWheel.setRimWidth(XiaoYApplication.int4scalX(8));
        mProgressWheel.setBarWidth(XiaoYApplication.int4scalX(8));
        mProgressWheel.setTextSize(XiaoYApplication.int4scalY(35));

        ViewGroup.LayoutParams ivPauseLayoutParams = ivPause.getLayoutParams();
        ivPauseLayoutParams.height = XiaoYApplication.int4scalY(50);
        ivPauseLayoutParams.width = XiaoYApplication.int4scalX(50);



        // The tile's width matches the selected border. The negative side margins pull the
        // selected inset and white border back outside the tile's slot, so neighbouring tiles are
        // spaced by image width rather than border width.
        int thisWidth = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(thisWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = -(mPaddings3.left + whiteBorder);
        params.rightMargin = -(mPaddings3.right + whiteBorder);
        setLayoutParams(params);

    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (gameIntro != null) {

                Intent intent = new Intent(getContext(), DetailActivity.class);
                intent.putExtra("mGameId", gameIntro.getId());
                getContext().startActivity(intent);
                MLog.v("Bro onclick = " + gameIntro.getName() + "     " + gameIntro.getDownloadUrl());
            }
        }
    };
    /**
     * Drawable ids for the badge, assigned in initParamsSize.
     */
    private int iconInstalled;
    private int iconUpgrade;

    /**
     * On gaining focus, the tile first reports itself to the position listener, then starts the
     * enlarge animation. Losing focus always runs endAnimator, which also cancels any pending
     * glitter.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if (childFocusPositionListener != null) {
                childFocusPositionListener.currentFocusChildItemPosition(this);
            }
            startAnimator();
        } else {
            endAnimator();
        }
    }

    /**
     * Optional. When it is null, focus changes still animate but report no position.
     */
    private ChildFocusPositionListener childFocusPositionListener;

    public void setChildFocusPositionListener(ChildFocusPositionListener childFocusPositionListener) {
        this.childFocusPositionListener = childFocusPositionListener;
    }

    /**
     * Re-registers anything dropped in onDetachedFromWindow, so a tile that is detached and later
     * reattached keeps receiving updates. The observer is unregistered first so it is never
     * registered twice, and it is only registered once a download query has given it a row URI.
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
     * Both registrations are released here. onAttachedToWindow restores them if the tile returns.
     */
    @Override
    protected void onDetachedFromWindow() {
        getContext().getContentResolver().unregisterContentObserver(mObserver);
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        super.onDetachedFromWindow();
    }

    /**
     * Binds a game to the tile. It sets the name, listens for this game's events, updates the
     * badge, shows existing download progress or hides the overlay, loads the poster, and builds
     * the device icons on the first bind only.
     */
    public void bindData(final GameIntro gameIntro) {
        this.gameIntro = gameIntro;

        tvName.setText(gameIntro.getName());
        // Registering here, and not only on attach, covers tiles that are bound after they are
        // already attached.
        registerReceiver();
        checkAppIsInstalled();
        boolean isMissionExists = MissionController.getInstance().isMissionExist(gameIntro.getDownloadUrl());
        // Progress is queried only when the controller knows a mission for this URL and its state
        // is not 65536. Otherwise the overlay stays hidden until a start broadcast arrives.
        if (isMissionExists && MissionController.getInstance().getDownloadState(gameIntro.getDownloadUrl()) != 65536) {
            new QueryDownloadTask().execute();
        } else {
            rlProgressOverlay.setVisibility(GONE);
        }
        // The poster URL is preferred. An empty poster URL falls back to the generic image path.
        String imageUrl = TextUtils.isEmpty(gameIntro.getPosterUrl()) ? gameIntro.getImgPath() : gameIntro.getPosterUrl();
        // Once the image is set, the masks are matched to the current focus state. A focus that
        // happened before loading finished therefore ends with the right mask, even though that
        // earlier focus skipped the animation.
        ControllerListener listener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // From here on, focus changes animate even when the tag is not 0.
                imgLoadEnd = true;
                if (animState) {
                    viewBottomMask.setVisibility(View.VISIBLE);
                    viewMask.setVisibility(View.INVISIBLE);
                } else {
                    viewBottomMask.setVisibility(View.INVISIBLE);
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

        // Decoded at the poster size so the bitmap matches the thumbnail view.
        FrescoUtils.loadResizedWithListener(imageUrl, ivThumb, imageWidth,
                imageHeight, listener);

        // Guarded by a flag on the widget, so a later bindData with a different game keeps the
        // device icons built for the first game.
        if (!loadSuppoort){
            initSupport();
        }
    }

    boolean loadSuppoort = false;
    /**
     * Builds one 40x40 icon per non-blank id in the comma-separated operate id list. Each icon
     * uses the picture URL at the same index of the operate picture list, so both lists must stay
     * in the same order.
     */
    private void initSupport() {
        loadSuppoort = true;
        // The two lists are paired by index. A picture list shorter than the id list makes
        // devicesUrl[i] throw ArrayIndexOutOfBoundsException.
        final String[] devicesId = gameIntro.getOperateId().split(",");
        String[] devicesUrl = gameIntro.getOperatePicUrl().split(",");
        for (int i = 0; i < devicesId.length; i++) {
            // Blank entries, such as the empty piece after a trailing comma, add no icon.
            if (!TextUtils.isEmpty(devicesId[i].trim())) {
                final SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(40), XiaoYApplication.int4scalX(40));
                // Spacing is keyed on the raw index, so if entry 0 is blank the first icon added
                // still gets a left margin.
                if (i != 0) {
                    layoutParams.leftMargin = XiaoYApplication.int4scalX(32);
                }
                simpleDraweeView.setLayoutParams(layoutParams);
                simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Captured so the failure callback can read this icon's id after the loop has
                // moved on.
                final int finalI = i;
                ControllerListener listener2 = new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        // fall back to the bundled icon for this device id
                        int deviceid = Integer.valueOf(devicesId[finalI].trim());
                        // Ids 1 to 11 have bundled icons. Any other number leaves the icon empty,
                        // and a non-numeric id makes Integer.valueOf throw inside the callback.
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


                // Decoded at a scaled 100x100, larger than the 40x40 view, and shown with
                // CENTER_INSIDE.
                FrescoUtils.loadResizedWithListener(devicesUrl[i], simpleDraweeView,
                        XiaoYApplication.int4scalX(100), XiaoYApplication.int4scalY(100), listener2);
                llSupport.addView(simpleDraweeView);
            }
        }
    }

    /**
     * Listens for seven download events keyed by the game's download URL and two install events
     * keyed by its package name. GameItemBroadcastReceiver matches against exactly these strings.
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
        // Dropping the previous registration first means rebinding replaces the filter instead of
        // adding a second registration of the same receiver.
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);
    }


    /**
     * Shows a badge only when the game's package is installed. It is the upgrade badge if an
     * update is available, otherwise the installed badge.
     */
    private void checkAppIsInstalled() {
        if (PackageUtils.isAppInstalled(getContext(), gameIntro.getPackageName())) {
            int versionCode = PackageUtils.getAppVersionCode(getContext(), gameIntro.getPackageName());
            String versionName = PackageUtils.getAppVersionName(getContext(), gameIntro.getPackageName());
            // Upgrade if the installed code is lower than the server code. For example, installed
            // 5 against "7" is an upgrade. When the server code is "0", the version names are
            // compared instead: "1.2" against installed "1.1" is an upgrade, and an empty server
            // name is never one. A non-numeric server code makes parseInt throw.
            if (versionCode < Integer.parseInt(gameIntro.getVersionCode()) || (Integer.parseInt(gameIntro.getVersionCode()) == 0 && (!TextUtils.isEmpty(gameIntro.getVersion()) && !gameIntro.getVersion().equals(versionName))))
                ivTip.setImageResource(iconUpgrade);
            else
                ivTip.setImageResource(iconInstalled);
            ivTip.setVisibility(VISIBLE);
        } else {
            ivTip.setVisibility(INVISIBLE);
        }
    }

    /**
     * Formats the speed in bytes per second and moves the wheel. At 100 percent or more, the wheel
     * and overlay are hidden. For example, 1572864 gives "1.5m/s", while 512000 gives "500.0k/s"
     * because anything under 1 MB/s is shown in KB.
     */
    private void setDownloadProgress(int percent, float speed) {
        float m_volume = 1024 * 1024;
        float k_volume = 1024;
        String speedStr = null;
        if (speed / m_volume >= 1) {
            speedStr = decimalFormat.format(speed / m_volume) + "m/s";
        } else {
            speedStr = decimalFormat.format(speed / k_volume) + "k/s";
        }
        if (getParent() != null) {
            ((View) getParent()).invalidate();
        }

        // The text and progress below are still set when hidden, so they are already correct if
        // the overlay is shown again.
        if (percent >= 100) {
            mProgressWheel.setVisibility(View.INVISIBLE);
            rlProgressOverlay.setVisibility(GONE);
        } else {
            rlProgressOverlay.setVisibility(VISIBLE);
        }
        mProgressWheel.setText(percent + "%" + "\n" + speedStr);
        // Maps 0–100 percent to 0–360. For example, 25 percent becomes 90.
        mProgressWheel.setProgress((int) (percent * 3.6));

    }

    /**
     * One-shot lookup of this game's download task row. It runs the provider query off the main
     * thread, then applies status and progress to the views and hooks the observer to the row
     * found.
     */
    private class QueryDownloadTask extends AsyncTask<String, Void, Cursor> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Cursor doInBackground(String... params) {
            // Tasks are looked up under component 1501, matched by this game's download URL.
            Uri uri = MgmtUriHelper.getComponentUri(1501);
            Cursor c = ProviderHelper.getTaskInfo(context, uri, progressProjection, "URL = ?",
                    new String[]{gameIntro.getDownloadUrl()});
            return c;
        }

        @Override
        protected void onPostExecute(Cursor c) {
            super.onPostExecute(c);
            try {
                // An empty result leaves the overlay as it is and attaches no observer.
                if (c != null && c.moveToFirst()) {
                    mProgressWheel.setVisibility(VISIBLE);
                    String id = c.getString(c.getColumnIndex("_ID"));
                    int componentId = c.getInt(c.getColumnIndex("COMPONENT_ID"));
                    // The row URI is built from the row's own component id and _ID. It is this
                    // URI, not the query URI, that the observer watches.
                    Uri mDbUri = Uri.withAppendedPath(MgmtUriHelper.getComponentUri(componentId), id);

                    long totalByte = c.getLong(c.getColumnIndex("TOTAL_BYTES"));
                    long currentByte = c.getLong(c.getColumnIndex("CURRENT_BYTES"));
                    // For example, 30 MB done of 120 MB gives 0.25 and therefore 25 percent. Speed
                    // is passed as 0 because only the observer path reads SPEED.
                    float f = currentByte / (float) totalByte;
                    int percent = (int) (f * 100);
                    setDownloadProgress(percent, 0);
                    int controlCode = c.getInt(c.getColumnIndex("CONTROL"));
                    int statusCode = c.getInt(c.getColumnIndex("STATUS"));
                    ManagedItemStatus mCurrentStatus = ManagedItemStatus.resolve(statusCode, controlCode);

                    // Paused shows the pause icon and hides the wheel text by making it
                    // transparent. Downloading and waiting show the text in a fixed colour, and
                    // waiting replaces it with a fixed label.
                    if (mCurrentStatus == ManagedItemStatus.PAUSED) {
                        rlProgressOverlay.setVisibility(VISIBLE);
                        ivPause.setVisibility(View.VISIBLE);
                        mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                    } else if (mCurrentStatus == ManagedItemStatus.DOWNLOADING) {
                        rlProgressOverlay.setVisibility(VISIBLE);
                        ivPause.setVisibility(View.INVISIBLE);
                        mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                    } else if (mCurrentStatus == ManagedItemStatus.WAITING) {
                        rlProgressOverlay.setVisibility(VISIBLE);
                        ivPause.setVisibility(View.INVISIBLE);
                        mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                        mProgressWheel.setText("等待中");
                    }

                    if (percent == 100) {
                        mProgressWheel.setVisibility(View.INVISIBLE);
                    }
                    // Status code 104 gets the paused look whatever resolve returned.
                    if (statusCode == 104) {
                        rlProgressOverlay.setVisibility(VISIBLE);
                        ivPause.setVisibility(View.VISIBLE);
                        mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                    }

                    // The URI is stored on the observer so onAttachedToWindow can re-register it
                    // after a detach. The observer is unregistered first so it is registered only
                    // once.
                    mObserver.setUri(mDbUri);
                    getContext().getContentResolver().unregisterContentObserver(mObserver);
                    getContext().getContentResolver().registerContentObserver(mDbUri, false,
                            mObserver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on every path, including after an exception in the block
                // above.
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    /**
     * Watches one task row and, on each change, re-queries it to refresh progress, speed and
     * paused, waiting, deleted or error states. mUri is null until a QueryDownloadTask finds a
     * row.
     */
    private class TaskChangeContentObserver extends ContentObserver {
        private Uri mUri;

        /**
         * Handler() binds to the current thread's looper, so onChange is delivered on the thread
         * that constructed the widget.
         */
        public TaskChangeContentObserver() {
            super(new Handler());
        }

        public void setUri(Uri uri) {
            mUri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Re-queries the row synchronously on the observer's thread, reading the same
            // projection as the initial query.
            Cursor c = ProviderHelper.getTaskProgressInfo(getContext(), mUri, progressProjection);
            if (c != null && c.moveToFirst()) {
                c.getString(c.getColumnIndex("PATH"));
                c.getString(c.getColumnIndex("NAME"));
                int controlStatus = c.getInt(c.getColumnIndex("CONTROL"));
                int statusCode = c.getInt(c.getColumnIndex("STATUS"));
                long totalSize = c.getLong(c.getColumnIndex("TOTAL_BYTES"));
                long currentSize = c.getLong(c.getColumnIndex("CURRENT_BYTES"));
                // This is the only path that passes a real speed to setDownloadProgress.
                int speed = c.getInt(c.getColumnIndex("SPEED"));
                ManagedItemStatus mCurrentStatus = ManagedItemStatus.resolve(statusCode, controlStatus);

                float f = currentSize / (float) totalSize;
                int percent = (int) (f * 100);
                setDownloadProgress(percent, speed);
                if (mCurrentStatus == ManagedItemStatus.PAUSED) {
                    rlProgressOverlay.setVisibility(VISIBLE);
                    ivPause.setVisibility(View.VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                } else if (mCurrentStatus == ManagedItemStatus.DOWNLOADING) {
                    rlProgressOverlay.setVisibility(VISIBLE);
                    ivPause.setVisibility(View.INVISIBLE);
                    mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                } else if (mCurrentStatus == ManagedItemStatus.WAITING) {
                    rlProgressOverlay.setVisibility(VISIBLE);
                    ivPause.setVisibility(View.INVISIBLE);
                    mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                    mProgressWheel.setText("等待中");
                } else if (mCurrentStatus == ManagedItemStatus.DELETED) {
                    rlProgressOverlay.setVisibility(VISIBLE);
                    rlProgressOverlay.setVisibility(View.GONE);
                } else if (mCurrentStatus == ManagedItemStatus.NETWORKERROR) {
                    rlProgressOverlay.setVisibility(VISIBLE);
                    ivPause.setVisibility(View.VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                }

                // As in the initial query, status code 104 forces the paused look. Here the
                // overlay's visibility is left as the branches above set it.
                if (statusCode == 104) {
                    ivPause.setVisibility(View.VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                }
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            }
            if (c != null)
                c.close();
        }
    }

    /**
     * animState is true while the tile has focus. imgLoadEnd turns true once the poster is set.
     * Both are read by the image listener and by the two animator methods.
     */
    private boolean animState;
    private boolean imgLoadEnd = false;

    /**
     * Marks the tile focused and swaps to the selected border at once. The movement only plays
     * when the poster has loaded or the tag is 0, which requires the tag to hold an Integer before
     * the first focus change.
     */
    private void startAnimator() {

        animState = true;
        simmerBorder.startShimmerAnimation();
        viewBorderSelect.setVisibility(View.VISIBLE);
        viewBorderUnselect.setVisibility(View.INVISIBLE);
        if (imgLoadEnd || (int) getTag() == 0) {
            AnimatorSet set = new AnimatorSet();
            // Enlarges the thumbnail by 8 percent and lifts the name bar by a scaled 64+54. It
            // fades the name in and slides the device row up from below by 64 plus its measured
            // height. All run together over 300 ms.
            set.playTogether(
                    ObjectAnimator.ofFloat(ivThumb, "scaleX", 1, 1.08f),
                    ObjectAnimator.ofFloat(ivThumb, "scaleY", 1, 1.08f),
                    ObjectAnimator.ofFloat(rlWrapper, "translationY", 0, -(XiaoYApplication.int4scalY(64) + XiaoYApplication.int4scalY(54))),
                    ObjectAnimator.ofFloat(tvName, "alpha", 0, 1),
                    ObjectAnimator.ofFloat(llSupport, "alpha", 0.3f, 1),
                    ObjectAnimator.ofFloat(llSupport, "translationY", XiaoYApplication.int4scalY(64) + llSupport.getHeight(), 0)
            );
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
            // The device row is made visible in onAnimationStart, so it does not appear before it
            // begins sliding.
            set.setDuration(300).start();

            viewBottomMask.setVisibility(View.VISIBLE);
            viewMask.setVisibility(View.INVISIBLE);

            // The glitter is deferred one second and only shown if focus is not lost before then.
            prepare2ShowShimmer();

        }
    }

    /**
     * Starts the one-second timer on the main thread and keeps its subscription so endAnimator can
     * cancel it.
     */
    private void prepare2ShowShimmer() {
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
     * Cancels any pending timer and asks the hosting activity to remove the glitter. It is called
     * on every focus loss, even if no glitter was shown. It requires the context to be a
     * SortingInnerActivity, or the cast throws.
     */
    private void hideShimmer() {
        synchronized (this) {
            if (subscribe != null)
                subscribe.unsubscribe();
            ((SortingInnerActivity) getContext()).hideGlitter();
        }
    }

    private void showShimmer() {
        synchronized (this) {
            // A null subscription, or one not yet cancelled, lets the glitter show. After
            // hideShimmer has unsubscribed, a late timer tick shows nothing.
            if (subscribe == null || !subscribe.isUnsubscribed())
                ((SortingInnerActivity) getContext()).showGlitter(rlThumbComtainer, null);

        }
    }

    /**
     * Reverses startAnimator: it cancels the glitter, clears the focus flag, stops the shimmer and
     * restores the unselected border. The movement is gated by the same image-loaded-or-tag-0
     * test.
     */
    private void endAnimator() {
        hideShimmer();
        animState = false;
        simmerBorder.stopShimmerAnimation();
        viewBorderSelect.setVisibility(View.INVISIBLE);
        viewBorderUnselect.setVisibility(View.VISIBLE);

        if (imgLoadEnd || (int) getTag() == 0) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(ivThumb, "scaleX", 1.08f, 1),
                    ObjectAnimator.ofFloat(ivThumb, "scaleY", 1.08f, 1),
                    ObjectAnimator.ofFloat(rlWrapper, "translationY", -(XiaoYApplication.int4scalY(64) + XiaoYApplication.int4scalY(54)), 0),
                    ObjectAnimator.ofFloat(tvName, "alpha", 1, 0, 1),
                    ObjectAnimator.ofFloat(llSupport, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(llSupport, "translationY", 0, XiaoYApplication.int4scalY(64) + llSupport.getHeight())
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
                    llSupport.setVisibility(INVISIBLE);

                }
            });
            set.setDuration(300).start();

            viewBottomMask.setVisibility(View.INVISIBLE);
            viewMask.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Columns read by QueryDownloadTask and TaskChangeContentObserver. Any column either one reads
     * must stay listed here.
     */
    private String[] getProgressProjection() {
        return new String[]{
                "NAME", "COMPONENT_ID", "_ID",
                "ICON_URL", "STATUS", "CONTROL",
                "PATH", "TOTAL_BYTES", "CURRENT_BYTES",
                "SPEED"
        };
    }

    /**
     * Handles the nine events registered in registerReceiver, comparing each action against
     * strings rebuilt from the current gameIntro. Every branch ends by invalidating the parent so
     * the tile is redrawn.
     */
    private class GameItemBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_start")) {
                    MLog.v("SortingInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_start");
                    rlProgressOverlay.setVisibility(VISIBLE);
                    // A start event runs a fresh query, which also attaches the observer to the
                    // task row, so progress updates follow from then on.
                    new QueryDownloadTask().execute();
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_waiting")) {
                    MLog.v("SortingInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_waiting");
                    rlProgressOverlay.setVisibility(VISIBLE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_pause")) {
                    MLog.v("SortingInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_pause");
                    rlProgressOverlay.setVisibility(VISIBLE);
                    ivPause.setVisibility(View.VISIBLE);
                    // A pause shows the pause icon and hides the wheel text by making it
                    // transparent, as in the paused branch of the queries.
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_resume")) {
                    MLog.v("SortingInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_resume");
                    rlProgressOverlay.setVisibility(VISIBLE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_cancel")) {
                    MLog.v("SortingInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_cancel");
                    // Cancel, finish and error all hide the overlay. Installed also shows the
                    // installed badge, and uninstalled removes the badge with GONE.
                    rlProgressOverlay.setVisibility(GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_finish")) {
                    MLog.v("SortingInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_finish");
                    rlProgressOverlay.setVisibility(GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_onError")) {
                    MLog.v("SortingInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_onError");
                    rlProgressOverlay.setVisibility(GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getPackageName() + "_installed")) {
                    ivTip.setImageResource(iconInstalled);
                    ivTip.setVisibility(VISIBLE);
                    rlProgressOverlay.setVisibility(GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getPackageName() + "_uninstalled")) {
                    ivTip.setVisibility(GONE);
                    rlProgressOverlay.setVisibility(GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                }
            }

        }
    }
}
