/*
 * Shows one APK file in an install list as a focusable, clickable item. bindGame fills the name,
 * developer, icon, file size and install-status label from a Game whose id is used as a file path.
 * A click either toggles the item's selection in the hosting ApkInstallActivity (in select mode)
 * or installs the file, and a missing file is reported and its entry deleted instead. Gaining
 * focus shows the borders, restyles the status label and starts a one-second timer; losing focus
 * cancels the timer, hides the borders and restores the style. The context must be an
 * ApkInstallActivity, and bindGame must run before any click or focus loss, since both read game.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.domain.Game;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.ImageUtils;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.ui.activity.ApkInstallActivity;
import com.xy51.libcommon.StatisticsUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 安装文件列表item控件
 */

public class ApkFileWidget extends RelativeLayout {

    private ImageView ivGameIcon;
    private TextView tvGameName;
    private TextView tvApkFileName;
    private TextView tvApkSizeInfo;
    private CheckBox cbCheck;
    private BorderFrameLayout installStatusBorder;
    private BorderFrameLayout simmerBorder;
    private RelativeLayout rlContainer;
    private RelativeLayout rlWrapper;
    private TextView installStatus;

    /**
     * Set by bindGame; the click listener and updateStatusStyle both dereference it.
     */
    private Game game;
    /**
     * Kept for the casts to ApkInstallActivity in the click listener, so the widget must be
     * inflated with that activity as its context.
     */
    private Context context;


    /**
     * Holds the focus timer; it is kept after unsubscribe, and onTimerFired checks its state.
     */
    private Subscription subscription;


    public ApkFileWidget(Context context) {
        this(context, null);
    }

    public ApkFileWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApkFileWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as the root attaches the layout's views to the widget, so initViews
        // can find them by id.
        LayoutInflater.from(context).inflate(R.layout.widget_apk_file, this);
        initViews();
        setFocusable(true);
        setClickable(true);
        setOnClickListener(clickListener);
    }

    private void initViews() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);
        ivGameIcon = (ImageView) findViewById(R.id.ivGameIcon);
        rlWrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        tvGameName = (TextView) findViewById(R.id.tvGameName);
        tvApkFileName = (TextView) findViewById(R.id.tvApkFileName);
        tvApkSizeInfo = (TextView) findViewById(R.id.tvApkSizeInfo);
        cbCheck = (CheckBox) findViewById(R.id.cbCheck);
        // The checkbox starts hidden; bindGame shows it later through setCheckBoxVisible only for
        // enabled games.
        cbCheck.setVisibility(INVISIBLE);

        installStatusBorder = (BorderFrameLayout) findViewById(R.id.border_install_status);
        installStatus = (TextView) findViewById(R.id.install_status);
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

    public void bindGame(Game game) {
        this.game = game;
        tvGameName.setText(game.getName());
        tvApkFileName.setText(game.getDeveloper());
        Bitmap bp = BitmapUtils.toBitmap(game.getIcon());
        // Only a non-null result replaces the icon; otherwise ivGameIcon keeps whatever it showed
        // before.
        bp = BitmapUtils.toRoundCorner(bp, 20);
        if (bp!= null) {
            ivGameIcon.setImageBitmap(bp);
        }
        // The game id is treated as a file path. A file that does not exist has a length of 0, so
        // its size shows as whatever formatSize gives for 0.
        tvApkSizeInfo.setText(ImageUtils.formatSize(new File(game.getId()).length()));
        setTag(game);

        // The status badge appears only for games that are not enabled. Its label reads one way
        // when the package is not installed and another when it is.
        if (game.isEnabled()) {
            installStatusBorder.setVisibility(View.INVISIBLE);
        } else {
            installStatusBorder.setVisibility(View.VISIBLE);
            if (!game.isInstalled()) {
                installStatus.setText("安装");
            } else {
                installStatus.setText("已安装");
            }
        }

        // Applied on every bind, so the status colours match the new game even if the item was
        // previously focused with different content.
        updateStatusStyle();
        setCheckBoxVisible(game.isEnabled());
    }

    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ApkInstallActivity activity = (ApkInstallActivity) context;
            // In select mode, a click flips membership in the activity's selection and mirrors it
            // on the checkbox. Outside select mode, it installs the file.
            if (activity.isSelectModel()) {
                if (activity.isSelectAppsContains(game)) {
                    activity.removeSelectApk(game);
                    setCheck(false);
                } else {
                    activity.addSelectApk(game);
                    setCheck(true);
                }
            } else {
                String gameId = game.getId();
                if (new File(gameId).exists()) {
                    // If the package is already on the device, the file goes through
                    // checkSignatureAndInstall; otherwise it is installed directly.
                    if (PackageUtils.isPackageInstalled(context, game.getPackageName())) {
                        ApkManager.getInstance(context).checkSignatureAndInstall(context,gameId);
                    } else {
                        ApkManager.getInstance(context).installApk(context,gameId);
                    }
                    // Sent once the install call returns, whatever its outcome.
                    StatisticsUtils.onEvent(getContext(), "manageapk_install_success");
                } else {
                    CustomToast.getInstance(context).showResWithDuration(R.string.apkfile_no_exist, Toast.LENGTH_LONG);
                    // A file that no longer exists on disk has its game entry deleted, after a
                    // long toast.
                    ApkManager.getInstance(context).deleteGame(gameId);
                }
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
     * Hiding the checkbox also unchecks it, so a hidden item never reports itself as checked
     * through getCheck.
     */
    public void setCheckBoxVisible(boolean visible) {
        cbCheck.setVisibility(visible ? VISIBLE : INVISIBLE);
        if (!visible) setCheck(false);
    }

    private void startTimer() {
        // Emits once after one second; observeOn delivers the callback on the Android main thread.
        subscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        ApkFileWidget.this.onTimerFired();
                    }
                });
    }

    /**
     * Unsubscribing leaves the field non-null; onTimerFired then sees isUnsubscribed and returns.
     */
    private void cancelTimer() {
        synchronized (this) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
    }

    private void onTimerFired() {
        // Locks the same monitor as cancelTimer, so the state check cannot interleave with a
        // cancellation.
        synchronized (this) {
            if (subscription == null) return;
            if (subscription.isUnsubscribed()) return;
        }
    }

    /**
     * The highlight colours set here replace the status style. onBorderFocusLost restores it through
     * updateStatusStyle.
     */
    private void onFocusGained() {
        simmerBorder.showBorder();
        installStatusBorder.showBorder();

        installStatus.setBackgroundColor(Color.parseColor("#FFFFE600"));
        installStatus.setTextColor(Color.parseColor("#e6000000"));

        startTimer();
    }

    /**
     * The timer is cancelled first, then the borders are hidden, and the status colours replaced
     * in onFocusGained are restored.
     */
    private void onBorderFocusLost() {
        cancelTimer();

        simmerBorder.hideBorder();
        installStatusBorder.hideBorder();
        updateStatusStyle();
    }

    /**
     * An installed game gets the dimmer background with translucent white text. A game that is not
     * installed gets the other background with opaque white text.
     */
    private void updateStatusStyle() {
        if (game.isInstalled()) {
            installStatus.setBackgroundColor(Color.parseColor("#FF1C232E"));
            installStatus.setTextColor(Color.parseColor("#99FFFFFF"));
        } else {
            installStatus.setBackgroundColor(Color.parseColor("#FF343749"));
            installStatus.setTextColor(Color.WHITE);
        }
    }
}
