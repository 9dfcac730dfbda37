/*
 * A grid cell that shows one game search result with its poster, name and status badges, and acts
 * on it when clicked. setItemLayout sizes the child views, and setData binds a result, looks up
 * any local download and starts background checks. onItemClick then enqueues a download, pauses or
 * resumes one, or hands a finished file to performResourceAction. That method installs the
 * emulator APK, asks for the installed one to be uninstalled, or opens a download page. Progress
 * broadcasts keyed by the download URL drive updateProgress and setUnPackageYPKProgress. Receivers
 * and observers are released when the view is detached or recycled.
 */
package com.lordalia.xiaoy.view;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.AppDatabase;
import com.lordalia.xiaoy.mgr.ApkInstaller;
import com.lordalia.xiaoy.mgr.AppInfo;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.DownloadQueries;
import com.lordalia.xiaoy.res.GameItem;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.stats.StatsHelper;
import com.lordalia.xiaoy.utils.AppLog;
import com.lordalia.xiaoy.utils.BitmapUtils;
import com.lordalia.xiaoy.utils.EmulatorUtils;
import com.lordalia.xiaoy.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;
import com.wellalix.model.GameSearchResult;

import java.io.File;
import java.text.DecimalFormat;

public class SearchResultItemLayout extends RelativeLayout {
    ImageView thumbView;

    /**
     * Public and never assigned in this class.
     */
    public Bitmap coverBitmap;
    /**
     * The result currently bound by setData; it may be null, and then setData skips all loading.
     */
    GameSearchResult gameResult;

    private RelativeLayout focusLayout;
    private RelativeLayout itemBgLayout;
    RelativeLayout progressOverlay;
    private RelativeLayout wrapperLayout;
    private RelativeLayout containerLayout;
    private TextView nameView;
    private ImageView tipView;
    ImageView pauseView;
    ProgressWheel progressWheel;
    private DisplayImageOptions imageOptions;
    /**
     * Set from the width MeasureSpec in onMeasure; it stays 0 until the first measure pass.
     */
    private int measuredWidth = 0;
    private int contentHeight = 0;
    private int itemWidth;
    private int itemHeight;
    private int totalWidth = 0;
    private int totalHeight = 0;
    ItemContentObserver contentObserver;
    /**
     * Removed from the parent TVGridView in onFinishTemporaryDetach. It is created once per view
     * and reused across rebinds.
     */
    GridListener gridListener = new GridItemListener(this);
    /**
     * Created lazily and reused for every rebind, so one instance is registered with each new
     * result's URL filter.
     */
    private ProgressReceiver progressReceiver;
    /**
     * Extra space around the content, set by setItemLayout; onMeasure reads it, so setItemLayout
     * must run before the first measure.
     */
    private Rect padding;
    /**
     * Package-private and only reset to null in this class; onItemClick needs it non-null before
     * it pauses or resumes.
     */
    Uri downloadUri;
    /**
     * Path of the downloaded file from the downloads table; empty or null makes onItemClick
     * enqueue a new download.
     */
    String localPath;
    /**
     * Only ever reset to null in this class; onItemClick uses it to choose between pause, resume
     * and install.
     */
    ManagedItemStatus itemStatus;
    private DecimalFormat speedFormat;
    private Bitmap placeholderBitmap;

    public SearchResultItemLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchResultItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultItemLayout(Context context) {
        super(context);
    }

