/*
 * Renders one APK game download as a focusable list row and keeps it in step with the download
 * controller. Construction inflates the layout, looks up the child views, then sizes them from
 * application-wide border paddings and scaled design pixels. Only the first bindData call has
 * effect: it fills in the name, icon, sizes and state text, and registers local broadcast
 * receivers and a mission observer keyed by the mission URL. Attaching and detaching the view
 * re-register or drop those registrations. Observer callbacks update the texts and rebroadcast
 * URL-suffixed actions, while button clicks check the controller state to pause, resume, install,
 * retry, open details or cancel. Focus anywhere in the row switches on the selected border and
 * shimmer, and one second later the host activity's glitter.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.NinePatchChunk;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.dialog.TargetStorageNOExistDialog;
import com.lordalia.xiaoy.download.ABSMission;
import com.lordalia.xiaoy.download.ApkGameMission;
import com.lordalia.xiaoy.download.IMissionObserver;
import com.lordalia.xiaoy.download.MissionController;
import com.lordalia.xiaoy.download.MissionFactory;
import com.lordalia.xiaoy.download.behavior.IProperty;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.listener.NotifyStoreChangedListener;
import com.lordalia.xiaoy.listener.RemoveChildItemListener;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.receiver.BroadcastManager;
import com.lordalia.xiaoy.view.activity.DetailActivity;
import com.lordalia.xiaoy.view.activity.DownloadActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DownloadItemWidget extends RelativeLayout {

    /**
     * Formats every size and speed with exactly one decimal place, so 1.5 prints as "1.5" and
     * 205.0703 prints as "205.1".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");
    private SimpleDraweeView ivThumb;
    private ImageView ivThumbFrame, ivIconMask;
    private TextView tvGameName, tvDownloadProgress, tvSurplusSize;
    private ProgressBar mProgressBar;
    private ApkGameMission apkGameMission;
    private GameMissionObserver missionObserver;
    private GameItemBroadcastReceiver mReceiver;
    private View ivBorder;
    private Button btnPauseOrContinue, btnDetail, btnCancelDownload;
    /**
     * Total size, formatted once in bindData and reused by every size text, including the
     * total/total text set when the download finishes.
     */
    private String totalBytes;
    private RelativeLayout rlItemContainer, rlWrapper;
    private int whiteBorder;
    private Rect mPaddings2;
    private Rect mPaddings3;
    private Rect mPaddings;
    private Rect mPaddings4;
    private BorderFrameLayout simmerBorder;
    /**
     * Pending one-second glitter timer from prepare2ShowShimmer; hideShimmer unsubscribes it and
     * showShimmer checks it before showing anything.
     */
    private Subscription subscribe;
    /**
     * Byte counts captured in bindData. Every percentage-to-bytes conversion below divides
     * mTotal_bytes by 100 in integer arithmetic, and intToString falls back to mCurrent_bytes when
     * asked to format zero.
     */
    private int mTotal_bytes, mCurrent_bytes;
    private ImageView ivBorderBigMask, ivBorderSmallMask;
    private View viewBorderSelect, viewBorderUnselect;
    /**
     * Vertical gap in pixels around the content. It is added twice to the border heights and once
     * to the content container's top margin.
     */
    int spaceMargin;


    public DownloadItemWidget(Context context) {
        this(context, null);
    }

    public DownloadItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view, then looks up the child views before sizing them.
     * calcChildSize reads the layout params of the views that initView found, so the two calls
     * cannot swap.
     */
    public DownloadItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_download_item, this);
        initView();
        calcChildSize();
    }

    /**
     * Caches each child view and attaches one shared focus listener and one shared click listener
     * to the border view and all three buttons; the listeners tell these views apart by identity
     * or by id.
     */
    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);

        ivBorderBigMask = (ImageView) findViewById(R.id.ivBorderBigMask);
        ivBorderSmallMask = (ImageView) findViewById(R.id.ivBorderSmallMask);

        rlItemContainer = (RelativeLayout) findViewById(R.id.rlItemContainer);
        ivBorder = findViewById(R.id.ivBorder);
        ivIconMask = (ImageView) findViewById(R.id.ivIconMask);
        ivThumb = (SimpleDraweeView) findViewById(R.id.ivThumb);
        ivThumbFrame = (ImageView) findViewById(R.id.ivThumbFrame);
        rlWrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        tvGameName = (TextView) findViewById(R.id.tvGameName);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvDownloadProgress = (TextView) findViewById(R.id.tvDownloadProgress);
        tvSurplusSize = (TextView) findViewById(R.id.tvSurplusSize);
        btnPauseOrContinue = (Button) findViewById(R.id.btnPauseOrContinue);
        btnDetail = (Button) findViewById(R.id.btnDetail);
        btnCancelDownload = (Button) findViewById(R.id.btnCancelDownload);
        ivBorder.setOnFocusChangeListener(onFocusChangeListener);
        ivBorder.setOnClickListener(onClickListener);

        btnPauseOrContinue.setOnFocusChangeListener(onFocusChangeListener);
        btnPauseOrContinue.setOnClickListener(onClickListener);
        btnDetail.setOnFocusChangeListener(onFocusChangeListener);
        btnDetail.setOnClickListener(onClickListener);
        btnCancelDownload.setOnFocusChangeListener(onFocusChangeListener);
        btnCancelDownload.setOnClickListener(onClickListener);
    }

    /**
     * Sizes every layer around one content box of imageWidth by imageHeight. The selected border
     * (mPaddings3 plus whiteBorder on each side) sets the outer size. Every other layer is placed
     * at mPaddings3 plus whiteBorder minus its own padding, so its content edge lines up with the
     * container. Example: with mPaddings3.left 30, whiteBorder 4 and mPaddings2.left 20, the
     * unselected border gets leftMargin 14. Adding its own 20 of padding lands its content at 34,
     * which is the container's leftMargin.
     */
    private void calcChildSize() {
        whiteBorder = XiaoYApplication.get().getWhiteBorder();
        mPaddings = XiaoYApplication.get().getViewFocusBorderRect();
        mPaddings2 = XiaoYApplication.get().getViewProjectionUnselectedRect();
        mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect();

        // Reads the nine-patch padding of the border drawable. endAnimator sets this same drawable
        // as the background of ivBorder, and ivBorder and the small mask are widened and
        // heightened by this padding around their content.
        Bitmap mBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wee_border);
        byte[] chunk4 = mBitmap4.getNinePatchChunk();
        NinePatchChunk ninePatchChunk4 = NinePatchChunk.parse(chunk4);
        mPaddings4 = ninePatchChunk4.padding;


        spaceMargin = (int) getResources().getDimension(R.dimen.space_margin_12);

        // The 1753 by 188 design size goes through the application's scale helpers, X for the
        // width and Y for the height.
        int imageWidth = XiaoYApplication.int4scalX(1753);
        int imageHeight = XiaoYApplication.int4scalY(188);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
        // The selected frame is the outermost layer at margin zero. It spans the content plus its
        // nine-patch padding plus whiteBorder on both sides, with the vertical gap added twice to
        // its height.
        layoutParams1.width = mPaddings3.left + imageWidth + mPaddings3.right + 2 * whiteBorder;
        layoutParams1.height = mPaddings3.top + imageHeight + mPaddings3.bottom + 2 * whiteBorder + spaceMargin * 2;

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
        layoutParams2.width = mPaddings2.left + imageWidth + mPaddings2.right;
        layoutParams2.height = mPaddings2.top + imageHeight + mPaddings2.bottom + spaceMargin * 2;
        layoutParams2.leftMargin = mPaddings3.left + whiteBorder - mPaddings2.left;
        layoutParams2.topMargin = mPaddings3.top + whiteBorder - mPaddings2.top ;


        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        layoutParams4.width = mPaddings.left + imageWidth + mPaddings.right;
        layoutParams4.height = mPaddings.top + imageHeight + mPaddings.bottom + spaceMargin * 2;
        layoutParams4.leftMargin = mPaddings3.left + whiteBorder - mPaddings.left;
        layoutParams4.topMargin = mPaddings3.top + whiteBorder - mPaddings.top;

        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) ivBorderBigMask.getLayoutParams();
        layoutParams5.width = imageWidth;
        layoutParams5.height = imageHeight + spaceMargin * 2;
        layoutParams5.leftMargin = mPaddings3.left + whiteBorder ;
        layoutParams5.topMargin = mPaddings3.top + whiteBorder;

        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) ivBorderSmallMask.getLayoutParams();
        // The small mask and ivBorder start past the icon area. They are offset by a scaled half
        // image height plus 48 and narrowed by the same amount, then widened by the nine-patch
        // padding on both sides.
        layoutParams6.width = imageWidth - XiaoYApplication.int4scalX(imageHeight / 2 + 48) + mPaddings4.left + mPaddings4.right;
        layoutParams6.height = mPaddings4.top + imageHeight + mPaddings4.bottom;
        layoutParams6.leftMargin = mPaddings3.left + whiteBorder - mPaddings4.left + XiaoYApplication.int4scalX(imageHeight / 2 + 48);
        layoutParams6.topMargin = mPaddings3.top + whiteBorder - mPaddings4.top + spaceMargin;


        RelativeLayout.LayoutParams rlItemContainerParams = (RelativeLayout.LayoutParams) rlItemContainer.getLayoutParams();
        rlItemContainerParams.width = imageWidth;
        rlItemContainerParams.height = imageHeight;
        rlItemContainerParams.leftMargin = mPaddings3.left + whiteBorder;
        // The container is pushed down by spaceMargin once, matching the spaceMargin * 2 added to
        // the border heights, so the content box sits vertically centred inside them.
        rlItemContainerParams.topMargin = mPaddings3.top + whiteBorder + spaceMargin;

        RelativeLayout.LayoutParams ivBorderLayoutParams = (RelativeLayout.LayoutParams) ivBorder.getLayoutParams();
        ivBorderLayoutParams.width = imageWidth - XiaoYApplication.int4scalX(imageHeight / 2 + 48) + mPaddings4.left + mPaddings4.right;
        ivBorderLayoutParams.height = mPaddings4.top + imageHeight + mPaddings4.bottom;
        ivBorderLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings4.left + XiaoYApplication.int4scalX(imageHeight / 2 + 48);
        ivBorderLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings4.top + spaceMargin;


        RelativeLayout.LayoutParams ivIconMaskLayoutParams = (RelativeLayout.LayoutParams) ivIconMask.getLayoutParams();
        // The icon, its mask and its frame share one 188 square at left margin 48. Both sides are
        // scaled with the X factor, so the square stays square.
        ivIconMaskLayoutParams.width = XiaoYApplication.int4scalX(188);
        ivIconMaskLayoutParams.height = XiaoYApplication.int4scalX(188);
        ivIconMaskLayoutParams.leftMargin = XiaoYApplication.int4scalX(48);

        RelativeLayout.LayoutParams ivThumbFLayoutParams = (RelativeLayout.LayoutParams) ivThumb.getLayoutParams();
        ivThumbFLayoutParams.width = XiaoYApplication.int4scalX(188);
        ivThumbFLayoutParams.height = XiaoYApplication.int4scalX(188);
        ivThumbFLayoutParams.leftMargin = XiaoYApplication.int4scalX(48);


        RelativeLayout.LayoutParams ivThumbFrameLayoutParams = (RelativeLayout.LayoutParams) ivThumbFrame.getLayoutParams();
        ivThumbFrameLayoutParams.width = XiaoYApplication.int4scalX(188);
        ivThumbFrameLayoutParams.height = XiaoYApplication.int4scalX(188);
        ivThumbFrameLayoutParams.leftMargin = XiaoYApplication.int4scalX(48);

        RelativeLayout.LayoutParams rlWrapperLayoutParams = (RelativeLayout.LayoutParams) rlWrapper.getLayoutParams();
        rlWrapperLayoutParams.width = XiaoYApplication.int4scalX(718);
        rlWrapperLayoutParams.height = XiaoYApplication.int4scalX(188);
        rlWrapperLayoutParams.leftMargin = XiaoYApplication.int4scalX(48);
        rlWrapperLayoutParams.rightMargin = XiaoYApplication.int4scalX(48);
        rlWrapper.setPadding(0, XiaoYApplication.int4scalY(32), 0, XiaoYApplication.int4scalY(32));

        // Text sizes are given in design pixels and converted to sp through the application
        // helper.
        tvGameName.setTextSize(XiaoYApplication.px2sp(32));
        tvDownloadProgress.setTextSize(XiaoYApplication.px2sp(26));
        tvSurplusSize.setTextSize(XiaoYApplication.px2sp(26));

        XiaoYApplication.get().getBtnAddHeight();
        RelativeLayout.LayoutParams btnPauseOrContinueLayoutParams = (RelativeLayout.LayoutParams) btnPauseOrContinue.getLayoutParams();
        btnPauseOrContinueLayoutParams.width = XiaoYApplication.int4scalX(192);
        btnPauseOrContinueLayoutParams.height = XiaoYApplication.int4scalY(69);
        btnPauseOrContinue.setTextSize(XiaoYApplication.px2sp(32));
        btnPauseOrContinue.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams btnDetailLayoutParams = (RelativeLayout.LayoutParams) btnDetail.getLayoutParams();
        btnDetailLayoutParams.width = XiaoYApplication.int4scalX(192);
        btnDetailLayoutParams.height = XiaoYApplication.int4scalY(69);
        btnDetailLayoutParams.leftMargin = XiaoYApplication.int4scalX(32);
        btnDetail.setTextSize(XiaoYApplication.px2sp(32));
        btnDetail.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams btnCancelDownloadLayoutParams = (RelativeLayout.LayoutParams) btnCancelDownload.getLayoutParams();
        btnCancelDownloadLayoutParams.width = XiaoYApplication.int4scalX(192);
        btnCancelDownloadLayoutParams.height = XiaoYApplication.int4scalY(69);
        btnCancelDownloadLayoutParams.leftMargin = XiaoYApplication.int4scalX(32);
        btnCancelDownload.setTextSize(XiaoYApplication.px2sp(32));
        btnCancelDownload.setPadding(0, 0, 0, 0);

        // The widget is as wide as the selected border. Negative margins, equal to the border
        // padding plus whiteBorder plus the gap, pull it outward, so the content box rather than
        // the border frame lands where the parent places the row.
        int thisWidth = mPaddings3.left + imageWidth + mPaddings3.right + whiteBorder + whiteBorder;
        LayoutParams params = new LayoutParams(thisWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = -(mPaddings3.left + whiteBorder);
        params.rightMargin = -(mPaddings3.right + whiteBorder);
        params.topMargin = -(mPaddings3.top + whiteBorder + spaceMargin);
        params.bottomMargin = -(mPaddings3.bottom + whiteBorder + spaceMargin);
        this.setLayoutParams(params);

        // The border view takes focus even in touch mode; D-pad left from it goes to the cancel
        // button and right goes to the pause button.
        ivBorder.setFocusable(true);
        ivBorder.setFocusableInTouchMode(true);
        ivBorder.setNextFocusLeftId(btnCancelDownload.getId());
        ivBorder.setNextFocusRightId(btnPauseOrContinue.getId());
    }


    /**
     * Set by the first bindData call; later calls return at once, so a widget cannot be rebound to
     * a different mission.
     */
    boolean loaded = false;

    /**
     * Fills the row from the mission, registers the receivers and the controller observer, then
     * sets the button and progress text from the mission's own stored download state. States other
     * than the five tested keep the texts set by the progress helpers.
     */
    public void bindData(final ApkGameMission apkGameMission) {
        if(loaded){
            return;
        }
        loaded = true;
        this.apkGameMission = apkGameMission;
        registerReceiver();
        tvGameName.setText(apkGameMission.getmName());
        ivThumb.setImageURI(Uri.parse(apkGameMission.getmIcon()));
        int mProgress = 0;
        float mSpeed = 0;
        IProperty property = apkGameMission.getProperty();
        if (property != null) {
            // Keys 65539 and 65540 are cast to Integer, so a stored value of another type throws
            // ClassCastException. With no property bag both stay zero, and setDownloadProgress
            // then shows its waiting text.
            mProgress = (Integer) property.getProperty(65539);
            mSpeed = (Integer) property.getProperty(65540);
        }
        mTotal_bytes = apkGameMission.getTotal_bytes();
        // A total of -1 falls back to the file size narrowed to int. If getmFileSize throws, the
        // stack trace is printed and the total stays -1.
        if(mTotal_bytes==-1){
            try {
                mTotal_bytes = (int) apkGameMission.getmFileSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Must come before the next line: intToString replaces a zero argument with
        // mCurrent_bytes, so a zero total is formatted from the current byte count.
        mCurrent_bytes = apkGameMission.getCurrent_bytes();
        totalBytes = intToString(mTotal_bytes);

        // Speed is passed as zero here, so at zero progress nothing is added to the thisSpeed
        // accumulator.
        setSurplusSize(mProgress, 0);
        setDownloadProgress(mProgress, mSpeed);
        missionObserver = new GameMissionObserver();
        // Registers the observer for this mission's progress and state callbacks.
        // onAttachedToWindow registers it again and onDetachedFromWindow removes it.
        MissionController.getInstance().registerDownloadObserver(apkGameMission.getmUrl(), missionObserver);

        int downloadState = apkGameMission.getDownloadState();
        // These checks use the state stored on the mission object, while the pause button's click
        // handler asks MissionController for the current state.
        if(downloadState == 65543){
            btnPauseOrContinue.setText(getResources().getText(R.string.download_pause));
        }else if(downloadState == 65538){
            //继续下载
            btnPauseOrContinue.setText(getResources().getText(R.string.download_continue));
            tvDownloadProgress.setText("已暂停");
        }else if(downloadState == 65544){
            btnPauseOrContinue.setText(getResources().getText(R.string.inmediately_install));
            tvDownloadProgress.setText("下载完成");
            btnCancelDownload.setText("删除");
            // In the finished state the bar is filled and the buttons read install and delete,
            // matching what finishTask sets later.
            mProgressBar.setProgress(100);
        }else if(downloadState == 65542){
            tvDownloadProgress.setText("等待下载...");
            btnPauseOrContinue.setText("等待下载");
        }else if(downloadState == 65536){
            tvDownloadProgress.setText("下载出错，请重新下载...");
            btnPauseOrContinue.setText("重新下载");
        }
    }


    /**
     * Builds the "speed(remaining time)" text. Speed uses 1024-based units and switches to M/s at
     * one mebibyte per second; remaining time is the untransferred part of mTotal_bytes divided by
     * the speed. Example: total 1,050,000, progress 40 and speed 210,000 give 10,500 * 40 =
     * 420,000 downloaded and 630,000 left, which is 3 seconds. The text is "205.1K/s(剩余3秒)".
     */
    private void setDownloadProgress(int progress, float speed) {
        // When both values are zero, a fixed waiting text is shown and the time maths is skipped.
        // A non-zero progress with zero speed passes this check; the float division then gives
        // Infinity, which casts to Integer.MAX_VALUE and lands in the over-48-hours branch.
        if (progress == 0 && speed == 0) {
            tvDownloadProgress.setText("0K/s 等待下载~~~ ");
            mProgressBar.setProgress(progress);
            return;
        }
        String speedStr = "";
        float m_volume = 1024 * 1024;
        float k_volume = 1024;
        if (speed / m_volume >= 1) {
            speedStr = decimalFormat.format(speed / m_volume) + "M/s";
        } else {
            speedStr = decimalFormat.format(speed / k_volume) + "K/s";
        }
        // mTotal_bytes / 100 is integer division done before the multiply, so up to 99 bytes per
        // percent are dropped and the downloaded figure can fall slightly short of the real share.
        float downloadBytes = (mTotal_bytes / 100) * progress;
        int time = (int) ((mTotal_bytes - downloadBytes) / speed);
        // 3725 seconds splits into 1 hour, 2 minutes and 5 seconds; seconds and minutes wrap at
        // 60, hours do not.
        int seconds = (int) time % 60;
        int minutes = (int) (time / 60) % 60;
        int hours = (int) time / 3600;
        String str = "";
        // Above 48 hours a fixed text replaces the countdown; otherwise the largest non-zero unit
        // picks the format.
        if (hours > 48) {
            str = "下载时间超过48小时~~~";
        } else if (hours > 0) {
            str = String.format("剩余%d小时%d分%d秒", hours, minutes, seconds);
        } else if (minutes > 0) {
            str = String.format("剩余%d分%d秒", minutes, seconds);
        } else {
            str = String.format("剩余%d秒", seconds);
        }
        tvDownloadProgress.setText(speedStr + "(" + str + ")");
        mProgressBar.setProgress(progress);
    }

    /**
     * Running sum of the speed values received while progress is reported as zero. Nothing resets
     * it, so it keeps growing across such callbacks for the life of the widget.
     */
    int thisSpeed;

    /**
     * Writes "downloaded/total" using the totalBytes formatted in bindData. At 100 percent the
     * total is shown on both sides. At 0 percent the speeds are summed into thisSpeed as a rough
     * amount: speeds 5000 then 7000 give 12000, which shows as "11.7K". Otherwise the amount is
     * mTotal_bytes / 100 * progress.
     */
    private void setSurplusSize(int progress, int speed) {
        String downloadedBytes;
        if (progress == 100) {
            downloadedBytes = totalBytes;
        } else if (progress == 0) {
            thisSpeed+=speed;
            downloadedBytes = intToString(thisSpeed);
        } else {
            int downloadBytes = (mTotal_bytes / 100) * progress;
            downloadedBytes = intToString(downloadBytes);
        }
        String surplusBytes = downloadedBytes + "/" + totalBytes;
        tvSurplusSize.setText(surplusBytes);
    }

    /**
     * Formats bytes in 1024-based K, M or G with one decimal, so 1,572,864 becomes "1.5M" and 512
     * becomes "0.5K". A zero input is first replaced by mCurrent_bytes, so an empty amount shows
     * the current byte count instead of 0.0K.
     */
    private String intToString(int bytes) {
        if (bytes == 0) {
            bytes = mCurrent_bytes;
        }
        String stringBytes = "";
        float g_volume = 1024 * 1024 * 1024;
        float m_volume = 1024 * 1024;
        float k_volume = 1024;
        if (bytes / g_volume >= 1) {
            stringBytes = decimalFormat.format(bytes / g_volume) + "G";
        } else if (bytes / m_volume >= 1) {
            stringBytes = decimalFormat.format(bytes / m_volume) + "M";
        } else {
            stringBytes = decimalFormat.format(bytes / k_volume) + "K";
        }
        return stringBytes;
    }

    /**
     * Actions are keyed by the mission URL plus a suffix, so each widget only hears events for its
     * own download. The second receiver listens on the package name instead. Each call drops the
     * earlier registrations, and so does detaching.
     */
    private void registerReceiver() {
        // The same receiver instance is reused across calls, so the unregister below removes the
        // registration made by the previous call.
        if (mReceiver == null) {
            mReceiver = new GameItemBroadcastReceiver();
        }
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        XiaoYApplication.get().unregisterLocalReceiver(appAddedReceiver);
        IntentFilter mif = new IntentFilter();
        mif.addAction(apkGameMission.getmUrl() + "_start");
        mif.addAction(apkGameMission.getmUrl() + "_pause");
        mif.addAction(apkGameMission.getmUrl() + "_resume");
        mif.addAction(apkGameMission.getmUrl() + "_cancel");
        mif.addAction(apkGameMission.getmPackageName() + "_installed");
        XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);
        //加载到手机列表时的广播
        IntentFilter addedFilter = new IntentFilter();
        addedFilter.addAction(apkGameMission.getmPackageName() +"_installed");
        XiaoYApplication.get().registerLocalReceiver(addedFilter,appAddedReceiver);
    }

    /**
     * Acts only for a bound widget, restoring the receivers and the observer that
     * onDetachedFromWindow removed.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (apkGameMission != null) {
            registerReceiver();
            MissionController.getInstance().registerDownloadObserver(apkGameMission.getmUrl(), missionObserver);
        }
    }

    /**
     * Drops both receivers and the controller observer before the superclass detaches, so a
     * detached row gets no more updates through them.
     */
    @Override
    protected void onDetachedFromWindow() {
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        XiaoYApplication.get().unregisterLocalReceiver(appAddedReceiver);
        if (apkGameMission != null) {
            MissionController.getInstance().unregisterDownloadObserver(apkGameMission.getmUrl(), missionObserver);
        }
        super.onDetachedFromWindow();
    }


    private ChildFocusPositionListener childFocusPositionListener;
    private NotifyStoreChangedListener notifyStoreChangedListener;
    private RemoveChildItemListener removeChildItemListener;

    /**
     * Lets the host focus the pause/continue button directly, skipping the border view.
     */
    public void defaultFocus(){
        btnPauseOrContinue.requestFocus();
    }

    public void setNotifyStoreChangedListener(NotifyStoreChangedListener notifyStoreChangedListener) {
        this.notifyStoreChangedListener = notifyStoreChangedListener;
    }

    public void setRemoveChildItemListener(RemoveChildItemListener removeChildItemListener) {
        this.removeChildItemListener = removeChildItemListener;
    }

    public void setChildFocusPositionListener(ChildFocusPositionListener childFocusPositionListener) {
        this.childFocusPositionListener = childFocusPositionListener;
    }

    /**
     * Storage-missing dialog shown from onMissionError. Both dialog actions dismiss it before
     * acting, and a new error replaces any dialog still showing.
     */
    private TargetStorageNOExistDialog mTargetStorageNOExistDialog;
    //广播接收器
    private class GameItemBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals(apkGameMission.getmUrl() + "_start")) {
                    MLog.e("===========>>>> DownloadItemWidget 接收广播   _start");
                } else if (intent.getAction().equals(apkGameMission.getmUrl() + "_pause")) {
                    MLog.e("===========>>>> DownloadItemWidget 接收广播   _pause");
                } else if (intent.getAction().equals(apkGameMission.getmUrl() + "_resume")) {
                    MLog.e("===========>>>> DownloadItemWidget 接收广播   _resume");
                } else if (intent.getAction().equals(apkGameMission.getmUrl() + "_cancel")) {
                    MLog.e("===========>>>> DownloadItemWidget 接收广播   _cancel");
                } else if (intent.getAction().equals(apkGameMission.getmUrl() + "_finish")) {
                    MLog.e("===========>>>> DownloadItemWidget 接收广播   _finish");
                } else if (intent.getAction().equals(apkGameMission.getmPackageName() + "_installed")) {
                    MLog.e("===========>>>> DownloadItemWidget 接收广播   _installed");
                    btnPauseOrContinue.setText("已安装");
                    btnCancelDownload.setText("删除");
                }
            }
        }
    }

    /**
     * Receives controller callbacks for this mission. Most of them forward to a *Task method that
     * rebroadcasts the event as the mission URL plus a suffix and then updates the row's text;
     * deliveryProgress and onMissionError act directly.
     */
    private class GameMissionObserver implements IMissionObserver {

        /**
         * Resumes only when the controller still holds the mission and reports state 65553 for it;
         * otherwise the click just closes the dialog.
         */
        private View.OnClickListener resume = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTargetStorageNOExistDialog!=null && mTargetStorageNOExistDialog.isShowing()){
                    mTargetStorageNOExistDialog.dismiss();
                }
                boolean missionExist  = MissionController.getInstance().isMissionExist(apkGameMission.getmUrl());
                if (missionExist && MissionController.getInstance().getDownloadState(apkGameMission.getmUrl()) == 65553) {
                    MissionController.getInstance().resume(apkGameMission.getmUrl());
                }
            }
        };
        /**
         * Cancels the mission and drops the row through cancelTask. After 1000 ms on a Handler it
         * rebuilds a mission from the old object's fields under the same URL, re-registers this
         * observer and broadcasts a list reload. If the controller no longer holds the mission,
         * the click only closes the dialog.
         */
        private View.OnClickListener reDownload = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTargetStorageNOExistDialog!=null && mTargetStorageNOExistDialog.isShowing()){
                    mTargetStorageNOExistDialog.dismiss();
                }
                boolean missionExist  = MissionController.getInstance().isMissionExist(apkGameMission.getmUrl());
                if (missionExist) {
                    MissionController.getInstance().cancel(getContext(), apkGameMission.getmUrl());
                    cancelTask();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            long fileSize = apkGameMission.getmFileSize();
                            ABSMission apkMission = null;
                            // The three data package fields are copied only when a data package
                            // name is set; otherwise empty strings are passed for all three.
                            if (!TextUtils.isEmpty(apkGameMission.getDataPakage_name())) {
                                apkMission = MissionFactory.createApkMission(apkGameMission.getmUrl(), apkGameMission.getmName(), apkGameMission.getmEnglishName(), apkGameMission.getmIcon(), apkGameMission.getmIconExtend(), apkGameMission.getmPackageName(), apkGameMission.getmVersionName(), apkGameMission.getmVersionCode(), fileSize, apkGameMission.getOperate(), apkGameMission.getOperateId(), apkGameMission.getOperatePicUrl(), apkGameMission.getDataPakage_name(), apkGameMission.getDataPakage_decompressionDir(), apkGameMission.getDataPakage_url());
                            } else {
                                apkMission = MissionFactory.createApkMission(apkGameMission.getmUrl(), apkGameMission.getmName(), apkGameMission.getmEnglishName(), apkGameMission.getmIcon(), apkGameMission.getmIconExtend(), apkGameMission.getmPackageName(), apkGameMission.getmVersionName(), apkGameMission.getmVersionCode(), fileSize, apkGameMission.getOperate(), apkGameMission.getOperateId(), apkGameMission.getOperatePicUrl(), "", "", "");
                            }
                            MissionController.getInstance().addMission(apkGameMission.getmUrl(),apkMission);
                            MissionController.getInstance().registerDownloadObserver(apkGameMission.getmUrl(),missionObserver);
                            BroadcastManager.sendCommonBroadcast("ACTION_RELOAD_DOWNLOAD");
                        }
                    }, 1000);
                }
            }
        };

        @Override
        public void waitingMission() {
            waitingTask();
        }

        @Override
        public void pauseMission() {
            pauseTask();
        }

        @Override
        public void resumeMission() {
            resumeTask();
        }

        @Override
        public void startMission() {
            startTask();
        }

        /**
         * Only rebroadcasts the cancel action; unlike cancelTask, it does not call the controller
         * or remove the row.
         */
        @Override
        public void cancelMission() {
            BroadcastManager.sendCommonBroadcast(apkGameMission.getmUrl() + "_cancel");
            MLog.v("DownloadItemWidget BroadcastManager.sendCommonBroadcast " + apkGameMission.getmName() + "   " + apkGameMission.getmUrl() + "_cancel");
        }

        @Override
        public void finishMission() {
            finishTask();
        }

        /**
         * Each progress tick relabels the button to pause and refreshes both the size text and the
         * speed text from the same values.
         */
        @Override
        public void deliveryProgress(int progress, int speed) {
            btnPauseOrContinue.setText("暂停");
            setSurplusSize(progress, speed);
            setDownloadProgress(progress, speed);
        }

        /**
         * Code 65545 is handled like a pause, and 65553 opens the storage dialog with resume and
         * re-download actions. Every code, including any other, is rebroadcast with the _onError
         * suffix.
         */
        @Override
        public void onMissionError(Message msg) {
            if (msg.what == 65545) {
                pauseTask();
            } else if (msg.what == 65553) {
                if (mTargetStorageNOExistDialog!=null && mTargetStorageNOExistDialog.isShowing()){
                    mTargetStorageNOExistDialog.dismiss();
                }
                // Any dialog still showing was dismissed just above, so at most one of these
                // dialogs is visible per widget.
                mTargetStorageNOExistDialog = new TargetStorageNOExistDialog(getContext(), R.style.xy_dialog);
                mTargetStorageNOExistDialog.set_1clickListener(resume);
                mTargetStorageNOExistDialog.set_2clickListener(reDownload);
                mTargetStorageNOExistDialog.show();
            }

            BroadcastManager.sendCommonBroadcast(apkGameMission.getmUrl() + "_onError");
            MLog.v("DownloadItemWidget BroadcastManager.sendCommonBroadcast " + apkGameMission.getmUrl() + "_onError");
        }

        public void waitingTask() {
            BroadcastManager.sendCommonBroadcast(apkGameMission.getmUrl() + "_waiting");
            MLog.v("DownloadItemWidget BroadcastManager.sendCommonBroadcast " + apkGameMission.getmName() + "   " + apkGameMission.getmUrl() + "_waiting");
            tvDownloadProgress.setText("等待下载...");
            btnPauseOrContinue.setText("等待下载");
        }

        public void startTask() {
            BroadcastManager.sendCommonBroadcast(apkGameMission.getmUrl() + "_start");
            MLog.v("DownloadItemWidget BroadcastManager.sendCommonBroadcast " + apkGameMission.getmName() + "   " + apkGameMission.getmUrl() + "_start");
            btnPauseOrContinue.setText("暂停");
        }

        public void pauseTask() {
            BroadcastManager.sendCommonBroadcast(apkGameMission.getmUrl() + "_pause");
            MLog.v("DownloadItemWidget BroadcastManager.sendCommonBroadcast " + apkGameMission.getmName() + "   " + apkGameMission.getmUrl() + "_pause");
            tvDownloadProgress.setText("已暂停");
            btnPauseOrContinue.setText("继续下载");
        }

        public void resumeTask() {
            MLog.e("===========>>>  GameMissionObserver  resumeMission");
            BroadcastManager.sendCommonBroadcast(apkGameMission.getmUrl() + "_resume");
            MLog.v("DownloadItemWidget BroadcastManager.sendCommonBroadcast " + apkGameMission.getmName() + "   " + apkGameMission.getmUrl() + "_resume");
            btnPauseOrContinue.setText("暂停");
        }

        /**
         * Serves the cancel button and the dialog's re-download action. It broadcasts cancel,
         * cancels the mission in the controller, asks the remove listener (if set) to drop this
         * mission's row, and records the click in both analytics calls.
         */
        public void cancelTask() {
            BroadcastManager.sendCommonBroadcast(apkGameMission.getmUrl() + "_cancel");
            MLog.v("DownloadItemWidget BroadcastManager.sendCommonBroadcast " + apkGameMission.getmName() + "   " + apkGameMission.getmUrl() + "_cancel");
            MissionController.getInstance().cancel(getContext(), apkGameMission.getmUrl());
            if (removeChildItemListener !=null){
                removeChildItemListener.handleRemove(apkGameMission);
            }
            MobclickAgent.onEvent(getContext(), "download_cancel_click");
					Analysis.event("download_cancel_click");
        }

        /**
         * notifyStoreChangedListener is used without a null check, so
         * setNotifyStoreChangedListener must have been called first. The size text is set to
         * total/total directly instead of being computed from progress.
         */
        public void finishTask() {
            BroadcastManager.sendCommonBroadcast(apkGameMission.getmUrl() + "_finish");
            MLog.v("DownloadItemWidget BroadcastManager.sendCommonBroadcast " + apkGameMission.getmName() + "   " + apkGameMission.getmUrl() + "_finish");
            mProgressBar.setProgress(100);
            btnPauseOrContinue.setText(getResources().getText(R.string.inmediately_install));
            tvDownloadProgress.setText("已完成");
            btnCancelDownload.setText("删除");
            notifyStoreChangedListener.notifyUpdate();
            tvSurplusSize.setText(totalBytes + "/" + totalBytes);
        }
    }

    /**
     * Shared by the border view and the three buttons. The row's animation starts on any gain of
     * focus and ends only when none of the four reports focus.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        public void onFocusChange(View view, boolean hasFocus) {
            // The listener receives this widget rather than the focused child, so the host learns
            // which row holds focus.
            if (hasFocus && childFocusPositionListener != null) {
                childFocusPositionListener.currentFocusChildItemPosition(DownloadItemWidget.this);
            }

            if (hasFocus) {
                startAnimator();
            } else if (!(ivBorder.isFocused() || btnPauseOrContinue.isFocused() || btnDetail.isFocused()||btnCancelDownload.isFocused())) {
                endAnimator();
            }

            // When the border view gains focus, the buttons become focusable and focus passes
            // straight to the pause button.
            if (hasFocus && view == ivBorder) {
                btnPauseOrContinue.setFocusable(true);
                btnDetail.setFocusable(true);
                btnCancelDownload.setFocusable(true);
                btnPauseOrContinue.requestFocus();
            } else if (!hasFocus && !ivBorder.isFocused() && !btnPauseOrContinue.isFocused() && !btnDetail.isFocused() && !btnCancelDownload.isFocused()) {
            }
        }
    };
    /**
     * One handler serves the border view and the three buttons, told apart by view id.
     */
    private Button.OnClickListener onClickListener = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivBorder:
                    btnDetail.requestFocus();
                    break;
                case R.id.btnPauseOrContinue:
                    // The action follows the controller's current state for this URL; states not
                    // tested below make the click do nothing.
                    int downloadState = MissionController.getInstance().getDownloadState(apkGameMission.getmUrl());
                    if (downloadState == 65543) {
                        MissionController.getInstance().pause(apkGameMission.getmUrl());
                        btnPauseOrContinue.setText(getResources().getText(R.string.download_continue));
                        tvDownloadProgress.setText("已暂停");
								MobclickAgent.onEvent(getContext(), "download_pause_click");
								Analysis.event("download_pause_click");
                    } else if (downloadState == 65538) {
                        MissionController.getInstance().resume(apkGameMission.getmUrl());
                        btnPauseOrContinue.setText(getResources().getText(R.string.download_pause));
								MobclickAgent.onEvent(getContext(), "download_resume_click");
								Analysis.event("download_resume_click");
                    } else if (downloadState == 65544) {
                        // Installs only an ApkGameMission whose property 65537 holds a path; a
                        // missing path returns before the analytics events are sent.
                        ABSMission mission = MissionController.getInstance().getMission(apkGameMission.getmUrl());
                        if (mission != null) {
                            String mPath = null;
                            IProperty property = mission.getProperty();
                            if (property != null) {
                                mPath = (String) property.getProperty(65537);
                            }
                            if (mPath == null) {
                                return;
                            }
                            if (mission instanceof ApkGameMission) {
                                ApkManager.getInstance().installApk(getContext(), mPath);
                            }
                        }
								MobclickAgent.onEvent(getContext(), "download_install_click");
								Analysis.event("download_install_click");
                    } else if(downloadState == 65536) {		// 通知错误，需要给予重试机会
                        // 重新下载
                        boolean missionExist  = MissionController.getInstance().isMissionExist(apkGameMission.getmUrl());
                        // Unlike the dialog's re-download action, this retry does not call
                        // cancelTask, so the row is not removed through the listener and no cancel
                        // analytics are sent. The mission is rebuilt after 1000 ms in the same
                        // way.
                        if (missionExist) {
                            MissionController.getInstance().cancel(getContext(), apkGameMission.getmUrl());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    long fileSize = apkGameMission.getmFileSize();
                                    ABSMission apkMission = null;
                                    if (!TextUtils.isEmpty(apkGameMission.getDataPakage_name())) {
                                        apkMission = MissionFactory.createApkMission(apkGameMission.getmUrl(), apkGameMission.getmName(), apkGameMission.getmEnglishName(), apkGameMission.getmIcon(), apkGameMission.getmIconExtend(), apkGameMission.getmPackageName(), apkGameMission.getmVersionName(), apkGameMission.getmVersionCode(), fileSize, apkGameMission.getOperate(), apkGameMission.getOperateId(), apkGameMission.getOperatePicUrl(), apkGameMission.getDataPakage_name(), apkGameMission.getDataPakage_decompressionDir(), apkGameMission.getDataPakage_url());
                                    } else {
                                        apkMission = MissionFactory.createApkMission(apkGameMission.getmUrl(), apkGameMission.getmName(), apkGameMission.getmEnglishName(), apkGameMission.getmIcon(), apkGameMission.getmIconExtend(), apkGameMission.getmPackageName(), apkGameMission.getmVersionName(), apkGameMission.getmVersionCode(), fileSize, apkGameMission.getOperate(), apkGameMission.getOperateId(), apkGameMission.getOperatePicUrl(), "", "", "");
                                    }
                                    MissionController.getInstance().addMission(apkGameMission.getmUrl(),apkMission);
                                    //重新注册下载监听器
                                    MissionController.getInstance().registerDownloadObserver(apkGameMission.getmUrl(),missionObserver);
                                    //发送刷新下载列表广播
                                    BroadcastManager.sendCommonBroadcast("ACTION_RELOAD_DOWNLOAD");
                                }
                            }, 1000);
                        }
                    }
                    break;
                case R.id.btnDetail:
                    // Opens the detail screen, passing the game id in the "mGameId" extra.
                    Intent intent = new Intent(getContext(), DetailActivity.class);
                    intent.putExtra("mGameId", apkGameMission.getGameId());
                    getContext().startActivity(intent);
                    break;
                case R.id.btnCancelDownload:
                    missionObserver.cancelTask();
                    break;
            }
        }
    };

    /**
     * Starts a one-second timer, delivered on the main thread, that shows the glitter; each call
     * overwrites the stored subscription.
     */
    private void prepare2ShowShimmer() {
        subscribe = Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        showShimmer();
                    }
                });

    }

    /**
     * Cancels the pending timer, if any, and tells the host to hide its glitter. getContext() must
     * be a DownloadActivity or the cast throws.
     */
    private void hideShimmer() {
        synchronized (this) {
            if (subscribe != null) {
                subscribe.unsubscribe();
            }
            ((DownloadActivity) getContext()).hideGlitter();
        }
    }

    /**
     * Shows the glitter around simmerBorder unless hideShimmer has already unsubscribed the stored
     * subscription.
     */
    private void showShimmer() {
        synchronized (this) {
            if (subscribe == null || !subscribe.isUnsubscribed()) {
                ((DownloadActivity) getContext()).showGlitter(simmerBorder, null);
            }
        }
    }

    /**
     * Selected look: the border view loses its nine-patch background, the big mask and the
     * selected frame appear, the shimmer starts, and the glitter is scheduled for one second
     * later.
     */
    private void startAnimator() {
        int sdkInt = Build.VERSION.SDK_INT;
        // setBackground exists only from API 16; older versions use setBackgroundDrawable.
        if (sdkInt >= 16) {
            ivBorder.setBackground(null);
        } else {
            ivBorder.setBackgroundDrawable(null);
        }
        ivBorderBigMask.setVisibility(VISIBLE);
        ivBorderSmallMask.setVisibility(INVISIBLE);
        simmerBorder.startShimmerAnimation();

        viewBorderSelect.setVisibility(VISIBLE);
        viewBorderUnselect.setVisibility(INVISIBLE);
        prepare2ShowShimmer();
    }

    /**
     * Unselected look: the glitter is cancelled, the nine-patch border is restored, the small mask
     * is shown and the shimmer stops; both the selected and the unselected frames are hidden here.
     */
    private void endAnimator() {
        hideShimmer();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 16) {
            ivBorder.setBackground(getResources().getDrawable(R.drawable.ic_wee_border));
        } else {
            ivBorder.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_wee_border));
        }
        ivBorderBigMask.setVisibility(INVISIBLE);
        ivBorderSmallMask.setVisibility(VISIBLE);
        simmerBorder.stopShimmerAnimation();
        viewBorderSelect.setVisibility(INVISIBLE);
        viewBorderUnselect.setVisibility(INVISIBLE);

    }
    /**
     * On the installed action, cancels the mission in the controller, removes the row through the
     * listener if one is set, and flags the mine fragment for refresh.
     */
    private BroadcastReceiver appAddedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(apkGameMission.getmPackageName() +"_installed")) {
                MissionController.getInstance().cancel(getContext(), apkGameMission.getmUrl());
                if (removeChildItemListener !=null){
                    removeChildItemListener.handleRemove(apkGameMission);
                }
                XiaoYApplication.get().needRefreshMineFragment = true;
            }
        }
    };
}
