/*
 * Shows one installed app in an uninstall list as a focusable item with a remove button.
 * ButterKnife binds the views, and bindApp fills name, icon and size from an AppSummary only on
 * its first call. A click toggles selection in the hosting AppUninstallActivity in select mode, or
 * uninstalls the app otherwise. Focus on the item drives two things at once: the onFocusChanged
 * override shows or hides the outer border and manages a one-second timer, while a focus listener
 * styles the remove button and its border. The context must be an AppUninstallActivity.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.mgr.domain.AppSummary;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.Utils.ImageUtils;
import com.lordalia.xiaoy.ui.activity.AppUninstallActivity;
import com.xy51.libcommon.StatisticsUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 已安装应用列表item控件
 */

public class AppFileWidget extends RelativeLayout {


    @BindView(R.id.ivGameIcon)
    ImageView ivGameIcon;
    @BindView(R.id.tvGameName)
    TextView tvGameName;
    @BindView(R.id.tvApkSizeInfo)
    TextView tvApkSizeInfo;
    @BindView(R.id.cbCheck)
    CheckBox cbCheck;
    @BindView(R.id.simmerBorder)
    BorderFrameLayout simmerBorder;
    @BindView(R.id.rlContainer)
    ConstraintLayout rlContainer;
    @BindView(R.id.ivIconMask)
    ImageView ivIconMask;
    @BindView(R.id.wag_btnAppRemove)
    DownLoadButton wagBtnAppRemove;
    @BindView(R.id.wag_bl)
    BorderLayout wagBl;

    /**
     * Stays null until the first bindApp; once set, bindApp ignores later calls.
     */
    private AppSummary appInfo;
    private Context context;


    private Subscription subscription;


    public AppFileWidget(Context context) {
        this(context, null);
    }

    public AppFileWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppFileWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_apk_game_file, this);
        // Must come before initViews, because the @BindView fields are null until ButterKnife
        // assigns them.
        ButterKnife.bind(this);
        initViews();
        setFocusable(true);
        setClickable(true);
        // Lets a touch move focus to the item, which drives the button styling through the focus
        // listener.
        setFocusableInTouchMode(true);
        setOnClickListener(clickListener);
    }

    private void initViews() {
        cbCheck.setVisibility(INVISIBLE);

        // Runs alongside the onFocusChanged override below, so one focus change updates both the
        // button styling and the outer border.
        setOnFocusChangeListener((v, hasFocus) -> onFocusChange(v, hasFocus));
        wagBtnAppRemove.setOnClickListener(v -> onButtonClick(v));
    }

    private void onFocusChange(View v, boolean hasFocus) {
        setButtonFocused(hasFocus);
    }

    /**
     * Focus is requested first, so the item's own focus handling runs, and then the button is
     * styled as focused explicitly.
     */
    private void onButtonClick(View v) {
        requestFocus();
        setButtonFocused(true);
    }

    /**
     * Sets the button's text colour to match the focus state and shows or hides its surrounding
     * border to match.
     */
    public void setButtonFocused(boolean isFocused) {
        wagBtnAppRemove.setFocusTextColor(isFocused);
        if (isFocused) {
            wagBl.showBorder();
        } else {
            wagBl.hideBorder();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            onFocusGained();
        } else {
            onBorderFocusLost();
        }
    }

    public void bindApp(AppSummary appInfo) {
        // A second call with different data is ignored, so a reused widget keeps showing its first
        // app.
        if (this.appInfo == null) {
            this.appInfo = appInfo;

            tvGameName.setText(appInfo.getName());
            Bitmap bp = BitmapUtils.toBitmap(appInfo.getIcon());
            // The placeholder mask is hidden only when a bitmap was produced; with a null result
            // both the previous icon and the mask stay.
            bp = BitmapUtils.toRoundCorner(bp, 0);
            if (bp != null) {
                ivGameIcon.setImageBitmap(bp);
                ivIconMask.setVisibility(GONE);
            }

            tvApkSizeInfo.setText(ImageUtils.formatSize(appInfo.getSize()));
            setTag(appInfo);
            // Only shows the checkbox; outside select mode, bindApp leaves its visibility
            // unchanged.
            if (((AppUninstallActivity) context).isSelectModel()) {
                setCheckBoxVisible(true);
            }
        }
    }

    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            AppUninstallActivity activity = (AppUninstallActivity) context;
            if (activity.isSelectModel()) {
                if (activity.isSelectAppsContains(appInfo)) {
                    activity.removeSelectApp(appInfo);
                    setCheck(false);
                } else {
                    activity.addSelectApp(appInfo);
                    setCheck(true);
                }
            } else {
                // Outside select mode a click uninstalls the app directly and counts the event,
                // with no confirmation in this code.
                AppManager.getInstance().uninstall(appInfo);
                StatisticsUtils.onEvent(getContext(), "manageapp_uninstall_count");
            }
        }
    };

    public void setCheck(boolean isCheck) {
        cbCheck.setChecked(isCheck);
    }

    public boolean getCheck() {
        return cbCheck.isChecked();
    }

    /**
     * The checkbox and the remove-button border swap visibility, so exactly one of them is shown.
     * Hiding the checkbox also clears its check.
     */
    public void setCheckBoxVisible(boolean visible) {
        cbCheck.setVisibility(visible ? VISIBLE : INVISIBLE);
        wagBl.setVisibility(visible ? INVISIBLE : VISIBLE);
        if (!visible) setCheck(false);

    }

    private void startTimer() {
        // Fires once after one second and delivers its callback on the main thread.
        subscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        AppFileWidget.this.onTimerFired();
                    }
                });
    }

    /**
     * The subscription field is kept after unsubscribing, so onTimerFired can tell a cancelled
     * timer by isUnsubscribed.
     */
    private void cancelTimer() {
        synchronized (this) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
    }

    private void onTimerFired() {
        synchronized (this) {
            if (subscription == null) return;
            if (subscription.isUnsubscribed()) return;
        }
    }

    private void onFocusGained() {
        simmerBorder.showBorder();

        startTimer();
    }

    /**
     * The timer is cancelled before the border is hidden, so a pending callback sees the
     * unsubscribed state.
     */
    private void onBorderFocusLost() {
        cancelTimer();

        simmerBorder.hideBorder();
    }
}
