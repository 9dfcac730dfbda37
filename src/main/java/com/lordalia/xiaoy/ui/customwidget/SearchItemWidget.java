/*
 * Renders one game search result as a focusable tile: the scaled poster, the game name, an
 * "installed" badge and a circular download-progress overlay. bindData resets the tile, loads the
 * poster through Fresco and, for games whose system type is "1" with a package name, starts a
 * QueryDownloadTask and registers a local broadcast receiver keyed on the game's download URL. The
 * task looks up the download row in a content provider and stores its URI in mDbUri and its status
 * in mCurrentStatus. It then registers a TaskChangeContentObserver on that row, which re-queries
 * the row on every change and refreshes the wheel. Clicks either open DetailActivity or toggle
 * pause/resume of the download. Focus changes run a zoom-and-unmask animation and schedule a
 * shimmer effect drawn by the hosting SearchActivity, so the widget's context must be a
 * SearchActivity.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.lordalia.xiaoy.moduler.ui.customwidget.ProgressWheel;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.mine.GameItem;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.mgr.domain.AppInfo;
import com.lordalia.xiaoy.provider.MgmtUriHelper;
import com.lordalia.xiaoy.provider.ProviderHelper;
import com.lordalia.xiaoy.view.activity.DetailActivity;
import com.lordalia.xiaoy.view.activity.SearchActivity;
import com.wellalix.model.GameSearchResult;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchItemWidget extends FrameLayout {

    /**
     * Clickable, focusable layer over the poster; its click and focus listeners drive navigation,
     * pause/resume and the focus animation.
     */
    public RelativeLayout flFocusBorder;

    private RelativeLayout   rlThumbComtainer;
    private SimpleDraweeView ivThumb;
    private TextView         tvGameName;
    private View             viewMask;
    private ImageView        iv_tip;

    private int imageWidth;
    private int imageHeight;

    /**
     * True while the tile has focus; onFinalImageSet reads it to choose the mask alpha when the
     * poster arrives after a focus change.
     */
    private boolean animState;
    /**
     * Set once the poster is shown; the focus animations are skipped until then because there is
     * no image to zoom.
     */
    private boolean imgLoadEnd = false;

    /**
     * Pending one-second shimmer timer from prepare2ShowShimmer; unsubscribed on focus loss and on
     * detach.
     */
    private Subscription                subscribe;
    private DecimalFormat               df;
    private GameSearchResult            data;
    private Bitmap                      iconInstalled;//已安装图标提示
    private GameItemBroadcastReceiver   mReceiver;
    /**
     * Content URI of this game's download row, built in QueryDownloadTask.onPostExecute; null
     * means no download row has been found for the current data.
     */
    private Uri                         mDbUri;
    private TaskChangeContentObserver   mObserver;
    /**
     * Latest resolved download state, written by the query task and by the observer, and read by
     * onClick to decide between pause and resume.
     */
    private ManagedItemStatus           mCurrentStatus;
    private ImageView                   iv_pause;
    private RelativeLayout              rl_progress_overlay;
    private ProgressWheel               mProgressWheel;

    public SearchItemWidget(Context context) {
        this(context, null);
    }

    public SearchItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Decoded once per widget at the same scaled 100 x 98 size that calcWidgetsSize gives
        // iv_tip.
        iconInstalled = BitmapUtils.decodeScaledBitmap(context.getResources(), R.mipmap.bg_hadinstall, XiaoYApplication.int4scalX(100), XiaoYApplication.int4scalX(98));
        LayoutInflater.from(context).inflate(R.layout.widget_search_item, this);
        initView();
        // Must follow initView, because it resizes the views that initView looks up.
        calcWidgetsSize();
    }

    private void initView() {
        flFocusBorder = (RelativeLayout) findViewById(R.id.flFocusBorder);
        flFocusBorder.setOnClickListener(mOnClickListener);
        flFocusBorder.setOnFocusChangeListener(onFocusChangeListener);
        rlThumbComtainer = (RelativeLayout) findViewById(R.id.rlThumbComtainer);
        viewMask = findViewById(R.id.viewMask);
        ivThumb = (SimpleDraweeView) findViewById(R.id.ivThumb);
        tvGameName = (TextView) findViewById(R.id.tvGameName);
        iv_tip = (ImageView) findViewById(R.id.iv_tip);

        rl_progress_overlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
        iv_pause = (ImageView) findViewById(R.id.iv_pause);
        mProgressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
    }

    private void calcWidgetsSize() {

        // The container, mask, poster, focus border and progress overlay all get this one scaled
        // 310 x 454 size, so the mask and overlay cover the poster exactly.
        imageWidth = XiaoYApplication.int4scalX(310);
        imageHeight = XiaoYApplication.int4scalY(454);

        RelativeLayout.LayoutParams rlThumbComtainerLayoutParams = (RelativeLayout.LayoutParams) rlThumbComtainer.getLayoutParams();
        rlThumbComtainerLayoutParams.width = imageWidth;
        rlThumbComtainerLayoutParams.height = imageHeight;

        RelativeLayout.LayoutParams viewMaskLayoutParams = (RelativeLayout.LayoutParams) viewMask.getLayoutParams();
        viewMaskLayoutParams.width = imageWidth;
        viewMaskLayoutParams.height = imageHeight;

        RelativeLayout.LayoutParams ivThumbLayoutParams = (RelativeLayout.LayoutParams) ivThumb.getLayoutParams();
        ivThumbLayoutParams.width = imageWidth;
        ivThumbLayoutParams.height = imageHeight;

        RelativeLayout.LayoutParams flFocusBorderLayoutParams = (RelativeLayout.LayoutParams) flFocusBorder.getLayoutParams();
        flFocusBorderLayoutParams.width = imageWidth;
        flFocusBorderLayoutParams.height = imageHeight;

        RelativeLayout.LayoutParams tvGameNameLayoutParams = (RelativeLayout.LayoutParams) tvGameName.getLayoutParams();
        tvGameNameLayoutParams.width = imageWidth;
        tvGameNameLayoutParams.topMargin = XiaoYApplication.int4scalY(32);
        tvGameName.setTextSize(XiaoYApplication.px2sp(30.0F));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_tip.getLayoutParams();
        layoutParams.width = XiaoYApplication.int4scalX(100);
        layoutParams.height = XiaoYApplication.int4scalX(98);
        // Negative margins move the badge 3 scaled units past the container's edges.
        layoutParams.rightMargin = -XiaoYApplication.int4scalX(3);
        layoutParams.topMargin = -XiaoYApplication.int4scalX(3);
        iv_tip.setImageBitmap(iconInstalled);

        RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) rl_progress_overlay.getLayoutParams();
        overlayParams.height = imageHeight;
        overlayParams.width = imageWidth;

        RelativeLayout.LayoutParams iv_pauseLayoutParams = (RelativeLayout.LayoutParams) iv_pause.getLayoutParams();
        iv_pauseLayoutParams.height = XiaoYApplication.int4scalY(50);
        iv_pauseLayoutParams.width = XiaoYApplication.int4scalX(50);

        RelativeLayout.LayoutParams mProgressWheelLayoutParams = (RelativeLayout.LayoutParams) mProgressWheel.getLayoutParams();
        mProgressWheelLayoutParams.width = XiaoYApplication.int4scalX(230);
        mProgressWheelLayoutParams.height = XiaoYApplication.int4scalX(230);
        // Rim and bar share one width so the progress bar exactly covers its track.
        mProgressWheel.setRimWidth(XiaoYApplication.int4scalX(8));
        mProgressWheel.setBarWidth(XiaoYApplication.int4scalX(8));
        mProgressWheel.setTextSize(XiaoYApplication.int4scalY(35));
    }

    public GameSearchResult getData() {
        return data;
    }

    /**
     * Widgets are rebound with new results, so the previous game's observer, download URI, status
     * and progress views are cleared before the new data is applied.
     */
    public void bindData(GameSearchResult data) {
        if (mObserver != null)
            getContext().getContentResolver().unregisterContentObserver(mObserver);
        mDbUri = null;
        mCurrentStatus = null;
        iv_pause.setVisibility(View.INVISIBLE);
        mProgressWheel.setVisibility(View.INVISIBLE);
        rl_progress_overlay.setVisibility(View.INVISIBLE);
        this.data = data;
        if (this.data != null) {
            final AppInfo ai = new AppInfo();
            ai.signature = data.getGameName();
            // The installed check depends on AppInfo equality, with only the signature filled in
            // here (from the game name).
            if (XiaoYApplication.get().getInstalledApps().contains(ai)) {
                iv_tip.setVisibility(View.VISIBLE);
            } else {
                iv_tip.setVisibility(View.INVISIBLE);
            }
            tvGameName.setText(data.getGameName());
            // The poster URL from the result is a path that is appended to a fixed host and port.
            String imagePath = "http://www.gamecdn.example:8888" + data.getGamePosterUrl();
            ControllerListener controllerListener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    imgLoadEnd = true;
                    // If focus arrived before the image, startAnimator skipped the fade, so the
                    // mask alpha is set directly to match the current focus state.
                    if (animState) {
                        viewMask.setAlpha(0.0F);
                    } else {
                        viewMask.setAlpha(1.0F);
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
            // The poster is decoded at the tile's scaled size rather than at its full size.
            FrescoUtils.loadResizedWithListener(imagePath, ivThumb, imageWidth, imageHeight, controllerListener);
            // Only system type "1" results with a package name get download tracking; other
            // results show just the poster, name and badge.
            if (!TextUtils.isEmpty(data.getGameSystemType()) && data.getGameSystemType().equals("1")) {
                if (!TextUtils.isEmpty(data.getGamePackageName())) {
                    new QueryDownloadTask().execute("1");
                    registerReceiver();
                }
            }
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        // Resets the overlay views and swaps in a placeholder bitmap so no stale poster or
        // progress shows; the receiver and observer are also unregistered.
        iv_tip.setVisibility(View.INVISIBLE);
        iv_pause.setVisibility(View.INVISIBLE);
        mProgressWheel.setVisibility(View.INVISIBLE);
        if (null != ivThumb) {
            ivThumb.setImageBitmap(BitmapUtils.decodeScaledBitmap(getContext().getResources(), R.drawable.default_pic, XiaoYApplication.int4scalX(305), XiaoYApplication.int4scalX(445)));
        }
        try {
            XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
            if (mObserver != null)
                getContext().getContentResolver().unregisterContentObserver(mObserver);

        } catch (Exception e) {
            e.printStackTrace();
        }
        mObserver = null;
        super.onFinishTemporaryDetach();
    }

    @Override
    protected void onDetachedFromWindow() {
        MLog.d("onDetachedFromWindow");
        try {
            this.clearAnimation();
            if (subscribe != null)
                subscribe.unsubscribe();
            if (mObserver != null)
                getContext().getContentResolver().unregisterContentObserver(mObserver);
            if (mReceiver != null)
                XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mObserver = null;
        mReceiver = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null receiver after a full detach means tracking was torn down; it is restored here
        // for the same type "1" results that bindData tracks.
        if (mReceiver == null && data != null && "1".equals(data.getGameSystemType()) && !TextUtils.isEmpty(data.getGamePackageName())) {
            new QueryDownloadTask().execute("1");
            registerReceiver();
        }
    }

    /**
     * Type "2" results use the tile as a pause/resume toggle; every other type opens the detail
     * screen with the game id.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (data != null) {
                if (!TextUtils.isEmpty(data.getGameSystemType()) && data.getGameSystemType().equals("2")) {
                    SearchItemWidget.this.onClick();
                } else {
                    Intent mIntent = new Intent(getContext(), DetailActivity.class);
                    mIntent.putExtra("mGameId", data.getGameId());
                    getContext().startActivity(mIntent);
                }
            }
        }
    };

    private void onClick() {
        // Nothing happens without a non-empty SM type; otherwise the action depends on the last
        // status resolved from the provider.
        if (data == null || TextUtils.isEmpty(data.getGameSmType())) {
            return;
        } else {
            new GameItem();
            // DOWNLOADING or WAITING pauses the task and shows the pause icon at once, before the
            // observer reports the new status. Error and PAUSED states resume it and hide the
            // icon. Any other state, or a null mDbUri, does nothing.
            if (mDbUri != null && (mCurrentStatus == ManagedItemStatus.DOWNLOADING || mCurrentStatus == ManagedItemStatus.WAITING)) {
                ProviderHelper.pauseDownlaod(getContext(), mDbUri.toString());
                iv_pause.setVisibility(View.VISIBLE);
            } else if (mDbUri != null && (mCurrentStatus == ManagedItemStatus.NETWORKERROR || mCurrentStatus == ManagedItemStatus.DOWNLOADERROR || mCurrentStatus == ManagedItemStatus.PAUSED)) {
                ProviderHelper.resumeDownlaod(getContext(), mDbUri.toString());
                iv_pause.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Action names are the download URL plus a suffix, so this tile hears only broadcasts about
     * its own game's download.
     */
    private void registerReceiver() {
        if (mReceiver == null) {
            mReceiver = new GameItemBroadcastReceiver();
        }
        IntentFilter mif = new IntentFilter();
        mif.addAction(data.getGameDownloadUrl() + "_start");
        mif.addAction(data.getGameDownloadUrl() + "_pause");
        mif.addAction(data.getGameDownloadUrl() + "_resume");
        mif.addAction(data.getGameDownloadUrl() + "_cancel");
        mif.addAction(data.getGameDownloadUrl() + "_installed");
        // Unregistering first avoids a second registration of the same receiver when bindData and
        // onAttachedToWindow both reach this method.
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);
    }

    /**
     * Shows unpacking progress in a fixed orange; 0–100 is mapped onto 0–360 for the wheel, so 40
     * becomes 144.
     */
    public void setUnPackageYPKProgress(int progress) {
        if (getParent() != null) {
            ((View) getParent()).invalidate();
        }
        mProgressWheel.setBarColor(Color.parseColor("#ff6e00"));
        mProgressWheel.setVisibility(View.VISIBLE);
        rl_progress_overlay.setVisibility(View.VISIBLE);
        mProgressWheel.setText(progress + "%");
        mProgressWheel.setProgress((int) (progress * 3.6));
    }

    /**
     * Speed is in bytes per second. The wheel shows the percent on one line and the speed on the
     * next, using one decimal place.
     */
    public void setDownloadProgress(int progress, float speed) {
        if (df == null) {
            df = new DecimalFormat("0.0");
        }
        String speedStr = null;
        float m_volume = 1024 * 1024;
        float k_volume = 1024;
        // Speeds of 1 MiB/s or more use "m/s", all others "k/s"; for example 1572864 gives
        // "1.5m/s" and 512000 gives "500.0k/s".
        if (speed / m_volume >= 1) {
            speedStr = df.format(speed / m_volume) + "m/s";
        } else {
            speedStr = df.format(speed / k_volume) + "k/s";
        }
        if (getParent() != null) {
            ((View) getParent()).invalidate();
        }
        // At 100 or more the overlay is removed and the installed badge is shown, though the text
        // and arc below are still updated.
        if (progress >= 100) {
            mProgressWheel.setVisibility(View.INVISIBLE);
            rl_progress_overlay.setVisibility(View.GONE);
            iv_tip.setVisibility(View.VISIBLE);
        }
        mProgressWheel.setText(progress + "%" + "\n" + speedStr);
        mProgressWheel.setProgress((int) (progress * 3.6));
    }

    /**
     * The column names here are the ones the query task and the observer read back by name with
     * getColumnIndex.
     */
    public String[] getProgressProjection() {
        String[] PROJECTION = new String[]{"NAME", "COMPONENT_ID",
                "_ID", "PACKAGE_NAME", "ICON_URL",
                "STATUS", "CONTROL", "PATH", "TOTAL_BYTES",
                "CURRENT_BYTES", "SPEED"
        };
        return PROJECTION;
    }

    /**
     * Reacts to this game's download broadcasts: start shows the overlay and re-queries the row
     * (which registers the observer), cancel hides all progress views, and finish hides the
     * overlay.
     */
    private class GameItemBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving after data was set to null are ignored.
            if (data != null && !TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals(data.getGameDownloadUrl() + "_start")) {
                    MLog.d("TaskBroadcastReceiver----->start");
                    mProgressWheel.setVisibility(VISIBLE);
                    rl_progress_overlay.setVisibility(View.VISIBLE);
                    // A new query is needed on start because the download row, and so mDbUri, may
                    // not have existed when the tile was bound.
                    new QueryDownloadTask().execute("1");
                } else if (intent.getAction().equals(data.getGameDownloadUrl() + "_pause")) {
                    MLog.d("TaskBroadcastReceiver----->pause");
                } else if (intent.getAction().equals(data.getGameDownloadUrl() + "_resume")) {
                    MLog.d("TaskBroadcastReceiver----->resume");
                } else if (intent.getAction().equals(data.getGameDownloadUrl() + "_cancel")) {
                    MLog.d("TaskBroadcastReceiver----->cancel");
                    mProgressWheel.setVisibility(GONE);
                    iv_pause.setVisibility(GONE);
                    rl_progress_overlay.setVisibility(GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(data.getGameDownloadUrl() + "_finish")) {
                    rl_progress_overlay.setVisibility(GONE);
                    mProgressWheel.setVisibility(GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(data.getGameDownloadUrl() + "_installed")) {//游戏安装完成
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                }
            }
        }
    }

    /**
     * Runs the provider query off the main thread; onPostExecute then updates the views and
     * registers the observer on the row it found.
     */
    private class QueryDownloadTask extends AsyncTask<String, Void, Cursor> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The observer is created here, on the thread that calls execute, so its Handler uses
            // that thread's looper.
            if (mObserver == null) mObserver = new TaskChangeContentObserver();
        }

        @Override
        protected Cursor doInBackground(String... params) {
            Cursor cursor = null;
            // Both accepted parameters run the same query: component 1501 filtered by this game's
            // download URL. Any other value returns a null cursor.
            if (params[0].equals("2")) {
                Uri uri = MgmtUriHelper.getComponentUri(1501);
                cursor = ProviderHelper.getTaskInfo(getContext(), uri, getProgressProjection(),
                        "URL = ?", new String[]{data.getGameDownloadUrl()});

            } else if (params[0].equals("1")) {
                Uri uri = MgmtUriHelper.getComponentUri(1501);
                cursor = ProviderHelper.getTaskInfo(getContext(), uri, getProgressProjection(),
                        "URL = ?", new String[]{data.getGameDownloadUrl()});

            }
            return cursor;
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            try {
                if (cursor != null) {
                    // Only the first matching row is used; an empty result leaves the tile without
                    // progress and without an observer.
                    if (cursor.moveToFirst()) {
                        mProgressWheel.setVisibility(View.VISIBLE);
                        rl_progress_overlay.setVisibility(View.VISIBLE);
                        String _id = cursor.getString(cursor.getColumnIndex("_ID"));
                        int componentId = cursor.getInt(cursor
                                .getColumnIndex("COMPONENT_ID"));
                        // The row URI is the component URI with the row id appended; onClick and
                        // the observer both use it.
                        mDbUri = Uri.withAppendedPath(
                                MgmtUriHelper.getComponentUri(componentId), _id);

                        long TOTAL_BYTES = cursor.getLong(cursor
                                .getColumnIndex("TOTAL_BYTES"));
                        long CURRENT_BYTES = cursor.getLong(cursor
                                .getColumnIndex("CURRENT_BYTES"));

                        int SPEED = cursor.getInt(cursor
                                .getColumnIndex("SPEED"));
                        // Percent is truncated, so 3,000,000 of 12,000,000 bytes gives 0.25 and
                        // then 25.
                        float f_percent = (float) CURRENT_BYTES
                                / (float) TOTAL_BYTES;

                        int percent = (int) (f_percent * 100);

                        setDownloadProgress(percent, SPEED);

                        int control = cursor.getInt(cursor
                                .getColumnIndex("CONTROL"));
                        int taskStatus = cursor.getInt(cursor
                                .getColumnIndex("STATUS"));

                        ManagedItemStatus status = ManagedItemStatus
                                .resolve(taskStatus, control);
                        mCurrentStatus = status;

                        // Paused and error states hide the percent text by making it transparent
                        // and show the pause icon. Downloading shows light text. Waiting replaces
                        // the text with a waiting label.
                        if (mCurrentStatus == ManagedItemStatus.PAUSED || mCurrentStatus == ManagedItemStatus.DOWNLOADERROR || mCurrentStatus == ManagedItemStatus.NETWORKERROR) {
                            mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                            iv_pause.setVisibility(View.VISIBLE);
                        } else if (mCurrentStatus == ManagedItemStatus.DOWNLOADING) {
                            iv_pause.setVisibility(INVISIBLE);
                            mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                        } else if (mCurrentStatus == ManagedItemStatus.WAITING) {
                            iv_pause.setVisibility(INVISIBLE);
                            mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                            mProgressWheel.setText("等待中");
                        }

                        // A complete download hides the wheel even when it is in the downloading
                        // state.
                        if (percent == 100) {
                            mProgressWheel.setVisibility(INVISIBLE);
                        }

                        mObserver.setUri(mDbUri);

                        // Unregistering before registering keeps a single registration when the
                        // task runs more than once for the same tile.
                        getContext().getContentResolver().unregisterContentObserver(mObserver);
                        getContext().getContentResolver().registerContentObserver(
                                mDbUri, false, mObserver);
                    }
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
     * Watches only the exact row URI (descendants excluded) and repeats onPostExecute's status and
     * progress mapping on each change.
     */
    private class TaskChangeContentObserver extends ContentObserver {

        private Uri mUri;

        public TaskChangeContentObserver() {
            // The Handler delivers onChange on the looper of the thread that created the observer.
            super(new Handler());
        }

        public void setUri(Uri uri) {
            this.mUri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // This query runs inside onChange, on the handler's thread, not on a background
            // thread.
            Cursor cursor = ProviderHelper.getTaskProgressInfo(getContext(), mUri,
                    getProgressProjection());
            // If the row is missing the views stay as they are, but the cursor is still closed
            // below.
            if (cursor != null && cursor.moveToFirst()) {

                cursor.getString(cursor.getColumnIndex("NAME"));
                int control = cursor.getInt(cursor
                        .getColumnIndex("CONTROL"));
                int taskStatus = cursor.getInt(cursor
                        .getColumnIndex("STATUS"));
                long TOTAL_BYTES = cursor.getLong(cursor
                        .getColumnIndex("TOTAL_BYTES"));
                long CURRENT_BYTES = cursor.getLong(cursor
                        .getColumnIndex("CURRENT_BYTES"));
                int speed = cursor.getInt(cursor.getColumnIndex("SPEED"));
                ManagedItemStatus status = ManagedItemStatus
                        .resolve(taskStatus, control);
                mCurrentStatus = status;
                // Same truncated percent as the query task: CURRENT_BYTES / TOTAL_BYTES times 100.
                float f_percent = (float) CURRENT_BYTES / (float) TOTAL_BYTES;
                int percent = (int) (f_percent * 100);
                setDownloadProgress(percent, speed);

                if (mCurrentStatus == ManagedItemStatus.PAUSED || mCurrentStatus == ManagedItemStatus.DOWNLOADERROR || mCurrentStatus == ManagedItemStatus.NETWORKERROR) {
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                    iv_pause.setVisibility(View.VISIBLE);
                } else if (mCurrentStatus == ManagedItemStatus.DOWNLOADING) {
                    iv_pause.setVisibility(View.INVISIBLE);
                    mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                } else if (mCurrentStatus == ManagedItemStatus.WAITING) {
                    iv_pause.setVisibility(View.INVISIBLE);
                    mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                    mProgressWheel.setText("等待中");
                } else if (mCurrentStatus == ManagedItemStatus.DELETED) {
                    // The overlay is hidden for a deleted task, but progress text is still written
                    // above.
                    rl_progress_overlay.setVisibility(View.GONE);
                }
            }
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Focus gained zooms the poster and schedules the shimmer; focus lost cancels the shimmer and
     * reverses the zoom.
     */
    OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (hasFocus) {
                startAnimator();
            } else {
                endAnimator();
            }
        }
    };

    /**
     * The flag is set before the image check so that a poster arriving later still gets the
     * focused mask alpha.
     */
    private void startAnimator() {
        animState = true;
        if (imgLoadEnd) {
            AnimatorSet set = new AnimatorSet();
            // Over 300 ms the poster scales from 1.0 to 1.1 while the mask fades from opaque to
            // clear.
            set.playTogether(
                    ObjectAnimator.ofFloat(ivThumb, "scaleX", 1.0F, 1.1f),
                    ObjectAnimator.ofFloat(ivThumb, "scaleY", 1.0F, 1.1f),
                    ObjectAnimator.ofFloat(viewMask, "alpha", 1.0f, 0.0F)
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
                }

            });
            set.setDuration(300).start();
        }
        // The shimmer is scheduled even when the poster has not loaded and the animation was
        // skipped.
        prepare2ShowShimmer();
    }

    private void endAnimator() {
        // The shimmer is cancelled before the reverse animation, so a pending timer cannot show it
        // after focus has gone.
        hideShimmer();
        animState = false;
        if (imgLoadEnd) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(ivThumb, "scaleX", 1.1f, 1.0F),
                    ObjectAnimator.ofFloat(ivThumb, "scaleY", 1.1f, 1.0F),
                    ObjectAnimator.ofFloat(viewMask, "alpha", 0.0f, 1.0F)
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
                }
            });
            set.setDuration(300).start();
        }
    }

    /**
     * After one second the shimmer is shown on the main thread; hideShimmer cancels the timer if
     * focus leaves sooner.
     */
    private void prepare2ShowShimmer() {
        subscribe = Observable
                .timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        showShimmer();
                    }
                });
    }

    /**
     * Cancels any pending timer and asks the SearchActivity to remove its glitter; the cast fails
     * if the context is not a SearchActivity.
     */
    private void hideShimmer() {
        synchronized (this) {
            if (subscribe != null) {
                subscribe.unsubscribe();
            }
            ((SearchActivity) getContext()).hideGlitter();
        }
    }

    private void showShimmer() {
        synchronized (this) {
            // The glitter is drawn only while the timer subscription has not been cancelled, or
            // when no timer was ever set.
            if (subscribe == null || !subscribe.isUnsubscribed()) {
                ((SearchActivity) getContext()).showGlitter(rlThumbComtainer, null);
            }
        }
    }
}
