/*
 * Renders one game tile for a focus-driven list: a thumbnail or an ad, name and description, an
 * install badge, a row of small operator icons, and a circular download progress overlay. bindGame
 * is the entry point; it stores the game, which the focus, click, broadcast and query paths all
 * read, so a tile that gains focus before binding reaches expand with a null game. Download state
 * arrives two ways: DownloadQueryTask looks up the game's record by URL once and then registers
 * DownloadObserver on that record's URI, whose onChange re-reads the row on each provider change,
 * while DownloadStatusReceiver reacts to local broadcasts named after the download URL and package
 * name. Attach and detach re-register and drop both listeners. Focus changes widen the info panel,
 * run the scale animators, post the game's image through EventPoster and pass focus on to a
 * visible ad view.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.ApiHeaders;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.moduler.provider.DownloadUris;
import com.lordalia.xiaoy.moduler.provider.ProviderHelper;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.revised.utils.EventPoster;
import com.lordalia.xiaoy.revised.utils.ScaleAnimator;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.game.GameIntro;
import com.xy51.libxyad.AdInfo;
import com.xy51.libxyad.CallbackType;
import com.xy51.libxyad.XYAdCallback;
import com.xy51.libxyad.XyAdConfig;
import com.xy51.libxyad.ui.XYAdView;

import java.io.File;
import java.text.DecimalFormat;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * SimpleGameItemWidget and CompactGameItemWidget are told apart with instanceof only to choose
 * statistics event names; all layout, focus and download handling for a tile lives here.
 */
public class BaseGameItemWidget extends FrameLayout {
    /**
     * Game currently shown; null until bindGame, and read by the focus, click, broadcast and
     * download-query paths, so each of those follows whichever game was bound last.
     */
    private GameIntro gameIntro;
    private BorderFrameLayout borderLayout;
    private SimpleDraweeView thumbView;
    private FrameLayout infoLayout;
    private RelativeLayout containerLayout;

    private View maskView;
    private View bottomMaskView;
    private ImageView tipIcon;
    private TextView nameText;
    private View selectBorderView;
    private View unselectBorderView;
    private RelativeLayout thumbContainer;
    /**
     * Animators for the thumbnail and the ad view; initViews sets their normal scale to 1.0 and
     * their enlarged scale to 0.95, so the enlarged state is the smaller of the two.
     */
    private ScaleAnimator thumbViewScaler;
    private ScaleAnimator adViewScaler;
    private ImageView pauseIcon;
    /**
     * Index reported with focus and click statistics events; set by the owner through setPosition
     * and 0 until then.
     */
    private int position;
    private FocusChildListener childFocusListener;
    private TextView descText;
    private View lineView;
    private LinearLayout supportLayout;
    private TextView supportText;
    private XYAdView adView;
    private HorizontalGridView horizontalGridView;
    /**
     * Always prints two decimals, so a speed of exactly 500 KiB per second shows as 500.00k/s.
     */
    private DecimalFormat sizeFormat = new DecimalFormat("0.00");

    private ProgressWheel progressWheel;
    private RelativeLayout progressOverlay;
    /**
     * Replaced by a fresh instance on every bindGame, which clears its watched URI until the next
     * query finds a record and registers one.
     */
    private DownloadObserver downloadObserver = new DownloadObserver();
    private int thumbWidth, thumbHeight;
    /**
     * One receiver instance reused across binds; registerDownloadReceiver unregisters it before
     * registering it again with the new game's filter.
     */
    private DownloadStatusReceiver downloadReceiver = new DownloadStatusReceiver();
    /**
     * Resource id of the badge shown when the server lists a newer version than the installed one;
     * installedIcon holds the plain installed badge.
     */
    private int newsIcon;
    /**
     * Set once addOperateIcons runs and never cleared, so operator icons are added at most once
     * per widget even if it is later bound to another game.
     */
    private boolean operateAdded;
    /**
     * Column list for every download query, built once at the end of the constructor.
     */
    private String[] projection;
    /**
     * Kept for DownloadQueryTask, which passes it to the provider query from its background
     * thread.
     */
    private Context context;
    private int installedIcon;

    /**
     * Tiles created in code go through the three-argument constructor with no attributes and a
     * default style of 0.
     */
    public BaseGameItemWidget(Context context) {
        this(context, null);
    }

