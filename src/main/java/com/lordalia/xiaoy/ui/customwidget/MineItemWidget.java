/*
 * A focusable tile for one game in a list: it inflates its layout, sizes every child from scaled
 * design pixels, shows a bound GameItem's name, icon and support icons, and drives one action
 * button through uninstall, update, download, pause, resume and install. Focus on the tile or
 * either of its two buttons shows the button row, scales the tile up and starts a shimmer; once
 * none of the three holds focus, all of that is reversed. Download state arrives two ways: a local
 * broadcast receiver filtered on actions built from the item's download URL and package name, and
 * an IMissionObserver registered with MissionController. Both are set up in bindData, dropped on
 * detach and set up again on attach. The action button's text is the shared state: the click
 * handler branches on it, so every path that changes download state also rewrites that label.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.Utils.PackageUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.db.DatabaseUtil;
import com.lordalia.xiaoy.dialog.XYNormalDialog;
import com.xy51.libcommon.entity.mine.GameItem;
import com.xy51.libcommon.entity.res.ResourceType;
import com.lordalia.xiaoy.download.ABSMission;
import com.lordalia.xiaoy.download.ApkGameMission;
import com.lordalia.xiaoy.download.IMissionObserver;
import com.lordalia.xiaoy.download.MissionController;
import com.lordalia.xiaoy.download.MissionFactory;
import com.lordalia.xiaoy.download.behavior.IProperty;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.mgr.domain.AppSummary;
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
 * The tile's width is fixed in calcSize and its height wraps the content; everything else follows
 * from whichever GameItem was last bound.
 */
public class MineItemWidget extends FrameLayout {

    private SimpleDraweeView ivThumb;
    private RelativeLayout rlControl;
    private XYMarqueeTextView tvGameName;
    private TextView tvControlWay;
    public Button btnDetail;
    public Button btnUninstall;
    /**
     * Focus ring that runs a shimmer animation while the tile is focused; it is sized from
     * mPaddings.
     */
    private BorderFrameLayout simmerBorder;
    /**
     * Shown only while focused; it is the widest frame, built from mPaddings3 plus twice the white
     * border.
     */
    private View viewBorderSelect;
    /**
     * Frame shown while unfocused, sized from mPaddings2 and shifted so it stays centred on the
     * content.
     */
    private View viewBorderUnselect;

    /**
     * Both animator sets are built on first use and then reused; each one cancels the other before
     * it starts.
     */
    private AnimatorSet startAnimatorSet;
    private AnimatorSet endAnimatorSet;
    private LinearLayout llWrapper;
    private RelativeLayout rlThumbComtainer;
    private RelativeLayout rlGameItem;
    /**
     * Overlay over the tile whose tint changes with focus.
     */
    private View viewMask;
    private ImageView ivThumbFrame;
    private GameItem data;
    /**
     * Frame insets for the shimmer ring; mPaddings2 and mPaddings3 hold the insets for the
     * unselected and selected frames.
     */
    private Rect mPaddings;
    private Rect mPaddings2;
    private Rect mPaddings3;
    private int imageWidth;
    private int itemHeight;
    private int imageHeight;
    /**
     * Gap between the content and the selected frame, added on both sides of that frame.
     */
    private int whiteBorder;
    private LinearLayout llSupport;
    private ProgressWheel mProgressWheel;
    private RelativeLayout rlProgressOverlay;
    private ImageView ivPause;
    /**
     * Pending one-second timer that shows the glitter; hideShimmer cancels it.
     */
    private Subscription subscribe;
    /**
     * One decimal place for the speed text, e.g. 2.5.
     */
    private DecimalFormat df = new DecimalFormat("0.0");
    /**
     * Last progress and speed seen, kept so that both init and deliveryProgress render through
     * setDownloadProgress.
     */
    private int mProgress = 0;
    private float mSpeed = 0.0f;
    /**
     * Created once and reused, so the same receiver object can be unregistered and registered
     * again on each rebind or reattach.
     */
    private GameItemBroadcastReceiver mReceiver;
    private ChildFocusPositionListener childFocusPositionListener;
    private ImageView ivTip;
    /**
     * Observer for the current item's mission, or null until a mission has been found or started.
     */
    private GameMissionObserver missionObserver;

    public MineItemWidget(Context context) {
        this(context, null);
    }

