/*
 * Shows one installed app as a focusable tile with its icon, name and size, a checkbox for
 * multi-select mode and a focus frame drawn around it. The constructor inflates the layout, finds
 * the child views and then sizes every layer in calcSize from scaled pixel values and border rects
 * taken from XiaoYApplication. bindData fills the tile from an AppSummary and tags the view with
 * it. Gaining focus shows the frame layers and starts a one-second timer that asks the host
 * activity to draw its glitter over simmerBorder. Losing focus cancels that timer, hides the
 * glitter and restores the plain border, while a click either toggles the app's selection in the
 * host AppUninstallActivity or uninstalls it.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.Utils.Utils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.mgr.domain.AppSummary;
import com.lordalia.xiaoy.view.activity.ApkInstallActivity;
import com.lordalia.xiaoy.view.activity.AppUninstallActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AppFileWidget extends RelativeLayout {

    private Context context;
    private ImageView ivGameIcon;
    private BorderFrameLayout simmerBorder;
    private View viewBorderSelect;
    private ImageView ivBorderBigMask;
    private ImageView ivIconMask;
    private TextView tvGameName;
    private TextView tvApkSizeInfo;
    private CheckBox cbCheck;
    private View rlContainer;
    private RelativeLayout rlBox, rlWrapper;
    /**
     * Stays null until the first bindData call; the click handler passes whatever is stored here
     * to the activity and to the uninstall call.
     */
    private AppSummary app;
    /**
     * Holds the most recent focus timer, replaced on every focus gain and cancelled by
     * hideShimmer.
     */
    private Subscription subscribe;
    private ImageView ivTip;

    /**
     * whiteBorder and spaceMargin are filled in calcSize and reused for every size and margin it
     * derives.
     */
    int whiteBorder;
    int spaceMargin;

    private OnClickListener onItemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast requires the widget to be hosted in an AppUninstallActivity; any other
            // context throws ClassCastException on click.
            AppUninstallActivity appActivity = (AppUninstallActivity) context;
            if (appActivity.isSelectModel()) {
                // In select mode a click toggles this app in the activity's selection and mirrors
                // the new state on the checkbox, so the two stay in step only while all changes go
                // through here.
                if (appActivity.isSelectAppsContains(app)) {
                    appActivity.removeSelectApp(app);
                    setCheck(false);
                } else {
                    appActivity.addSelectApp(app);
                    setCheck(true);
                }
            } else {
                // Outside select mode a click starts the uninstall and records the same event name
                // with both analytics services.
                AppManager.getInstance().uninstall(app);
                MobclickAgent.onEvent(getContext(), "manageapp_uninstall_count");
                Analysis.event("manageapp_uninstall_count");
            }
        }
    };

    public AppFileWidget(Context context) {
        this(context, null);
    }

    public AppFileWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppFileWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as the root attaches the layout as children, which must happen
        // before initView can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_apk_game_file, this);
        initView();
        // calcSize edits the layout params of the views found in initView, so it has to run after
        // it.
        calcSize();
        setFocusable(true);
        setClickable(true);
        setOnClickListener(onItemClick);
    }


    private void initView() {
        simmerBorder = (BorderFrameLayout)findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        rlBox = (RelativeLayout) findViewById(R.id.rlBox);
        rlContainer = findViewById(R.id.rlContainer);
        ivBorderBigMask = (ImageView) findViewById(R.id.ivBorderBigMask);
        ivIconMask = (ImageView) findViewById(R.id.ivIconMask);
        ivGameIcon = (ImageView) findViewById(R.id.ivGameIcon);
        rlWrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        tvGameName = (TextView) findViewById(R.id.tvGameName);
        tvApkSizeInfo = (TextView) findViewById(R.id.tvApkSizeInfo);
        cbCheck = (CheckBox)findViewById(R.id.cbCheck);
        // INVISIBLE keeps the checkbox's space in the layout, so showing it later does not shift
        // the text.
        cbCheck.setVisibility(View.INVISIBLE);
        ivTip = (ImageView)findViewById(R.id.ivTip);
    }


    private void calcSize() {
        //游戏之间间隙
        spaceMargin = XiaoYApplication.int4scalX(12);

        //白框白色像素
        whiteBorder = XiaoYApplication.get().getWhiteBorder();

        int itemWidth = XiaoYApplication.int4scalX(514);
        int itemHeight = XiaoYApplication.int4scalX(188);


        /***
         * 壳
         */
        Rect viewFocusBorderRect = XiaoYApplication.get().getViewFocusBorderRect();
        Rect viewProjectionSelectedRect = XiaoYApplication.get().getViewProjectionSelectedRect();
        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
        // Outer shell size is the projection margins plus the item, one white border and one gap
        // on each side; for instance with left and right 20, item 514, whiteBorder 4 and gap 12
        // the width is 20 + 514 + 20 + 8 + 24 = 586.
        viewBorderSelectLayoutParams.width = viewProjectionSelectedRect.left + itemWidth + viewProjectionSelectedRect.right + whiteBorder * 2 + spaceMargin * 2;
        viewBorderSelectLayoutParams.height = viewProjectionSelectedRect.top + itemHeight + viewProjectionSelectedRect.bottom + whiteBorder * 2 + spaceMargin * 2;

        /***
         * 壳闪光
         */
        RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        simmerBorderLayoutParams.width = whiteBorder * 2 + itemWidth + spaceMargin * 2;
        simmerBorderLayoutParams.height = whiteBorder * 2 + itemHeight + spaceMargin * 2;
        // The glitter frame sits one white border in from the projection edge, pulled back by the
        // focus border rect; with projection left 20, whiteBorder 4 and focus left 10 the margin
        // is 14.
        simmerBorderLayoutParams.leftMargin = viewProjectionSelectedRect.left + whiteBorder - viewFocusBorderRect.left;
        simmerBorderLayoutParams.topMargin = viewProjectionSelectedRect.top + whiteBorder - viewFocusBorderRect.top;

        /***
         * 空壳布局
         */
        RelativeLayout.LayoutParams rlBoxLayoutParams = (RelativeLayout.LayoutParams) rlBox.getLayoutParams();
        // The box is the item plus one gap on each side, placed just inside the projection and
        // white border.
        rlBoxLayoutParams.width = spaceMargin * 2 + itemWidth;
        rlBoxLayoutParams.height = spaceMargin * 2 + itemHeight;
        rlBoxLayoutParams.leftMargin = viewProjectionSelectedRect.left + whiteBorder;
        rlBoxLayoutParams.topMargin = viewProjectionSelectedRect.top + whiteBorder;
        // Padding of spaceMargin on every side centres the itemWidth by itemHeight container
        // inside the box.
        rlBox.setPadding(spaceMargin, spaceMargin, spaceMargin, spaceMargin);

        RelativeLayout.LayoutParams rlContainerLayoutParams = (RelativeLayout.LayoutParams) rlContainer.getLayoutParams();
        rlContainerLayoutParams.width = itemWidth;
        rlContainerLayoutParams.height = itemHeight;



        /***
         * 蒙边
         */
        RelativeLayout.LayoutParams ivBorderBigMaskLayoutParams = (RelativeLayout.LayoutParams) ivBorderBigMask.getLayoutParams();
        // The large mask takes the same size and position as rlBox so it covers the whole box when
        // focus shows it.
        ivBorderBigMaskLayoutParams.width = spaceMargin * 2 + itemWidth;
        ivBorderBigMaskLayoutParams.height = spaceMargin * 2 + itemHeight;
        ivBorderBigMaskLayoutParams.leftMargin = viewProjectionSelectedRect.left + whiteBorder;
        ivBorderBigMaskLayoutParams.topMargin = viewProjectionSelectedRect.top + whiteBorder;


        /***
         * 图标
         */
        RelativeLayout.LayoutParams ivGameIconLayoutParams = (RelativeLayout.LayoutParams) ivGameIcon.getLayoutParams();
        // The icon is a square as tall as the item, both sides scaled with int4scalX, and
        // CENTER_CROP fills it without distortion.
        ivGameIconLayoutParams.width = XiaoYApplication.int4scalX(188);
        ivGameIconLayoutParams.height = XiaoYApplication.int4scalX(188);
        ivGameIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        /***
         * 图标蒙层
         */
        RelativeLayout.LayoutParams viewIconMaskLayoutParams = (RelativeLayout.LayoutParams) ivIconMask.getLayoutParams();
        viewIconMaskLayoutParams.width = XiaoYApplication.int4scalX(188);
        viewIconMaskLayoutParams.height = XiaoYApplication.int4scalX(188);



        /***
         * 内容包裹布局
         */
        RelativeLayout.LayoutParams rlWrapperLayoutParams = (RelativeLayout.LayoutParams) rlWrapper.getLayoutParams();
        rlWrapperLayoutParams.width = itemWidth;
        rlWrapperLayoutParams.height = itemHeight;
        rlWrapper.setPadding(XiaoYApplication.int4scalX(32), XiaoYApplication.int4scalX(32), XiaoYApplication.int4scalX(32), XiaoYApplication.int4scalX(32));










        // setTextSize(float) takes sp, so the design pixel sizes go through px2sp first.
        tvGameName.setTextSize(XiaoYApplication.px2sp(36));
        tvApkSizeInfo.setTextSize(XiaoYApplication.px2sp(28));


        RelativeLayout.LayoutParams cbCheckLayoutParams = (RelativeLayout.LayoutParams) cbCheck.getLayoutParams();
        cbCheckLayoutParams.width = XiaoYApplication.int4scalX(40);
        // Unlike most sizes here the checkbox height is scaled with int4scalY.
        cbCheckLayoutParams.height = XiaoYApplication.int4scalY(40);

        RelativeLayout.LayoutParams ivTipLayoutParams = (RelativeLayout.LayoutParams) ivTip.getLayoutParams();
        ivTipLayoutParams.width = XiaoYApplication.int4scalX(116);
        ivTipLayoutParams.height = XiaoYApplication.int4scalX(116);
        ivTipLayoutParams.topMargin = XiaoYApplication.int4scalY(2);
        ivTipLayoutParams.rightMargin = XiaoYApplication.int4scalX(2);


        /***
         * 总布局按照壳设置宽高
         */
        int thisWidth = viewProjectionSelectedRect.left + itemWidth + viewProjectionSelectedRect.right + whiteBorder + whiteBorder + spaceMargin * 2;
        int thisHeight = viewProjectionSelectedRect.top + itemHeight + viewProjectionSelectedRect.bottom + whiteBorder + whiteBorder + spaceMargin * 2;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(thisWidth, thisHeight);
        // These params only hold until a parent adds the view with params of its own.
        setLayoutParams(lp);

        // The glitter frame stays hidden until focus arrives.
        simmerBorder.setVisibility(INVISIBLE);
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus changes alone drive the frame: gaining focus starts it, losing focus tears it
        // down.
        if (gainFocus) {
            startAnimator();
        } else {
            endAnimator();
        }
    }


    public void bindData(AppSummary app) {
        // Only the first call binds; later calls are ignored, so a reused widget keeps showing its
        // first app.
        if (this.app == null) {
            this.app = app;
            tvGameName.setText(app.getName());
            Drawable apkIcon = app.getIcon();
            // The icon is rounded with radius 20; if no bitmap results, the layout's default icon
            // and its mask stay visible.
            Bitmap bitmap = BitmapUtils.toRoundCorner(BitmapUtils.toBitmap(apkIcon), 20);
            if (bitmap != null) {
                ivGameIcon.setImageBitmap(bitmap);
                ivIconMask.setVisibility(View.GONE);
            }

            tvApkSizeInfo.setText(Utils.getFileSizeString(app.getSize()));

            // hideShimmer and showShimmer test this tag to decide which activity type to call.
            setTag(app);

            AppUninstallActivity apkActivity = (AppUninstallActivity) context;
            // A tile bound during select mode shows its checkbox at once; the check state is not
            // read from the activity's selection here.
            if (apkActivity.isSelectModel()) {
                setCheckBoxVisible(true);
            }
        }
    }


    public void setCheck(boolean check) {
        cbCheck.setChecked(check);
    }

    public boolean getCheck() {
        return cbCheck.isChecked();
    }

    public void setCheckBoxVisible(boolean visible) {
        cbCheck.setVisibility(visible ? VISIBLE : INVISIBLE);
        // Hiding also clears the check, so the box is unchecked when it is shown again.
        if (!visible) {
            setCheck(false);
        }
    }

    private void prepare2ShowShimmer() {
        // The timer emits once after one second and is observed on the main thread, so showShimmer
        // touches views from the UI thread.
        subscribe = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        showShimmer();
                    }
                });
    }

    private void hideShimmer() {
        synchronized (this) {
            // Unsubscribing stops a pending timer, so the glitter does not appear after focus has
            // left.
            if (subscribe != null) {
                subscribe.unsubscribe();
            }
            // A tile tagged with an AppSummary reports to AppUninstallActivity; any other tag,
            // including none, is cast to ApkInstallActivity.
            if (getTag() instanceof AppSummary) {
                ((AppUninstallActivity) getContext()).hideGlitter();
            } else {
                ((ApkInstallActivity) getContext()).hideGlitter();
            }
        }
    }

    private void showShimmer() {
        synchronized (this) {
            // Glitter is shown when there is no subscription or the current one is still active;
            // once hideShimmer has unsubscribed it, the call does nothing.
            if (subscribe == null || !subscribe.isUnsubscribed()) {
                if (getTag() instanceof AppSummary) {
                    ((AppUninstallActivity) getContext()).showGlitter(simmerBorder, null);
                } else {
                    ((ApkInstallActivity) getContext()).showGlitter(simmerBorder, null);
                }
            }
        }
    }

    private void startAnimator() {
        simmerBorder.setVisibility(View.VISIBLE);
        // setBackground needs API 16; older devices use setBackgroundDrawable. Clearing the plain
        // border lets the focus layers take over.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rlContainer.setBackground(null);
        } else {
            rlContainer.setBackgroundDrawable(null);
        }
        simmerBorder.showBorder();
        viewBorderSelect.setVisibility(View.VISIBLE);
        ivBorderBigMask.setVisibility(View.VISIBLE);
        prepare2ShowShimmer();
    }

    private void endAnimator() {
        // Hiding the glitter and cancelling the timer come first, so nothing can show it again
        // after the border is restored.
        hideShimmer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rlContainer.setBackground(getResources().getDrawable(R.drawable.shap_manage_package_border));
        } else {
            rlContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_manage_package_border));
        }
        ivBorderBigMask.setVisibility(View.INVISIBLE);
        simmerBorder.setVisibility(View.INVISIBLE);
        simmerBorder.hideBorder();
        viewBorderSelect.setVisibility(View.GONE);
    }
}
