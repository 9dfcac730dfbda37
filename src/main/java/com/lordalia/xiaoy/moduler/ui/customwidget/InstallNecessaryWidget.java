/*
 * A focusable card shows one recommended game and runs its download, install, update and launch
 * from a single button. bindGame reads the item, registers local broadcast receivers and picks the
 * starting label. It does this by comparing the item's version with the installed package and by
 * asking DownloadManager for an existing task. onButtonClick then routes by the installed and
 * updating flags or by the task status, and DownloadManager callbacks reach the same onDownload*
 * handlers through DownloadListenerImpl. A 3-second RxJava poll rewrites the button with progress
 * and speed, focus changes toggle border views and a delayed glitter on the host activity, and
 * release stops subscriptions and unregisters receivers.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.Utils.ImageUtils;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.download.DownloadListener;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.moduler.download.DownloadTask;
import com.lordalia.xiaoy.moduler.download.DownloadTaskFactory;
import com.lordalia.xiaoy.moduler.download.DownloadTaskInfo;
import com.lordalia.xiaoy.moduler.download.listener.ItemFactory;
import com.lordalia.xiaoy.moduler.dialog.SpaceNotEnoughDialog;
import com.lordalia.xiaoy.moduler.dialog.TargetStorageNoExistDialog;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;
import com.lordalia.xiaoy.ui.activity.ApkInstallActivity;
import com.lordalia.xiaoy.ui.activity.InstalledNecessaryActivity;
import com.lordalia.xiaoy.ui.activity.SelectDefaultStorageActivity;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.necessary.InstallNecessaryGame;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class InstallNecessaryWidget extends RelativeLayout {
    private BorderFrameLayout simmerBorder;
    private View borderSelect;
    private View borderUnselect;
    private RelativeLayout container;
    private View maskView;
    private SimpleDraweeView gameIcon;
    private RelativeLayout wrapper;
    private TextView marketNameView;
    private TextView describeView;
    private Button downloadButton;
    private InstallNecessaryGame.NecesserryGameItem gameItem;
    private AppManager gameManager;
    private String downloadUrl;
    private Rect focusBorderRect;
    private Rect unselectedBorderRect;
    private Rect selectedBorderRect;
    private int whiteBorder;
    /**
     * Static, so every instance shares it: each bindGame overwrites it, and checkDownloadedApk
     * queries the downloaded table with whichever id was bound last.
     */
    private static String gameId;
    private int itemWidth;
    private int itemHeight;
    private InstallEventReceiver installReceiver;
    private SpaceNotEnoughDialog spaceDialog;
    /**
     * Static slot for the space dialog currently on screen from any widget, so a new dialog can
     * dismiss the old one and release can clear the slot when it holds this widget's own dialog.
     */
    private static SpaceNotEnoughDialog shownSpaceDialog;
    /**
     * Set by checkInstalled and by the install broadcast; when true and no task or update is
     * pending, a click launches the app instead of downloading.
     */
    private boolean installed = false;
    /**
     * True when bindGame found a newer server version for an installed package; a click with no
     * task then downloads regardless of the installed flag.
     */
    private boolean updating = false;
    private Context context;
    private Subscription glitterSubscription;
    private Subscription downloadSubscription;
    private Handler handler;
    private DecimalFormat sizeFormat;
    private TargetStorageNoExistDialog gameDialog;
    /**
     * Created lazily in startDownload and then reused, so release and the re-add in
     * dialogConfirmListener pass the same listener object to DownloadManager.
     */
    private InstallNecessaryWidget.DownloadListenerImpl downloadListener;
    private SignatureCheckReceiver signatureReceiver;
