/*
 * Shows one game as a focusable tile with its poster, name, score badge, installed/upgrade tip and
 * a circular download progress overlay. The tile zooms on focus and opens a detail screen on
 * click. Set-up must run in order: onFinishInflate finds children and builds the animations, init
 * sizes them, and bindData attaches a GameIntro. Binding starts a background query for the intro's
 * download task; if a row exists, a content observer follows it. A local broadcast receiver,
 * filtered on actions built from the intro's download URL and package name, handles start, cancel,
 * finish and install events.
 */
package com.lordalia.xiaoy.ui.customwidget;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.Utils.PackageUtils;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.game.GameIntro;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.provider.MgmtUriHelper;
import com.lordalia.xiaoy.provider.ProviderHelper;
import com.lordalia.xiaoy.view.activity.DetailActivity;

import java.text.DecimalFormat;

public class GameItemLayout extends RelativeLayout {
    /**
     * Formats download speed with one decimal place; it is only created in init, so
     * setDownloadProgress must not be called before init.
     */
    private DecimalFormat df;
    /**
     * The installed and upgrade bitmaps are supplied by the caller through init; iv_tip shows one
     * or the other, as chosen in checkAppIsInstalled.
     */
    private Bitmap iconInstalled;
    private Bitmap iconUpgrade;
    // GameItemLayout的实际需要等比缩放的实际宽高
    private int imageWidth;
    private int imageHeight;
    /**
     * Duration in milliseconds shared by the zoom-in and zoom-out sets.
     */
    private long animationDuration = 160;
    /**
     * Read by initAnim during onFinishInflate, so a change made after inflation does not affect
     * the animations already built.
     */
    public float zoomInSize = 1.24f;
    /**
     * Because of the ScaleAnimation argument order in initAnim, this value ends up as the
     * horizontal pivot fraction, not the vertical one.
     */
    private float pivotYValueDefault = 0.5f;
    /**
     * Null until bindData runs; the click handler and onAttachedToWindow check it before using it.
     */
    private GameIntro intro;
    private RelativeLayout rl_focus;
    private RelativeLayout rl_wrapper, rl_container, rl_progress_overlay, item_bg;
    private SimpleDraweeView iv_thumb;
    private ImageView iv_tip;
    private ImageView iv_pause;
    private ImageView iv_grade;
    private TextView tv_name;
    private ProgressWheel mProgressWheel;

    private AnimationSet asZoomIn, asZoomOut;
    /**
     * One observer and one receiver exist per tile and are reused across rebinds; every
     * registration path unregisters first, so each stays registered at most once.
     */
    private TaskChangeContentObserver mObserver = new TaskChangeContentObserver();
    private GameItemBroadcastReceiver mReceiver = new GameItemBroadcastReceiver();

    public GameItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GameItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameItemLayout(Context context) {
        super(context);
    }

    /**
     * Children are looked up here, so init and bindData only work after inflation has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        item_bg = (RelativeLayout) findViewById(R.id.item_bg);
        iv_thumb = (SimpleDraweeView) findViewById(R.id.iv_thumb);
        iv_tip = (ImageView) findViewById(R.id.iv_tip);
        iv_pause = (ImageView) findViewById(R.id.iv_pause);
        iv_grade = (ImageView) findViewById(R.id.iv_grade);
        rl_wrapper = (RelativeLayout) findViewById(R.id.rl_warpper);
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        tv_name = (TextView) findViewById(R.id.tv_name);
        mProgressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
        rl_focus = (RelativeLayout) findViewById(R.id.rl_focus);
        rl_progress_overlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
        initAnim();
        setOnFocusChangeListener(onFocusChangeListener);
        setOnClickListener(onClickListener);
    }

    /**
     * Sizes the container, background and progress overlay to the image size, and makes the focus
     * frame larger by the padding. For example, with imageWidth 300 and left and right padding of
     * 20, rl_focus is 340 wide with a left margin of -20, so the frame reaches 20 px beyond the
     * image on each side.
     */
    public void init(int imageWidth, int imageHeight, Rect mPadding, Bitmap iconInstalled, Bitmap iconUpgrade) {
        df = new DecimalFormat("0.0");
        this.iconInstalled = iconInstalled;
        this.iconUpgrade = iconUpgrade;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_container.getLayoutParams();
        params.height = imageHeight;
        params.width = imageWidth;
        rl_container.setLayoutParams(params);
        LayoutParams lps = (LayoutParams) rl_focus.getLayoutParams();
        lps.leftMargin = -mPadding.left;
        lps.rightMargin = -mPadding.right;
        lps.height = mPadding.top + imageHeight + mPadding.bottom;
        lps.width = mPadding.left + imageWidth + mPadding.right;
        rl_focus.setLayoutParams(lps);
        LayoutParams lpsContainer = (LayoutParams) rl_progress_overlay.getLayoutParams();
        lpsContainer.height = imageHeight;
        lpsContainer.width = imageWidth;
        rl_progress_overlay.setLayoutParams(lpsContainer);
        rl_container.setLayoutParams(params);
        item_bg.setLayoutParams(params);
        // The focus frame stays hidden until the focus listener shows it.
        rl_focus.setVisibility(View.GONE);
        iv_thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);