    public MineItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: initView needs the inflated children, and calcSize needs the views that
     * initView found.
     */
    public MineItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.widget_mine_item, this);
        initView();
        calcSize();

    }

    /**
     * Looks up every child view and wires listeners; it does no sizing.
     */
    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);
        rlThumbComtainer = (RelativeLayout) findViewById(R.id.rlThumbComtainer);
        rlGameItem = (RelativeLayout) findViewById(R.id.rlGameItem);
        // The tile and both buttons share one click listener and one focus listener, and both
        // listeners branch on the view id.
        rlGameItem.setOnClickListener(onClickListener);
        rlGameItem.setOnFocusChangeListener(onFocusChangeListener);
        viewMask = findViewById(R.id.viewMask);
        llWrapper = (LinearLayout) findViewById(R.id.llWrapper);
        // The button row lets its children take focus before it does, so D-pad moves land on the
        // buttons and not on the row.
        llWrapper.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        ivThumb = (SimpleDraweeView) findViewById(R.id.ivThumb);
        ivThumbFrame = (ImageView) findViewById(R.id.ivThumbFrame);
        rlControl = (RelativeLayout) findViewById(R.id.rlControl);
        tvGameName = (XYMarqueeTextView) findViewById(R.id.tvGameName);
        tvControlWay = (TextView) findViewById(R.id.tvControlWay);
        llSupport = (LinearLayout) findViewById(R.id.llSupport);
        ivTip = ((ImageView) findViewById(R.id.iv_tip));
        // 进度条
        mProgressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
        rlProgressOverlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
        ivPause = (ImageView) findViewById(R.id.iv_pause);

        btnDetail = (Button) findViewById(R.id.btn_detail);
        btnDetail.setOnFocusChangeListener(onFocusChangeListener);
        btnDetail.setOnClickListener(onClickListener);

        btnUninstall = (Button) findViewById(R.id.btn_uninstall);
        btnUninstall.setOnFocusChangeListener(onFocusChangeListener);
        btnUninstall.setOnClickListener(onClickListener);
    }

    /**
     * Converts design pixels to screen pixels and nests the frames around one content origin. The
     * content sits at (mPaddings3.left + whiteBorder, mPaddings3.top + whiteBorder). Each outer
     * frame's margin is that origin minus its own inset, so its inner edge meets the content. For
     * example, with imageWidth 352, mPaddings3 left and right 10 and whiteBorder 4, the selected
     * frame is 352 + 10 + 10 + 4 + 4 = 380 wide and the content starts at 14. If mPaddings2.left
     * is 6, the unselected frame starts at 14 − 6 = 8.
     */
    private void calcSize() {
        imageWidth = XiaoYApplication.int4scalX(352);
        imageHeight = XiaoYApplication.int4scalX(352);
        itemHeight = XiaoYApplication.int4scalX(504);
        whiteBorder = XiaoYApplication.get().getWhiteBorder();
        mPaddings = XiaoYApplication.get().getViewFocusBorderRect();
        mPaddings2 = XiaoYApplication.get().getViewProjectionUnselectedRect();
        mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect();

        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
        // Widest frame: the selected inset and the white border on both sides.
        viewBorderSelectLayoutParams.width = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        viewBorderSelectLayoutParams.height = itemHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;

        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.width = imageWidth + mPaddings2.left + mPaddings2.right;
        viewBorderUnselectLayoutParams.height = itemHeight + mPaddings2.top + mPaddings2.bottom;
        // The margin can go negative if mPaddings2 is larger than mPaddings3 plus the border.
        viewBorderUnselectLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings2.left;
        viewBorderUnselectLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings2.top;

        RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        simmerBorderLayoutParams.width = imageWidth + mPaddings.left + mPaddings.right;
        simmerBorderLayoutParams.height = itemHeight + mPaddings.top + mPaddings.bottom;
        // Same alignment rule as the unselected frame, but using the shimmer insets.
        simmerBorderLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings.left;
        simmerBorderLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings.top;

        RelativeLayout.LayoutParams rlThumbComtainerLayoutParams = (RelativeLayout.LayoutParams) rlThumbComtainer.getLayoutParams();
        rlThumbComtainerLayoutParams.width = imageWidth;
        rlThumbComtainerLayoutParams.height = imageHeight;
        // The thumbnail, the tile, the mask and the progress overlay all share this origin, so
        // they stack exactly.
        rlThumbComtainerLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        rlThumbComtainerLayoutParams.topMargin = mPaddings3.top + whiteBorder;

        RelativeLayout.LayoutParams rlGameItemLayoutParams = (RelativeLayout.LayoutParams) rlGameItem.getLayoutParams();
        rlGameItemLayoutParams.width = imageWidth;
        // The tile is as wide as the image but taller, using itemHeight and not imageHeight, so
        // the name and control rows fit below the square thumbnail.
        rlGameItemLayoutParams.height = itemHeight;
        rlGameItemLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        rlGameItemLayoutParams.topMargin = mPaddings3.top + whiteBorder;

        RelativeLayout.LayoutParams viewMaskLayoutParams = (RelativeLayout.LayoutParams) viewMask.getLayoutParams();
        viewMaskLayoutParams.width = imageWidth;
        viewMaskLayoutParams.height = itemHeight;
        viewMaskLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        viewMaskLayoutParams.topMargin = mPaddings3.top + whiteBorder;

        // Pressing down from the tile goes to the detail button.
        rlGameItem.setNextFocusDownId(btnDetail.getId());

        RelativeLayout.LayoutParams ivThumbFrameLayoutParams = (RelativeLayout.LayoutParams) ivThumbFrame.getLayoutParams();
        ivThumbFrameLayoutParams.width = imageWidth;
        ivThumbFrameLayoutParams.height = imageHeight;

        RelativeLayout.LayoutParams ivThumbLayoutParams = (RelativeLayout.LayoutParams) ivThumb.getLayoutParams();
        ivThumbLayoutParams.width = imageWidth;
        ivThumbLayoutParams.height = imageHeight;

        RelativeLayout.LayoutParams tvGameNameLayoutParams = (RelativeLayout.LayoutParams) tvGameName.getLayoutParams();
        tvGameNameLayoutParams.topMargin = XiaoYApplication.int4scalY(24);
        tvGameNameLayoutParams.leftMargin = XiaoYApplication.int4scalX(32);
        tvGameNameLayoutParams.rightMargin = XiaoYApplication.int4scalX(32);
        // Text sizes go through px2sp so design pixel sizes become scaled sp values.
        tvGameName.setTextSize(XiaoYApplication.px2sp(38));

        RelativeLayout.LayoutParams llContainerLayoutParams = (RelativeLayout.LayoutParams) rlControl.getLayoutParams();
        llContainerLayoutParams.bottomMargin = XiaoYApplication.int4scalY(32);
        rlControl.setPadding(XiaoYApplication.int4scalX(32), 0, XiaoYApplication.int4scalX(32), 0);

        tvControlWay.setTextSize(XiaoYApplication.px2sp(28));


        RelativeLayout.LayoutParams llWrapperLayoutParams = (RelativeLayout.LayoutParams) llWrapper.getLayoutParams();

        llWrapperLayoutParams.topMargin = XiaoYApplication.int4scalY(48);

        // Extra height added to both buttons from an app-wide value.
        int addHeight = XiaoYApplication.get().getBtnAddHeight();
        LinearLayout.LayoutParams btnUninstallLayoutParams = (LinearLayout.LayoutParams) btnUninstall.getLayoutParams();
        btnUninstallLayoutParams.width = XiaoYApplication.int4scalX(160);
        btnUninstallLayoutParams.height = XiaoYApplication.int4scalY(72) + addHeight;
        btnUninstallLayoutParams.rightMargin = XiaoYApplication.int4scalX(16);
        btnUninstall.setTextSize(XiaoYApplication.px2sp(36));

        LinearLayout.LayoutParams btnDetailLayoutParams = (LinearLayout.LayoutParams) btnDetail.getLayoutParams();
        btnDetailLayoutParams.width = XiaoYApplication.int4scalX(160);
        btnDetailLayoutParams.height = XiaoYApplication.int4scalY(72) + addHeight;
        btnDetailLayoutParams.leftMargin = XiaoYApplication.int4scalX(16);
        btnDetail.setTextSize(XiaoYApplication.px2sp(36));

        // The button row starts hidden and appears only when the tile gains focus.
        llWrapper.setVisibility(GONE);

        RelativeLayout.LayoutParams ivTipLayoutParams = (RelativeLayout.LayoutParams) ivTip.getLayoutParams();
        ivTipLayoutParams.width = XiaoYApplication.int4scalX(124);
        ivTipLayoutParams.height = XiaoYApplication.int4scalX(122);

        ViewGroup.LayoutParams ivPauseLayoutParams = ivPause.getLayoutParams();
        ivPauseLayoutParams.height = XiaoYApplication.int4scalY(50);
        ivPauseLayoutParams.width = XiaoYApplication.int4scalX(50);


        ViewGroup.LayoutParams mProgressWheelLayoutParams = mProgressWheel.getLayoutParams();
        mProgressWheelLayoutParams.width = XiaoYApplication.int4scalX(230);
        mProgressWheelLayoutParams.height = XiaoYApplication.int4scalX(230);
        mProgressWheel.setRimWidth(XiaoYApplication.int4scalX(8));
        mProgressWheel.setBarWidth(XiaoYApplication.int4scalX(8));
        // The wheel text size is scaled on the Y axis, while the wheel box is scaled on X.
        mProgressWheel.setTextSize(XiaoYApplication.int4scalY(35));

        RelativeLayout.LayoutParams rlProgressOverlayLayoutParams = (RelativeLayout.LayoutParams) rlProgressOverlay.getLayoutParams();
        rlProgressOverlayLayoutParams.width = imageWidth;
        rlProgressOverlayLayoutParams.height = itemHeight;


        // The widget is exactly as wide as the selected frame, so the focused frame is not
        // clipped; the height wraps the content.
        int thisWidth = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(thisWidth, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);

    }

    /**
     * Binds or rebinds the tile. A null item is ignored and the old binding stays. The steps run
     * in this order: drop the old mission observer, replace data, load the images, set the button
     * label, register the receiver, then read the mission state. The last three all read data.
     */
    public void bindData(GameItem gameItem) {

        if (gameItem != null) {
            if (data != null) {
                // The observer is keyed by URL, so it must be removed with the old item's URL
                // before data is replaced.
                MissionController.getInstance().unregisterDownloadObserver(data.getDownloadUrl(), missionObserver);
            }
            data = gameItem;
            tvGameName.setText(gameItem.getName());

            // With no icon URL, no load is started and the thumbnail keeps what it showed before.
            if (!TextUtils.isEmpty(gameItem.getIconUrl())) {
                String imagePath = gameItem.getIconUrl();
                ControllerListener controllerListener = new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // Once an image arrives, the thumbnail gets a white background and the
                        // parent is redrawn so the scaled tile repaints.
                        ivThumb.setBackgroundColor(Color.WHITE);
                        if (getParent() != null) {
                            ((View) getParent()).invalidate();
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                    }
                };
                // The request size is imageWidth by itemHeight, even though the thumbnail view is
                // square.
                FrescoUtils.loadResizedWithListener(imagePath, ivThumb, imageWidth, itemHeight, controllerListener);
            }

            // Support icons are added to llSupport only the first time data is bound to this
            // widget instance.
            if(!loadSuppoort) {
                initSupport();
            }

            checkVersionUpdate();

            registerReceiver();
            init();
        }
    }

    /**
     * Chooses between the 卸载 and 更新 labels and shows the tip icon for 更新. 卸载 requires the
     * installed code to be at least the item's code and also one of: an item code other than zero,
     * an empty item name, or the same name as installed. Examples: installed 5 and item 6 gives
     * 更新. Installed 3, item code 0, item name "1.2" and installed name "1.1" gives 更新, because a
     * zero code falls through to the name comparison.
     */
    private void checkVersionUpdate() {
        int appVersionCode = PackageUtils.getAppVersionCode(getContext(), data.getPackageName());
        String appVersionName = PackageUtils.getAppVersionName(getContext(), data.getPackageName());
        // The equals call is on the item's name, which is non-empty at this point, so a null
        // installed name just compares unequal.
        if (appVersionCode >= data.getVersionCode() && (data.getVersionCode() != 0 || TextUtils.isEmpty(data.getVersionName()) || data.getVersionName().equals(appVersionName))) {
            btnUninstall.setText("卸载");
            ivTip.setVisibility(View.INVISIBLE);

        } else {
            btnUninstall.setText("更新");
            ivTip.setVisibility(View.VISIBLE);

            MLog.e("==========>>> 有更新  ~~~~ ");
        }

    }


    /**
     * Set once by initSupport and never cleared in this class.
     */
    boolean loadSuppoort = false;

    /**
     * Adds one small icon per device id. It runs only when the operate text, the id list and the
     * URL list are all non-empty. The id and URL lists are comma-split, and entries are matched by
     * index.
     */
    private void initSupport() {
        loadSuppoort = true;
        if (!TextUtils.isEmpty(data.getOperate()) && !TextUtils.isEmpty(data.getOperateId()) && !TextUtils.isEmpty(data.getOperatePicUrl())) {
            String[] devicesId = data.getOperateId().split(",");
            String[] devicesUrl = data.getOperatePicUrl().split(",");
            for (int i = 0; i < devicesId.length; i++) {
                // Blank ids are skipped, and no view is added for them.
                if (!TextUtils.isEmpty(devicesId[i].trim())) {
                    SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(28), XiaoYApplication.int4scalX(28));
                    // The margin depends on the index, not on how many icons were added, so if id
                    // 0 is blank the first icon shown still gets the 16-unit left margin.
                    if (i != 0) {
                        params.leftMargin = XiaoYApplication.int4scalX(16);
                    }
                    simpleDraweeView.setLayoutParams(params);

                    simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // A copy of the loop index is needed because the anonymous listener can only
                    // capture effectively final locals.
                    int finalI = i;
                    ControllerListener controllerListener = new BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            // Ids 1 to 11 map to bundled icons. Any other id leaves the view with
                            // no image, because the switch has no default.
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
                    // The image is decoded at about 100×100 scaled units and shown in a 28×28 view
                    // with CENTER_INSIDE.
                    FrescoUtils.loadResizedWithListener(devicesUrl[i], simpleDraweeView, XiaoYApplication.int4scalX(100), XiaoYApplication.int4scalY(100), controllerListener);
                    llSupport.addView(simpleDraweeView);
                }

            }
        }

    }


    /**
     * Shared by the tile and both buttons. The tile gaining focus shows the button row. Any other
     * event hides the row, shrinks the tile and clears flag, but only if none of the three views
     * is focused at that moment. flag makes the scale-up run once per focus stay, not once for
     * each of the three views.
     */
    OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == rlGameItem.getId() && hasFocus) {
                llWrapper.setVisibility(VISIBLE);
            } else {
                // Checked for every event other than the tile gaining focus, including a button
                // gaining focus, in which case that button reports focused and nothing is hidden.
                boolean finalFocus = rlGameItem.isFocused() || btnUninstall.isFocused() || btnDetail.isFocused();
                if (!finalFocus) {
                    llWrapper.setVisibility(GONE);
                    endAnimator();
                    flag = false;
                }
            }

            // While flag is set, moving focus among the three views does not restart the grow
            // animation.
            if (hasFocus && !flag) {
                startAnimator();
                flag = true;
            }
            // Tells the listener which tile now holds focus, each time any of the three views
            // gains it.
            if (hasFocus && childFocusPositionListener != null) {
                childFocusPositionListener.currentFocusChildItemPosition(MineItemWidget.this);
            }

        }
    };


    /**
     * One receiver follows nine actions: seven download suffixes on the download URL and two
     * install suffixes on the package name. onReceive compares against the same strings built from
     * data, so data must not change without calling this again.
     */
    private void registerReceiver() {
        if (mReceiver == null) {
            mReceiver = new GameItemBroadcastReceiver();
        }
        // A rebind drops the registration made with the previous item's filter.
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        IntentFilter mif = new IntentFilter();
        mif.addAction(data.getDownloadUrl() + "_start");
        mif.addAction(data.getDownloadUrl() + "_waiting");
        mif.addAction(data.getDownloadUrl() + "_pause");
        mif.addAction(data.getDownloadUrl() + "_resume");
        mif.addAction(data.getDownloadUrl() + "_cancel");
        mif.addAction(data.getDownloadUrl() + "_finish");
        mif.addAction(data.getDownloadUrl() + "_onError");
        mif.addAction(data.getPackageName() + "_installed");
        mif.addAction(data.getPackageName() + "_uninstalled");

        // Registration goes through the application's local receiver methods, so only those
        // broadcasts reach this tile.
        XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);

    }


    /**
     * Restores the tile from any existing mission. It reads the progress and speed properties by
     * key and shows them, attaches a fresh observer, then sets the label and overlay from the
     * download state. With no mission, the overlay, pause icon and wheel are all hidden.
     */
    private void init() {
        boolean missionExist = MissionController.getInstance().isMissionExist(data.getDownloadUrl());
        if (missionExist) {//进度条, 已经下载的游戏

            IProperty property = MissionController.getInstance().getMission(data.getDownloadUrl()).getProperty();
            if (property != null) {
                // Both properties are cast straight to int, so they must be numeric values.
                mProgress = (int) property.getProperty(65539);
                mSpeed = (int) property.getProperty(65540);
                setDownloadProgress(mProgress, mSpeed);
            }
            missionObserver = new GameMissionObserver();
            MissionController.getInstance().registerDownloadObserver(data.getDownloadUrl(), missionObserver);
            int downloadState = MissionController.getInstance().getDownloadState(data.getDownloadUrl());
            // 65543 gives the label 暂停 with no pause icon, and 65538 gives 继续 with the pause icon;
            // handUpdate toggles between exactly these two states. An empty wheel text hides the
            // percent line until the next progress update.
            if (downloadState == 65543) {
                btnUninstall.setText("暂停");
                ivPause.setVisibility(View.INVISIBLE);
                rlProgressOverlay.setVisibility(VISIBLE);
                mProgressWheel.setVisibility(VISIBLE);
                mProgressWheel.setText("");
            } else if (downloadState == 65538) {
                btnUninstall.setText("继续");
                ivPause.setVisibility(View.VISIBLE);
                rlProgressOverlay.setVisibility(VISIBLE);
                mProgressWheel.setVisibility(VISIBLE);
                mProgressWheel.setText("");
            } else if (downloadState == 65544) {
                btnUninstall.setText("安装");
            }
        } else {
            rlProgressOverlay.setVisibility(View.INVISIBLE);
            ivPause.setVisibility(View.INVISIBLE);
            mProgressWheel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs for any label other than 卸载. With no mission it starts a download and shows the wheel.
     * With a mission it pauses in state 65543, resumes in 65538, or installs in 65544. Each branch
     * sets the label that the next click will branch on.
     */
    private void handUpdate() {

        boolean missionExist = MissionController.getInstance().isMissionExist(data.getDownloadUrl());
        if (!missionExist) {//进度条,点击安装
            startDownload();
            // Cleared right after a download starts; the flag lives on the application class.
            XiaoYApplication.needRefreshMineFragment = false;
            mProgressWheel.setVisibility(View.VISIBLE);
            rlProgressOverlay.setVisibility(View.VISIBLE);
            ivPause.setVisibility(View.INVISIBLE);
        } else {
            int downloadState = MissionController.getInstance().getDownloadState(data.getDownloadUrl());
            if (downloadState == 65543) {
                MissionController.getInstance().pause(data.getDownloadUrl());
                btnUninstall.setText("继续");
                ivPause.setVisibility(View.VISIBLE);
            } else if (downloadState == 65538) {
                MissionController.getInstance().resume(data.getDownloadUrl());
                btnUninstall.setText("暂停");
                ivPause.setVisibility(View.INVISIBLE);
            } else if (downloadState == 65544) {//安装
                MLog.d("onClickListener2--->" + data.getName());
                ABSMission mission = MissionController.getInstance().getMission(data.getDownloadUrl());
                if (mission != null) {
                    String mPath = null;
                    IProperty property = mission.getProperty();
                    if (property != null) {
                        // The file path is stored as a mission property; the install goes ahead
                        // only when that path exists and the mission is an ApkGameMission.
                        mPath = (String) property.getProperty(65537);
                    }
                    if (mPath != null && mission instanceof ApkGameMission) {
                        ApkManager.getInstance(getContext()).installApk(getContext(), mPath);
                    }
                }
            }
        }
    }

    /**
     * Builds an APK mission from the item's fields, hands it to MissionController, and then
     * registers a new observer under the same URL. The icon URL fills two arguments, and the last
     * three are empty strings.
     */
    private void startDownload() {

        missionObserver = new GameMissionObserver();
        long fileSize = data.getFileSize();
        ABSMission apkMission = MissionFactory.createApkMission(
                data.getDownloadUrl(), data.getName(), data.getEnName(), data.getIconUrl(), data.getIconUrl(),
                data.getPackageName(), data.getVersionName(), data.getVersionCode(), fileSize,
                data.getOperate(), data.getOperateId(), data.getOperatePicUrl(), "", "", "");

        MissionController.getInstance().addMission(data.getDownloadUrl(), apkMission);

        MissionController.getInstance().registerDownloadObserver(data.getDownloadUrl(), missionObserver);
    }


    /**
     * Dispatches on the view id. The detail button opens DetailActivity, but only for GAME
     * resources with a game id. The action button branches on its own text. A click on the tile
     * itself launches the app if it is installed and records the open time.
     */
    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_detail) {
                if (data != null && !TextUtils.isEmpty(data.getGameId()) && data.getResourceType() == ResourceType.GAME.getId()) {
                    Intent intent = new Intent(getContext(), DetailActivity.class);
                    intent.putExtra("mGameId", data.getGameId());
                    getContext().startActivity(intent);
                }
                // The analytics events fire even when no detail screen was opened.
                MobclickAgent.onEvent(getContext(),"mine_click_detail");
                Analysis.event("mine_click_detail");
            } else if (v.getId() == R.id.btn_uninstall) {
                // The label text is the state here. It was set by checkVersionUpdate, init,
                // handUpdate or the observer.
                if (TextUtils.equals("卸载",btnUninstall.getText())) {
                    handleUnInstall();
                    MobclickAgent.onEvent(getContext(),"mine_click_uninstall");
                    Analysis.event("mine_click_uninstall");
                } else {
                    handUpdate();
                }
            } else {
                // data is read without a null check, so the tile must have been bound before it
                // can be clicked.
                if (PackageUtils.isAppInstalled(getContext(), data.getPackageName())) {
                    AppManager.getInstance().launchApp(data.getPackageName());
                    DatabaseUtil.getInstance(getContext()).updateApkOpenTime(data.getPackageName());
                    MobclickAgent.onEvent(getContext(),"mine_click_start");
                    Analysis.event("mine_click_start");
                }
            }
        }
    };

    /**
     * GAME resources are uninstalled at once. Every other type first asks through a confirmation
     * dialog.
     */
    private void handleUnInstall() {
        if (data.getResourceType() == ResourceType.GAME.getId()) {
            unInstall();
        } else {
            XYNormalDialog mDialog = new XYNormalDialog(getContext(), R.style.xy_dialog);
            mDialog.setContent("确定要卸载游戏吗?");
            mDialog.setTip("提示");
            mDialog.setRightBtnText("确定");
            mDialog.setLeftBtnText("取消");
            mDialog.setRightBtnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isShowing check keeps a late click on a dismissed dialog from deleting
                    // anything.
                    if (mDialog.isShowing()) {
                        unInstall();
                        mDialog.dismiss();
                    }
                }
            });
            mDialog.show();
        }

    }

    /**
     * GAME resources go through AppManager's uninstall by package name. Any other type removes its
     * downloaded-records row whose path matches, then deletes that path recursively.
     */
    private void unInstall() {
        if (data != null) {
            String msg = "data.getResourceType():" + data.getResourceType();
            FileUtils.appendLog(msg);
            if (data.getResourceType() == ResourceType.GAME.getId()) {
                AppSummary app = new AppSummary(data.getPackageName());
                AppManager.getInstance().uninstall(app);
            } else {
                final String where = "path=?";
                final String[] whereArg = new String[]{data.getPath()};
                DatabaseUtil.getInstance(getContext()).deleteDownloaded(where, whereArg);
                FileUtils.deleteFileTree(new File(data.getPath()), null);
            }
        }

    }

    /**
     * True while the focused look is applied; see the focus listener.
     */
    boolean flag;

    /**
     * Re-registers the receiver and any existing observer when the view is attached again while
     * still bound, undoing what onDetachedFromWindow removed.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (data != null) {
            registerReceiver();
            if (missionObserver != null) {
                MissionController.getInstance().registerDownloadObserver(data.getDownloadUrl(), missionObserver);
            }
        }
    }

    /**
     * Removes both registrations so a detached tile gets no download events; they run before
     * super's detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        if (data != null) {
            MissionController.getInstance().unregisterDownloadObserver(data.getDownloadUrl(), missionObserver);
        }
        super.onDetachedFromWindow();
    }

    public void setChildFocusPositionListener(ChildFocusPositionListener childFocusPositionListener) {
        this.childFocusPositionListener = childFocusPositionListener;
    }


    /**
     * Waits one second, then calls showShimmer on the main thread, so a brief focus pass shows no
     * glitter.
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
     * Cancels the pending timer and hides the glitter. Both happen under the same lock that
     * showShimmer takes, so the timer cannot slip a show in between.
     */
    private void hideShimmer() {
        synchronized (this) {
            // The reference is kept after unsubscribing, so showShimmer can see that this timer
            // was cancelled.
            if (subscribe != null) {
                subscribe.unsubscribe();
            }
            ((MainActivity) getContext()).hideGlitter();
        }
    }

    private void showShimmer() {
        synchronized (this) {
            // The glitter is shown only when no timer was ever set, or when the timer still counts
            // as subscribed, i.e. hideShimmer has not cancelled it.
            if (subscribe == null || !subscribe.isUnsubscribed()) {
                ((MainActivity) getContext()).showGlitter(rlThumbComtainer, null);
            }
        }
    }


    /**
     * Applies the focused look, starts the delayed glitter, and scales the whole tile from 1.0 to
     * 1.05 over 300 ms. The opposite set is cancelled first so both sets never drive scaleX and
     * scaleY at once.
     */
    private void startAnimator() {
        tvGameName.startScroll();
        simmerBorder.startShimmerAnimation();
        viewBorderSelect.setVisibility(VISIBLE);
        viewBorderUnselect.setVisibility(INVISIBLE);
        // Same mask colour as unfocused but a lower alpha, 0x05 against 0x20, so the focused tile
        // looks lighter.
        viewMask.setBackgroundColor(Color.parseColor("#05061232"));
        prepare2ShowShimmer();

        if (endAnimatorSet != null)
            endAnimatorSet.cancel();
        if (startAnimatorSet == null) {
            startAnimatorSet = new AnimatorSet();
            startAnimatorSet.playTogether(
                    ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.05f),
                    ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.05f)
            );
            startAnimatorSet.setDuration(300).start();
        } else {
            startAnimatorSet.start();
        }
    }

    /**
     * The mirror of startAnimator: it stops the marquee and shimmer, swaps the frames back,
     * darkens the mask, and scales from 1.05 back to 1.0 over 300 ms.
     */
    private void endAnimator() {
        tvGameName.stopScroll();
        hideShimmer();
        simmerBorder.stopShimmerAnimation();
        viewBorderSelect.setVisibility(INVISIBLE);
        viewBorderUnselect.setVisibility(VISIBLE);
        viewMask.setBackgroundColor(Color.parseColor("#20061232"));
        if (startAnimatorSet != null)
            startAnimatorSet.cancel();
        if (endAnimatorSet == null) {
            endAnimatorSet = new AnimatorSet();
            endAnimatorSet.playTogether(
                    ObjectAnimator.ofFloat(this, "scaleX", 1.05f, 1.0f),
                    ObjectAnimator.ofFloat(this, "scaleY", 1.05f, 1.0f)
            );
            endAnimatorSet.setDuration(300).start();
        } else {
            endAnimatorSet.start();
        }
    }

    /**
     * Formats speed in bytes per second with one decimal. Speeds of at least 1048576 use m/s, and
     * slower ones use k/s. For example, 2621440 gives "2.5m/s" and 512000 gives "500.0k/s". The
     * wheel shows the percent, a line break, then the speed. At 100 or more the text becomes 立即安装
     * instead.
     */
    private void setDownloadProgress(int progress, float speed) {
        String speedStr;
        final float m_volume = 1024 * 1024;
        final float k_volume = 1024;
        if (speed / m_volume >= 1) {
            speedStr = df.format(speed / m_volume) + "m/s";
        } else {
            speedStr = df.format(speed / k_volume) + "k/s";
        }

        // Redrawing the parent makes the change show up while the tile is scaled.
        if (getParent() != null) {
            ((View) getParent()).invalidate();
        }
        mProgressWheel.setText(progress + "%\n" + speedStr);
        if (progress >= 100) {
            mProgressWheel.setVisibility(View.VISIBLE);
            rlProgressOverlay.setVisibility(View.VISIBLE);
            mProgressWheel.setText("立即安装");
        } else {
            rlProgressOverlay.setVisibility(View.VISIBLE);
        }
        mProgressWheel.setBarColor(Color.parseColor("#F1F1F1"));
        // Maps 0–100 percent to a 0–360 degree sweep; for example, 50 becomes 180.
        mProgressWheel.setProgress((int) (progress * 3.6));
    }

    /**
     * Compares each action with strings built from the current data, so only this item's events
     * match. Most branches only show or hide the progress overlay and redraw the parent. The
     * installed branch also re-checks the version, and the uninstalled branch also hides the tip.
     */
    private class GameItemBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.isEmpty(intent.getAction()))
                return;
            if (intent.getAction().equals(data.getDownloadUrl() + "_start")) {//下载开始
                MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + data.getDownloadUrl() + "_start");
                rlProgressOverlay.setVisibility(View.VISIBLE);
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (intent.getAction().equals(data.getDownloadUrl() + "_waiting")) {//等待下载
                MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + data.getDownloadUrl() + "_waiting");
                rlProgressOverlay.setVisibility(View.VISIBLE);
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (intent.getAction().equals(data.getDownloadUrl() + "_pause")) {//暂停
                MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + data.getDownloadUrl() + "_pause");
                rlProgressOverlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.VISIBLE);
                // On pause the wheel text goes transparent, so the percent and speed no longer
                // show over the pause icon.
                mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (intent.getAction().equals(data.getDownloadUrl() + "_resume")) {//恢复
                MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + data.getDownloadUrl() + "_resume");
                rlProgressOverlay.setVisibility(View.VISIBLE);
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (intent.getAction().equals(data.getDownloadUrl() + "_cancel")) {//取消
                MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + data.getDownloadUrl() + "_cancel");
                rlProgressOverlay.setVisibility(View.GONE);
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (intent.getAction().equals(data.getDownloadUrl()  + "_finish")) {//完成下载
                MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + data.getDownloadUrl() + "_finish");
                rlProgressOverlay.setVisibility(View.GONE);
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }

            } else if (intent.getAction().equals(data.getDownloadUrl() + "_onError")) {//下载错误
                MLog.v("GbaItemWidget BroadcastManager Receive Broadcast " + data.getDownloadUrl() + "_onError");
                rlProgressOverlay.setVisibility(View.GONE);
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (intent.getAction().equals(data.getPackageName()  + "_installed")) {//安装
                // After an install, the label is recomputed so it moves from 更新 or 安装 back to 卸载
                // when the versions now match.
                checkVersionUpdate();
                rlProgressOverlay.setVisibility(View.GONE);
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (intent.getAction().equals(data.getPackageName()  + "_uninstalled")) {
                // Once the app is gone, the update tip no longer applies.
                ivTip.setVisibility(GONE);
                rlProgressOverlay.setVisibility(View.GONE);
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            }
        }
    }

    /**
     * Turns mission callbacks into label changes. Those labels decide which branch the next click
     * on the action button takes. Progress callbacks update the stored values and redraw the
     * wheel.
     */
    private class GameMissionObserver implements IMissionObserver {

        @Override
        public void waitingMission() {
        }

        @Override
        public void startMission() {
            btnUninstall.setText("暂停");
        }

        @Override
        public void cancelMission() {
        }

        @Override
        public void pauseMission() {
            btnUninstall.setText("继续");
            // Clears the wheel text until the next progress update writes it again.
            mProgressWheel.setText("");
        }

        @Override
        public void resumeMission() {
            btnUninstall.setText("暂停");
        }

        @Override
        public void finishMission() {
            // After a finish, the next click with this label runs the install branch of
            // handUpdate, and the whole overlay is hidden.
            btnUninstall.setText("安装");
            mProgressWheel.setVisibility(View.INVISIBLE);
            rlProgressOverlay.setVisibility(View.INVISIBLE);
            ivPause.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onMissionError(Message msg) {
            if (msg.what == 65545) {
                if (PackageUtils.isAppInstalled(getContext(), data.getPackageName())) {
                }
            } else if (msg.what == 65553) {
            }
        }

        @Override
        public void deliveryProgress(int progress, int speed) {
            MLog.e("deliveryProgress--->" + data.getName() + "---" + progress);
            // Stored so the latest values survive between callbacks and are what
            // setDownloadProgress renders.
            mProgress = progress;
            mSpeed = speed;
            setDownloadProgress(mProgress, mSpeed);
        }
    }

}