private String apkPath;

    /**
     * A click on the card itself runs the same action as the button but does not log the
     * statistics event.
     */
    private View.OnClickListener selfClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onButtonClick();
        }
    };

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The event is logged for every click on this listener, before the view id is checked.
            StatisticsUtils.onEvent(getContext(), "installednecessary_click");
            switch (v.getId()) {
                case R.id.bt_download:
                    onButtonClick();
                    break;
            }
        }
    };

    public InstallNecessaryWidget(Context context) {
        this(context, null);
    }

    public InstallNecessaryWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views must be inflated and bound before initLayout, which reads and edits their layout
     * params; the widget is made focusable and clickable so focus and clicks land on the card
     * itself.
     */
    public InstallNecessaryWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        gameManager = AppManager.getInstance();
        sizeFormat = new DecimalFormat("0.0");
        handler = new Handler();
        LayoutInflater.from(context).inflate(R.layout.widget_install_necessary, this);
        bindViews();
        initLayout();
        setFocusable(true);
        setClickable(true);
        setOnClickListener(selfClickListener);
    }

    private void bindViews() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        borderSelect = findViewById(R.id.viewBorderSelect);
        borderUnselect = findViewById(R.id.viewBorderUnselect);
        container = (RelativeLayout) findViewById(R.id.rlContainer);
        maskView = findViewById(R.id.viewMask);
        gameIcon = (SimpleDraweeView) findViewById(R.id.ivGameIcon);
        wrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        marketNameView = (TextView) findViewById(R.id.tvMarketName);
        describeView = (TextView) findViewById(R.id.tvDescribe);
        downloadButton = (Button) findViewById(R.id.bt_download);
    }

    private void initLayout() {
        // Sizes are given in design units and scaled with int4scalX/int4scalY; the card body is
        // 710 by 336 units, and the application's rects pad it for the border and shadow views.
        itemWidth = XiaoYApplication.int4scalX(710);
        itemHeight = XiaoYApplication.int4scalY(336);
        whiteBorder = XiaoYApplication.get().getWhiteBorder();
        focusBorderRect = XiaoYApplication.get().getViewFocusBorderRect();
        unselectedBorderRect = XiaoYApplication.get().getViewProjectionUnselectedRect();
        selectedBorderRect = XiaoYApplication.get().getViewProjectionSelectedRect();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) borderSelect.getLayoutParams();
        // The selected-border view spans the whole widget: body, plus the selected rect's insets,
        // plus one white border on each side, the same size set as viewWidth/viewHeight at the
        // end.
        lp.width = itemWidth + selectedBorderRect.left + selectedBorderRect.right + whiteBorder * 2;
        lp.height = itemHeight + selectedBorderRect.top + selectedBorderRect.bottom + whiteBorder * 2;
        lp = (RelativeLayout.LayoutParams) borderUnselect.getLayoutParams();
        lp.width = itemWidth + unselectedBorderRect.left + unselectedBorderRect.right;
        lp.height = itemHeight + unselectedBorderRect.top + unselectedBorderRect.bottom;
        // Margins place each outer view so its inner edge lines up with the container; e.g. with
        // selected left 20, whiteBorder 4 and unselected left 10 the margin is 14, and 14 + 10 =
        // 24, the container's own leftMargin.
        lp.leftMargin = selectedBorderRect.left + whiteBorder - unselectedBorderRect.left;
        lp.topMargin = selectedBorderRect.top + whiteBorder - unselectedBorderRect.top;
        lp = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        lp.width = itemWidth + focusBorderRect.left + focusBorderRect.right;
        lp.height = itemHeight + focusBorderRect.top + focusBorderRect.bottom;
        lp.leftMargin = selectedBorderRect.left + whiteBorder - focusBorderRect.left;
        lp.topMargin = selectedBorderRect.top + whiteBorder - focusBorderRect.top;
        lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemHeight;
        lp.leftMargin = selectedBorderRect.left + whiteBorder;
        lp.topMargin = selectedBorderRect.top + whiteBorder;
        //图标
        lp = (RelativeLayout.LayoutParams) gameIcon.getLayoutParams();
        lp.width = XiaoYApplication.int4scalX(272);
        lp.height = XiaoYApplication.int4scalY(272);
        lp.leftMargin = XiaoYApplication.int4scalX(32);
        lp.topMargin = XiaoYApplication.int4scalX(32);
        lp.bottomMargin = XiaoYApplication.int4scalX(32);
        wrapper.setPadding(XiaoYApplication.int4scalX(48), XiaoYApplication.int4scalY(64),
                XiaoYApplication.int4scalX(48), XiaoYApplication.int4scalY(64));
        wrapper.setClipChildren(false);
        wrapper.setClipToPadding(false);
        //游戏名
        marketNameView.setTextSize(XiaoYApplication.px2sp(36f));
        marketNameView.setPadding(0, 0, 0, 0);
        describeView.setTextSize(XiaoYApplication.px2sp(28f));
        //下载按钮

        lp = (RelativeLayout.LayoutParams) downloadButton.getLayoutParams();
        lp.height = XiaoYApplication.int4scalY(75);
        // Negative margins pull the button outward by the checked-button rect's left, right and
        // bottom insets.
        lp.leftMargin = -XiaoYApplication.get().getBtnCheckedRect().left;
        lp.rightMargin = -XiaoYApplication.get().getBtnCheckedRect().right;
        lp.bottomMargin = -XiaoYApplication.get().getBtnCheckedRect().bottom;
        downloadButton.setOnClickListener(buttonClickListener);
        downloadButton.setTextSize(XiaoYApplication.px2sp(32f));
        downloadButton.setPadding(0, 0, 0, 0);

        int viewWidth = itemWidth + selectedBorderRect.left + selectedBorderRect.right + whiteBorder + whiteBorder;
        int viewHeight = itemHeight + selectedBorderRect.top + selectedBorderRect.bottom + whiteBorder + whiteBorder;
        // Replaces whatever params a parent supplied with RelativeLayout params of the full outer
        // size, so the widget always lays out at this fixed size.
        setLayoutParams(new RelativeLayout.LayoutParams(viewWidth, viewHeight));
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus swaps the button between pressed and unpressed backgrounds and shows or hides the
        // border set; only gaining focus logs an event.
        if (gainFocus) {
            StatisticsUtils.onEvent(getContext(), "installednecessary_select");
            downloadButton.setBackgroundResource(R.drawable.ic_button_press);
            showFocusState();
        } else {
            downloadButton.setBackgroundResource(R.drawable.ic_button_unpress);
            hideFocusState();
        }
    }

    public void bindGame(Object entity) {

        // Only NecesserryGameItem entities are handled; any other object leaves the widget
        // unchanged. registerReceivers needs gameItem, so it runs after the assignment.
        if (entity instanceof InstallNecessaryGame.NecesserryGameItem) {
            gameItem = (InstallNecessaryGame.NecesserryGameItem) entity;
            marketNameView.setText(gameItem.getName());
            BaseControllerListener controllerListener=new BaseControllerListener(){
                @Override public void onFinalImageSet(String id, Object imageInfo,
                                                      Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // When the final image arrives the placeholder background is removed and the
                    // parent is invalidated so it redraws with the loaded icon.
                    gameIcon.setBackgroundDrawable(null);
                    if (getParent()!=null){
                        ((View)getParent()).invalidate();
                    }
                }

                @Override public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                }
            };
            FrescoUtils.loadResizedWithListener(gameItem.getSmallLogoUrl(), gameIcon, XiaoYApplication.int4scalX(272), XiaoYApplication.int4scalY(272), controllerListener);
            describeView.setText(ImageUtils.formatSize(Long.valueOf(gameItem.getSizeLong())));
            downloadUrl = gameItem.getDownloadUrl();
            gameId = gameItem.getId();
            describeView.setText(gameItem.getCaution());
            registerReceivers();

            if (!TextUtils.isEmpty(gameItem.getSize())) {
                // Span offsets are fixed positions: the prefix "  一键下载 | " is nine characters, so
                // 1–8 styles the label and 9 to length−1 the size; with size "120M" the text has
                // 15 characters and the second span covers indices 9 to 13.
                SpannableString text = new SpannableString("  一键下载 | " + gameItem.getSize() + "  ");
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 1, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 9, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(32)), 1, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(28)), 9, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                downloadButton.setText(text);
            }
            boolean isInstalled = PackageUtils.isPackageInstalled(getContext(), gameItem.getPackageName());
            int localVersionCode = PackageUtils.getVersionCode(getContext(), gameItem.getPackageName());
            // Integer.parseInt throws NumberFormatException on a non-numeric versionCode. Example:
            // server "12" against local 10 takes this update branch; server "12" against local 12
            // falls through.
            if (isInstalled && Integer.parseInt(gameItem.getVersionCode()) > localVersionCode) {
                downloadButton.setTextSize(XiaoYApplication.px2sp(32f));
                downloadButton.setText("  更新  ");
                refreshUpdateState(gameItem);
                updating = true;
                invalidate();
            } else if (isInstalled && Integer.parseInt(gameItem.getVersionCode()) == 0
                    && !TextUtils.isEmpty(gameItem.getVersion())
                    && !gameItem.getVersion().equals(PackageUtils.getVersionName(getContext(), gameItem.getPackageName()))) {
                // Reached when the server gives versionCode 0 plus a non-empty version name
                // differing from the installed one, e.g. "2.1" against "2.0".
                downloadButton.setTextSize(XiaoYApplication.px2sp(32f));
                downloadButton.setText("  更新  ");
                refreshUpdateState(gameItem);
                updating = true;
                invalidate();
            } else {
                // Neither update case held: checkInstalled may switch to the launch label, then
                // any existing task's status overrides it.
                refreshInstallState(gameItem);
                updating = false;
            }
        }
    }

    private void refreshUpdateState(InstallNecessaryGame.NecesserryGameItem entity) {
        // Order matters: checkDownloadedApk sets 安装 or 更新 from the database, then
        // refreshUpdateDownloadState lets a live task's status override that label.
        checkDownloadedApk(entity.getDownloadUrl());
        refreshUpdateDownloadState(entity.getDownloadUrl());
    }

    private void refreshUpdateDownloadState(String downloadUrl) {
        // gameItem's URL and the downloadUrl field come from the same item in bindGame, so both
        // name one task; with no task the label from checkDownloadedApk stays.
        if (!DownloadManager.getInstance().hasTask(gameItem.getDownloadUrl())) {
            return;
        }
        int status = DownloadManager.getInstance().getStatus(this.downloadUrl);
        // Same status-to-handler mapping as refreshDownloadState; only the default differs,
        // writing 更新 into the description text.
        switch (status) {
            case 65538:
                onDownloadPause();
                break;
            case 65539:
                onDownloadResume();
                break;
            case 65541:
                onDownloadFinish();
                break;
            case 65542:
                onDownloadWaiting();
                break;
            case 65543:
                onDownloadResume();
                break;
            case 65544:
                onDownloadFinish();
                break;
            case 65545:
                onDownloadPause();
                break;
            case 65553:
                onDownloadPause();
                break;
            case 65554:
                onDownloadPause();
                break;
            default:
                describeView.setText("更新");
                invalidate();
                break;
        }
    }

    private void checkDownloadedApk(String downloadUrl) {
        String selection = "gameId=?";
        String[] selectionArgs = {gameId};
        Cursor cursor = DatabaseUtil.getInstance(getContext()).queryDownloaded(new String[]{"path", "packageName",
                "versionCode", "versionName"}, selection, selectionArgs, null);
        // Only the first matching row is read; if its file no longer exists the label is 更新 so the
        // user downloads again instead of installing.
        if (cursor != null && cursor.moveToFirst()) {
            apkPath = cursor.getString(cursor.getColumnIndex("path"));
            if (new File(apkPath).exists()) {
                downloadButton.setTextSize(XiaoYApplication.px2sp(32f));
                downloadButton.setText("  安装  ");
                invalidate();
            } else {
                downloadButton.setTextSize(XiaoYApplication.px2sp(32f));
                downloadButton.setText("  更新  ");
                invalidate();
            }
        }
        // The cursor is closed whether or not a row matched; a null cursor or no row leaves the
        // label untouched.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Any open storage dialog is closed first. Without a task the flags decide: an update
     * downloads, an installed game launches and records its open time, otherwise it downloads,
     * except type "2" items with store type 2 or 3, which open the storage picker. With a task,
     * the status decides whether to resume, pause or install.
     */
    private void onButtonClick() {
        if (gameItem == null)
            return;
        if (gameDialog != null && gameDialog.isShowing())
                    gameDialog.dismiss();
        if (!DownloadManager.getInstance().hasTask(downloadUrl)) {
            if (!updating) {
                if (installed) {
                    gameManager.launchApp(gameItem.getPackageName());
                    DatabaseUtil.getInstance(getContext()).updateLastOpenTime(gameItem.getPackageName());
                } else {
                    if (gameItem.getGameTypeId().equals("2")) {
                        if (gameItem.getStoreType() == 2 || gameItem.getStoreType() == 3) {
                            // context must be an Activity, since it is cast to start
                            // SelectDefaultStorageActivity for a result with request code 9; no
                            // download starts from this branch.
                            Intent intent = new Intent(context, SelectDefaultStorageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("packageName", gameItem.getPackageName());
                            bundle.putBoolean("isDetailSelectPath", true);
                            bundle.putString("GameSize", gameItem.getSize());
                            intent.putExtras(bundle);
                            ((Activity) context).startActivityForResult(intent, 9);
                        } else {
                            startDownload();
                        }
                    } else {
                        startDownload();
                    }
                }
            } else {
                startDownload();
            }
        } else {
            // Statuses are raw codes from DownloadManager; 65538 resumes and 65539 pauses, so
            // repeated clicks alternate between the two.
            int status = DownloadManager.getInstance().getStatus(downloadUrl);
            switch (status) {
                case 65538:
                    onDownloadResume();
                    DownloadManager.getInstance().resume(gameItem.getDownloadUrl());
                    break;
                case 65539:
                    DownloadManager.getInstance().pause(gameItem.getDownloadUrl());
                    break;
                case 65541:
                    onDownloadFinish();
                    CustomToast.getInstance(getContext()).showText("正在安装，请稍候...");
                    break;
                case 65542:
                    onDownloadWaiting();
                    CustomToast.getInstance(getContext()).showText("正在等待下载，请稍候...");
                    break;
                case 65543:
                    // This status stops polling and shows 继续 directly rather than through
                    // onDownloadPause, so no _pause action is broadcast before the manager's pause
                    // call.
                    if (downloadSubscription != null) {
                        downloadSubscription.unsubscribe();
                    }
                    downloadButton.setTextSize(XiaoYApplication.px2sp(32f));
                    downloadButton.setText("  继续  ");
                    DownloadManager.getInstance().pause(gameItem.getDownloadUrl());
                    break;
                case 65544:
                    onDownloadFinish();
                    CustomToast.getInstance(getContext()).showText("正在安装，请稍候...");
                    String path=null;
                    ItemFactory item=((DownloadTaskInfo)DownloadManager.getInstance().getTaskInfo(downloadUrl)).getItemFactory();
                    if(item!=null){
                        // key 65537 holds the path of the downloaded apk
                        path=(String)item.resolve(65537);
                    }
                    // An installed package goes through ApkManager's signature check before
                    // installing; otherwise the apk is installed directly. path stays null when
                    // the task has no ItemFactory.
                    if (PackageUtils.isPackageInstalled(getContext(), gameItem.getPackageName())) {
                        ApkManager.getInstance().checkSignatureAndInstall(getContext(), path);
                    } else {
                        ApkManager.getInstance().installApk(getContext(), path);
                    }
                    break;
                case 65545:
                    onDownloadPause();
                    break;
                case 65553:
                    onDownloadPause();
                    break;
                case 65554:
                    onDownloadPause();
                    break;
                default:
                    break;
            }
        }
    }

    private void checkInstalled(String downloadUrl) {
        // Only sets the flag and launch label when the package is present; it never clears
        // installed.
        if (PackageUtils.isPackageInstalled(getContext(), gameItem.getPackageName())) {
            installed = true;
            downloadButton.setTextSize(XiaoYApplication.px2sp(32f));
            downloadButton.setText("  点击启动  ");
            invalidate();
        }
    }

    /**
     * Replays the manager's current status into the matching handler, so a rebound widget shows
     * pause, resume, waiting or finish; an unknown status or a missing task leaves the label as
     * is.
     */
    private void refreshDownloadState(String downloadUrl) {
        if (!DownloadManager.getInstance().hasTask(downloadUrl)) {
            return;
        }
        int status = DownloadManager.getInstance().getStatus(downloadUrl);
        switch (status) {
            case 65538:
                onDownloadPause();
                break;
            case 65539:
                onDownloadResume();
                break;
            case 65541:
                onDownloadFinish();
                break;
            case 65542:
                onDownloadWaiting();
                break;
            case 65543:
                onDownloadResume();
                break;
            case 65544:
                onDownloadFinish();
                break;
            case 65545:
                onDownloadPause();
                break;
            case 65553:
                onDownloadPause();
                break;
            case 65554:
                onDownloadPause();
                break;
            default:
                break;
        }
    }

    private void refreshInstallState(InstallNecessaryGame.NecesserryGameItem entity) {
        checkInstalled(entity.getDownloadUrl());
        refreshDownloadState(entity.getDownloadUrl());
    }

    public void registerReceivers() {
        // Each call creates and registers two new receivers with the application's local registry;
        // release unregisters the ones last stored in the fields. The install action embeds the
        // package name, so gameItem must be set.
        installReceiver = new InstallEventReceiver();
        IntentFilter installIntentFilter = new IntentFilter();
        installIntentFilter.addAction(gameItem.getPackageName() + "_installed");
        installIntentFilter.addAction("space_no_enough");
        XiaoYApplication.get().registerLocalReceiver(installIntentFilter, installReceiver);

        signatureReceiver = new SignatureCheckReceiver();
        IntentFilter signatureInstallFilter = new IntentFilter();
        signatureInstallFilter.addAction("start_check_signature");
        signatureInstallFilter.addAction("end_check_signature");
        XiaoYApplication.get().registerLocalReceiver(signatureInstallFilter, signatureReceiver);
    }

    private Observable<Long> createTickObservable() {
        // Emits 0, 1, 2… every three seconds, the first after three seconds, on RxJava's default
        // computation scheduler, until unsubscribed.
        return Observable.interval(3, TimeUnit.SECONDS);
    }

    /**
     * Emits a single snapshot and then completes. It may emit null when the manager has no task,
     * which the subscriber skips.
     */
    private Observable<DownloadTaskInfo> createTaskObservable() {
        return Observable.create(new Observable.OnSubscribe<DownloadTaskInfo>() {
            @Override
            public void call(Subscriber<? super DownloadTaskInfo> subscriber) {
                // The task is read when each inner observable is subscribed, so every tick sees
                // the manager's current state for the downloadUrl field.
                subscriber.onNext((DownloadTaskInfo) DownloadManager.getInstance().getTaskInfo(downloadUrl));
                subscriber.onCompleted();
            }
        });
    }

    private void subscribeProgress() {
        // Every tick maps to a fresh one-item snapshot, and results switch to the main thread
        // before touching the button. Callers unsubscribe the previous downloadSubscription first
        // so only one poll runs.
        downloadSubscription = createTickObservable().flatMap(new Func1<Long, Observable<DownloadTaskInfo>>() {
            @Override
            public Observable<DownloadTaskInfo> call(Long aLong) {
                return createTaskObservable();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DownloadTaskInfo>() {
            @Override
            public void call(DownloadTaskInfo taskInfo) {
                if (taskInfo == null)
                    return;
                int progress = taskInfo.getProgress();
                float speed = taskInfo.getSpeed();
                // Speed is divided by 1024 twice; at 1.0 or more it prints with one decimal and
                // m/s, otherwise divided once with k/s. E.g. 1572864 gives 1.5m/s and 512000 gives
                // 500.0k/s.
                float speedMB = speed / 1024f / 1024f;
                String speedString = "";
                if (speedMB >= 1f) {
                    speedString = sizeFormat.format(speedMB) + "m/s";
                } else {
                    speedString = sizeFormat.format(speed / 1024f) + "k/s";
                }
                SpannableString text = new SpannableString("暂停 | " + progress + "% " + speedString);
                // Spans split at offset 9; for 50% and 1.5m/s the text is "暂停 | 50% 1.5m/s",
                // offset 9 falls on the speed's first digit, and the final character is left
                // unstyled.
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 1, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#dee1ea")), 9, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(32)), 1, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(28)), 9, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                downloadButton.setText(text);
            }
        });
    }

    /**
     * Each onDownload* handler first broadcasts the URL plus a state suffix through
     * AppChangeBroadcaster, then updates the label; start and resume restart polling, pause,
     * cancel and finish stop it, and waiting leaves any poll running.
     */
    public void onDownloadStart() {
        AppChangeBroadcaster.sendAction(gameItem.getDownloadUrl() + "_start");
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
        downloadButton.setTextSize(XiaoYApplication.px2sp(32f));
        downloadButton.setText("  加载中...  ");
        subscribeProgress();
        invalidate();
    }

    public void onDownloadWaiting() {
        AppChangeBroadcaster.sendAction(gameItem.getDownloadUrl() + "_waiting");
        downloadButton.setTextSize(XiaoYApplication.px2sp(32f));
        downloadButton.setText("  等待下载...  ");
        invalidate();
    }

    public void onDownloadPause() {
        AppChangeBroadcaster.sendAction(gameItem.getDownloadUrl() + "_pause");
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
        downloadButton.setTextSize(XiaoYApplication.px2sp(32f));
        downloadButton.setText("  继续  ");
        invalidate();
    }

    public void onDownloadResume() {
        AppChangeBroadcaster.sendAction(gameItem.getDownloadUrl() + "_resume");
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
        downloadButton.setTextSize(XiaoYApplication.px2sp(32f));
        downloadButton.setText("  加载中...  ");
        subscribeProgress();
        invalidate();
    }

    public void onDownloadCancel() {
        AppChangeBroadcaster.sendAction(gameItem.getDownloadUrl() + "_cancel");
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
        downloadButton.setTextSize(XiaoYApplication.px2sp(32f));
        downloadButton.setText("  下载  ");
        invalidate();
    }

    public void onDownloadFinish() {
        AppChangeBroadcaster.sendAction(gameItem.getDownloadUrl() + "_finish");
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
        downloadButton.setTextSize(XiaoYApplication.px2sp(32f));
        downloadButton.setText("  安装  ");
        invalidate();
    }

    private View.OnClickListener cleanupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens ApkInstallActivity from the space dialog's clean button, then dismisses the
            // dialog built by this widget's receiver.
            Intent intent = new Intent(context, ApkInstallActivity.class);
            context.startActivity(intent);
            if (spaceDialog != null)
                spaceDialog.dismiss();
        }
    };

    public void release() {
        // Each step checks for null, so release also works on a widget that was never bound;
        // exceptions from unregistering are swallowed.
        DebugLog.infoTagged("InstallNecessaryWidget", "unregisterReceiver:" + (gameItem != null ? gameItem.getDownloadUrl() : null));
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
        if (glitterSubscription != null) {
            glitterSubscription.unsubscribe();
        }
        // Clears the shared slot only when it holds this widget's dialog, leaving a dialog from
        // another widget in place.
        if (shownSpaceDialog == spaceDialog) {
            shownSpaceDialog = null;
        }
        if (gameItem != null) {
            if (!TextUtils.isEmpty(gameItem.getDownloadUrl())) {
                DownloadManager.getInstance().removeListener(gameItem.getDownloadUrl(), downloadListener);
            }
        }
        if (installReceiver != null) {
            try {
                XiaoYApplication.get().unregisterLocalReceiver(installReceiver);
            } catch (Exception e) {
            }
        }
        if (signatureReceiver != null) {
            try {
                XiaoYApplication.get().unregisterLocalReceiver(signatureReceiver);
            } catch (Exception e) {
            }
        }
    }

    private View.OnClickListener dialogCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Bound to the storage dialog's resume button: it closes the dialog and resumes the
            // task only if its status is still 65553, the code that opened the dialog.
            if (gameDialog != null && gameDialog.isShowing())
                gameDialog.dismiss();
            if (DownloadManager.getInstance().hasTask(gameItem.getDownloadUrl())) {
                if (DownloadManager.getInstance().getStatus(gameItem.getDownloadUrl()) == 65553)
                    DownloadManager.getInstance().resume(gameItem.getDownloadUrl());
            }
        }
    };

    private View.OnClickListener dialogConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (gameDialog != null && gameDialog.isShowing())
                gameDialog.dismiss();
            // Cancels the current task and shows 下载, then one second later, on the constructor's
            // handler, builds a new task with the same arguments as startDownload and re-attaches
            // the listener.
            if (DownloadManager.getInstance().hasTask(gameItem.getDownloadUrl())) {
                DownloadManager.getInstance().cancelTask(getContext(), gameItem.getDownloadUrl());
                onDownloadCancel();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        long size = getGameSize(gameItem);
                        DownloadTask task = DownloadTaskFactory.create(gameItem.getDownloadUrl(),
                                gameItem.getName(),
                                gameItem.getEngName(), gameItem.getSmallLogoUrl(), gameItem.getSmallLogoUrl(),
                                gameItem.getImgPath(), gameItem.getPackageName(),
                                gameItem.getVersion(),
                                Integer.parseInt(gameItem.getVersionCode()),
                                size,
                                gameItem.getOperate(), gameItem.getOperateId(),
                                gameItem.getOperatePicUrl(), "", "", "");
                        DownloadManager.getInstance().addTask(gameItem.getDownloadUrl(), task);
                        DownloadManager.getInstance().addListener(gameItem.getDownloadUrl(), downloadListener);
                        // refreshDownloadState runs before onDownloadStart, so whatever label it
                        // sets is at once replaced by the loading label and a new poll.
                        refreshDownloadState(gameItem.getDownloadUrl());
                        onDownloadStart();
                    }
                }, 1000);
            }
        }
    };

    public void startDownload() {
        // Does nothing if a task for the URL exists; Integer.parseInt throws on a non-numeric
        // versionCode before any task is added.
        if (DownloadManager.getInstance().hasTask(downloadUrl))
            return;
        long size = getGameSize(gameItem);
        final DownloadTask task = DownloadTaskFactory.create(gameItem.getDownloadUrl(),
                gameItem.getName(),
                gameItem.getEngName(), gameItem.getSmallLogoUrl(), gameItem.getSmallLogoUrl(),
                gameItem.getImgPath(), gameItem.getPackageName(),
                gameItem.getVersion(),
                Integer.parseInt(gameItem.getVersionCode()),
                size,
                gameItem.getOperate(), gameItem.getOperateId(),
                gameItem.getOperatePicUrl(), "", "", "");
        DownloadManager.getInstance().addTask(downloadUrl, task);
        if (downloadListener == null)
            downloadListener = new DownloadListenerImpl();
        DownloadManager.getInstance().addListener(downloadUrl, downloadListener);
        String path = AppConstants.basePath;
        File file = new File(path);
        StatFs sf = new StatFs(file.getAbsolutePath());
        // Free space is block size times available blocks on AppConstants.basePath; casting the
        // first operand makes the multiply run in long, so large volumes don't overflow int.
        long storageSize = (long) sf.getBlockSize() * sf.getAvailableBlocks();
        // The task is already added; when the size exceeds free space only the label changes,
        // through onDownloadPause. E.g. 2 GiB against 1.5 GiB free gives 0.5 GiB > 0; a size of 0
        // never triggers this.
        long spaceSize = size - storageSize;
        if (spaceSize > 0) {
            onDownloadPause();
        }
    }

    private long getGameSize(InstallNecessaryGame.NecesserryGameItem gameItem) {
        // Prefers the numeric size; otherwise parses the text by its first unit letter, checked in
        // the order m, g, k, with 1024-based multipliers. "120MB" gives 125829120 and "1.5G" gives
        // 1610612736; empty text or text without a unit returns 0, and a non-numeric prefix throws
        // NumberFormatException.
        if (gameItem.getSizeLong() != 0)
            return gameItem.getSizeLong();
        if (TextUtils.isEmpty(gameItem.getSize())) return 0;
        String size = gameItem.getSize().toLowerCase();
        if (size.contains("m")) {
            String temp = size.substring(0, size.indexOf("m"));
            return (long) (Double.parseDouble(temp) * 1024 * 1024);
        } else if (size.contains("g")) {
            String temp = size.substring(0, size.indexOf("g"));
            return (long) (Double.parseDouble(temp) * 1024 * 1024 * 1024);
        } else if (size.contains("k")) {
            String temp = size.substring(0, size.indexOf("k"));
            return (long) (Double.parseDouble(temp) * 1024);
        }
        return 0;
    }

    /**
     * Forwards manager callbacks to the widget's state handlers; progress is left to the polling timer.
     */
    private class DownloadListenerImpl implements DownloadListener {

        @Override
        public void onWaiting() {
            onDownloadWaiting();

        }

        @Override
        public void onStart() {
            onDownloadStart();

        }

        @Override
        public void onCancel() {
            onDownloadCancel();

        }

        @Override
        public void onPause() {
            onDownloadPause();

        }

        @Override
        public void onResume() {
            onDownloadResume();

        }

        @Override
        public void onFinish() {
            onDownloadFinish();
        }

        @Override
        public void onProgress(int progress, int speed) {

        }

        @Override
        public void onMessage(Message message) {
            // 65545 only switches to the pause label; 65553 replaces any showing storage dialog
            // with a new one wired to dialogCancelListener and dialogConfirmListener.
            if (message.what == 65545) {
                onDownloadPause();
            } else if (message.what == 65553) {
                if (gameDialog != null && gameDialog.isShowing())
                    gameDialog.dismiss();
                gameDialog = new TargetStorageNoExistDialog(getContext(), R.style.xy_dialog);
                gameDialog.setResumeListener(dialogCancelListener);
                gameDialog.setDownloadListener(dialogConfirmListener);
                gameDialog.show();
            }
        }
    }

    private class InstallEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The install action carries the package name, so each widget reacts only to its own
            // game; setting installed makes the next click launch it.
            if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals(gameItem.getPackageName() + "_installed")) {
                installed = true;
                if (downloadSubscription != null) {
                    downloadSubscription.unsubscribe();
                }
                downloadButton.setTextSize(XiaoYApplication.px2sp(32f));
                downloadButton.setText("  点击启动  ");
                invalidate();
            }
            if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("space_no_enough")) {
                // Every registered widget receives space_no_enough; through the static slot each
                // new dialog dismisses the previous one, so only the latest stays shown. The tip
                // text is set only when the extra "space" is positive.
                spaceDialog = new SpaceNotEnoughDialog(context, R.style.xy_dialog);
                long space = intent.getLongExtra("space", 0);
                if (space > 0) {
                    String freeSize2String = ImageUtils.formatSize(Long.valueOf(space));
                    spaceDialog.setTips("存储空间不足,需要额外的" + freeSize2String + "空间,是否前去清理?");
                }
                spaceDialog.setGotoCleanListener(cleanupClickListener);
                if (shownSpaceDialog != null) {
                    shownSpaceDialog.dismiss();
                }
                shownSpaceDialog = spaceDialog;
                spaceDialog.show();
            }
        }
    }

    private class SignatureCheckReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("start_check_signature")) {
            } else if (intent.getAction().equals("end_check_signature")) {
            }
        }
    }
    private void scheduleGlitter() {
        // The glitter appears one second after focus, on the main thread, so a quick focus move
        // lets hideGlitter2 unsubscribe the timer before it fires.
        glitterSubscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override public void call(Long aLong) {
                        showGlitter2();
                    }
                });
    }

    /**
     * The host is ui's or view's InstalledNecessaryActivity; each has its own hideGlitter and showGlitter.
     */
    private void hideGlitter2() {
        synchronized (this) {
            if (glitterSubscription != null) {
                glitterSubscription.unsubscribe();
            }
            // Any context other than the two InstalledNecessaryActivity classes reaches the else
            // branch and throws ClassCastException.
            if (getContext() instanceof com.lordalia.xiaoy.view.activity.InstalledNecessaryActivity) {
                ((com.lordalia.xiaoy.view.activity.InstalledNecessaryActivity) getContext()).hideGlitter();
            } else {
                ((InstalledNecessaryActivity) getContext()).hideGlitter();
            }
        }
    }

    private void showGlitter2() {
        synchronized (this) {
            // Skips showing when hideGlitter2 has already unsubscribed the timer.
            if (glitterSubscription != null && glitterSubscription.isUnsubscribed()) {
                return;
            }
            if (getContext() instanceof com.lordalia.xiaoy.view.activity.InstalledNecessaryActivity) {
                ((com.lordalia.xiaoy.view.activity.InstalledNecessaryActivity) getContext()).showGlitter(simmerBorder, null);
            } else {
                ((InstalledNecessaryActivity) getContext()).showGlitter(simmerBorder, null);
            }
        }
    }

    private void showFocusState() {
        simmerBorder.setVisibility(View.VISIBLE);
        simmerBorder.showBorder();
        borderSelect.setVisibility(View.VISIBLE);
        borderUnselect.setVisibility(View.INVISIBLE);
        // The focused mask uses alpha 0x05 against 0x20 when unfocused, so a lighter overlay
        // covers the selected card.
        maskView.setBackgroundColor(Color.parseColor("#05061232"));
        scheduleGlitter();
    }

    private void hideFocusState() {
        // The glitter is stopped before the border views are hidden.
        hideGlitter2();
        maskView.setBackgroundColor(Color.parseColor("#20061232"));
        simmerBorder.setVisibility(View.INVISIBLE);
        simmerBorder.hideBorder();
        borderSelect.setVisibility(View.GONE);
        borderUnselect.setVisibility(View.VISIBLE);
    }
}