        LayoutParams layoutParams = (LayoutParams) iv_pause.getLayoutParams();
        layoutParams.height = XiaoYApplication.int4scalY(50);
        layoutParams.width = XiaoYApplication.int4scalX(50);

        // Width and height both come from int4scalX(230), so the wheel is always square.
        LayoutParams layoutParams_progress = (LayoutParams) mProgressWheel.getLayoutParams();
        layoutParams_progress.width = XiaoYApplication.int4scalX(230);
        layoutParams_progress.height = XiaoYApplication.int4scalX(230);
        mProgressWheel.setLayoutParams(layoutParams_progress);
        mProgressWheel.setRimWidth(XiaoYApplication.int4scalX(8));
        mProgressWheel.setBarWidth(XiaoYApplication.int4scalX(8));
        mProgressWheel.setTextSize(XiaoYApplication.int4scalY(35));
        rl_wrapper.setPadding(XiaoYApplication.int4scalX(15), XiaoYApplication.int4scalY(15), XiaoYApplication.int4scalX(15), XiaoYApplication.int4scalY(15));
        // setTextSize(float) interprets its argument in sp units.
        tv_name.setTextSize(XiaoYApplication.px2sp(32f));
        LayoutParams layoutParams_tip = (LayoutParams) iv_tip.getLayoutParams();
        layoutParams_tip.width = XiaoYApplication.int4scalX(100);
        layoutParams_tip.height = XiaoYApplication.int4scalX(98);
        // The negative right and top margins shift the tip outward by the same scaled 3 units.
        layoutParams_tip.rightMargin = -XiaoYApplication.int4scalX(3);
        layoutParams_tip.topMargin = -XiaoYApplication.int4scalX(3);
        // Installed icon as a default; bindData calls checkAppIsInstalled, which picks the actual
        // icon and visibility.
        iv_tip.setImageBitmap(iconInstalled);
        iv_tip.setLayoutParams(layoutParams_tip);

