/*
 * Shows one online search result as a focusable poster tile that also tracks the game's download.
 * bindData resets the tile, loads the poster through Fresco, sets the installed badge and
 * registers a local broadcast receiver keyed on the game's download URL and package name. For
 * system type "1", it also queries the existing task row when a mission exists. QueryDownloadTask
 * finds that row off the main thread, stores its URI in mDbUri and registers a ContentObserver
 * that keeps the progress wheel current. Clicks either open the detail screen or pause or resume
 * the task, depending on mCurrentStatus. Focus changes drive a zoom and mask fade plus a delayed
 * shimmer drawn by the hosting SearchActivity.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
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
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.ProgressWheel;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.search.GameResultByOnlineSearch;
import com.lordalia.xiaoy.download.MissionController;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.mgr.domain.AppInfo;
import com.lordalia.xiaoy.provider.MgmtUriHelper;
import com.lordalia.xiaoy.provider.ProviderHelper;
import com.lordalia.xiaoy.view.activity.DetailActivity;
import com.lordalia.xiaoy.view.activity.SearchActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Inflates its own layout as children, so every child reference below comes from that layout; the
 * tile's own focus and click handling live on flFocusBorder rather than on this FrameLayout.
 */
public class SearchOnlineItemWidget extends FrameLayout {

    /**
     * The view that receives clicks and focus; its focus listener starts and ends the zoom
     * animation and the shimmer.
     */
    public RelativeLayout flFocusBorder;
    private RelativeLayout rlThumbComtainer;
    private TextView tvGameName;
    private SimpleDraweeView ivThumb;
    private View viewMask;
    /**
     * The bound game; onAttachedToWindow reuses it to rebind after a real detach, and every
     * receiver and query reads its URL and package name.
     */
    private GameResultByOnlineSearch.GamesBean data;

    /**
     * True while the tile has focus; the poster load callback reads it so an image that finishes
     * loading during focus appears with the mask already cleared.
     */
    private boolean animState;
    /**
     * Set only by the poster's final-image callback; until then both animators skip their scale
     * and fade and only the shimmer timer runs.
     */
    private boolean imgLoadEnd = false;

    /**
     * Status resolved from the task row's STATUS and CONTROL columns; null after each bindData,
     * which leaves the click handler doing nothing.
     */
    private ManagedItemStatus mCurrentStatus;
    private ImageView iv_tip;
    private RelativeLayout rl_progress_overlay;
    private ImageView iv_pause;
    /**
     * Content URI of this game's task row, built from COMPONENT_ID and _ID; null until a query
     * finds a row, and both pause and resume need it.
     */
    private Uri mDbUri;
    /**
     * Created lazily in QueryDownloadTask.onPreExecute, registered on mDbUri in onPostExecute, and
     * set to null in unregisterListeners so the next query makes a fresh one.
     */
    private TaskChangeContentObserver mObserver;
    /**
     * Created on first use in setDownloadProgress and kept for later calls.
     */
    private DecimalFormat df;
    /**
     * Kept across binds; registerReceiver unregisters it before registering it again with the new
     * filter.
     */
    private GameItemBroadcastReceiver mReceiver;
    /**
     * Pending one-second shimmer timer; hideShimmer cancels it.
     */
    private Subscription subscribe;
    /**
     * Set by onDetachedFromWindow so the next attach rebinds; the first attach leaves it false and
     * does not rebind.
     */
    private boolean mDetached;

    private ProgressWheel mProgressWheel;

    /**
     * Scaled poster size from calcWidgetsSize, applied to several children and passed to Fresco as
     * the resize target.
     */
    int imageWidth;
    int imageHeight;

    public SearchOnlineItemWidget(Context context) {
        this(context, null);
    }

    public SearchOnlineItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before initView, and initView before calcWidgetsSize, because the sizing
     * step edits the LayoutParams of the views that initView looks up.
     */
    public SearchOnlineItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // add layout
        LayoutInflater.from(context).inflate(R.layout.widget_search_online_item, this);
        initView();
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