    /**
     * Routes by resource type, arcade or FC; any other type does nothing. When storage and
     * permission checks pass and the stored APK path names an existing file, it asks the system
     * uninstaller to remove the emulator if isInstalledVersion says so, and otherwise installs
     * that APK. Arcade failures fall back to startDownload. FC failures open the download page and
     * drop the URL from the database instead. Without storage, it installs an existing APK or just
     * logs a stats event.
     */
    private void performResourceAction(GameItem appInfo) {
        if (appInfo.getResourceType() == ResourceType.ARCADEGAME.getCode()) {
            if (EmulatorUtils.hasArcadeStorage(getContext())) {
                if (EmulatorUtils.hasArcadePermission(getContext())) {
                    if (!TextUtils.isEmpty(XYApp.getApp().getArcadeApkPath())) {
                        File apkFile = new File(XYApp.getApp().getArcadeApkPath());
                        // A path that is set but points to nothing, or to a directory, is treated
                        // like a missing download.
                        if (!apkFile.exists() || !apkFile.isFile()) {
                            startDownload(appInfo);
                        } else {
                            if (EmulatorUtils.isInstalledVersion(getContext(), appInfo.getResourceType(), apkFile)) {
                                // Targets the platform package installer's uninstall screen
                                // directly, with a package: URI naming the arcade emulator.
                                ComponentName component = new ComponentName(
                                        "com.android.packageinstaller",
                                        "com.android.packageinstaller.UninstallerActivity");
                                Uri packageUri = Uri.fromParts("package",
                                        "com.privarex.emulator.arcade", null);
                                Intent intent = new Intent(
                                        Intent.ACTION_DELETE, packageUri);
                                intent.setComponent(component);
                                // NEW_TASK is needed because getContext() may not be an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                                // The toast explains the uninstall prompt; the new APK is not
                                // installed in this branch, so a later click does that.
                                ToastHelper.getInstance(getContext()).show(R.string.emulator_uninstall_toast, 1);
                            } else {
                                ApkInstaller.getInstance(getContext()).install(getContext(), apkFile.getAbsolutePath());
                            }
                        }
                    } else {
                        startDownload(appInfo);
                    }
                } else {
                    startDownload(appInfo);
                }
            } else {
                /**
                 * 只要本地已经存在下载过的APK文件就直接安装
                 */
                if (!TextUtils.isEmpty(XYApp.getApp().getArcadeApkPath())) {
                    File apkFile = new File(XYApp.getApp().getArcadeApkPath());
                    if (apkFile.exists() && apkFile.isFile()) {
                        ApkInstaller.getInstance(getContext()).install(getContext(), apkFile.getAbsolutePath());
                    } else {
                        StatsHelper.logEvent("perform_download_arcde");
                    }
                } else {
                    StatsHelper.logEvent("perform_download_arcde");
                }
            }
        } else if (appInfo.getResourceType() == ResourceType.FCGAME.getCode()) {
            if (EmulatorUtils.hasFcStorage(getContext())) {
                if (EmulatorUtils.hasFcPermission(getContext())) {
                    if (!TextUtils.isEmpty(XYApp.getApp().getFcApkPath())) {
                        File apkFile = new File(XYApp.getApp().getFcApkPath());
                        if (!apkFile.exists() || !apkFile.isFile()) {
                            // Unlike the arcade path, FC falls back to the download page and
                            // removes the URL record rather than inserting it.
                            EmulatorUtils.openDownloadPage(getContext(), gameResult.getGameDownloadUrl());
                            AppDatabase.getInstance(getContext()).removeByUrl(gameResult.getGameDownloadUrl());
                        } else {
                            if (EmulatorUtils.isInstalledVersion(getContext(), appInfo.getResourceType(), apkFile)) {
                                ComponentName component = new ComponentName(
                                        "com.android.packageinstaller",
                                        "com.android.packageinstaller.UninstallerActivity");
                                Uri packageUri = Uri.fromParts("package",
                                        "com.privarex.emulator.fc", null);
                                Intent intent = new Intent(
                                        Intent.ACTION_DELETE, packageUri);
                                intent.setComponent(component);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                                ToastHelper.getInstance(getContext()).show(R.string.emulator_uninstall_toast, 1);
                            } else {
                                ApkInstaller.getInstance(getContext()).install(getContext(), apkFile.getAbsolutePath());
                            }
                        }
                    } else {
                        EmulatorUtils.openDownloadPage(getContext(), gameResult.getGameDownloadUrl());
                        AppDatabase.getInstance(getContext()).removeByUrl(gameResult.getGameDownloadUrl());
                    }
                } else {
                    EmulatorUtils.openDownloadPage(getContext(), gameResult.getGameDownloadUrl());
                    AppDatabase.getInstance(getContext()).removeByUrl(gameResult.getGameDownloadUrl());
                }
            } else {
                /**
                 * 只要本地已经存在下载过的APK文件就直接安装
                 */
                if (!TextUtils.isEmpty(XYApp.getApp().getFcApkPath())) {
                    File apkFile = new File(XYApp.getApp().getFcApkPath());
                    if (apkFile.exists() && apkFile.isFile()) {
                        ApkInstaller.getInstance(getContext()).install(getContext(), apkFile.getAbsolutePath());
                    } else {
                        StatsHelper.logEvent("perform_download_fc");
                    }
                } else {
                    StatsHelper.logEvent("perform_download_fc");
                }
            }
        }
    }

