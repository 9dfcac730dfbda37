/*
 * Draws one game poster tile in the main screen's new-games row and keeps its installed/upgrade
 * badge and download overlay up to date. The constructor inflates the layout, and calcBaseSize
 * sizes the child views from scaled design pixels. bindData then fills the tile for one GameIntro,
 * sets the badge from the installed version and registers a local receiver for that game's action
 * names. If a download task exists, bindData also queries it off the main thread, and that query
 * points a ContentObserver at the task's provider row. Later provider changes and broadcasts both
 * drive the same overlay views. Focus swaps the border views and scales the tile between 1.0 and
 * 1.05.
 */
package com.lordalia.xiaoy.ui.customwidget;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.ProgressWheel;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.Utils.PackageUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.game.GameIntro;
import com.lordalia.xiaoy.download.MissionController;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.MgmtUriHelper;
import com.lordalia.xiaoy.provider.ProviderHelper;
import com.lordalia.xiaoy.view.activity.DetailActivity;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 主界面新品发布
 */
public class NewGameItemWidget extends FrameLayout {

    /**
     * Pattern "0.0" keeps one decimal digit in the speed text shown on the progress wheel.
     */
    private DecimalFormat decimalFormat;
    /**
     * Poster size in screen pixels, scaled from a 480 by 700 design size in calcBaseSize; every
     * image-aligned child and the Fresco decode size derive from these two values.
     */
    private int imageWidth;
    private int imageHeight;

    private TextView tvName;
    private ImageView ivTip;
    private ImageView ivPause;
    private BorderFrameLayout simmerBorder;
    private SimpleDraweeView ivThumb;
    private View viewMask;
    private View viewBottomMask;
    private View viewBorderSelect;
    private View viewBorderUnselect;
    private RelativeLayout rlThumbComtainer;

    /**
     * Insets around the poster for the focus border (simmerBorder), read from the application
     * object; they are added around imageWidth and imageHeight in calcBaseSize.
     */
    private Rect mPaddings;
    private Rect mPaddings2;
    /**
     * The focused insets also set the poster's offset from the tile's top-left corner, so every
     * other margin in calcBaseSize is measured from mPaddings3 plus the white border.
     */
    private Rect mPaddings3;

    private ChildFocusPositionListener childFocusPositionListener;

    /**
     * Null until bindData; the click listener and onAttachedToWindow check for null, while the
     * receiver assumes a bound game because it is only registered once a game is set.
     */
    private GameIntro gameIntro;
    private int iconUpgrade;
    private int iconInstalled;

    private ProgressWheel mProgressWheel;
    private RelativeLayout rlProgressOverlay;

    /**
     * One observer is reused for the widget's whole life; its URI stays null until
     * QueryDownloadTask finds a task row.
     */
    private TaskChangeContentObserver mObserver = new TaskChangeContentObserver();
    /**
     * One receiver instance, so registerReceiver and onDetachedFromWindow can always unregister
     * the same object before any new registration.
     */
    private GameItemBroadcastReceiver mReceiver = new GameItemBroadcastReceiver();

    /**
     * Built lazily on first focus change and reused afterwards; each set is cancelled before the
     * other one starts.
     */
    private AnimatorSet startAnimatorSet;
    private AnimatorSet endAnimatorSet;

    /**
     * Shared by the background task query and the observer's query; columns are read by name, so
     * the order of the array does not matter.
     */
    private String[] progressProjection;
    /**
     * Kept so doInBackground can reach the content resolver off the main thread.
     */
    private Context context;
    private Subscription subscribe;

    public NewGameItemWidget(Context context) {
        this(context, null);
    }