    /**
     * Scales design sizes through int4scalX/int4scalY and writes them straight into each child's
     * existing LayoutParams. It runs in the constructor, before the first layout pass, so no
     * requestLayout follows. Each cast assumes the child sits in a RelativeLayout.
     */
    private void calcWidgetsSize() {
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
        // The design text size is converted with px2sp before it is set.
        tvGameName.setTextSize(XiaoYApplication.px2sp(30));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_tip.getLayoutParams();
        layoutParams.width = XiaoYApplication.int4scalX(100);
        layoutParams.height = XiaoYApplication.int4scalX(98);
        // Negative right and top margins push the badge three scaled units past the edges it is
        // anchored to.
        layoutParams.rightMargin = -XiaoYApplication.int4scalX(3);
        layoutParams.topMargin = -XiaoYApplication.int4scalX(3);

        RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) rl_progress_overlay.getLayoutParams();
        overlayParams.height = imageHeight;
        overlayParams.width = imageWidth;

        RelativeLayout.LayoutParams iv_pauseLayoutParams = (RelativeLayout.LayoutParams) iv_pause.getLayoutParams();
        iv_pauseLayoutParams.height = XiaoYApplication.int4scalY(50);
        iv_pauseLayoutParams.width = XiaoYApplication.int4scalX(50);