        LayoutParams params_grade = (LayoutParams) iv_grade.getLayoutParams();
        params_grade.width = XiaoYApplication.int4scalX(185);
        params_grade.height = XiaoYApplication.int4scalX(28);
        iv_grade.setLayoutParams(params_grade);

    }

    /**
     * mUri is set only after a task row has been found. The observer is unregistered before it is
     * registered again, so reattaching never adds a second registration. The receiver is
     * re-registered only for a bound tile, because its filter is built from the intro.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mObserver.mUri != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
            getContext().getContentResolver().registerContentObserver(mObserver.mUri, false, mObserver);
        }
        if (intro != null) registerReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detached tiles stop receiving provider and broadcast updates; onAttachedToWindow
        // restores both.
        getContext().getContentResolver().unregisterContentObserver(mObserver);
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
    }

    public void bindData(GameIntro intro) {
        // intro must be assigned before registerReceiver, which builds its filter through
        // getIntro.
        this.intro = intro;
        tv_name.setText(intro.getName());
        registerReceiver();
        // The score is parsed as a float and truncated. For example, "7.8" becomes 7 and shows
        // score7. Any value below 1 or at least 10 falls to the default case and shows score10. An
        // empty or non-numeric score leaves iv_grade showing whatever it held before, which on a
        // reused tile is the previous game's badge.
        if (!TextUtils.isEmpty(intro.getScore())) {
            try {
                switch ((int) Float.parseFloat(intro.getScore())) {
                    case 1:
                        iv_grade.setImageBitmap(BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.score1, XiaoYApplication.int4scalX(185), XiaoYApplication.int4scalX(28)));
                        break;
                    case 2:
                        iv_grade.setImageBitmap(BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.score2, XiaoYApplication.int4scalX(185), XiaoYApplication.int4scalX(28)));
                        break;
                    case 3:
                        iv_grade.setImageBitmap(BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.score3, XiaoYApplication.int4scalX(185), XiaoYApplication.int4scalX(28)));
                        break;
                    case 4:
                        iv_grade.setImageBitmap(BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.score4, XiaoYApplication.int4scalX(185), XiaoYApplication.int4scalX(28)));
                        break;
                    case 5:
                        iv_grade.setImageBitmap(BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.score5, XiaoYApplication.int4scalX(185), XiaoYApplication.int4scalX(28)));
                        break;
                    case 6:
                        iv_grade.setImageBitmap(BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.score6, XiaoYApplication.int4scalX(185), XiaoYApplication.int4scalX(28)));
                        break;
                    case 7:
                        iv_grade.setImageBitmap(BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.score7, XiaoYApplication.int4scalX(185), XiaoYApplication.int4scalX(28)));
                        break;
                    case 8:
                        iv_grade.setImageBitmap(BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.score8, XiaoYApplication.int4scalX(185), XiaoYApplication.int4scalX(28)));
                        break;
                    case 9:
                        iv_grade.setImageBitmap(BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.score9, XiaoYApplication.int4scalX(185), XiaoYApplication.int4scalX(28)));
                        break;
                    default:
                        iv_grade.setImageBitmap(BitmapUtils.decodeScaledBitmap(getResources(), R.mipmap.score10, XiaoYApplication.int4scalX(185), XiaoYApplication.int4scalX(28)));
                        break;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        checkAppIsInstalled(intro);
        // Stops following the previously bound intro's task row. QueryDownloadTask registers the
        // observer again only if a row exists for the new download URL.
        getContext().getContentResolver().unregisterContentObserver(mObserver);
        new QueryDownloadTask().execute();
        // Prefers the poster URL and falls back to the image path. At least one must be non-null,
        // since Uri.parse(null) throws.
        String path = TextUtils.isEmpty(intro.getPosterUrl()) ? intro.getImgPath() : intro.getPosterUrl();
        item_bg.setVisibility(GONE);
        ControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // After the image is set, the parent is invalidated so it redraws, as the other
                // update paths in this class also do.
                if (GameItemLayout.this.getParent() != null) {
                    ((View) GameItemLayout.this.getParent()).invalidate();
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
            }
        };
        DraweeController draweeController = Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setUri(Uri.parse(path)).build();
        iv_thumb.setController(draweeController);
    }


    /**
     * Builds a filter of five download actions keyed by the intro's download URL and one install
     * action keyed by its package name. The receiver is unregistered before registering, so the
     * new filter replaces the one from any earlier binding.
     */
    private void registerReceiver() {
        IntentFilter mif = new IntentFilter();
        mif.addAction(getIntro().getDownloadUrl() + "_start");
        mif.addAction(getIntro().getDownloadUrl() + "_pause");
        mif.addAction(getIntro().getDownloadUrl() + "_resume");
        mif.addAction(getIntro().getDownloadUrl() + "_cancel");
        mif.addAction(getIntro().getDownloadUrl() + "_finish");
        mif.addAction(getIntro().getPackageName() + "_installed");
        XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
        XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);
    }

    /**
     * Shows the upgrade icon when the installed version code is lower than the intro's. It does
     * the same when the intro's code is 0 and its non-empty version name differs from the
     * installed name. Example: installed code 12 with intro "15" gives upgrade; intro "0" with
     * version "2.1" against installed "2.0" also gives upgrade. A non-numeric intro version code
     * makes Integer.parseInt throw, and nothing here catches it.
     */
    private void checkAppIsInstalled(GameIntro intro) {
        if (PackageUtils.isAppInstalled(getContext(), intro.getPackageName())) {
            int versionCode = PackageUtils.getAppVersionCode(getContext(), intro.getPackageName());
            String versionName = PackageUtils.getAppVersionName(getContext(), intro.getPackageName());
            if (versionCode < Integer.parseInt(intro.getVersionCode()) || (Integer.parseInt(intro.getVersionCode()) == 0 && !TextUtils.isEmpty(intro.getVersion()) && !intro.getVersion().equals(versionName))) {
                iv_tip.setImageBitmap(iconUpgrade);
            } else {
                iv_tip.setImageBitmap(iconInstalled);
            }
            iv_tip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tip's space in the layout.
            iv_tip.setVisibility(View.INVISIBLE);
        }
    }

    public GameIntro getIntro() {
        return intro;
    }

    /**
     * Speed is divided by 1024² and shown in m/s when that result is at least 1, otherwise divided
     * by 1024 and shown in k/s. Example: 1572864 gives "1.5m/s" and 524288 gives "512.0k/s".
     * Progress 0–100 is scaled by 3.6 to the wheel's 0–360 range, so 50 becomes 180.
     */
    public void setDownloadProgress(int progress, float speed) {
        float m_volume = 1024 * 1024f;
        float k_volume = 1024f;
        String speedStr;
        if ((speed / m_volume) >= 1) {
            speedStr = df.format(speed / m_volume) + "m/s";
        } else {
            speedStr = df.format(speed / k_volume) + "k/s";
        }
        if (GameItemLayout.this.getParent() != null) {
            ((View) GameItemLayout.this.getParent()).invalidate();
        }
        // At 100 or above, both the wheel and the overlay are hidden. Below 100 only the overlay
        // is shown; the wheel's visibility is left to the callers.
        if (progress >= 100) {
            mProgressWheel.setVisibility(INVISIBLE);
            rl_progress_overlay.setVisibility(GONE);
        } else {
            rl_progress_overlay.setVisibility(View.VISIBLE);
        }
        mProgressWheel.setText(progress + "%" + "\n" + speedStr);
        mProgressWheel.setProgress((int) (progress * 3.6));
    }

    /**
     * Uses the same wheel for unpacking progress, with an orange bar and a percent-only label. The
     * colour stays set afterwards, because setDownloadProgress never changes it.
     */
    public void setUnPackageYPKProgress(int progress) {
        if (GameItemLayout.this.getParent() != null) {
            ((View) GameItemLayout.this.getParent()).invalidate();
        }
        mProgressWheel.setBarColor(Color.parseColor("#ff6e00"));
        mProgressWheel.setVisibility(VISIBLE);
        rl_progress_overlay.setVisibility(View.VISIBLE);
        mProgressWheel.setText(progress + "%");
        mProgressWheel.setProgress((int) (progress * 3.6));
    }

    private OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        @SuppressLint("NewApi")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The frame and the padded wrapper are visible only while the tile has focus.
            if (hasFocus) {
                rl_focus.setVisibility(View.VISIBLE);
                rl_wrapper.setVisibility(VISIBLE);
                // Any running zoom is cancelled and cleared before the new one is attached, so a
                // fast focus change does not leave two animations competing on the view.
                asZoomIn.cancel();
                v.clearAnimation();
                v.setAnimation(asZoomIn);
                asZoomIn.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
                asZoomIn.start();
            } else {
                rl_focus.setVisibility(View.GONE);
                // The wrapper becomes INVISIBLE rather than GONE, so its padding still takes part
                // in layout.
                rl_wrapper.setVisibility(INVISIBLE);
                asZoomOut.cancel();
                v.clearAnimation();
                v.setAnimation(asZoomOut);
                asZoomOut.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
                asZoomOut.start();
            }

        }
    };

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks on an unbound tile are ignored; otherwise DetailActivity is opened with the
            // game id under the "mGameId" extra.
            if (intro != null) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                intent.putExtra("mGameId", intro.getId());
                getContext().startActivity(intent);
            }
        }
    };

    /**
     * Both sets scale about the view's centre. The pivot type is RELATIVE_TO_SELF on both axes and
     * both pivot fractions are 0.5. Zooming goes from 1.0 to zoomInSize and back, so a 300 px tile
     * grows to 372 px at 1.24. Fill-after keeps the end scale once an animation stops, so a
     * focused tile stays enlarged.
     */
    protected void initAnim() {
        int fromPivotX = Animation.RELATIVE_TO_SELF;
        float fromPivotY = pivotYValueDefault;
        int toPivotX = Animation.RELATIVE_TO_SELF;

        ScaleAnimation sa = new ScaleAnimation(1.0f, zoomInSize, 1.0f, zoomInSize, fromPivotX, fromPivotY, toPivotX,
                0.5f);
        // With true, the set's interpolator is shared by its child scale animation.
        asZoomIn = new AnimationSet(true);
        asZoomIn.addAnimation(sa);
        asZoomIn.setDuration(animationDuration);
        // The growing tile draws over its neighbours.
        asZoomIn.setZAdjustment(Animation.ZORDER_TOP);
        // The zoom-in accelerates more gently (0.25) than the zoom-out (0.75).
        asZoomIn.setInterpolator(new AccelerateInterpolator(0.25f));
        asZoomIn.setFillAfter(true);
        asZoomIn.setFillEnabled(true);

        ScaleAnimation sa2 = new ScaleAnimation(zoomInSize, 1.0f, zoomInSize, 1.0f, fromPivotX, 0.5f, toPivotX,
                0.5f);
        asZoomOut = new AnimationSet(true);
        asZoomOut.addAnimation(sa2);
        asZoomOut.setInterpolator(new AccelerateInterpolator(0.75f));
        asZoomOut.setDuration(animationDuration);
        asZoomOut.setFillAfter(true);
        asZoomOut.setFillEnabled(true);
    }

    /**
     * Looks up the download task for the bound intro's URL off the main thread, then updates the
     * progress UI and points the observer at that task's row. getIntro is read when the background
     * work runs, so a tile rebound in the meantime queries the newer intro.
     */
    private class QueryDownloadTask extends AsyncTask<String, Void, Cursor> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Cursor doInBackground(String... params) {
            // The lookup always uses the component URI for 1501. The row's own COMPONENT_ID and
            // _ID then build the URI that is observed.
            Uri uri = MgmtUriHelper.getComponentUri(1501);
            return ProviderHelper.getTaskInfo(getContext(), uri, getProgressProjection(), "URL = ?", new String[]{getIntro().getDownloadUrl()});
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            try {
                // With no matching row, nothing changes and the observer stays unregistered after
                // bindData.
                if (cursor != null && cursor.moveToFirst()) {
                    mProgressWheel.setVisibility(View.VISIBLE);
                    String _id = cursor.getString(cursor.getColumnIndex("_ID"));
                    int componentId = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
                    Uri mDbUri = Uri.withAppendedPath(MgmtUriHelper.getComponentUri(componentId), _id);

                    long TOTAL_BYTES = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
                    long CURRENT_BYTES = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
                    // Example: 25 MB current of 100 MB total gives 0.25, so percent is 25 and the
                    // wheel is set to 90. Speed is passed as 0, so the label shows "0.0k/s".
                    float percentf = (float) CURRENT_BYTES / (float) TOTAL_BYTES;
                    int percent = (int) (percentf * 100);
                    setDownloadProgress(percent, 0);

                    int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                    int taskStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
                    ManagedItemStatus mCurrentStatus = ManagedItemStatus.resolve(taskStatus, control);
                    if (mCurrentStatus == ManagedItemStatus.PAUSED) {
                        iv_pause.setVisibility(VISIBLE);
                        mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                    } else if (mCurrentStatus == ManagedItemStatus.DOWNLOADING) {
                        iv_pause.setVisibility(INVISIBLE);
                        mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                    } else if (mCurrentStatus == ManagedItemStatus.WAITING) {
                        iv_pause.setVisibility(INVISIBLE);
                        mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                        mProgressWheel.setText("等待中");
                    }
                    // A finished task hides the wheel even though the wheel was made visible
                    // above.
                    if (percent == 100) {
                        mProgressWheel.setVisibility(INVISIBLE);
                    }

                    // Status 104 shows the pause icon and hides the label text whatever the
                    // resolved status was.
                    if (taskStatus == 104) {
                        iv_pause.setVisibility(View.VISIBLE);
                        mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                    }
                    // The URI is stored in mObserver as well, so onAttachedToWindow can register
                    // this row again after a detach.
                    getContext().getContentResolver().unregisterContentObserver(mObserver);
                    mObserver.setUri(mDbUri);
                    getContext().getContentResolver().registerContentObserver(mDbUri, false, mObserver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed in every case, including when a column lookup throws.
                if (cursor != null)
                    cursor.close();
            }
        }
    }


    /**
     * Lists the columns read by both QueryDownloadTask and TaskChangeContentObserver; a new array
     * is returned on each call.
     */
    public String[] getProgressProjection() {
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
     * Handler() binds to the Looper of the thread that builds the view, so onChange runs on that
     * thread and can touch the views directly.
     */
    private class TaskChangeContentObserver extends ContentObserver {
        private Uri mUri;

        public TaskChangeContentObserver() {
            super(new Handler());
        }

        public void setUri(Uri mUri) {
            this.mUri = mUri;
        }

        /**
         * Re-reads the observed row on each change. Unlike the initial query, this path passes the
         * row's SPEED into the label and also handles DELETED, which hides the overlay, and
         * NETWORKERROR, which shows the pause icon.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Cursor cursor = ProviderHelper.getTaskProgressInfo(getContext(), mUri, getProgressProjection());
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndex("PATH"));
                String fileName = cursor.getString(cursor.getColumnIndex("NAME"));
                int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                int taskStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
                long TOTAL_BYTES = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
                long CURRENT_BYTES = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
                int speed = cursor.getInt(cursor.getColumnIndex("SPEED"));
                ManagedItemStatus mCurrentStatus = ManagedItemStatus.resolve(taskStatus, control);
                // Same percentage calculation as in onPostExecute; for example, 3 of 4 bytes gives
                // 75.
                float percentf = (float) CURRENT_BYTES / (float) TOTAL_BYTES;
                int percent = (int) (percentf * 100);
                setDownloadProgress(percent, speed);
                if (mCurrentStatus == ManagedItemStatus.PAUSED) {
                    iv_pause.setVisibility(VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                } else if (mCurrentStatus == ManagedItemStatus.DOWNLOADING) {
                    iv_pause.setVisibility(INVISIBLE);
                    mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                } else if (mCurrentStatus == ManagedItemStatus.WAITING) {
                    iv_pause.setVisibility(INVISIBLE);
                    mProgressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                    mProgressWheel.setText("等待中");
                } else if (mCurrentStatus == ManagedItemStatus.DELETED) {
                    rl_progress_overlay.setVisibility(GONE);
                } else if (mCurrentStatus == ManagedItemStatus.NETWORKERROR) {
                    iv_pause.setVisibility(VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                }
                // As in onPostExecute, status 104 overrides the resolved state with the pause icon
                // and hidden text.
                if (taskStatus == 104) {
                    iv_pause.setVisibility(View.VISIBLE);
                    mProgressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                }
                if (cursor != null)
                    cursor.close();
                if (GameItemLayout.this.getParent() != null) {
                    ((View) GameItemLayout.this.getParent()).invalidate();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 游戏Item的广播接收器
     */
    private class GameItemBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared against this tile's current intro, so getIntro must be non-null
            // when a broadcast arrives. Registration happens in bindData after intro is set, and on
            // each re-attach of a bound tile.
            if (!TextUtils.isEmpty(intent.getAction())) {
                // A start event shows the wheel and runs the query again, which finds the new task
                // row and starts the observer on it.
                if (intent.getAction().equals(getIntro().getDownloadUrl() + "_start")) {
                    mProgressWheel.setVisibility(VISIBLE);
                    new QueryDownloadTask().execute();
                } else if (intent.getAction().equals(getIntro().getDownloadUrl() + "_pause")) {
                    // Pause and resume only log here; the visible change arrives through the
                    // observer when the task row is updated.
                    MLog.d("TaskBroadcastReceiver----->pause");
                } else if (intent.getAction().equals(getIntro().getDownloadUrl() + "_resume")) {
                    MLog.d("TaskBroadcastReceiver----->resume");
                } else if (intent.getAction().equals(getIntro().getDownloadUrl() + "_cancel")) {
                    // On cancel, the wheel, pause icon and overlay are all removed, because the
                    // observer has no further row progress to show.
                    MLog.d("TaskBroadcastReceiver----->cancel");
                    mProgressWheel.setVisibility(GONE);
                    iv_pause.setVisibility(GONE);
                    rl_progress_overlay.setVisibility(GONE);
                    if (GameItemLayout.this.getParent() != null) {
                        ((View) GameItemLayout.this.getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(getIntro().getDownloadUrl() + "_finish")) {
                    // On finish, only the wheel is hidden; the overlay is left to
                    // setDownloadProgress, which hides it at 100.
                    mProgressWheel.setVisibility(GONE);
                    if (GameItemLayout.this.getParent() != null) {
                        ((View) GameItemLayout.this.getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(getIntro().getPackageName() + "_installed")) {
                    // On install, the tip is shown with whichever bitmap it already holds; the
                    // installed or upgrade choice is only made by checkAppIsInstalled during
                    // bindData.
                    iv_tip.setVisibility(View.VISIBLE);
                    if (GameItemLayout.this.getParent() != null) {
                        ((View) GameItemLayout.this.getParent()).invalidate();
                    }
                }
            }
        }
    }

}