    /**
     * Opens the download page for the bound result's URL and records that URL in the database. It
     * reads gameResult, not the passed item, so a result must be bound.
     */
    private void startDownload(GameItem appInfo) {
        EmulatorUtils.startDownloadPage(getContext(), gameResult.getGameDownloadUrl());
        AppDatabase.getInstance(getContext()).insertByUrl(gameResult.getGameDownloadUrl());
    }

    @SuppressLint("NewApi")
    private void bindViews() {
        focusLayout = (RelativeLayout) findViewById(R.id.rl_focus);
        itemBgLayout = (RelativeLayout) findViewById(R.id.item_bg);
        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
        progressOverlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
        wrapperLayout = (RelativeLayout) findViewById(R.id.rl_warpper);
        thumbView = (ImageView) findViewById(R.id.iv_thumb);
        pauseView = (ImageView) findViewById(R.id.iv_pause);
        tipView = (ImageView) findViewById(R.id.iv_tip);
        nameView = (TextView) findViewById(R.id.tv_name);
        progressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
        // The border width scales with the screen but falls back to 1 pixel when scaling yields 0.
        int kbOne = XYApp.scaleWidth(1);
        // API 16 added setBackground; older versions need the deprecated setBackgroundDrawable
        // with the same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            thumbView
                    .setBackground(BitmapUtils.createRoundedBackground(kbOne > 0 ? kbOne : 1,
                            new float[]{0, 0, 0, 0, 0, 0, 0, 0},
                            Color.parseColor("#20336b"),
                            Color.parseColor("#061232")));
        } else {
            thumbView
                    .setBackgroundDrawable(BitmapUtils.createRoundedBackground(kbOne > 0 ? kbOne : 1,
                            new float[]{0, 0, 0, 0, 0, 0, 0, 0},
                            Color.parseColor("#20336b"),
                            Color.parseColor("#061232")));
        }
    }

    /**
     * Listens for actions built by appending suffixes to this result's download URL. An item
     * therefore only gets events for its own download, covering start, pause, resume, cancel,
     * install and the unpack stages. The filter is rebuilt on each call, while the receiver object
     * is kept.
     */
    private void registerDownloadReceiver() {
        if (progressReceiver == null) {
            progressReceiver = new ProgressReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(gameResult.getGameDownloadUrl() + "_start");
        filter.addAction(gameResult.getGameDownloadUrl() + "_pause");
        filter.addAction(gameResult.getGameDownloadUrl() + "_resume");
        filter.addAction(gameResult.getGameDownloadUrl() + "_cancel");
        filter.addAction(gameResult.getGameDownloadUrl() + "_installed");
        filter.addAction(gameResult.getGameDownloadUrl() + "_unPackage_onProgress");
        filter.addAction(gameResult.getGameDownloadUrl() + "_unPackage_onPrepare");
        filter.addAction(gameResult.getGameDownloadUrl() + "_unPackage_onSuccess");
        XYApp.getApp().registerReceiver(filter, progressReceiver);
    }

    /**
     * Columns requested from the downloads table in setData; only "path" is read from the returned
     * cursor.
     */
    private String[] getMyEmulatorGameResProjection() {
        String[] projection = new String[]{
                "id",
                "name",
                "enName",
                "downloadUrl",
                "iconUrlExtend",
                "fileSize",
                "path",
                "resourceType",
        };
        return projection;
    }

    /**
     * Makes the focus frame and content visible, then invalidates the parent so it redraws the
     * cell with the new state.
     */
    public void show() {
        focusLayout.setVisibility(View.VISIBLE);
        wrapperLayout.setVisibility(View.VISIBLE);
        if (getParent() != null) {
            ((View) getParent()).invalidate();
        }
    }

    /**
     * Formats the speed in m/s at or above 1048576 and k/s below, treating it as bytes per second.
     * For example, 1572864 gives "1.5m/s" and 512000 gives "500.0k/s". Progress becomes degrees on
     * a 360-degree wheel, so 50 maps to 180.
     */
    public void updateProgress(int progress, float progressSpeed) {
        if (speedFormat == null) {
            speedFormat = new DecimalFormat("0.0");
        }
        String speedString = "";
        if (progressSpeed / 1048576 >= 1) {
            speedString = speedFormat.format(progressSpeed / 1048576) + "m/s";
        } else {
            speedString = speedFormat.format(progressSpeed / 1024) + "k/s";
        }
        if (getParent() != null) {
            ((View) getParent()).invalidate();
        }
        // At exactly 100 the wheel and overlay hide and the tip badge shows; the text and angle
        // are still set below.
        if (progress == 100) {
            progressWheel.setVisibility(View.INVISIBLE);
            progressOverlay.setVisibility(View.GONE);
            tipView.setVisibility(VISIBLE);
        }
        progressWheel.setText(progress + "%" + "\n" + speedString);
        // percent to degrees
        progressWheel.setProgress((int) (progress * 3.6));
    }

    /**
     * Call once before binding data. Width and height size the content, and rect adds space around
     * it for the focus frame. Other sizes come from XYApp scaling of fixed design values.
     */
    public void setItemLayout(DisplayImageOptions imageOptions,
            Bitmap placeholderBitmap, int width, int height, Rect rect) {
        itemWidth = width;
        itemHeight = height;
        this.placeholderBitmap = placeholderBitmap;
        padding = rect;
        this.imageOptions = imageOptions;

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) containerLayout
                .getLayoutParams();
        params1.height = height;
        params1.width = width;
        containerLayout.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) progressOverlay
                .getLayoutParams();
        params2.height = height;
        params2.width = width;
        progressOverlay.setLayoutParams(params2);

        // params1 is shared, so the container and background end up with the same width × height
        // object.
        containerLayout.setLayoutParams(params1);
        itemBgLayout.setLayoutParams(params1);

        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) pauseView.getLayoutParams();
        params6.height = XYApp.scaleHeight(50);
        params6.width = XYApp.scaleWidth(50);

        RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) progressWheel.getLayoutParams();
        params7.width = XYApp.scaleWidth(230);
        params7.height = XYApp.scaleWidth(230);
        progressWheel.setLayoutParams(params7);
        progressWheel.setRimWidth(XYApp.scaleWidth(8));
        progressWheel.setBarWidth(XYApp.scaleWidth(8));
        progressWheel.setTextSize(XYApp.scaleHeight(35));

        wrapperLayout.setPadding(XYApp.scaleWidth(15), XYApp.scaleHeight(15), XYApp.scaleWidth(15), XYApp.scaleHeight(15));
        nameView.setTextSize(XYApp.scaleTextSize(32f));

        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
        params5.width = XYApp.scaleWidth(100);
        params5.height = XYApp.scaleWidth(98);
        params5.rightMargin = -XYApp.scaleWidth(3);
        params5.topMargin = -XYApp.scaleWidth(3);

        tipView.setImageBitmap(placeholderBitmap);

        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) focusLayout.getLayoutParams();
        // The focus frame wraps the content plus padding. For example, width 300 with left and
        // right of 10 gives 320.
        params4.width = rect.left + width + rect.right;
        params4.height = rect.top + height + rect.bottom;

        contentHeight = height;
        // measuredWidth is still 0 here unless a measure pass already ran; onMeasure recomputes
        // totalWidth.
        totalWidth = measuredWidth + padding.left + padding.right;
        totalHeight = contentHeight + padding.top + padding.bottom;
    }

    /**
     * Rebinding a recycled view: it drops the old observer and clears local path, status and URI
     * so state from the previous result cannot leak into click handling.
     */
    public void setData(GameSearchResult gameResult) {
        if (contentObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(contentObserver);
        }
        pauseView.setVisibility(View.INVISIBLE);
        progressWheel.setVisibility(View.INVISIBLE);
        progressOverlay.setVisibility(View.INVISIBLE);
        localPath = null;
        itemStatus = null;
        downloadUri = null;
        this.gameResult = gameResult;
        if (gameResult != null) {
            // The installed-app check builds an AppInfo with only the name set, so the match
            // depends on how AppInfo compares.
            AppInfo appInfo = new AppInfo();
            appInfo.appName = gameResult.getGameName();
            if (XYApp.getApp().getInstalledApps().contains(appInfo)) {
                tipView.setVisibility(VISIBLE);
            } else {
                tipView.setVisibility(INVISIBLE);
            }
            // A local placeholder shows at once; the poster arrives asynchronously through
            // PosterLoadListener2, sized to the item dimensions from setItemLayout.
            thumbView.setImageBitmap(BitmapUtils.loadBitmap(getContext().getResources(),
                    R.drawable.default_pic, XYApp.scaleWidth(305),
                    XYApp.scaleWidth(445)));
            nameView.setText(gameResult.getGameName());
            String posterUrl = "http://www.games-server.example:8888" + gameResult.getGamePosterUrl();
            ImageLoader.getInstance().loadImage(posterUrl,
                    new ImageSize(itemWidth, itemHeight), imageOptions,
                    new PosterLoadListener2(this));

            // System type "2" looks for an existing download row by URL. A row sets localPath and
            // the tip badge, and the cursor is closed whether or not a row matched.
            if (!TextUtils.isEmpty(gameResult.getGameSystemType()) && gameResult.getGameSystemType().equals("2")) {
                String selection = "downloadUrl=?";
                String[] selectionArgs = new String[]{gameResult.getGameDownloadUrl()};
                Cursor cursor = AppDatabase.getInstance(getContext()).queryDownloads(getMyEmulatorGameResProjection(),
                        selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    localPath = cursor.getString(cursor
                            .getColumnIndex("path"));
                    tipView.setVisibility(VISIBLE);
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Only when no local file is known does the background check run, with argument
                // "2".
                if (TextUtils.isEmpty(localPath)) {
                    new ResourceCheckTask(this).execute(new String[]{String
                            .valueOf(2)});
                }
            } else if (!TextUtils.isEmpty(gameResult.getGameSystemType()) && gameResult.getGameSystemType().equals("1")
                    && !TextUtils.isEmpty(gameResult.getGamePackageName())) {
                new ResourceCheckTask(this).execute(new String[]{String
                        .valueOf(1)});
                registerDownloadReceiver();
            }
        }
    }

    public void hide() {
        focusLayout.setVisibility(View.INVISIBLE);
        wrapperLayout.setVisibility(View.INVISIBLE);
        if (getParent() != null) {
            ((View) getParent()).invalidate();
        }
    }

    /**
     * Needs a non-empty getGameSmType, where "1" means FC and anything else falls to arcade when
     * enqueuing. Branches are tried in order: no local file enqueues a download; a file with no
     * status, or a COMPLETED status, goes to performResourceAction. Downloading or waiting pauses,
     * and error or paused resumes. Pause and resume also need downloadUri.
     */
    public void onItemClick() {
        if (gameResult != null && !TextUtils.isEmpty(gameResult.getGameSmType())) {
            GameItem appInfo = new GameItem();
            if (TextUtils.isEmpty(localPath)) {
                // The enqueued item uses the game name as both name fields and a server-prefixed
                // logo URL; the check task is rerun with "2" so the view picks up the new row.
                DownloadQueries.enqueue(getContext(),
                        gameResult.getGameDownloadUrl(), 1502,
                        gameResult.getGameSmType().equals("1") ? ResourceType.FCGAME
                                .getCode() : ResourceType.ARCADEGAME.getCode(),
                        gameResult.getGameName(), gameResult.getGameName(),
                        "http://www.games-server.example:8888" + gameResult.getGameLogoUrl(), gameResult
                                .getGamePosterUrl(), "", "", 0, null, -1L, true);
                new ResourceCheckTask(this).execute(new String[]{String
                        .valueOf(2)});
            } else if (itemStatus == null) {
                // The resource type stays unset if SmType is neither "1" nor "2", and
                // performResourceAction then does nothing.
                appInfo.setLocalPath(localPath);
                if (gameResult.getGameSmType().equals("1")) {
                    appInfo.setResourceType((int) ResourceType.FCGAME.getCode());
                } else if (gameResult.getGameSmType().equals("2")) {
                    appInfo.setResourceType((int) ResourceType.ARCADEGAME.getCode());
                }
                performResourceAction(appInfo);
            } else if (downloadUri != null && (itemStatus == ManagedItemStatus.DOWNLOADING || itemStatus == ManagedItemStatus.WAITING)) {
                DownloadQueries.pause(getContext(), new String[]{downloadUri.toString()});
                MobclickAgent.onEvent(getContext(), "click_download_pause");
                // The pause icon shows at once rather than waiting for a broadcast; resume hides
                // it the same way.
                pauseView.setVisibility(VISIBLE);
            } else if (downloadUri != null && (itemStatus == ManagedItemStatus.NETWORKERROR || itemStatus == ManagedItemStatus.DOWNLOADERROR || itemStatus == ManagedItemStatus.PAUSED)) {
                DownloadQueries.resume(getContext(), downloadUri.toString());
                pauseView.setVisibility(View.INVISIBLE);
            } else if (itemStatus == ManagedItemStatus.COMPLETED) {
                appInfo.setLocalPath(localPath);
                if (gameResult.getGameSmType().equals("1")) {
                    appInfo.setResourceType((int) ResourceType.FCGAME.getCode());
                } else if (gameResult.getGameSmType().equals("2")) {
                    appInfo.setResourceType((int) ResourceType.ARCADEGAME.getCode());
                }
                performResourceAction(appInfo);
            }
        }
    }

    public GameSearchResult getData() {
        return gameResult;
    }

    /**
     * Column names in the upper-case style of the download records, separate from the lower-case
     * projection used in setData.
     */
    public String[] getProgressProjection() {
        String[] projection = new String[]{
                "NAME",
                "COMPONENT_ID",
                "_ID",
                "PACKAGE_NAME",
                "ICON_URL",
                "STATUS",
                "CONTROL",
                "PATH",
                "TOTAL_BYTES",
                "CURRENT_BYTES",
                "SPEED",
                };
        return projection;
    }

    @Override
    protected void onDetachedFromWindow() {
        AppLog.debug("onDetachedFromWindow");
        try {
            XYApp.getApp().unregisterReceiver(progressReceiver);
            if (contentObserver != null) {
                getContext().getContentResolver().unregisterContentObserver(contentObserver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nulled outside the try so a later setData never unregisters a stale observer.
        contentObserver = null;
        try {
            clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void onFinishTemporaryDetach() {
        tipView.setVisibility(View.INVISIBLE);
        pauseView.setVisibility(View.INVISIBLE);
        progressWheel.setVisibility(View.INVISIBLE);
        if (thumbView != null) {
            thumbView.setImageBitmap(BitmapUtils.loadBitmap(getContext().getResources(),
                    R.drawable.default_pic, XYApp.scaleWidth(305),
                    XYApp.scaleWidth(445)));
        }
        if (getParent() != null) {
            ((TVGridView) getParent())
                    .removeOnScrollListener(gridListener);
        }
        try {
            XYApp.getApp().unregisterReceiver(
                    progressReceiver);
            if (contentObserver != null) {
                getContext().getContentResolver().unregisterContentObserver(contentObserver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even if unregistering threw, matching onDetachedFromWindow.
        contentObserver = null;
        super.onFinishTemporaryDetach();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        totalWidth = measuredWidth + padding.left + padding.right;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    /**
     * Shows unpack progress with the orange bar, overlay and plain percent text, without speed. It
     * uses the same 3.6 degrees per percent as updateProgress, so 25 gives 90. Nothing here hides
     * the wheel at 100.
     */
    public void setUnPackageYPKProgress(int progress) {
        if (getParent() != null) {
            ((View) getParent()).invalidate();
        }
        progressWheel.setBarColor(Color.parseColor("#ff6e00"));
        progressWheel.setVisibility(View.VISIBLE);
        progressOverlay.setVisibility(View.VISIBLE);
        progressWheel.setText(progress + "%");
        progressWheel.setProgress((int) (progress * 3.6));
    }
}