        RelativeLayout.LayoutParams mProgressWheelLayoutParams = (RelativeLayout.LayoutParams)mProgressWheel.getLayoutParams();
        mProgressWheelLayoutParams.width = XiaoYApplication.int4scalX(230);
        mProgressWheelLayoutParams.height = XiaoYApplication.int4scalX(230);
        // Rim and bar share one scaled width, so the progress arc covers the track exactly.
        mProgressWheel.setRimWidth(XiaoYApplication.int4scalX(8));
        mProgressWheel.setBarWidth(XiaoYApplication.int4scalX(8));
        mProgressWheel.setTextSize(XiaoYApplication.int4scalY(35));
    }
    public GameResultByOnlineSearch.GamesBean getData() {
        return data;
    }

    /**
     * Can be called again on a recycled tile, so it first removes the previous game's observer and
     * progress state before binding the new data.
     */
    public void bindData(GameResultByOnlineSearch.GamesBean data) {
        // Drops the old observer registration so a recycled tile stops getting the previous task's
        // row updates; the object itself is kept for the next query.
        if (mObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
        }
        // Clearing the URI and status makes clicks inert until a new query finds this game's row.
        mDbUri = null;
        mCurrentStatus = null;
        iv_pause.setVisibility(View.INVISIBLE);
        mProgressWheel.setVisibility(View.INVISIBLE);
        rl_progress_overlay.setVisibility(View.INVISIBLE);

        this.data = data;
        if (data != null) {
            // Whether the game is installed is decided by the installed-app collection's contains
            // on an AppInfo whose signature holds the game name.
            AppInfo ai = new AppInfo();
            ai.signature = data.getGameName();
            // 已安装
            if (XiaoYApplication.get().getInstalledApps().contains(ai)) {
                iv_tip.setVisibility(View.VISIBLE);
            } else {
                iv_tip.setVisibility(View.INVISIBLE);
            }
            tvGameName.setText(data.getGameName());
            String imagePath = data.getPosterUrl();
            // Marks the poster as loaded and sets the mask alpha to the current focus state: 0
            // while focused, 1 otherwise. It then invalidates the parent so the change is redrawn.
            ControllerListener controllerListener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    imgLoadEnd = true;
                    if (animState) {
                        viewMask.setAlpha(0.0f);
                    } else {
                        viewMask.setAlpha(1.0f);
                    }
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                }

                // Only the base behaviour runs on failure, so imgLoadEnd stays false and focus
                // animations stay off for this bind.
                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                }

            };
            // An empty poster URL skips loading, which also leaves imgLoadEnd unchanged.
            if (!TextUtils.isEmpty(imagePath)) {
                FrescoUtils.loadResizedWithListener(imagePath, ivThumb, imageWidth, imageHeight, controllerListener);
            }
            // Only system type "1" with a package name checks for an existing mission. When the
            // mission's state is anything but 65536, the task row is queried; otherwise the
            // overlay is hidden. Other system types keep the overlay INVISIBLE from the reset
            // above.
            if (!TextUtils.isEmpty(data.getSystemType()) && data.getSystemType().equals("1") && !TextUtils.isEmpty(data.getPackageName())) {
                boolean missionExist = MissionController.getInstance().isMissionExist(data.getGameDownloadUrl());
                if (missionExist) {
                    if (MissionController.getInstance().getDownloadState(data.getGameDownloadUrl()) != 65536) {
                        new QueryDownloadTask().execute("1");
                    } else {
                        rl_progress_overlay.setVisibility(GONE);
                    }
                } else {
                    rl_progress_overlay.setVisibility(GONE);
                }
            }
            // Runs for every non-null game, whatever its system type, so download and install
            // broadcasts reach the tile either way.
            registerReceiver();
        }
    }

    /**
     * Hides the badge, pause icon and wheel and drops both listeners. mDetached is not set here,
     * so no rebind follows this path.
     */
    @Override
    public void onFinishTemporaryDetach() {
        iv_tip.setVisibility(View.INVISIBLE);
        iv_pause.setVisibility(View.INVISIBLE);
        mProgressWheel.setVisibility(View.INVISIBLE);
        unregisterListeners();
        super.onFinishTemporaryDetach();
    }

    // Unregistering sits in a try block, so a failure still lets the caller's super call run.
    private void unregisterListeners() {
        try {
            XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
            if (mObserver != null) {
                getContext().getContentResolver().unregisterContentObserver(mObserver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even if unregistering threw, so QueryDownloadTask.onPreExecute builds a new
        // observer next time.
        mObserver = null;
    }

    /**
     * clearAnimation is guarded so a failure there still lets the listeners come off and the
     * detached flag get set.
     */
    @Override
    protected void onDetachedFromWindow() {
        MLog.d("onDetachedFromWindow");
        try {
            clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        unregisterListeners();
        // Setting the flag makes the next onAttachedToWindow call bindData again, which
        // re-registers the receiver and re-queries progress.
        mDetached = true;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        // The base attach runs first; rebinding happens only after a real detach and only when
        // data was bound.
        super.onAttachedToWindow();
        if (mDetached) {
            mDetached = false;
            if (data != null) {
                bindData(data);
            }
        }
    }

    /**
     * System type "2" goes to the pause/resume handler. Any other type opens DetailActivity with
     * the game id under "mGameId" and logs "search_game_detail" to both analytics services. A null
     * data does nothing.
     */
    View.OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (data != null) {
                if (!TextUtils.isEmpty(data.getSystemType()) && data.getSystemType().equals("2")) {
                    SearchOnlineItemWidget.this.onClick();
                } else {
                    Intent mIntent = new Intent(getContext(), DetailActivity.class);
                    mIntent.putExtra("mGameId", data.getGameId());
                    getContext().startActivity(mIntent);
                    MobclickAgent.onEvent(getContext(), "search_game_detail");
                    Analysis.event("search_game_detail");
                }
            }
        }
    };

    /**
     * Needs a non-empty SmType and a known task URI. DOWNLOADING or WAITING pauses the task and
     * shows the pause icon at once. NETWORKERROR, DOWNLOADERROR or PAUSED resumes it and hides the
     * icon. Any other status, or null, does nothing. The broadcasts and the observer later restate
     * the icon from the real task state.
     */
    private void onClick() {
        if (data != null && !TextUtils.isEmpty(data.getSmType())) {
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
     * Action names are the download URL or package name plus a suffix, so each tile hears only its
     * own game's events. data must be non-null here.
     */
    private void registerReceiver() {
        if (mReceiver == null) {
            mReceiver = new GameItemBroadcastReceiver();
        }
        IntentFilter mif = new IntentFilter();
        mif.addAction(data.getGameDownloadUrl() + "_start");
        mif.addAction(data.getGameDownloadUrl() + "_waiting");
        mif.addAction(data.getGameDownloadUrl() + "_pause");
        mif.addAction(data.getGameDownloadUrl() + "_resume");
        mif.addAction(data.getGameDownloadUrl() + "_cancel");
        mif.addAction(data.getGameDownloadUrl() + "_finish");
        mif.addAction(data.getGameDownloadUrl() + "_onError");
        mif.addAction(data.getPackageName() + "_installed");
        mif.addAction(data.getPackageName() + "_uninstalled");
        // Unregistering first keeps the reused receiver from being registered twice and replaces
        // the previous game's filter.
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);
    }


    /**
     * Speed is divided by 1048576 for "m/s" and by 1024 for "k/s", with one decimal. For example,
     * 1572864 gives "1.5m/s" and 512000 gives "500.0k/s". Progress is a percent mapped onto 360
     * degrees, so 50 becomes 180.
     */
    public void setDownloadProgress(int progress, float speed) {
        if (df == null)
            df = new DecimalFormat("0.0");
        float m_volume = 1048576f;
        float k_volume = 1024f;
        String speedStr;

        if (speed / m_volume >= 1) {
            speedStr = df.format(speed / m_volume) + "m/s";
        } else {
            speedStr = df.format(speed / k_volume) + "k/s";
        }
        if (getParent() != null)
            ((View) getParent()).invalidate();
        // At 100 or more, the wheel and overlay are hidden, but the text and angle below are still
        // written.
        if (progress >= 100) {
            mProgressWheel.setVisibility(View.INVISIBLE);
            rl_progress_overlay.setVisibility(View.GONE);
        }
        mProgressWheel.setText(progress + "%\n" + speedStr);
        mProgressWheel.setProgress((int) (progress * 3.6));
    }

    /**
     * Compares each action against the currently bound data. That works because registerReceiver
     * refilters on every bind. Each branch invalidates the parent so the change is redrawn.
     */
    private class GameItemBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals(data.getGameDownloadUrl() + "_start")) {
                    rl_progress_overlay.setVisibility(VISIBLE);
                    // A started download also triggers a row query, which supplies mDbUri and
                    // attaches the progress observer.
                    new QueryDownloadTask().execute("1");
                    if (getParent() != null)
                        ((View) getParent()).invalidate();
                } else if (intent.getAction().equals(data.getGameDownloadUrl() + "_waiting")) {
                    rl_progress_overlay.setVisibility(VISIBLE);
                    if (getParent() != null)
                        ((View) getParent()).invalidate();
                } else if (intent.getAction().equals(data.getGameDownloadUrl() + "_pause")) {
                    rl_progress_overlay.setVisibility(VISIBLE);
                    iv_pause.setVisibility(VISIBLE);
                    // Transparent text hides the percent and speed behind the pause icon; the
                    // observer restores the text colour when the task resumes downloading.
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                    if (getParent() != null)
                        ((View) getParent()).invalidate();
                } else if (intent.getAction().equals(data.getGameDownloadUrl() + "_resume")) {
                    rl_progress_overlay.setVisibility(VISIBLE);
                    if (getParent() != null)
                        ((View) getParent()).invalidate();
                } else if (intent.getAction().equals(data.getGameDownloadUrl() + "_cancel")) {
                    rl_progress_overlay.setVisibility(GONE);
                    if (getParent() != null)
                        ((View) getParent()).invalidate();
                } else if (intent.getAction().equals(data.getGameDownloadUrl() + "_finish")) {
                    rl_progress_overlay.setVisibility(GONE);
                    if (getParent() != null)
                        ((View) getParent()).invalidate();
                } else if (intent.getAction().equals(data.getGameDownloadUrl() + "_onError")) {
                    rl_progress_overlay.setVisibility(GONE);
                    if (getParent() != null)
                        ((View) getParent()).invalidate();
                } else if (intent.getAction().equals(data.getPackageName() + "_installed")) {
                    // An install shows the badge and removes the progress overlay; an uninstall
                    // hides both.
                    iv_tip.setVisibility(VISIBLE);
                    rl_progress_overlay.setVisibility(GONE);
                    if (getParent() != null)
                        ((View) getParent()).invalidate();
                } else if (intent.getAction().equals(data.getPackageName() + "_uninstalled")) {
                    iv_tip.setVisibility(GONE);
                    rl_progress_overlay.setVisibility(GONE);
                    if (getParent() != null)
                        ((View) getParent()).invalidate();
                }
            }
        }
    }

    /**
     * Both accepted parameters, "1" and "2", run the same query; any other value yields a null
     * cursor, and onPostExecute then does nothing.
     */
    private class QueryDownloadTask extends AsyncTask<String, Void, Cursor> {
        private Context context;
        private String[] progressProjection;

        /**
         * Context and projection are captured on the creating thread, before doInBackground runs.
         */
        public QueryDownloadTask() {
            context = getContext();
            progressProjection = getProgressProjection();
        }

        /**
         * Runs on the UI thread, so the observer's new Handler() binds to the main looper and
         * onChange runs on the main thread.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mObserver == null) {
                mObserver = new TaskChangeContentObserver();
            }
        }

        @Override
        protected Cursor doInBackground(String... params) {
            Cursor cursor = null;
            if (params != null && params.length > 0) {
                if (params[0].equals("2")) {
                    // Looks up the row in component URI 1501 whose URL column equals the game's
                    // download URL.
                    Uri uri = MgmtUriHelper.getComponentUri(1501);
                    cursor = ProviderHelper.getTaskInfo(context, uri, progressProjection, "URL = ?", new String[]{data.getGameDownloadUrl()});
                } else if (params[0].equals("1")) {
                    Uri uri = MgmtUriHelper.getComponentUri(1501);
                    cursor = ProviderHelper.getTaskInfo(context, uri, progressProjection, "URL = ?", new String[]{data.getGameDownloadUrl()});
                }
            }
            return cursor;
        }

        /**
         * A found row shows the overlay and wheel, builds mDbUri and computes the percent with
         * float division. For example, 25000000 of 100000000 bytes gives 0.25, so 25%. A zero
         * TOTAL_BYTES gives NaN (cast to 0) or Infinity (cast to Integer.MAX_VALUE), and the
         * second case hides the wheel.
         */
        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    mProgressWheel.setVisibility(View.VISIBLE);
                    rl_progress_overlay.setVisibility(View.VISIBLE);
                    String _id = cursor.getString(cursor.getColumnIndex("_ID"));
                    int componentId = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
                    mDbUri = Uri.withAppendedPath(MgmtUriHelper.getComponentUri(componentId), _id);
                    long TOTAL_BYTES = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
                    long CURRENT_BYTES = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
                    int SPEED = cursor.getInt(cursor.getColumnIndex("SPEED"));
                    float f_percent = (float) CURRENT_BYTES / (float) TOTAL_BYTES;
                    int percent = (int) (f_percent * 100);
                    setDownloadProgress(percent, SPEED);
                    int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                    int taskStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
                    mCurrentStatus = ManagedItemStatus.resolve(taskStatus, control);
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
                    }
                    // Exactly 100% hides the wheel again after the status branch above may have
                    // changed it.
                    if (percent == 100) {
                        mProgressWheel.setVisibility(View.INVISIBLE);
                    }
                    // Unregistering before registering keeps a single registration. With
                    // notifyForDescendants false, the observer is notified for changes to mDbUri
                    // itself and not for changes to its descendant URIs.
                    mObserver.setUri(mDbUri);
                    getContext().getContentResolver().unregisterContentObserver(mObserver);
                    getContext().getContentResolver().registerContentObserver(mDbUri, false, mObserver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on every path, including when reading a column throws.
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
    }

    /**
     * Columns are read by name through getColumnIndex, so their order here does not matter; both
     * the task query and the observer query use this list.
     */
    public String[] getProgressProjection() {
        return new String[]{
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
                "SPEED"
        };
    }

    /**
     * Re-reads the task row each time the provider reports a change on the registered URI and
     * repaints progress and status.
     */
    private class TaskChangeContentObserver extends ContentObserver {

        private Uri mUri;

        public TaskChangeContentObserver() {
            super(new Handler());
        }

        public void setUri(Uri mUri) {
            this.mUri = mUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // The query runs synchronously on the handler's thread, the main thread, and uses the
            // URI set by onPostExecute.
            Cursor cursor = ProviderHelper.getTaskProgressInfo(getContext(), mUri, getProgressProjection());
            // 如果进度发生改变，查询该条task的信息并自动更新item列表
            if (cursor != null && cursor.moveToFirst()) {

                int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                int taskStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));

                long TOTAL_BYTES = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
                long CURRENT_BYTES = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
                int speed = cursor.getInt(cursor.getColumnIndex("SPEED"));

                mCurrentStatus = ManagedItemStatus.resolve(taskStatus, control);

                // Same percent arithmetic as onPostExecute, including the NaN and Infinity cases
                // when TOTAL_BYTES is zero.
                float f_percent = (float) CURRENT_BYTES / (float) TOTAL_BYTES;
                int percent = (int) (f_percent * 100);
                setDownloadProgress(percent, speed);

                // Same status-to-view mapping as in onPostExecute. A deleted task also hides the
                // overlay, after the progress was written above.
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
                    rl_progress_overlay.setVisibility(GONE);
                }
            }
            // An empty cursor is closed as well.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Emits once after one second and delivers on the main thread; reassigning the field replaces
     * the previous timer without cancelling it.
     */
    private void prepare2ShowShimmer() {
        subscribe = Observable.timer(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        showShimmer();
                    }
                });
    }

    /**
     * Holds the same monitor as showShimmer, so cancelling and showing do not interleave. The cast
     * assumes the context is a SearchActivity.
     */
    private void hideShimmer() {
        synchronized (this) {
            if (subscribe != null) {
                subscribe.unsubscribe();
            }
            ((SearchActivity) getContext()).hideGlitter();
        }
    }

    /**
     * Draws only if no timer exists or the timer is still subscribed, so a timer already cancelled
     * by hideShimmer does not show the shimmer.
     */
    private void showShimmer() {
        synchronized (this) {
            if (subscribe == null || !subscribe.isUnsubscribed()) {
                ((SearchActivity) getContext()).showGlitter(rlThumbComtainer, null);
            }
        }
    }

    /**
     * animState is set before the check so a poster that loads during focus clears the mask
     * itself. Over 300 ms the poster scales from 1 to 1.1 and the mask fades from 1 to 0. The
     * shimmer timer starts even when the image has not loaded.
     */
    private void startAnimator() {
        animState = true;
        if (imgLoadEnd) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(ivThumb, "scaleX", 1f, 1.1f),
                    ObjectAnimator.ofFloat(ivThumb, "scaleY", 1f, 1.1f),
                    ObjectAnimator.ofFloat(viewMask, "alpha", 1f, 0f));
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
        prepare2ShowShimmer();
    }

    /**
     * Cancels the pending shimmer first, then runs the reverse 300 ms animation from 1.1 back to 1
     * and from alpha 0 back to 1, whatever values are current.
     */
    private void endAnimator() {
        hideShimmer();
        animState = false;
        if (imgLoadEnd) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(ivThumb, "scaleX", 1.1f, 1f),
                    ObjectAnimator.ofFloat(ivThumb, "scaleY", 1.1f, 1f),
                    ObjectAnimator.ofFloat(viewMask, "alpha", 0f, 1f));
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
     * Attached to flFocusBorder in initView; gaining focus zooms in and losing focus zooms back
     * out.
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

}