    public NewGameItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order of steps matters: inflate must run before initView's findViewById calls, and
     * initView must run before calcBaseSize, which edits those views' layout params.
     */
    public NewGameItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.newgame_item, this);
        initView();
        calcBaseSize();
        setClickable(true);
        setFocusable(true);
        // Blocking descendants keeps focus on the tile itself, so onFocusChanged below sees every
        // focus change and drives the border and scale animation.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        progressProjection = getProgressProjection();
    }

    /**
     * The click listener goes on the whole widget rather than on a child, which matches the
     * blocked descendant focus.
     */
    private void initView() {
        simmerBorder = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        viewBorderSelect = findViewById(R.id.viewBorderSelect);
        viewBorderUnselect = findViewById(R.id.viewBorderUnselect);
        rlThumbComtainer = (RelativeLayout) findViewById(R.id.rlThumbComtainer);
        viewMask = findViewById(R.id.viewMask);
        viewBottomMask = findViewById(R.id.viewBottomMask);
        ivThumb = (SimpleDraweeView) findViewById(R.id.iv_thumb);
        ivTip = (ImageView) findViewById(R.id.iv_tip);
        ivPause = (ImageView) findViewById(R.id.iv_pause);
        tvName = (TextView) findViewById(R.id.tv_name);
        mProgressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
        rlProgressOverlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
        setOnClickListener(onClickListener);
    }

    /**
     * All sizes build outward from the poster. For example, with imageWidth 480, mPaddings3.left
     * and right both 20 and whiteBorder 4, the tile is 480+20+20+4+4 = 528 wide and the poster
     * sits at left margin 24. An mPaddings2.left of 10 then gives the unselected frame a left
     * margin of 24-10 = 14, so its inset edge meets the poster edge.
     */
    private void calcBaseSize() {
        decimalFormat = new DecimalFormat("0.0");
        imageWidth = XiaoYApplication.int4scalX(480);
        imageHeight = XiaoYApplication.int4scalY(700);
        int whiteBorder = XiaoYApplication.get().getWhiteBorder();

        mPaddings = XiaoYApplication.get().getViewFocusBorderRect();
        /* 未聚焦位置 */
        mPaddings2 = XiaoYApplication.get().getViewProjectionUnselectedRect();
        /* 聚焦位置 */
        mPaddings3 = XiaoYApplication.get().getViewProjectionSelectedRect();

        // Badge images for an installed game and an available upgrade; checkAppIsInstalled and the
        // install broadcast choose between them.
        iconInstalled = R.mipmap.bg_hadinstall;
        iconUpgrade = R.mipmap.bg_news;

        //下载进度
        ViewGroup.LayoutParams ivPauseLayoutParams = ivPause.getLayoutParams();
        // The pause icon is 50 by 50 design pixels, scaled on each axis separately.
        ivPauseLayoutParams.height = XiaoYApplication.int4scalY(50);
        ivPauseLayoutParams.width = XiaoYApplication.int4scalX(50);

        ViewGroup.LayoutParams mProgressWheelLayoutParams = mProgressWheel.getLayoutParams();
        // Width and height both use the X scale, so the wheel stays square even when the X and Y
        // scales differ.
        mProgressWheelLayoutParams.width = XiaoYApplication.int4scalX(230);
        mProgressWheelLayoutParams.height = XiaoYApplication.int4scalX(230);
        mProgressWheel.setRimWidth(XiaoYApplication.int4scalX(8));
        mProgressWheel.setBarWidth(XiaoYApplication.int4scalX(8));
        mProgressWheel.setTextSize(XiaoYApplication.int4scalY(35));

        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) viewBorderSelect.getLayoutParams();
        // The selected frame spans the poster plus the focused insets and the white border on both
        // sides, which is the same size as the whole tile computed at the end of this method.
        viewBorderSelectLayoutParams.width = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        viewBorderSelectLayoutParams.height = imageHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;

        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.width = imageWidth + mPaddings2.left + mPaddings2.right;
        viewBorderUnselectLayoutParams.height = imageHeight + mPaddings2.top + mPaddings2.bottom;
        // The negative of each inset is added to the poster offset, so the unselected frame's
        // inner edge lines up with the poster edge while its extra area extends outward.
        viewBorderUnselectLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings2.left;
        viewBorderUnselectLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings2.top;

        RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) simmerBorder.getLayoutParams();
        simmerBorderLayoutParams.width = imageWidth + mPaddings.left + mPaddings.right;
        simmerBorderLayoutParams.height = imageHeight + mPaddings.top + mPaddings.bottom;
        // The focus border follows the same rule as the unselected frame, using mPaddings instead
        // of mPaddings2.
        simmerBorderLayoutParams.leftMargin = mPaddings3.left + whiteBorder - mPaddings.left;
        simmerBorderLayoutParams.topMargin = mPaddings3.top + whiteBorder - mPaddings.top;

        RelativeLayout.LayoutParams rlThumbComtainerLayoutParams = (RelativeLayout.LayoutParams) rlThumbComtainer.getLayoutParams();
        rlThumbComtainerLayoutParams.width = imageWidth;
        rlThumbComtainerLayoutParams.height = imageHeight;
        // The poster container's margin is the shared origin; the border views above are placed
        // relative to this point.
        rlThumbComtainerLayoutParams.leftMargin = mPaddings3.left + whiteBorder;
        rlThumbComtainerLayoutParams.topMargin = mPaddings3.top + whiteBorder;

        RelativeLayout.LayoutParams viewMaskLayoutParams = (RelativeLayout.LayoutParams) viewMask.getLayoutParams();
        viewMaskLayoutParams.width = imageWidth;
        viewMaskLayoutParams.height = imageHeight;

        RelativeLayout.LayoutParams viewBottomMaskLayoutParams = (RelativeLayout.LayoutParams) viewBottomMask.getLayoutParams();
        // Only the bottom mask's height is set; its width comes from the layout file.
        viewBottomMaskLayoutParams.height = XiaoYApplication.int4scalY(228);

        RelativeLayout.LayoutParams ivThumbLayoutParams = (RelativeLayout.LayoutParams) ivThumb.getLayoutParams();
        ivThumbLayoutParams.width = imageWidth;
        ivThumbLayoutParams.height = imageHeight;

        tvName.setTextSize(XiaoYApplication.px2sp(40.0f));
        tvName.setPadding(XiaoYApplication.int4scalX(15), 0, XiaoYApplication.int4scalX(15), XiaoYApplication.int4scalY(15));

        RelativeLayout.LayoutParams ivTipLayoutParams = (RelativeLayout.LayoutParams) ivTip.getLayoutParams();
        ivTipLayoutParams.width = XiaoYApplication.int4scalX(124);
        ivTipLayoutParams.height = XiaoYApplication.int4scalX(122);
        // The negative margins push the badge 3 scaled pixels past the top-right corner of the
        // container.
        ivTipLayoutParams.rightMargin = -XiaoYApplication.int4scalX(3);
        ivTipLayoutParams.topMargin = -XiaoYApplication.int4scalX(3);

        RelativeLayout.LayoutParams rlProgressOverlayLayoutParams = (RelativeLayout.LayoutParams) rlProgressOverlay.getLayoutParams();
        rlProgressOverlayLayoutParams.width = imageWidth;
        rlProgressOverlayLayoutParams.height = imageHeight;
        rlProgressOverlayLayoutParams.topMargin = mPaddings3.top + whiteBorder;

        // The tile's own size matches the selected frame, so the focused border and white border
        // fit inside the widget's bounds.
        int thisWidth = imageWidth + mPaddings3.left + mPaddings3.right + whiteBorder + whiteBorder;
        int thisHeight = imageHeight + mPaddings3.top + mPaddings3.bottom + whiteBorder + whiteBorder;
        // The unqualified LayoutParams here is FrameLayout.LayoutParams, inherited from the
        // superclass; a parent that adds this view with other params replaces them.
        FrameLayout.LayoutParams params = new LayoutParams(thisWidth, thisHeight);
        setLayoutParams(params);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks before bindData do nothing; afterwards the detail screen receives the game id
            // under the extra key "mGameId".
            if (gameIntro != null) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                intent.putExtra("mGameId", gameIntro.getId());
                getContext().startActivity(intent);
                MLog.v("Bro onclick = " + gameIntro.getName() + "     " + gameIntro.getDownloadUrl());
            }
        }
    };

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // On gaining focus the tile logs the same event name to two analytics services and passes
        // itself to the listener. It then starts the scale-up, and losing focus runs the reverse.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            MobclickAgent.onEvent(getContext(), "main_newgame_select");
            Analysis.event("main_newgame_select");
            if (childFocusPositionListener != null) {
                childFocusPositionListener.currentFocusChildItemPosition(this);
            }
            startAnimator();
        } else {
            endAnimator();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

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

    private void hideShimmer() {
        synchronized (this) {
            if (subscribe != null) {
                subscribe.unsubscribe();
            }
            ((MainActivity) getContext()).hideGlitter();
        }
    }

    private void showShimmer() {
        synchronized (this) {
            if (subscribe == null || !subscribe.isUnsubscribed()) {
                int whiteBorder = XiaoYApplication.get().getWhiteBorder();
                Rect r = new Rect();
                r.left = mPaddings3.left + whiteBorder;
                r.right = mPaddings3.right + whiteBorder;
                r.top = mPaddings3.top + whiteBorder;
                r.bottom = mPaddings3.bottom + whiteBorder;
                ((MainActivity) getContext()).showGlitter(this, r);
            }
        }
    }

    private void startAnimator() {
        // Visibility swaps happen at once and are not animated; only the scale is animated.
        tvName.setVisibility(View.VISIBLE);
        simmerBorder.showBorder();
        viewBorderSelect.setVisibility(VISIBLE);
        viewBorderUnselect.setVisibility(INVISIBLE);
        viewBottomMask.setVisibility(VISIBLE);
        viewMask.setVisibility(INVISIBLE);
        // Cancelling the opposite set first stops two animators from writing scaleX and scaleY at
        // the same time.
        if (endAnimatorSet != null) {
            endAnimatorSet.cancel();
        }
        if (startAnimatorSet == null) {
            // The first call builds a 300 ms set. Later calls restart the same set, whose start
            // value is fixed at 1.0, so a tile refocused mid-shrink jumps to 1.0 and grows again.
            startAnimatorSet = new AnimatorSet();
            startAnimatorSet.playTogether(
                    ObjectAnimator.ofFloat(this, "scaleX", 1.f, 1.05f),
                    ObjectAnimator.ofFloat(this, "scaleY", 1.f, 1.05f)
            );
            startAnimatorSet.setDuration(300).start();
        } else {
            startAnimatorSet.start();
        }
    }

    private void endAnimator() {
        // Mirror of startAnimator, scaling from a fixed 1.05 back to 1.0 and restoring the
        // unfocused masks and frame.
        tvName.setVisibility(INVISIBLE);
        simmerBorder.hideBorder();
        viewBorderSelect.setVisibility(INVISIBLE);
        viewBorderUnselect.setVisibility(VISIBLE);
        viewBottomMask.setVisibility(INVISIBLE);
        viewMask.setVisibility(VISIBLE);
        if (startAnimatorSet != null) {
            startAnimatorSet.cancel();
        }
        if (endAnimatorSet == null) {
            endAnimatorSet = new AnimatorSet();
            endAnimatorSet.playTogether(
                    ObjectAnimator.ofFloat(this, "scaleX", 1.05f, 1.0f),
                    ObjectAnimator.ofFloat(this, "scaleY", 1.05f, 1.0f)
            );
            endAnimatorSet.setDuration(300).start();
        } else {
            endAnimatorSet.start();
        }
    }

    /**
     * May stay null; onFocusChanged checks before calling it.
     */
    public void setChildFocusPositionListener(ChildFocusPositionListener childFocusPositionListener) {
        this.childFocusPositionListener = childFocusPositionListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is restored only if an earlier task query gave it a row URI. Unregistering
        // first keeps a second attach from leaving a duplicate registration.
        if (mObserver.mUri != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
            getContext().getContentResolver().registerContentObserver(mObserver.mUri, false, mObserver);
        }
        if (gameIntro != null) registerReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both listeners are dropped on detach and restored in onAttachedToWindow, so a recycled
        // or re-added tile resumes updates.
        getContext().getContentResolver().unregisterContentObserver(mObserver);
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        super.onDetachedFromWindow();
    }

    /**
     * Precondition: gameIntro is non-null, since it is dereferenced at once. The steps run in
     * order: name, badge, receiver, then either a task query or a hidden overlay, and finally the
     * poster load.
     */
    public void bindData(GameIntro gameIntro) {
        this.gameIntro = gameIntro;
        tvName.setText(gameIntro.getName());
        checkAppIsInstalled();
        registerReceiver();
        boolean missionExist = MissionController.getInstance().isMissionExist(gameIntro.getDownloadUrl());
        // A task query runs only when the download controller knows the URL and its state is not
        // 65536; in every other case the overlay is hidden straight away.
        if (missionExist && MissionController.getInstance().getDownloadState(gameIntro.getDownloadUrl()) != 65536) {
            new QueryDownloadTask().execute();
        } else {
            rlProgressOverlay.setVisibility(GONE);
        }

        // The poster URL is preferred; an empty or null poster URL falls back to the image path.
        String imageUrl = TextUtils.isEmpty(gameIntro.getPosterUrl()) ? gameIntro.getImgPath() : gameIntro.getPosterUrl();
        ControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // After the final image is set, the parent is invalidated so it redraws with the
                // loaded poster; nothing happens if the tile is not yet attached to a parent.
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
            }
        };
        // The image is decoded at three quarters of the poster size, dividing first. For example,
        // 480/4*3 = 360, and 481 also gives 120*3 = 360.
        FrescoUtils.loadResizedWithListener(imageUrl, ivThumb, imageWidth / 4 * 3, imageHeight / 4 * 3, controllerListener);
    }

    /**
     * The upgrade badge shows when the installed versionCode is below the server's, or when the
     * server versionCode is 0 and a non-empty server version name differs from the installed one.
     * For example, installed 5 against server "7" shows upgrade, and server "0" with version "1.2"
     * against installed "1.1" also shows upgrade. getVersionCode must hold a decimal integer
     * string, or parseInt throws.
     */
    private void checkAppIsInstalled() {
        if (PackageUtils.isAppInstalled(getContext(), gameIntro.getPackageName())) {
            int appVersionCode = PackageUtils.getAppVersionCode(getContext(), gameIntro.getPackageName());
            String appVersionName = PackageUtils.getAppVersionName(getContext(), gameIntro.getPackageName());

            //有新版本    versionCode不对(或versionCode对且versionName不对); 可升级
            if ((appVersionCode < Integer.parseInt(gameIntro.getVersionCode())) || (Integer.parseInt(gameIntro.getVersionCode()) == 0 && !TextUtils.isEmpty(gameIntro.getVersion()) && !gameIntro.getVersion().equals(appVersionName))) {
                ivTip.setImageResource(iconUpgrade);
            } else {
                ivTip.setImageResource(iconInstalled);
            }
            ivTip.setVisibility(VISIBLE);
        } else {
            // A game that is not installed hides the badge but keeps its space (INVISIBLE, not
            // GONE).
            ivTip.setVisibility(INVISIBLE);
        }
    }

    /**
     * Action names are the download URL or package name plus a fixed suffix, so each tile hears
     * only its own game's events. The receiver is unregistered before registering, so rebinding to
     * another game replaces the old game's filter.
     */
    private void registerReceiver() {
        IntentFilter mif = new IntentFilter();
        mif.addAction(gameIntro.getDownloadUrl() + "_start");
        mif.addAction(gameIntro.getDownloadUrl() + "_waiting");
        mif.addAction(gameIntro.getDownloadUrl() + "_pause");
        mif.addAction(gameIntro.getDownloadUrl() + "_resume");
        mif.addAction(gameIntro.getDownloadUrl() + "_cancel");
        mif.addAction(gameIntro.getDownloadUrl() + "_finish");
        mif.addAction(gameIntro.getDownloadUrl() + "_onError");
        mif.addAction(gameIntro.getPackageName() + "_installed");
        mif.addAction(gameIntro.getPackageName() + "_uninstalled");
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);
    }

    /**
     * Speed is divided by 1024*1024 or 1024 and formatted with one decimal. For example, 1572864
     * gives "1.5m/s" and 512000 gives "500.0k/s". The wheel takes degrees, so 50 percent becomes
     * 180. Any progress of 100 or above hides both the wheel and the overlay.
     */
    private void setDownloadProgress(int progress, float speed) {
        float m_volume = 1024f * 1024;
        float k_volume = 1024f;
        String speedStr;
        if ((speed / m_volume) >= 1) {
            speedStr = decimalFormat.format(speed / m_volume) + "m/s";
        } else {
            speedStr = decimalFormat.format(speed / k_volume) + "k/s";
        }

        if (getParent() != null) {
            ((View) getParent()).invalidate();
        }

        if (progress >= 100) {
            mProgressWheel.setVisibility(View.INVISIBLE);
            rlProgressOverlay.setVisibility(View.GONE);
        } else {
            rlProgressOverlay.setVisibility(View.VISIBLE);
            mProgressWheel.setVisibility(View.VISIBLE);
        }
        // The text and the arc are updated even when the views were just hidden above.
        mProgressWheel.setText(progress + "%\n" + speedStr);
        mProgressWheel.setProgress((int) (progress * 3.6));
    }

    private String[] getProgressProjection() {
        return new String[]{
                "NAME",
                "COMPONENT_ID",
                "_ID",
                "ICON_URL",
                "STATUS",
                "CONTROL",
                "PATH",
                "TOTAL_BYTES",
                "CURRENT_BYTES",
                "SPEED",
        };
    }

    /**
     * The Handler binds to the thread that builds the widget, so onChange runs on that thread and
     * may change views directly.
     */
    private class TaskChangeContentObserver extends ContentObserver {

        /**
         * Set by QueryDownloadTask to the task's row URI; onAttachedToWindow also reads it to
         * decide whether to re-register.
         */
        private Uri mUri;

        public TaskChangeContentObserver() {
            super(new Handler());
        }

        public void setUri(Uri mUri) {
            this.mUri = mUri;
        }

        /**
         * The provider row is re-read on every change. setDownloadProgress runs first, and the
         * status branches then override its visibility: waiting replaces the text, and paused or
         * network error hide the text behind a transparent colour and show the pause icon. A
         * missing or empty cursor changes nothing.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            final Cursor cursor = ProviderHelper.getTaskProgressInfo(getContext(), mUri, progressProjection);
            if (cursor != null && cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex("PATH"));
                cursor.getString(cursor.getColumnIndex("NAME"));
                //状态
                final int CONTROL = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                int TASKMGR_STATUS = cursor.getInt(cursor.getColumnIndex("STATUS"));
                long TOTAL_BYTES = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
                long CURRENT_BYTES = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
                int speed = cursor.getInt(cursor.getColumnIndex("SPEED"));

                ManagedItemStatus mCurrentStatus = ManagedItemStatus.resolve(TASKMGR_STATUS, CONTROL);
                float downloadSize = ((float) CURRENT_BYTES);
                float fileSize = ((float) TOTAL_BYTES);
                // For example, 30 MB of 120 MB gives 0.25 and then 25. If TOTAL_BYTES is 0, 0/0 is
                // NaN and the int cast gives 0, while a nonzero current size gives Infinity and
                // the cast gives Integer.MAX_VALUE, which setDownloadProgress treats as done.
                float percentf = downloadSize / fileSize;
                int percent = (int) (percentf * 100);
                setDownloadProgress(percent, speed);

                if (mCurrentStatus == ManagedItemStatus.PAUSED) {
                    rlProgressOverlay.setVisibility(VISIBLE);
                    ivPause.setVisibility(VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                } else if (mCurrentStatus == ManagedItemStatus.DOWNLOADING) {
                    rlProgressOverlay.setVisibility(VISIBLE);
                    ivPause.setVisibility(View.INVISIBLE);
                    mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                } else if (mCurrentStatus == ManagedItemStatus.WAITING) {
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    ivPause.setVisibility(View.INVISIBLE);
                    mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                    mProgressWheel.setText("等待中");
                } else if (mCurrentStatus == ManagedItemStatus.DELETED) {
                    // A deleted task only hides the overlay; the wheel's own visibility is left as
                    // it was.
                    rlProgressOverlay.setVisibility(View.GONE);
                } else if (mCurrentStatus == ManagedItemStatus.NETWORKERROR) {
                    rlProgressOverlay.setVisibility(View.VISIBLE);
                    ivPause.setVisibility(View.VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                }
                // 104: task failed, shown like a paused download
                if (TASKMGR_STATUS == 104) {
                    rlProgressOverlay.setVisibility(VISIBLE);
                    ivPause.setVisibility(VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                }
                if (cursor != null) {
                    cursor.close();
                }
                // The cursor is already closed here, so only views are touched after this point.
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The provider lookup runs in doInBackground on a worker thread. onPostExecute applies the
     * result on the main thread and points the observer at the task row it found.
     */
    private class QueryDownloadTask extends AsyncTask<String, Void, Cursor> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Cursor doInBackground(String... params) {
            // The task is matched by the URL column against this game's download URL, inside the
            // component URI built from 1501.
            Uri uri = MgmtUriHelper.getComponentUri(1501);
            return ProviderHelper.getTaskInfo(context, uri, progressProjection, "URL = ?", new String[]{gameIntro.getDownloadUrl()});
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            try {
                // When no row matches, the tile is left unchanged and the observer is not
                // re-pointed.
                if (cursor != null && cursor.moveToFirst()) {
                    mProgressWheel.setVisibility(View.VISIBLE);
                    String _id = cursor.getString(cursor.getColumnIndex("_ID"));
                    int componentId = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
                    // The row URI is the task's own component URI with _ID appended; this is the
                    // URI the observer watches.
                    Uri mDbUri = Uri.withAppendedPath(MgmtUriHelper.getComponentUri(componentId), _id);

                    final long TOTAL_BYTES = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
                    final long CURRENT_BYTES = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));

                    float downloadSize = ((float) CURRENT_BYTES);
                    float fileSize = ((float) TOTAL_BYTES);
                    float percentf = downloadSize / fileSize;
                    int percent = (int) (percentf * 100);
                    // A speed of 0 is passed, so the text reads "0.0k/s" until the first provider
                    // change gives a real speed.
                    setDownloadProgress(percent, 0);

                    int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                    int taskStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
                    ManagedItemStatus mCurrentStatus = ManagedItemStatus.resolve(taskStatus, control);
                    if (mCurrentStatus == ManagedItemStatus.PAUSED) {
                        rlProgressOverlay.setVisibility(VISIBLE);
                        ivPause.setVisibility(VISIBLE);
                        mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                    } else if (mCurrentStatus == ManagedItemStatus.DOWNLOADING) {
                        rlProgressOverlay.setVisibility(VISIBLE);
                        ivPause.setVisibility(View.INVISIBLE);
                        mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                    } else if (mCurrentStatus == ManagedItemStatus.WAITING) {
                        rlProgressOverlay.setVisibility(View.VISIBLE);
                        ivPause.setVisibility(View.INVISIBLE);
                        mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                        mProgressWheel.setText("等待中");
                    }

                    // This runs after the status branches, so a finished download hides the
                    // overlay whatever its status.
                    if (percent == 100) {
                        rlProgressOverlay.setVisibility(View.INVISIBLE);
                        mProgressWheel.setVisibility(View.GONE);
                    }

                    if (taskStatus == 104) {
                        ivPause.setVisibility(VISIBLE);
                        mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                    }
                    // The observer is unregistered before registering, so repeated queries (every
                    // start broadcast runs one) leave a single registration on the latest row.
                    mObserver.setUri(mDbUri);
                    getContext().getContentResolver().unregisterContentObserver(mObserver);
                    getContext().getContentResolver().registerContentObserver(mDbUri, false, mObserver);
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
     * Actions are matched by exact string, built the same way as in registerReceiver. gameIntro is
     * non-null here because the receiver is only registered after a game is bound.
     */
    private class GameItemBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                // Beyond showing the overlay, start runs a new task query, since the task may not
                // have existed at bindData time, and the observer needs its row URI.
                if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_start")) {
                    MLog.v("NewGameItemWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_start");
                    rlProgressOverlay.setVisibility(VISIBLE);
                    mProgressWheel.setVisibility(VISIBLE);
                    new QueryDownloadTask().execute();
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_waiting")) {
                    MLog.v("NewGameItemWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_waiting");
                    rlProgressOverlay.setVisibility(VISIBLE);
                    mProgressWheel.setVisibility(VISIBLE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_pause")) {
                    MLog.v("NewGameItemWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_pause");
                    rlProgressOverlay.setVisibility(VISIBLE);
                    ivPause.setVisibility(VISIBLE);
                    // Pause hides the wheel text with a transparent colour, so only the arc and
                    // the pause icon stay visible.
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_resume")) {
                    MLog.v("NewGameItemWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_resume");
                    rlProgressOverlay.setVisibility(VISIBLE);
                    mProgressWheel.setVisibility(VISIBLE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_cancel")) {
                    MLog.v("NewGameItemWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_cancel");
                    rlProgressOverlay.setVisibility(GONE);
                    mProgressWheel.setVisibility(GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_finish")) {
                    MLog.v("NewGameItemWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_finish");
                    rlProgressOverlay.setVisibility(GONE);
                    mProgressWheel.setVisibility(GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_onError")) {
                    MLog.v("NewGameItemWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_onError");
                    rlProgressOverlay.setVisibility(GONE);
                    mProgressWheel.setVisibility(GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getPackageName() + "_installed")) {
                    // An install broadcast always shows the installed badge; it does not re-check
                    // for an upgrade the way checkAppIsInstalled does.
                    ivTip.setImageResource(iconInstalled);
                    ivTip.setVisibility(View.VISIBLE);
                    if (getParent() != null) {
                        rlProgressOverlay.setVisibility(GONE);
                        mProgressWheel.setVisibility(GONE);
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getPackageName() + "_uninstalled")) {
                    // On uninstall the badge is removed with GONE, unlike checkAppIsInstalled,
                    // which uses INVISIBLE.
                    ivTip.setVisibility(View.GONE);
                    rlProgressOverlay.setVisibility(GONE);
                    mProgressWheel.setVisibility(GONE);
                    if (getParent() != null) {
                        ((View) getParent()).invalidate();
                    }
                }
            }
        }
    }
}
