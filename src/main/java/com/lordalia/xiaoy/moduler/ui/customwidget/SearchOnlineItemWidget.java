/*
 * Shows one online search result as a focusable poster tile and mirrors the download state of its
 * game onto that tile. bindData resets the tile, loads the poster through Fresco and marks
 * installed games. When a matching download task exists, it starts a QueryTask that reads the task
 * row from the download provider and then attaches a ProgressObserver to that row's URI. A
 * DownloadStatusReceiver toggles the progress overlay from local broadcasts keyed by the game's
 * download URL or package name. Focus changes scale the tile and toggle its border, while clicks
 * either pause or resume the download or open the detail screen.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.mgr.domain.AppInfo;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.moduler.provider.DownloadUris;
import com.lordalia.xiaoy.moduler.provider.ProviderHelper;
import com.lordalia.xiaoy.revised.utils.EventPoster;
import com.lordalia.xiaoy.revised.utils.ScaleAnimator;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.search.GameResultByOnlineSearch;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchOnlineItemWidget extends FrameLayout {

    /**
     * Gets the same click and focus listeners as the tile, so focus on either one runs the same
     * handlers.
     */
    public RelativeLayout focusBorder;
    /**
     * Set in applyScaledSizes and passed to Fresco as the resize target of the poster, together
     * with itemHeight.
     */
    int itemWidth;
    int itemHeight;
    private boolean posterLoaded = false;
    private TextView gameNameView;
    private TextView titleView;
    private ImageView installedTip;
    private SimpleDraweeView thumbView;
    private View maskView;
    private View shadeView;
    /**
     * Read by the poster listener when the image arrives, so a tile that is already focused keeps
     * its mask hidden.
     */
    private boolean focused;
    private RelativeLayout progressOverlay;
    private ProgressWheel progressWheel;
    /**
     * Stays null until QueryTask finds the task row, and is cleared on each bindData;
     * toggleDownload does nothing while it is null.
     */
    private Uri taskUri;
    /**
     * Derived from the row's STATUS and CONTROL columns by QueryTask and ProgressObserver, and
     * read by toggleDownload to choose between pause and resume.
     */
    private ManagedItemStatus downloadStatus;
    private ProgressObserver progressObserver;
    private DownloadStatusReceiver downloadReceiver;
    private RelativeLayout thumbContainer;
    private BorderFrameLayout borderLayout;
    private ScaleAnimator focusHelper;
    /**
     * The currently bound item, or null; the receiver, the focus handler and QueryTask's staleness
     * check all read it.
     */
    private GameResultByOnlineSearch.GamesBean gameData;
    private DecimalFormat speedFormat;
    private ImageView pauseIcon;
    /**
     * Holds the pending one-second timer started on focus gain, so cancelRefresh can drop it on
     * focus loss.
     */
    private Subscription timerSubscription;
    /**
     * A system type of "2" toggles the download in place; any other value, including an empty one,
     * opens DetailActivity for the game id.
     */
    View.OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (null != gameData) {
                if (!TextUtils.isEmpty(gameData.getSystemType()) && gameData.getSystemType().equals("2")) {
                    toggleDownload();
                } else {
                    Intent intent = new Intent(getContext(), DetailActivity.class);
                    intent.putExtra("mGameId", gameData.getGameId());
                    getContext().startActivity(intent);
                    // The statistics event name depends on whether the shared title view contains
                    // the fixed phrase, so titleView must have been bound first.
                    if (titleView.getText().toString().contains("为您推荐")) {
                        StatisticsUtils.onEvent(getContext(), "search_null_recommend", gameData.getGameName());
                    } else {
                        StatisticsUtils.onEvent(getContext(), "search_recommend", gameData.getGameName());
                    }
                }
            }
        }
    };
    /**
     * Mirrors onFocusChanged for the inner border view, so focus on either view runs onFocusGained
     * or onBorderFocusLost.
     */
    OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                onFocusGained();
            } else {
                onBorderFocusLost();
            }
        }
    };

    public SearchOnlineItemWidget(Context context) {
        this(context, null);
    }

    public SearchOnlineItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated before initViews because the lookups need the child views, and
     * applyScaledSizes must follow because it changes the progress wheel found there.
     */
    public SearchOnlineItemWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_search_online_item, this);
        initViews();
        applyScaledSizes();
    }

    private void initViews() {
        focusBorder = (RelativeLayout) findViewById(R.id.flFocusBorder);
        focusBorder.setOnClickListener(clickListener);
        focusBorder.setOnFocusChangeListener(focusListener);
        // Registering on both this view and the border lets a click on either one reach the same
        // handler.
        setOnClickListener(clickListener);
        thumbContainer = (RelativeLayout) findViewById(R.id.rlThumbComtainer);
        maskView = findViewById(R.id.viewMask);
        thumbView = (SimpleDraweeView) findViewById(R.id.ivThumb);
        FrescoUtils.setChannelPlaceholder(getContext(), thumbView);
        gameNameView = (TextView) findViewById(R.id.tvGameName);
        installedTip = (ImageView) findViewById(R.id.iv_tip);
        progressOverlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
        pauseIcon = (ImageView) findViewById(R.id.iv_pause);
        progressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
        borderLayout = (BorderFrameLayout) findViewById(R.id.border);
        shadeView = findViewById(R.id.shade);
        setClickable(true);
        setFocusable(true);
        // The animator wraps this whole view, so scaleUp and scaleDown resize the tile together
        // with its border.
        focusHelper = new ScaleAnimator(this);
    }

    /**
     * Converts the fixed base sizes into device pixels through the application's X and Y scaling
     * helpers.
     */
    private void applyScaledSizes() {
        itemWidth = XiaoYApplication.int4scalX(310);
        itemHeight = XiaoYApplication.int4scalY(454);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressWheel.getLayoutParams();
        lp.width = XiaoYApplication.int4scalX(230);
        // Height is scaled with the X factor as well, so the wheel stays square on screens whose
        // two scale factors differ.
        lp.height = XiaoYApplication.int4scalX(230);
        progressWheel.setRimWidth(XiaoYApplication.int4scalX(8));
        progressWheel.setBarWidth(XiaoYApplication.int4scalX(8));
        progressWheel.setTextSize(XiaoYApplication.int4scalY(35));
    }

    public GameResultByOnlineSearch.GamesBean getData() {
        return gameData;
    }

    /**
     * Rebinds the tile to a new item: old progress tracking is dropped, the overlay is hidden, and
     * then the state is rebuilt for the new item. A null item leaves the tile blank, and no
     * receiver is registered for it.
     */
    public void bindData(GameResultByOnlineSearch.GamesBean info, TextView title) {
        DebugLog.debug("GameResultByOnlineSearch:" + info);
        // The observer may still watch the previous item's row, and it must stop before the new
        // item's state is set.
        if (progressObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(progressObserver);
        }
        pauseIcon.setVisibility(View.INVISIBLE);
        progressWheel.setVisibility(View.INVISIBLE);
        progressOverlay.setVisibility(View.INVISIBLE);
        // Clearing these makes toggleDownload a no-op until a new QueryTask finds this item's
        // task.
        taskUri = null;
        downloadStatus = null;
        this.gameData = info;
        this.titleView = title;
        if (info == null) {
            return;
        }
        // The lookup relies on AppInfo equality, with only the signature set to the game name.
        AppInfo ai = new AppInfo();
        ai.signature = info.getGameName();
        if (XiaoYApplication.get().getInstalledApps().contains(ai)) {
            installedTip.setVisibility(View.VISIBLE);
        } else {
            installedTip.setVisibility(View.INVISIBLE);
        }
        gameNameView.setText(info.getGameName());
        String iconUrl = info.getPosterUrl();

        // When the final image is set, the mask alpha follows the current focus (0 when focused, 1
        // otherwise) and the parent is redrawn so the change shows.
        BaseControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                posterLoaded = true;
                if (focused) {
                    maskView.setAlpha(0);
                } else {
                    maskView.setAlpha(1);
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
        // With an empty poster URL no load starts, and the placeholder set in initViews stays.
        if (!TextUtils.isEmpty(iconUrl)) {
            FrescoUtils.loadResizedWithListener(iconUrl, thumbView, itemWidth, itemHeight, controllerListener);
        }
        // Progress is only queried for system type "1" items that have a package name and a task
        // whose status is not 65536; otherwise the overlay is removed.
        if (!TextUtils.isEmpty(info.getSystemType()) && info.getSystemType().equals("1")) {
            if (!TextUtils.isEmpty(info.getPackageName())) {
                if (DownloadManager.getInstance().hasTask(info.getGameDownloadUrl()) &&
                        DownloadManager.getInstance().getStatus(info.getGameDownloadUrl()) != 65536) {
                    new QueryTask().execute("1");
                } else {
                    progressOverlay.setVisibility(GONE);
                }
            }
        }

        // Called after the early null return, because the filter is built from the item's download
        // URL and package name.
        registerDownloadReceiver();

    }

    @Override
    public void onFinishTemporaryDetach() {
        installedTip.setVisibility(View.INVISIBLE);
        pauseIcon.setVisibility(INVISIBLE);
        progressWheel.setVisibility(INVISIBLE);
        unregisterDownloadListeners();
        progressObserver = null;
        super.onFinishTemporaryDetach();
    }

    @Override
    protected void onDetachedFromWindow() {
        DebugLog.debug("onDetachedFromWindow");
        // Any exception from clearing the animation is only printed, so the listeners below are
        // still unregistered.
        try {
            clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        unregisterDownloadListeners();
        super.onDetachedFromWindow();
    }

    /**
     * Exceptions are caught and printed, so a receiver that was never registered does not stop the
     * observer from being removed, or break detach.
     */
    private void unregisterDownloadListeners() {
        try {
            XiaoYApplication.get().unregisterLocalReceiver(downloadReceiver);
            if (progressObserver != null) {
                getContext().getContentResolver().unregisterContentObserver(progressObserver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (gameData != null) {
            registerDownloadReceiver();
        }
        // Unregistering first keeps the observer from being registered twice on the same URI.
        if (progressObserver != null && taskUri != null) {
            getContext().getContentResolver().unregisterContentObserver(progressObserver);
            getContext().getContentResolver().registerContentObserver(taskUri, false, progressObserver);
        }
    }

    /**
     * Only acts once a task URI is known: a running or waiting task is paused, and an errored or
     * paused one is resumed. Any other status, or a null status, changes nothing.
     */
    private void toggleDownload() {
        if (null == gameData) {
            return;
        }
        // Items with an empty smType are ignored even though the click handler chose the download
        // path.
        if (TextUtils.isEmpty(gameData.getSmType())) {
            return;
        }
        if (taskUri != null && (downloadStatus == ManagedItemStatus.DOWNLOADING || downloadStatus == ManagedItemStatus.WAITING)) {
            ProviderHelper.pauseDownload(getContext(), new String[]{taskUri.toString()});
            pauseIcon.setVisibility(View.VISIBLE);
        } else if (taskUri != null && (downloadStatus == ManagedItemStatus.NETWORKERROR ||
                downloadStatus == ManagedItemStatus.DOWNLOADERROR || downloadStatus == ManagedItemStatus.PAUSED)) {
            // The pause icon is hidden at once instead of waiting for the observer to report the
            // new status.
            ProviderHelper.resumeDownloads(getContext(), taskUri.toString());
            pauseIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A single receiver instance is reused. It is unregistered before each registration so its
     * filter only matches the currently bound item.
     */
    private void registerDownloadReceiver() {
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadStatusReceiver();
        } else {
            XiaoYApplication.get().unregisterLocalReceiver(downloadReceiver);
        }
        IntentFilter intentFilter = new IntentFilter();
        // Action names are the download URL or package name plus a fixed suffix;
        // DownloadStatusReceiver compares against the same strings.
        intentFilter.addAction(gameData.getGameDownloadUrl() + "_start");
        intentFilter.addAction(gameData.getGameDownloadUrl() + "_waiting");
        intentFilter.addAction(gameData.getGameDownloadUrl() + "_pause");
        intentFilter.addAction(gameData.getGameDownloadUrl() + "_resume");
        intentFilter.addAction(gameData.getGameDownloadUrl() + "_cancel");
        intentFilter.addAction(gameData.getGameDownloadUrl() + "_finish");
        intentFilter.addAction(gameData.getGameDownloadUrl() + "_onError");
        intentFilter.addAction(gameData.getPackageName() + "_installed");
        intentFilter.addAction(gameData.getPackageName() + "_uninstalled");
        XiaoYApplication.get().registerLocalReceiver(intentFilter, downloadReceiver);
    }

    /**
     * Formats the speed and moves the wheel. For example, a speed of 1572864 divided by 1024 twice
     * gives 1.5, shown as "1.5m/s", while 512000 gives about 0.49, so it falls back to 512000/1024
     * = 500, shown as "500.0k/s".
     */
    public void updateProgress(int percent, float speed) {
        if (speedFormat == null) {
            speedFormat = new DecimalFormat("0.0");
        }
        float downloadSpeedMb = speed / 1024 / 1024;
        String speedText;
        if (downloadSpeedMb >= 1) {
            speedText = speedFormat.format(downloadSpeedMb) + "m/s";
        } else {
            speedText = speedFormat.format(speed / 1024) + "k/s";
        }
        // Invalidating the parent redraws the parent view so the tile's new state shows.
        if (getParent() != null) {
            ((View) getParent()).invalidate();
        }
        // At 100 percent or more the wheel and overlay are hidden, but the text and progress below
        // are still set.
        if (percent >= 100) {
            progressWheel.setVisibility(View.INVISIBLE);
            progressOverlay.setVisibility(View.GONE);//隐藏进度条
        }
        progressWheel.setText(percent + "%\n" + speedText);
        // Multiplying by 3.6 maps 0–100 onto 0–360; for example, 25 percent becomes 90.
        progressWheel.setProgress((int) (percent * 3.6));
    }

    /**
     * Every column that QueryTask and ProgressObserver read by name must appear in this list.
     */
    public String[] getProgressProjection() {
        return new String[]{"NAME", "COMPONENT_ID", "_ID", "PACKAGE_NAME", "ICON_URL",
                "STATUS", "CONTROL", "PATH", "TOTAL_BYTES", "CURRENT_BYTES", "SPEED"};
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

    /**
     * Observable.timer emits once, after one second, and the observeOn call delivers that emission
     * on the main thread.
     */
    private void scheduleRefresh() {
        timerSubscription =Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onTimerTick();
                    }
                });
    }

    private void cancelRefresh() {
        // Guards the read of timerSubscription so the unsubscribe uses a consistent reference.
        synchronized (this) {
            if (this.timerSubscription != null) {
                this.timerSubscription.unsubscribe();
            }
        }
    }


    /**
     * This runs from both the focus border's listener and this view's onFocusChanged. The poster
     * URL is posted only when an item is bound.
     */
    private void onFocusGained() {
        focused = true;
        borderLayout.showBorder();
        gameNameView.setVisibility(View.VISIBLE);
        shadeView.setVisibility(View.VISIBLE);
        // The scale-up is undone by scaleDown in onBorderFocusLost.
        focusHelper.scaleUp();
        if (gameData != null) {
            EventPoster.postMessage(gameData.getPosterUrl());
        }
        // A new timer is started on each focus gain, and it fires once unless focus is lost first.
        scheduleRefresh();
    }

    private void onBorderFocusLost() {
        // Cancelling first stops the pending timer before the tile's focus state is reset.
        cancelRefresh();
        focused = false;
        borderLayout.hideBorder();
        gameNameView.setVisibility(View.INVISIBLE);
        shadeView.setVisibility(View.INVISIBLE);
        focusHelper.scaleDown();
    }

    private void onTimerTick() {
    }

    /**
     * Reads the bound item's task row off the main thread, then on the main thread fills the
     * progress UI, stores the task URI and status, and attaches the observer to that URI.
     */
    private class QueryTask extends AsyncTask<String, Object, Cursor> {
        private Context context;
        private String[] projection;
        private GameResultByOnlineSearch.GamesBean queriedGame;

        @Override
        protected Cursor doInBackground(String... strings) {
            return queryDownload(strings);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            handleQueryResult(cursor);
        }

        /**
         * Captures the context, projection and current item when the task is created, so the
         * background query uses the item that was bound at that moment.
         */
        public QueryTask() {
            context = SearchOnlineItemWidget.this.getContext();
            projection = getProgressProjection();
            queriedGame = gameData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressObserver == null) {
                progressObserver = new ProgressObserver();
            }
        }

        /**
         * Both accepted arguments, "1" and "2", run the same provider query by download URL
         * against the URI built from 1501. Null, empty or other arguments give a null cursor.
         */
        protected Cursor queryDownload(String... strings) {
            if (strings == null || strings.length <= 0) {
                return null;
            }
            if (strings[0].equals("2")) {
                Cursor cursor;
                Uri queryUri = DownloadUris.downloadUri(1501);
                cursor = ProviderHelper.queryDownloads(context, queryUri, projection, "URL = ?",
                        new String[]{queriedGame.getGameDownloadUrl()});
                return cursor;
            }
            if (strings[0].equals("1")) {
                Uri queryUri = DownloadUris.downloadUri(1501);
                Cursor cursor;
                cursor = ProviderHelper.queryDownloads(context, queryUri, projection, "URL = ?",
                        new String[]{queriedGame.getGameDownloadUrl()});
                return cursor;
            }
            return null;
        }

        /**
         * Applies the first matching row to the tile. Any exception is printed, and the finally
         * block always closes the cursor.
         */
        protected void handleQueryResult(Cursor result) {
            super.onPostExecute(result);
            Cursor cursor = result;
            try {
                // If bindData ran with another item while the query was in flight, the result
                // belongs to the old item and is dropped.
                if (queriedGame != gameData) {
                    return;
                }
                if (cursor != null && cursor.moveToFirst()) {
                    progressWheel.setVisibility(View.VISIBLE);
                    progressOverlay.setVisibility(View.VISIBLE);//显示进度条
                    String id = cursor.getString(cursor.getColumnIndex("_ID"));
                    int componentId = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
                    // The task URI is the provider URI for the row's component id with the row's
                    // _ID appended, and the observer watches that URI.
                    taskUri = Uri.withAppendedPath(DownloadUris.downloadUri(componentId), id);
                    long total = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
                    long current = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
                    int speed = cursor.getInt(cursor.getColumnIndex("SPEED"));
                    // For example, 512 of 2048 bytes gives 0.25 × 100 = 25. With a total of 0,
                    // float division gives infinity, which casts to Integer.MAX_VALUE, or NaN when
                    // current is also 0, which casts to 0.
                    int percent = (int) ((float) current / total * 100);
                    updateProgress(percent, speed);
                    int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                    int statusCode = cursor.getInt(cursor.getColumnIndex("STATUS"));
                    // The status is resolved after updateProgress, so the WAITING branch's text
                    // replaces the percent text just set.
                    downloadStatus = ManagedItemStatus.resolve(statusCode, control);
                    if (downloadStatus == ManagedItemStatus.PAUSED || downloadStatus == ManagedItemStatus
                            .DOWNLOADERROR || downloadStatus == ManagedItemStatus.NETWORKERROR) {
                        // A transparent text color hides the percent and speed behind the pause
                        // icon while the task is not running.
                        progressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                        pauseIcon.setVisibility(View.VISIBLE);
                    } else if (downloadStatus == ManagedItemStatus.DOWNLOADING) {
                        pauseIcon.setVisibility(View.INVISIBLE);
                        progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                    } else if (downloadStatus == ManagedItemStatus.WAITING) {
                        pauseIcon.setVisibility(View.INVISIBLE);
                        progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                        progressWheel.setText("等待中");
                    }
                    // The check is for exactly 100; updateProgress has already hidden the wheel
                    // for any value of 100 or more.
                    if (percent == 100) {
                        progressWheel.setVisibility(INVISIBLE);
                    }
                    // The URI is set before registration because onChange queries observedUri, and
                    // unregistering first avoids a double registration.
                    progressObserver.setUri(taskUri);
                    getContext().getContentResolver().unregisterContentObserver(progressObserver);
                    getContext().getContentResolver().registerContentObserver(
                            taskUri, false, progressObserver);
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
     * Re-reads the observed task row on each change notification and applies the same status-to-UI
     * mapping as handleQueryResult; a DELETED status also removes the overlay.
     */
    private class ProgressObserver extends ContentObserver {
        private Uri observedUri;

        public ProgressObserver() {
            // The Handler binds to the looper of the thread creating it, which is the main thread
            // when created from onPreExecute, so onChange can touch views.
            super(new Handler());
        }

        public void setUri(Uri uri) {
            observedUri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Cursor cursor = ProviderHelper.queryDownloads(getContext(), observedUri,
                    getProgressProjection());
            // An empty or null cursor leaves the tile unchanged, but a non-null cursor is still
            // closed below.
            if (cursor != null && cursor.moveToFirst()) {
                int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                int statusCode = cursor.getInt(cursor.getColumnIndex("STATUS"));
                long total = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
                long current = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
                int speed = cursor.getInt(cursor.getColumnIndex("SPEED"));
                downloadStatus = ManagedItemStatus.resolve(statusCode, control);
                // Same percent formula as handleQueryResult, with the same results when the total
                // is 0.
                int percent = (int) ((float) current / total * 100);
                updateProgress(percent, speed);
                if (downloadStatus == ManagedItemStatus.PAUSED || downloadStatus == ManagedItemStatus
                        .DOWNLOADERROR || downloadStatus == ManagedItemStatus.NETWORKERROR) {
                    progressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                    pauseIcon.setVisibility(View.VISIBLE);
                } else if (downloadStatus == ManagedItemStatus.DOWNLOADING) {
                    pauseIcon.setVisibility(View.INVISIBLE);
                    progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                } else if (downloadStatus == ManagedItemStatus.WAITING) {
                    pauseIcon.setVisibility(View.INVISIBLE);
                    progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                    progressWheel.setText("等待中");
                } else if (downloadStatus == ManagedItemStatus.DELETED) {
                    // 下载被删掉
                    progressOverlay.setVisibility(View.GONE);//隐藏进度条
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Matches the incoming action against the bound item's names. Only "_start" triggers a new
     * QueryTask; the other actions toggle the overlay, the pause icon or the installed tip, and
     * then redraw the parent.
     */
    private class DownloadStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing is done if the tile has been rebound to null, since the action names are
            // built from the item.
            if (gameData == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (intent.getAction().equals(gameData.getGameDownloadUrl() + "_start")) {
                progressOverlay.setVisibility(View.VISIBLE);//显示进度条
                // A start broadcast queries the provider again, which fills in taskUri and
                // attaches the observer so progress keeps updating.
                new QueryTask().execute("1");
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (intent.getAction().equals(gameData.getGameDownloadUrl() + "_waiting")) {
                progressOverlay.setVisibility(View.VISIBLE);//显示进度条
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (intent.getAction().equals(gameData.getGameDownloadUrl() + "_pause")) {
                progressOverlay.setVisibility(View.VISIBLE);//显示进度条
                pauseIcon.setVisibility(View.VISIBLE);
                progressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (intent.getAction().equals(gameData.getGameDownloadUrl() + "_resume")) {
                progressOverlay.setVisibility(View.VISIBLE);//显示进度条
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (intent.getAction().equals(gameData.getGameDownloadUrl() + "_cancel")) {
                progressOverlay.setVisibility(View.GONE);//隐藏进度条
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (intent.getAction().equals(gameData.getGameDownloadUrl() + "_finish")) {
                progressOverlay.setVisibility(View.GONE);//隐藏进度条
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (intent.getAction().equals(gameData.getGameDownloadUrl() + "_onError")) {
                progressOverlay.setVisibility(View.GONE);//隐藏进度条
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (intent.getAction().equals(gameData.getPackageName() + "_installed")) {
                installedTip.setVisibility(View.VISIBLE);
                progressOverlay.setVisibility(View.GONE);//隐藏进度条
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (intent.getAction().equals(gameData.getPackageName() + "_uninstalled")) {
                installedTip.setVisibility(View.GONE);
                progressOverlay.setVisibility(View.GONE);//隐藏进度条
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            }
        }
    }
}