    public BaseGameItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before initViews because its lookups read children of the inflated
     * layout, and initDimens needs the context field set just above.
     */
    public BaseGameItemWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.newgame_item, this);
        initViews();
        initDimens();
        // The tile takes focus and clicks itself and blocks its children from focus, so D-pad
        // navigation lands on the whole tile and onFocusChanged sees every move.
        setClickable(true);
        setFocusable(true);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        projection = getProgressProjection();

    }

    /**
     * The thumbnail decode size is 99 by 144 dp converted to pixels for the current screen, and is
     * passed to the resized Fresco load in bindGame.
     */
    private void initDimens() {
        installedIcon = R.mipmap.bg_hadinstall;
        newsIcon = R.mipmap.bg_news;
        thumbWidth = AutoSizeUtils.dp2px(context, 99);
        thumbHeight = AutoSizeUtils.dp2px(context, 144);
    }

    /**
     * On gain, records a statistics event whose name depends on the concrete subclass (other
     * subclasses record none), tells the focus listener and expands; on loss, collapses. A visible
     * ad view is told of both gains and losses, matching the FOCUS callback type set in bindGame.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if (this instanceof SimpleGameItemWidget) {
                StatisticsUtils.recordEvent(getContext(), "main_recommend_select", String.valueOf(position));
            } else if (this instanceof CompactGameItemWidget) {
                StatisticsUtils.recordEvent(getContext(), "main_newgame_select", String.valueOf(position));
            }
            if (childFocusListener != null) {
                childFocusListener.currentFocusChildItemPosition(this, gainFocus);
            }
            // expand reads gameIntro, so the tile must be bound before it can take focus.
            expand();
        } else {
            collapse();
        }

        if (adView.getVisibility() == View.VISIBLE) {
            adView.requestCallBack(gainFocus);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Widens the info panel from width 0 to the container's current width, so the panel opens on
     * focus; if the container has not been laid out yet its width is 0 and the panel stays closed.
     * The poster URL is posted when present, otherwise the plain image path, the same choice
     * bindGame makes for the thumbnail.
     */
    private void expand() {
        borderLayout.setFocusedBackground();
        ViewGroup.LayoutParams layoutParams = infoLayout.getLayoutParams();

        layoutParams.width = containerLayout.getWidth();
        infoLayout.setLayoutParams(layoutParams);

        thumbViewScaler.scaleUp();
        adViewScaler.scaleUp();
        if (TextUtils.isEmpty(gameIntro.getPosterUrl()))
            EventPoster.postMessage(gameIntro.getImgPath());
        else
            EventPoster.postMessage(gameIntro.getPosterUrl());
    }

    /**
     * Reverses expand: width 0 takes the info panel out of view again, and the background and
     * animator calls mirror the focused ones.
     */
    private void collapse() {
        borderLayout.setUnfocusedBackground();
        ViewGroup.LayoutParams layoutParams = infoLayout.getLayoutParams();
        layoutParams.width = 0;
        infoLayout.setLayoutParams(layoutParams);

        thumbViewScaler.scaleDown();
        adViewScaler.scaleDown();
    }

    /**
     * Optional; while it is null, focus gains skip the callback.
     */
    public void setChildFocusPositionListener(FocusChildListener listener) {
        this.childFocusListener = listener;
    }

    /**
     * Looks up every child once and caches it in fields; later code assumes each lookup found its
     * view. Both animators share the same 1.0 and 0.95 scale pair.
     */
    private void initViews() {
        borderLayout = (BorderFrameLayout) findViewById(R.id.simmerBorder);
        selectBorderView = findViewById(R.id.viewBorderSelect);
        unselectBorderView = findViewById(R.id.viewBorderUnselect);
        thumbContainer = (RelativeLayout) findViewById(R.id.rlThumbComtainer);
        maskView = findViewById(R.id.viewMask);
        bottomMaskView = findViewById(R.id.viewBottomMask);
        thumbView = (SimpleDraweeView) findViewById(R.id.iv_thumb);
        // The placeholder is set before any bind, so an unbound or still-loading tile shows it.
        FrescoUtils.setChannelPlaceholder(getContext(), thumbView);
        tipIcon = (ImageView) findViewById(R.id.iv_tip);
        pauseIcon = (ImageView) findViewById(R.id.iv_pause);
        adView = (XYAdView) findViewById(R.id.iv_ad);
        nameText = (TextView) findViewById(R.id.tv_name);
        progressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
        progressOverlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
        // clickListener is already assigned here because field initializers run after the
        // superclass constructor and before the rest of the constructor body.
        setOnClickListener(clickListener);
        infoLayout = (FrameLayout) findViewById(R.id.fl_info);
        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
        descText = (TextView) findViewById(R.id.tv_desc);
        supportText = (TextView) findViewById(R.id.tv_support);
        lineView = findViewById(R.id.line);
        supportLayout = (LinearLayout) findViewById(R.id.ll_support);
        thumbViewScaler = new ScaleAnimator(thumbView);
        adViewScaler = new ScaleAnimator(adView);
        thumbViewScaler.setNormalScale(1.0f);
        thumbViewScaler.setEnlargedScale(0.95f);
        adViewScaler.setNormalScale(1.0f);
        adViewScaler.setEnlargedScale(0.95f);
    }

    /**
     * Restores listeners dropped in onDetachedFromWindow when a recycled tile comes back. The
     * observer is unregistered first so it is never registered twice, and is only re-registered if
     * a query has already set its URI. The receiver needs gameIntro to build its action names, so
     * it waits for a bound game.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (downloadObserver.watchedUri != null) {
            getContext().getContentResolver().unregisterContentObserver(downloadObserver);
            getContext().getContentResolver().registerContentObserver(downloadObserver.watchedUri, false, downloadObserver);
        }
        if (gameIntro != null) registerDownloadReceiver();
    }

    /**
     * Drops both listeners so a detached tile gets no provider or broadcast callbacks;
     * onAttachedToWindow undoes exactly this.
     */
    @Override
    protected void onDetachedFromWindow() {
        getContext().getContentResolver().unregisterContentObserver(downloadObserver);
        XiaoYApplication.get().unregisterLocalReceiver(downloadReceiver);
        super.onDetachedFromWindow();
    }

    /**
     * Entry point for showing a game, and may be called again on the same widget to rebind it.
     * gameIntro is stored first because updateInstallStatus, registerDownloadReceiver, the query
     * task and the ad branch all read it.
     */
    public void bindGame(final GameIntro gameIntro) {
        this.gameIntro = gameIntro;
        nameText.setText(gameIntro.getName());
        descText.setText(gameIntro.getDescript());
        updateInstallStatus();
        registerDownloadReceiver();
        // The tile stops following the earlier game's download record; the query below follows
        // this game's record.
        getContext().getContentResolver().unregisterContentObserver(downloadObserver);
        // The new observer has no watched URI, so onAttachedToWindow skips it until
        // DownloadQueryTask finds this game's record.
        downloadObserver = new DownloadObserver();
        // Only a URL known to the download manager, with a status other than 65536, gets a
        // background query; every other case hides any overlay left over from a previous game.
        if (DownloadManager.getInstance().contains(gameIntro.getDownloadUrl()) && DownloadManager.getInstance
                ().getStatus(gameIntro.getDownloadUrl()) != 65536) {
            new DownloadQueryTask().execute();
        } else {
            progressOverlay.setVisibility(View.GONE);
        }
        // The poster URL wins over the image path; with both absent no load is started and the
        // placeholder stays.
        String imgpath;
        if (TextUtils.isEmpty(gameIntro.getPosterUrl()))
            imgpath = gameIntro.getImgPath();
        else
            imgpath = gameIntro.getPosterUrl();

        // Invalidating the parent on the final image makes the containing view redraw once the
        // thumbnail arrives; failures only fall through to the base class.
        BaseControllerListener listener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (BaseGameItemWidget.this.getParent() != null) {
                    ((View) BaseGameItemWidget.this.getParent()).invalidate();
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
            }
        };
        DebugLog.info("GameIntro:" + gameIntro.toString());
        if (imgpath != null)
            FrescoUtils.loadResizedWithListener(imgpath, thumbView, thumbWidth, thumbHeight, listener);
        // Operator icons need a non-empty id list and are added only on the first such bind.
        if (!TextUtils.isEmpty(gameIntro.getOperateId()) && !operateAdded) {
            addOperateIcons();
        }
        // Without an ad id the regular tile content is made visible, undoing any ad layout left
        // from a previous bind.
        if (TextUtils.isEmpty(gameIntro.getAdId())) {
            adView.setVisibility(View.GONE);
            thumbView.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            supportText.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            supportLayout.setVisibility(VISIBLE);
        } else {
            // The ad callback switches the tile over only when the loaded ad carries copywriting
            // text, which replaces the description; the regular views become INVISIBLE rather than
            // GONE so the tile keeps its size. On failure the regular views return and the ad view
            // leaves the layout.
            XyAdConfig config = new XyAdConfig();
            config.setAdId(gameIntro.getAdId());
            config.setHeads(ApiHeaders.getInstance().getAuthHeader());
            config.setCallbackType(CallbackType.FOCUS);
            config.setAdCallback(new XYAdCallback() {
                @Override
                public void initSuccess(AdInfo adInfo) {
                    if (!TextUtils.isEmpty(adInfo.getCopyWritingContent())) {
                        descText.setText(adInfo.getCopyWritingContent());
                        adView.setVisibility(View.VISIBLE);
                        thumbView.setVisibility(View.INVISIBLE);
                        nameText.setVisibility(View.INVISIBLE);
                        supportText.setVisibility(View.INVISIBLE);
                        lineView.setVisibility(View.INVISIBLE);
                        supportLayout.setVisibility(INVISIBLE);
                    }
                }

                @Override
                public void adFail() {
                    adView.setVisibility(View.GONE);
                    thumbView.setVisibility(View.VISIBLE);
                    nameText.setVisibility(View.VISIBLE);
                    supportText.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    supportLayout.setVisibility(VISIBLE);
                }
            });
            adView.setConfig(config);

        }

    }

    /**
     * Shows no badge when the package is absent. When installed, the new-version badge appears if
     * the local version code is below the server's, or if the server code is 0 and a non-empty
     * server version name differs from the local one; otherwise the installed badge. Example:
     * local 5 with server "7" gives the new badge; server "0", name "1.2", local "1.1" also does;
     * server "0" with no name gives the installed badge. The server code is parsed as an int, so a
     * non-numeric value throws NumberFormatException.
     */
    private void updateInstallStatus() {
        if (PackageUtils.isPackageInstalled(getContext(), gameIntro.getPackageName())) {//是否安装
            tipIcon.setVisibility(VISIBLE);
            int localVersionCode = PackageUtils.getVersionCode(getContext(),
                    gameIntro.getPackageName());
            String localVersionName = PackageUtils.getVersionName(getContext(),
                    gameIntro.getPackageName());
            if (localVersionCode < Integer.parseInt(gameIntro.getVersionCode())
                    || ((Integer.parseInt(gameIntro.getVersionCode()) == 0) && (!TextUtils.isEmpty(gameIntro
                    .getVersion()) && !gameIntro.getVersion().equals(localVersionName)))) {//是否有新的版本
                //show new version icon
                tipIcon.setImageResource(newsIcon);
            } else {
                //show installed status icon
                tipIcon.setImageResource(installedIcon);
            }
        } else {
            tipIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * Actions are the download URL or package name with a fixed suffix, so the receiver hears only
     * broadcasts for its own game; a URL u yields u_start, u_waiting and so on. Unregistering
     * first both drops the previous game's filter and keeps the single receiver from being
     * registered twice.
     */
    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(gameIntro.getDownloadUrl() + "_start");
        intentFilter.addAction(gameIntro.getDownloadUrl() + "_waiting");
        intentFilter.addAction(gameIntro.getDownloadUrl() + "_pause");
        intentFilter.addAction(gameIntro.getDownloadUrl() + "_resume");
        intentFilter.addAction(gameIntro.getDownloadUrl() + "_cancel");
        intentFilter.addAction(gameIntro.getDownloadUrl() + "_finish");
        intentFilter.addAction(gameIntro.getDownloadUrl() + "_onError");
        intentFilter.addAction(gameIntro.getPackageName() + "_installed");
        intentFilter.addAction(gameIntro.getPackageName() + "_uninstalled");
        XiaoYApplication.get().unregisterLocalReceiver(downloadReceiver);
        XiaoYApplication.get().registerLocalReceiver(intentFilter, downloadReceiver);
    }

    /**
     * Chooses MB or KB by whether speed reaches 1024 × 1024: 2621440 gives 2.50m/s, 512000 gives
     * 500.00k/s, and the 0 passed by the query task gives 0.00k/s. Progress at or above 100 hides
     * wheel and overlay, anything lower shows them, and callers may override that afterwards. The
     * wheel value is the percentage times 3.6, so 50 becomes 180 and 100 becomes 360.
     */
    private void updateProgress(int progress, float speed) {
        String progressText;
        if (speed / (1024.0f * 1024.0f) >= 1) {
            progressText = sizeFormat.format(speed / (1024.0f * 1024.0f)) + "m/s";
        } else {
            progressText = sizeFormat.format(speed / 1024.0f) + "k/s";
        }
        if (this.getParent() != null) {
            ((View) this.getParent()).invalidate();
        }
        if (progress >= 100) {
            progressWheel.setVisibility(INVISIBLE);
            progressOverlay.setVisibility(View.GONE);
        } else {
            progressOverlay.setVisibility(View.VISIBLE);
            progressWheel.setVisibility(VISIBLE);
        }
        progressWheel.setText(progress + "%" + "\n" + progressText);
        progressWheel.setProgress((int) (progress * 3.6));

    }

    /**
     * Column names read by both DownloadObserver and DownloadQueryTask; columns are found by name,
     * so the order here does not matter, but a name left out makes getColumnIndex return -1 at the
     * read sites.
     */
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
                "SPEED"
        };
    }

    /**
     * Splits the comma-separated ids and picture URLs and pairs them by index, so the two lists
     * must line up and the URL list must be at least as long as the id list. Blank ids are skipped
     * but still use up their URL slot. Every icon after index 0 gets a 7 dp left margin counted
     * from the original index, so a blank first id still leaves the first added icon with a
     * margin; each icon is 9 dp square and loaded at that size.
     */
    private void addOperateIcons() {
        // Set before the loop, so a list holding only blank ids also counts as added.
        operateAdded = true;
        final String[] operateIds = gameIntro.getOperateId().split(",");
        String[] operatePicUrls = gameIntro.getOperatePicUrl().split(",");
        for (int i = 0; i < operateIds.length; i++) {
            if (!TextUtils.isEmpty(operateIds[i].trim())) {
                final int index = i;
                final SimpleDraweeView tempIicon = new SimpleDraweeView(getContext());

                int space = AutoSizeUtils.dp2px(getContext(), 7);
                int size = AutoSizeUtils.dp2px(getContext(), 9);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                if (i != 0) {
                    params.leftMargin = space;
                }
                tempIicon.setLayoutParams(params);
                tempIicon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // On a failed remote load the icon falls back to a bundled image chosen by its id,
                // 1 to 11; any other number leaves it empty, and a non-numeric id makes
                // Integer.valueOf throw inside the callback.
                BaseControllerListener listener = new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable
                            animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        switch (Integer.valueOf(operateIds[index].trim())) {
                            case 1:
                                tempIicon.setImageURI(resourceUri(R.mipmap.ic_support_dark1));
                                break;
                            case 2:
                                tempIicon.setImageURI(resourceUri(R.mipmap.ic_support_dark2));
                                break;
                            case 3:
                                tempIicon.setImageURI(resourceUri(R.mipmap.ic_support_dark3));
                                break;
                            case 4:
                                tempIicon.setImageURI(resourceUri(R.mipmap.ic_support_dark4));
                                break;
                            case 5:
                                tempIicon.setImageURI(resourceUri(R.mipmap.ic_support_dark5));
                                break;
                            case 6:
                                tempIicon.setImageURI(resourceUri(R.mipmap.ic_support_dark6));
                                break;
                            case 7:
                                tempIicon.setImageURI(resourceUri(R.mipmap.ic_support_dark7));
                                break;
                            case 8:
                                tempIicon.setImageURI(resourceUri(R.mipmap.ic_support_dark8));
                                break;
                            case 9:
                                tempIicon.setImageURI(resourceUri(R.mipmap.ic_support_dark9));
                                break;
                            case 10:
                                tempIicon.setImageURI(resourceUri(R.mipmap.ic_support_dark10));
                                break;
                            case 11:
                                tempIicon.setImageURI(resourceUri(R.mipmap.ic_support_dark11));
                                break;
                        }
                    }

                    Uri resourceUri(int resId) {
                        return Uri.parse("res://" + BaseGameItemWidget.this.getContext().getPackageName()
                                + File.separator + resId);
                    }
                };
                FrescoUtils.loadResizedWithListener(operatePicUrls[i], tempIicon, AutoSizeUtils.dp2px(getContext(),
                        9), AutoSizeUtils.dp2px(getContext(), 9), listener);
                // Icons are appended to whatever supportLayout already holds, which is why
                // operateAdded guards this method.
                supportLayout.addView(tempIicon);
            }
        }
    }

    public void setHorizontalGridView(HorizontalGridView horizontalGridView) {
        this.horizontalGridView = horizontalGridView;
    }

    /**
     * Read only by the focus and click statistics events.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Follows one download record URI, set by DownloadQueryTask. The Handler makes onChange run on
     * the looper of the thread that built the observer; since onChange changes views, that has to
     * be the UI thread.
     */
    private class DownloadObserver extends ContentObserver {
        private Uri watchedUri;

        public void setWatchedUri(Uri uri) {
            watchedUri = uri;
        }

        public DownloadObserver() {
            super(new Handler());
        }

        /**
         * Re-reads the watched row on every change and redraws from it: progress and speed first,
         * then the state overrides. Example: 30 MB done of 120 MB gives 25%. With TOTAL_BYTES of 0
         * the float division yields NaN or Infinity, which cast to 0 or Integer.MAX_VALUE, so the
         * tile shows 0% or is treated as complete. A null or empty result leaves the tile as it
         * is.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Cursor cursor = ProviderHelper.queryDownloads(getContext(), watchedUri,
                    projection);
            if (cursor != null && cursor.moveToFirst()) {
                String desiredPath = cursor.getString(cursor.getColumnIndex("PATH"));
                String name = cursor.getString(cursor.getColumnIndex("NAME"));
                int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                int status = cursor.getInt(cursor.getColumnIndex("STATUS"));
                long totalBytes = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
                long currentBytes = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
                int currentspeed = cursor.getInt(cursor.getColumnIndex("SPEED"));
                ManagedItemStatus managedItemStatus = ManagedItemStatus.resolve(status,
                        control);
                updateProgress((int) (((float) currentBytes / totalBytes) * 100), currentspeed);
                // State overrides run after updateProgress, so they win over its visibility
                // choice; paused and network-error states show the pause icon and hide the
                // percentage by making its text transparent. DELETED hides the overlay, and other
                // states keep what updateProgress set.
                if (managedItemStatus == ManagedItemStatus.PAUSED) {
                    progressOverlay.setVisibility(View.VISIBLE);
                    pauseIcon.setVisibility(View.VISIBLE);
                    progressWheel.setTextColor(getResources().getColor(android.R.color
                            .transparent));
                } else if (managedItemStatus == ManagedItemStatus.DOWNLOADING) {
                    progressOverlay.setVisibility(View.VISIBLE);
                    pauseIcon.setVisibility(View.INVISIBLE);
                    progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                } else if (managedItemStatus == ManagedItemStatus.WAITING) {
                    progressOverlay.setVisibility(View.VISIBLE);
                    pauseIcon.setVisibility(View.INVISIBLE);
                    progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                    // The waiting label replaces the percentage text that updateProgress just
                    // wrote.
                    progressWheel.setText("等待中");
                } else if (managedItemStatus == ManagedItemStatus.DELETED) {
                    progressOverlay.setVisibility(View.GONE);
                } else if (managedItemStatus == ManagedItemStatus.NETWORKERROR) {
                    progressOverlay.setVisibility(View.VISIBLE);
                    pauseIcon.setVisibility(View.VISIBLE);
                    progressWheel.setTextColor(getResources().getColor(android.R.color
                            .transparent));
                }
                // 104: download paused status code
                if (status == 104) {
                    progressOverlay.setVisibility(View.VISIBLE);
                    pauseIcon.setVisibility(View.VISIBLE);
                    progressWheel.setTextColor(getResources().getColor(android.R.color
                            .transparent));
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (getParent() != null) {
                    ((View) getParent()).invalidate();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Finds this game's download record by URL off the UI thread, then on the UI thread paints the
     * tile from it and points downloadObserver at that record. The URL comes from gameIntro when
     * the background query runs, not when the task was created, so a rebind in between queries the
     * new game.
     */
    private class DownloadQueryTask extends AsyncTask<String, Void, Cursor> {
        @Override
        protected Cursor doInBackground(String... params) {
            return queryDownloadRecord(params);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            applyDownloadCursor(cursor);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Cursor queryDownloadRecord(final String... uris) {
            // The selection uses a ? placeholder with the URL as its argument, so the URL is never
            // spliced into the query text.
            Uri queryUri = DownloadUris.downloadUri(1501);
            return ProviderHelper.queryDownloads(context, queryUri, projection,
                    "URL = ?", new String[]{gameIntro.getDownloadUrl()});
        }

        /**
         * Reads the first matching row only; with no row nothing changes and the observer stays
         * without a URI. The record URI is the component's base URI with the row's _ID appended,
         * and it is this URI that onChange later re-reads. Any exception is printed and swallowed,
         * and the cursor is closed in every case.
         */
        protected void applyDownloadCursor(Cursor cursor) {
            super.onPostExecute(cursor);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    progressWheel.setVisibility(View.VISIBLE);
                    String downloadId = cursor.getString(cursor.getColumnIndex("_ID"));
                    int componentId = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
                    Uri uri = DownloadUris.downloadUri(componentId);
                    uri = Uri.withAppendedPath(uri, downloadId);
                    long mTotal_size = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
                    long currentBytes = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
                    // Same percentage rule as onChange: 60 of 240 bytes gives 25, and a total of 0
                    // gives 0 or Integer.MAX_VALUE.
                    int progress = (int) (((float) currentBytes / mTotal_size) * 100);
                    // A one-off query carries no live speed, so 0 is passed and shows as 0.00k/s.
                    updateProgress(progress, 0);
                    int mControl = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                    int mStatus = cursor.getInt(cursor.getColumnIndex("STATUS"));
                    // 下载状态
                    ManagedItemStatus managedItemStatus = ManagedItemStatus.resolve(mStatus, mControl);
                    if (managedItemStatus == ManagedItemStatus.PAUSED) {
                        progressOverlay.setVisibility(View.VISIBLE);
                        pauseIcon.setVisibility(View.VISIBLE);
                        progressWheel.setTextColor(getResources().getColor(android.R.color
                                .transparent));
                    } else if (managedItemStatus == ManagedItemStatus.DOWNLOADING) {
                        progressOverlay.setVisibility(View.VISIBLE);
                        pauseIcon.setVisibility(View.INVISIBLE);
                        progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                    } else if (managedItemStatus == ManagedItemStatus.WAITING) {
                        progressOverlay.setVisibility(View.VISIBLE);
                        pauseIcon.setVisibility(View.INVISIBLE);
                        progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                        progressWheel.setText("等待中");
                    }
                    // Exactly 100 also sets the overlay INVISIBLE and the wheel GONE, on top of
                    // the hiding updateProgress already did.
                    if (progress == 100) {
                        progressOverlay.setVisibility(View.INVISIBLE);
                        progressWheel.setVisibility(View.GONE);
                    }
                    if (mStatus == 104) {
                        pauseIcon.setVisibility(View.VISIBLE);
                        progressWheel.setTextColor(getResources().getColor(android.R.color
                                .transparent));
                    }
                    // Registration comes last so the observer starts only after the tile shows the
                    // current row; unregistering first keeps a repeated query, for example after a
                    // _start broadcast, from registering it twice.
                    downloadObserver.setWatchedUri(uri);
                    getContext().getContentResolver().unregisterContentObserver(downloadObserver);
                    getContext().getContentResolver().registerContentObserver(uri,
                            false, downloadObserver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    /**
     * Updates this item's download and install state from local broadcasts.
     */
    private class DownloadStatusReceiver extends BroadcastReceiver {
        /**
         * Each action is compared against names built from the current gameIntro, so after a
         * rebind broadcasts for the earlier game no longer match. Only _start re-queries the
         * provider; the others only change visibility, the badge and text colour.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_start")) {
                    DebugLog.verbose((Object) ("NewGameItemWidget BroadcastManager Receive Broadcast " + gameIntro
                            .getDownloadUrl() + "_start"));
                    // _start shows the overlay and runs a new query, which finds the record and
                    // attaches the observer that then drives progress.
                    progressOverlay.setVisibility(View.VISIBLE);
                    progressWheel.setVisibility(View.VISIBLE);
                    new DownloadQueryTask().execute();
                    if (BaseGameItemWidget.this.getParent() != null) {
                        ((View) BaseGameItemWidget.this.getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_waiting")) {
                    DebugLog.verbose((Object) ("NewGameItemWidget BroadcastManager Receive Broadcast " + gameIntro
                            .getDownloadUrl() + "_waiting"));
                    progressOverlay.setVisibility(View.VISIBLE);
                    progressWheel.setVisibility(View.VISIBLE);
                    if (BaseGameItemWidget.this.getParent() != null) {
                        ((View) BaseGameItemWidget.this.getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_pause")) {
                    DebugLog.verbose((Object) ("NewGameItemWidget BroadcastManager Receive Broadcast " + gameIntro
                            .getDownloadUrl() + "_pause"));
                    // Pause keeps the overlay, shows the pause icon and hides the percentage with
                    // transparent text, as onChange does for PAUSED.
                    progressOverlay.setVisibility(View.VISIBLE);
                    pauseIcon.setVisibility(View.VISIBLE);
                    progressWheel.setTextColor(getResources().getColor(android.R.color
                            .transparent));
                    if (BaseGameItemWidget.this.getParent() != null) {
                        ((View) BaseGameItemWidget.this.getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_resume")) {
                    DebugLog.verbose((Object) ("NewGameItemWidget BroadcastManager Receive Broadcast " + gameIntro
                            .getDownloadUrl() + "_resume"));
                    progressOverlay.setVisibility(View.VISIBLE);
                    progressWheel.setVisibility(View.VISIBLE);
                    if (BaseGameItemWidget.this.getParent() != null) {
                        ((View) BaseGameItemWidget.this.getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_cancel")) {
                    DebugLog.verbose((Object) ("NewGameItemWidget BroadcastManager Receive Broadcast " + gameIntro
                            .getDownloadUrl() + "_cancel"));
                    // Cancel, finish and error all remove both the overlay and the wheel.
                    progressOverlay.setVisibility(View.GONE);
                    progressWheel.setVisibility(View.GONE);
                    if (BaseGameItemWidget.this.getParent() != null) {
                        ((View) BaseGameItemWidget.this.getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_finish")) {
                    DebugLog.verbose((Object) ("NewGameItemWidget BroadcastManager Receive Broadcast " + gameIntro
                            .getDownloadUrl() + "_finish"));
                    progressOverlay.setVisibility(View.GONE);
                    progressWheel.setVisibility(View.GONE);
                    if (BaseGameItemWidget.this.getParent() != null) {
                        ((View) BaseGameItemWidget.this.getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_onError")) {
                    DebugLog.verbose((Object) ("NewGameItemWidget BroadcastManager Receive Broadcast " + gameIntro
                            .getDownloadUrl() + "_onError"));
                    progressOverlay.setVisibility(View.GONE);
                    progressWheel.setVisibility(View.GONE);
                    if (BaseGameItemWidget.this.getParent() != null) {
                        ((View) BaseGameItemWidget.this.getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getPackageName() + "_installed")) {
                    // The installed badge is set without a version check, which
                    // updateInstallStatus makes only on bind; overlay and wheel are hidden only
                    // while the tile has a parent.
                    tipIcon.setImageResource(installedIcon);
                    tipIcon.setVisibility(VISIBLE);
                    if (BaseGameItemWidget.this.getParent() != null) {
                        progressOverlay.setVisibility(View.GONE);
                        progressWheel.setVisibility(View.GONE);
                        ((View) BaseGameItemWidget.this.getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getPackageName() + "_uninstalled")) {
                    // Uses GONE for the badge, where updateInstallStatus uses INVISIBLE for an
                    // absent package.
                    tipIcon.setVisibility(View.GONE);
                    progressOverlay.setVisibility(View.GONE);
                    progressWheel.setVisibility(View.GONE);
                    if (BaseGameItemWidget.this.getParent() != null) {
                        ((View) BaseGameItemWidget.this.getParent()).invalidate();
                    }
                }
            }
        }
    }

    /**
     * Assigned by a field initializer, which runs before the constructor body, so initViews can
     * attach it. A visible ad view takes the click; otherwise a bound game opens DetailActivity
     * with its id under mGameId, and an unbound tile ignores the click.
     */
    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adView.getVisibility() == View.VISIBLE)
                adView.performClick();
            else if (gameIntro != null) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                intent.putExtra("mGameId", gameIntro.getId());
                getContext().startActivity(intent);
                DebugLog.verbose((Object) ("Bro onclick = " + gameIntro.getName() + "     " + gameIntro.getDownloadUrl()));
                // Event name depends on the subclass, as in onFocusChanged; other subclasses
                // record nothing.
                if (BaseGameItemWidget.this instanceof SimpleGameItemWidget) {
                    StatisticsUtils.recordEvent(getContext(), "choice_recommend", String.valueOf(position));
                } else if (BaseGameItemWidget.this instanceof CompactGameItemWidget) {
                    StatisticsUtils.recordEvent(getContext(), "choice_new_game", String.valueOf(position));
                }

            }
        }
    };

}
