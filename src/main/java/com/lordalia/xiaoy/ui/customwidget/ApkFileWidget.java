/*
 * Focusable tile showing one APK file from a Game: its icon, name, file name, size, an install tip
 * and a selection checkbox. The constructor inflates widget_apk_file, and calcSize sizes every
 * child from scaled constants and from border rects kept by XiaoYApplication. Gaining focus shows
 * the border and mask, and after a 1 s timer asks the host activity to show its glitter over
 * simmerBorder. Losing focus cancels the timer and restores the unselected background. A click
 * toggles the Game in the activity's selection in select mode; otherwise it installs the file, or
 * drops the record if the file is gone.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.Utils.Utils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.domain.AppSummary;
import com.lordalia.xiaoy.mgr.domain.Game;
import com.lordalia.xiaoy.view.activity.ApkInstallActivity;
import com.lordalia.xiaoy.view.activity.AppUninstallActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ApkFileWidget extends RelativeLayout {

    private ImageView ivSelectMask;
    private ImageView ivGameIcon;
    private ImageView ivIconMask;
    private RelativeLayout rlWrapper;
    private TextView tvGameName;
    private TextView tvApkFileName;
    private TextView tvApkSizeInfo;
    private CheckBox cbCheck;
    private ImageView ivTip;
    private RelativeLayout rlContainer;
    private Context context;
    private Game game;
    /**
     * Background of rlContainer while the tile is unfocused. Only endAnimator applies it, and
     * startAnimator clears it.
     */
    private Drawable viewProjectionUnselect;
    private View viewBorderSelect;
    int spaceMargin;
    private BorderFrameLayout simmerBorder;
    /**
     * Pending 1 s shimmer timer from prepare2ShowShimmer. hideShimmer cancels it and showShimmer
     * checks it.
     */
    private Subscription subscribe;
    int whiteBorder;

    public ApkFileWidget(Context context) {
        this(context, null);
    }

    public ApkFileWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApkFileWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating into this must come before initView and calcSize, since both look up children
        // by id.
        LayoutInflater.from(context).inflate(R.layout.widget_apk_file, this);
        initView();
        calcSize();

        this.setFocusable(true);
        this.setClickable(true);
        this.setOnClickListener(onItemClick);
    }

    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);
        ivSelectMask = (ImageView) findViewById(R.id.ivSelectMask);
        ivIconMask = (ImageView) findViewById(R.id.ivIconMask);
        ivGameIcon = (ImageView) findViewById(R.id.ivGameIcon);
        rlWrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        tvGameName = (TextView) findViewById(R.id.tvGameName);
        tvApkFileName = (TextView) findViewById(R.id.tvApkFileName);
        tvApkSizeInfo = (TextView) findViewById(R.id.tvApkSizeInfo);
        cbCheck = (CheckBox) findViewById(R.id.cbCheck);
        // The checkbox starts hidden and appears only through setCheckBoxVisible, for example when
        // bindData finds the activity in select mode.
        cbCheck.setVisibility(INVISIBLE);
        ivTip = (ImageView) findViewById(R.id.ivTip);
    }

    private void calcSize() {
        spaceMargin = XiaoYApplication.int4scalX(24);
        whiteBorder = XiaoYApplication.get().getWhiteBorder();

        int itemWidth = XiaoYApplication.int4scalX(790);
        int itemHeight = XiaoYApplication.int4scalX(220);

        Rect viewFocusBorderRect = XiaoYApplication.get().getViewFocusBorderRect();
        Rect viewProjectionSelectedRect = XiaoYApplication.get().getViewProjectionSelectedRect();
        viewProjectionUnselect = getContext().getResources().getDrawable(R.drawable.ic_projection_default_unselected);

        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
        // The selection outline spans the item, plus the projection rect on both sides, plus the
        // white border twice. Example: with an item of 790, projection left and right of 10 and a
        // white border of 4, the width is 10 + 790 + 10 + 8 = 818.
        viewBorderSelectLayoutParams.width = (viewProjectionSelectedRect.left + itemWidth + viewProjectionSelectedRect.right) + whiteBorder * 2;
        viewBorderSelectLayoutParams.height = (viewProjectionSelectedRect.top + itemHeight + viewProjectionSelectedRect.bottom) + whiteBorder * 2;

        LayoutParams simmerBorderLayoutParams = (LayoutParams) simmerBorder.getLayoutParams();
        simmerBorderLayoutParams.width = (whiteBorder * 2 + itemWidth);
        simmerBorderLayoutParams.height = (whiteBorder * 2 + itemHeight);
        // simmerBorder starts where the content box starts, shifted left and up by the focus
        // border rect's left and top.
        simmerBorderLayoutParams.leftMargin = viewProjectionSelectedRect.left + whiteBorder - viewFocusBorderRect.left;
        simmerBorderLayoutParams.topMargin = viewProjectionSelectedRect.top + whiteBorder - viewFocusBorderRect.top;

        LayoutParams rlBoxLayoutParams = (LayoutParams) rlContainer.getLayoutParams();
        rlBoxLayoutParams.width = (itemWidth);
        rlBoxLayoutParams.height = (itemHeight);
        // The content box sits inside the projection area and the white border. It has the same
        // size and offset as ivSelectMask below, so the mask covers it exactly.
        rlBoxLayoutParams.leftMargin = (viewProjectionSelectedRect.left + whiteBorder);
        rlBoxLayoutParams.topMargin = (viewProjectionSelectedRect.top + whiteBorder);
        rlContainer.setPadding(spaceMargin, spaceMargin, spaceMargin, spaceMargin);

        LayoutParams ivBorderBigMaskLayoutParams = (LayoutParams) ivSelectMask.getLayoutParams();
        ivBorderBigMaskLayoutParams.width = (itemWidth );
        ivBorderBigMaskLayoutParams.height = (itemHeight );
        ivBorderBigMaskLayoutParams.leftMargin = (viewProjectionSelectedRect.left + whiteBorder);
        ivBorderBigMaskLayoutParams.topMargin = (viewProjectionSelectedRect.top + whiteBorder);

        LayoutParams ivGameIconLayoutParams = (LayoutParams) ivGameIcon.getLayoutParams();
        ivGameIconLayoutParams.width= XiaoYApplication.int4scalX(172);
        ivGameIconLayoutParams.height= XiaoYApplication.int4scalX(172);
        ivGameIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams viewIconMaskLayoutParams = (LayoutParams) ivIconMask.getLayoutParams();
        viewIconMaskLayoutParams.width= XiaoYApplication.int4scalX(172);
        viewIconMaskLayoutParams.height= XiaoYApplication.int4scalX(172);

        LayoutParams rlWrapperLayoutParams = (LayoutParams) rlWrapper.getLayoutParams();
        rlWrapperLayoutParams.width = (itemWidth );
        rlWrapperLayoutParams.height = (itemHeight );
        int wrapperPadding = XiaoYApplication.int4scalX(16);
        rlWrapper.setPadding(wrapperPadding, wrapperPadding, wrapperPadding, wrapperPadding);


        tvGameName.setTextSize(XiaoYApplication.px2sp(36f));
        tvApkFileName.setTextSize(XiaoYApplication.px2sp(28f));
        tvApkSizeInfo.setTextSize(XiaoYApplication.px2sp(28f));
        LayoutParams cbCheckLayoutParams = (LayoutParams) cbCheck.getLayoutParams();
        cbCheckLayoutParams.width = XiaoYApplication.int4scalX(40);
        cbCheckLayoutParams.height = XiaoYApplication.int4scalY(40);

        LayoutParams ivTipLayoutParams = (LayoutParams) ivTip.getLayoutParams();
        ivTipLayoutParams.width = XiaoYApplication.int4scalX(116);
        ivTipLayoutParams.height = XiaoYApplication.int4scalX(116);
        ivTipLayoutParams.topMargin = XiaoYApplication.int4scalY(2);
        ivTipLayoutParams.rightMargin = XiaoYApplication.int4scalX(2);


        // The widget's own size matches viewBorderSelect. These new params replace any set from
        // XML attributes.
        int thisWidth = viewProjectionSelectedRect.left + itemWidth + viewProjectionSelectedRect.right + whiteBorder * 2;
        int thisHeight = viewProjectionSelectedRect.top + itemHeight + viewProjectionSelectedRect.bottom + whiteBorder * 2;
        LayoutParams params = new LayoutParams(thisWidth, thisHeight);
        setLayoutParams(params);

        // The border stays hidden until focus arrives.
        simmerBorder.setVisibility(INVISIBLE);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            startAnimator();
        } else {
            endAnimator();
        }
    }

    /**
     * Only the first call binds. Later calls, even with another Game, leave the tile unchanged.
     */
    public void bindData(Game game) {
        if (this.game == null) {
            this.game = game;
            tvGameName.setText(game.getName());
            // The Game id is used as a file path, and only its last segment is shown.
            tvApkFileName.setText(new File(game.getId()).getName());
            Drawable apkIcon = game.getIcon();
            Bitmap bitmap = BitmapUtils.toRoundCorner(BitmapUtils.toBitmap(apkIcon),20);
            // Only a non-null bitmap replaces the icon and hides ivIconMask.
            if (bitmap != null) {
                ivGameIcon.setImageBitmap(bitmap);
                ivIconMask.setVisibility(View.GONE);
            }
            tvApkSizeInfo.setText(Utils.getFileSizeString(game.getFileSize()));

            // The tip is shown here and is not hidden anywhere else in this class.
            if (!game.isInstalled()) {
                ivTip.setVisibility(View.VISIBLE);
            }
            // hideShimmer and showShimmer test this tag to choose the host activity type.
            setTag(game);

            ApkInstallActivity apkActivity = (ApkInstallActivity) context;
            if (apkActivity.isSelectModel()) {
                setCheckBoxVisible(true);
            }
        }
    }

    public void setCheck(boolean isCheck) {
        cbCheck.setChecked(isCheck);
    }

    public boolean getCheck() {
        return cbCheck.isChecked();
    }

    /**
     * Hiding the checkbox also clears it, so leaving select mode drops the visual check.
     */
    public void setCheckBoxVisible(boolean isVisible) {
        cbCheck.setVisibility(isVisible ? VISIBLE : INVISIBLE);
        if (!isVisible) {
            setCheck(false);
        }
    }

    /**
     * In select mode the click toggles the Game in the activity's selection and mirrors that on
     * the checkbox. Otherwise it acts on the file at the game's absolute path. It reads game,
     * which bindData sets.
     */
    private OnClickListener onItemClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ApkInstallActivity apkActivity = (ApkInstallActivity) context;
            if (apkActivity.isSelectModel()) {
                if (apkActivity.isSelectAppsContains(game)) {
                    apkActivity.removeSelectApk(game);
                    setCheck(false);
                } else {
                    apkActivity.addSelectApk(game);
                    setCheck(true);
                }
            } else {
                String path = game.getFileAbsolutePath();
                if (new File(path).exists()) {

                    // Both outcomes call installApk with the same path, so an already installed
                    // package goes through the same install flow.
                    if (PackageUtils.isAppInstalled(context, game.getPackageName())) {
                        ApkManager.getInstance(context).installApk(context, path);
                    } else {
                        ApkManager.getInstance(context).installApk(context, path);
                    }
                    // Both analytics events are sent once installApk returns.
                    MobclickAgent.onEvent(getContext(), "manageapk_install_success");
                    Analysis.event("manageapk_install_success");
                } else {
                    CustomToast.getInstance(context).showResWithDuration(R.string.apkfile_no_exist, Toast.LENGTH_LONG);
                    // A missing file is reported to the user, and its record is removed by path
                    // through ApkManager.
                    ApkManager.getInstance(context).deleteGame(path);
                }
            }

        }
    };

    private void prepare2ShowShimmer() {
        // Emits once after 1 s and runs showShimmer on the main thread. Each call replaces the
        // stored subscription.
        subscribe = Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                showShimmer();
            }
        });
    }

    /**
     * Cancels a pending timer and asks the host activity to hide its glitter. An AppSummary tag
     * means the host is cast to AppUninstallActivity; any other tag means ApkInstallActivity.
     */
    private void hideShimmer() {
        synchronized (this) {
            if (subscribe != null) {
                subscribe.unsubscribe();
            }
            if (getTag() instanceof AppSummary) {
                ((AppUninstallActivity) getContext()).hideGlitter();
            } else {
                ((ApkInstallActivity) getContext()).hideGlitter();
            }
        }

    }

    private void showShimmer() {
        synchronized (this) {
            // The glitter is shown only while the stored subscription is absent or has not been
            // cancelled.
            if (subscribe == null || !subscribe.isUnsubscribed()) {
                if (getTag() instanceof AppSummary) {
                    ((AppUninstallActivity) getContext()).showGlitter(simmerBorder, null);
                } else {
                    ((ApkInstallActivity) getContext()).showGlitter(simmerBorder, null);
                }
            }
        }
    }

    /**
     * Clearing the background leaves the focused look to the border, the outline and the mask, and
     * then the 1 s shimmer timer starts.
     */
    private void startAnimator() {
        rlContainer.setBackgroundDrawable(null);
        simmerBorder.setVisibility(View.VISIBLE);
        simmerBorder.showBorder();
        viewBorderSelect.setVisibility(VISIBLE);
        ivSelectMask.setVisibility(VISIBLE);

        prepare2ShowShimmer();
    }

    private void endAnimator() {
        rlContainer.setBackgroundDrawable(viewProjectionUnselect);
        // Setting a background drawable can replace the view's padding with the drawable's own, so
        // spaceMargin is applied again.
        rlContainer.setPadding(spaceMargin, spaceMargin, spaceMargin, spaceMargin);
        hideShimmer();
        ivSelectMask.setVisibility(INVISIBLE);
        simmerBorder.setVisibility(View.INVISIBLE);
        simmerBorder.hideBorder();
        viewBorderSelect.setVisibility(GONE);
    }

}
