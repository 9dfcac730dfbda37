/*
 * A focusable list tile that shows one game's poster, name, install badge, a row of small operate
 * icons and a live download-progress ring, and opens the game's detail screen on click. bindGame
 * is the entry point. It stores the GameIntro, registers a local broadcast receiver keyed on the
 * game's download URL and package name, and sets the install badge. When the download manager
 * holds a task whose status is not 65536, it also starts a background query whose result registers
 * a ContentObserver on that download's row. Broadcasts switch the overlay and icons, while
 * observer callbacks re-read the row and redraw percent and speed through updateProgress. Focus
 * changes drive a scale animation, and attach and detach re-register or drop the receiver and
 * observer.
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
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.collect.Maps;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.listener.FocusDataListener;
import com.lordalia.xiaoy.mgr.ManagedItemStatus;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.moduler.provider.DownloadUris;
import com.lordalia.xiaoy.moduler.provider.ProviderHelper;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.game.GameIntro;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ClassifySortingItemWidget extends FrameLayout {

    /**
     * Formats every speed with exactly one decimal, so 1.5 becomes "1.5" and 500 becomes "500.0".
     */
    private DecimalFormat speedFormat = new DecimalFormat("0.0");
    /**
     * Created once per widget and reused across bindGame calls, so each registration unregisters
     * this same instance first to keep a single active registration.
     */
    private DownloadReceiver downloadReceiver = new DownloadReceiver();
    /**
     * Same single instance for the widget's lifetime; its uri stays null until handleCursor finds
     * a download row.
     */
    private DownloadObserver downloadObserver = new DownloadObserver();
    private FocusDataListener focusListener;

    private BorderLayout borderLayout;
    private SimpleDraweeView thumbView;
    private TextView nameText;
    private View maskView;
    /**
     * Only stored and returned for callers; nothing in this class reads it.
     */
    private int position;
    private LinearLayout supportLayout;

    private ImageView tipIcon;
    private int installedIconRes;
    private int notInstalledIconRes;

    private ImageView pauseIcon;
    private RelativeLayout progressOverlay;
    private ProgressWheel progressWheel;
    /**
     * Filled once in the constructor and shared by QueryCursorTask and DownloadObserver, which
     * both read columns by these exact names.
     */
    private String[] progressProjection;
    private Context context;

    private GameIntro gameIntro;
    /**
     * Mirrors the current focus so the poster's load callback, which can arrive later, shows the
     * mask only while the tile is focused.
     */
    private boolean focused;
    /**
     * Does nothing until bindGame has set a game. Otherwise it opens DetailActivity with the game
     * id under "mGameId", then reports a click event carrying the game's name and class name.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (gameIntro != null) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                intent.putExtra("mGameId", gameIntro.getId());
                getContext().startActivity(intent);
                Map<String,String> map =Maps.newHashMap();
                map.put("游戏名称", gameIntro.getName());
                map.put("游戏包名", gameIntro.getClassName());
                StatisticsUtils.onEvent(getContext(), "type_game_list_click", map);
                DebugLog.verbose((Object) ("Bro onclick = " + gameIntro.getName() + "     " + gameIntro.getDownloadUrl()));
            }
        }
    };

    public ClassifySortingItemWidget(Context context) {
        this(context, null);
    }

    public ClassifySortingItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The projection is built before inflation, and inflate attaches the layout directly to this
     * frame so initViews can find its children. Turning off child and padding clipping lets the
     * border and poster draw outside their bounds when scaled up on focus.
     */
    public ClassifySortingItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        progressProjection = getProgressProjection();
        LayoutInflater.from(context).inflate(R.layout.home_widget_sorting_item, this);
        initViews();
        setClipChildren(false);
        setClipToPadding(false);
        setFocusableInTouchMode(true);
    }

    /**
     * Set true by the poster's final-image callback and never reset here, so after one successful
     * load later binds keep focus animations enabled.
     */
    private boolean imageLoaded = false;

    /**
     * Caches the inflated children and the two badge drawables, and hides the operate-icon row at
     * start; the click listener and focusability are attached here once.
     */
    private void initViews() {
        borderLayout = (BorderLayout) findViewById(R.id.simmerBorder);
        borderLayout.setFocusAllowed(true, false, true, false);
        maskView = findViewById(R.id.viewMask);
        thumbView = (SimpleDraweeView) findViewById(R.id.iv_thumb);
        supportLayout = (LinearLayout) findViewById(R.id.llSupport);
        supportLayout.setVisibility(View.INVISIBLE);

        nameText = (TextView) findViewById(R.id.tv_name);
        tipIcon = (ImageView) findViewById(R.id.iv_tip);
        installedIconRes = R.mipmap.bg_hadinstall;
        notInstalledIconRes = R.mipmap.bg_news;
        progressOverlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
        progressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
        pauseIcon = (ImageView) findViewById(R.id.iv_pause);
        setOnClickListener(clickListener);
        setFocusable(true);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if (focusListener != null) {
                focusListener.setOnFocusDate(this, gainFocus);
            }
            focused = true;
            expand();
        } else {
            borderLayout.setUnfocusedBackground();
            focused = false;
            collapse();
        }
    }

    public void setChildFocusPositionListener(FocusDataListener listener) {
        this.focusListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (downloadObserver.uri != null) {
            getContext().getContentResolver().unregisterContentObserver(downloadObserver);
            getContext().getContentResolver().registerContentObserver(downloadObserver.uri, false, downloadObserver);
        }
        if (gameIntro != null) registerDownloadReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().getContentResolver().unregisterContentObserver(downloadObserver);
        XiaoYApplication.get().unregisterLocalReceiver(downloadReceiver);
        super.onDetachedFromWindow();
    }

    /**
     * The name and receiver are set first, then the badge. A progress query runs only when the
     * download manager has a task for this URL whose status is not 65536; in every other case the
     * overlay is hidden. The poster is requested at 87 by 120 dp, and operate icons are built only
     * on the first bind of this instance.
     */
    public void bindGame(GameIntro gameIntro) {
        this.gameIntro = gameIntro;
        nameText.setText(gameIntro.getName());
        registerDownloadReceiver();
        updateInstallStatus();
        if (DownloadManager.getInstance().hasTask(gameIntro.getDownloadUrl())) {
            if (DownloadManager.getInstance().getStatus(gameIntro.getDownloadUrl()) != 65536) {
                QueryCursorTask queryCursorTask = new QueryCursorTask();
                queryCursorTask.execute(new String[0]);
            } else {
                progressOverlay.setVisibility(INVISIBLE);
            }
        } else {
            progressOverlay.setVisibility(INVISIBLE);
        }

        String imgPath = getPic();
        // When the final poster arrives, the mask is matched to the current focus and the parent
        // is asked to redraw. A failed load leaves imageLoaded false, so focus animations then run
        // only if the view's tag is 0.
        BaseControllerListener listener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                imageLoaded = true;
                if (focused) {
                    maskView.setVisibility(VISIBLE);
                } else {
                    maskView.setVisibility(INVISIBLE);
                }
                if(getParent()!=null) {
                    ((View) getParent()).invalidate();
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
            }
        };
        FrescoUtils.loadResizedWithListener(imgPath, thumbView, AutoSizeUtils.dp2px(context, 87), AutoSizeUtils.dp2px(context, 120), listener);
        if(!operateAdded){
            addOperateIcons();
        }
    }

    /**
     * The poster URL wins whenever it is non-empty; the image path is used only when the poster
     * URL is null or empty.
     */
    private String getPic(){
        String imgPath="";
        if(TextUtils.isEmpty(gameIntro.getPosterUrl())){
            imgPath=gameIntro.getImgPath();
        }else {
            imgPath=gameIntro.getPosterUrl();
        }
        return imgPath;
    }

    /**
     * Set on the first addOperateIcons call, so a later bindGame with another game keeps the icon
     * row already built.
     */
    boolean operateAdded=false;

    /**
     * operateId and operatePicUrl are parallel comma lists, so the i-th id pairs with the i-th
     * URL, and the URL list needs at least as many parts as the id list. String.split drops
     * trailing empty parts, so "1,2," yields two ids. Blank ids are skipped but still advance i,
     * so ",3" gives its only icon the left margin.
     */
    private void addOperateIcons() {
        operateAdded=true;
        String[] operateId = gameIntro.getOperateId().split(",");
        String[] operateIcon = gameIntro.getOperatePicUrl().split(",");
        for(int i=0;i<operateId.length;i++) {
            if (!TextUtils.isEmpty(operateId[i].trim())) {
                final SimpleDraweeView icon = new SimpleDraweeView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        XiaoYApplication.int4scalX(40), XiaoYApplication.int4scalX(40));
                if(i!=0){
                    layoutParams.leftMargin=XiaoYApplication.int4scalX(32);
                }
                icon.setLayoutParams(layoutParams);
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // A local copy of the loop index, because the anonymous listener below can only
                // capture a variable that is effectively final.
                int index =i;
                BaseControllerListener listener = new BaseControllerListener(){
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                    }

                    // The id is parsed with Integer.valueOf, so a non-numeric id throws inside
                    // this callback. Ids 1 to 11 each map to one bundled drawable, and any other
                    // number leaves the icon empty.
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        // fall back to the bundled icon for this operate id
                        switch (Integer.valueOf(operateId[index].trim())){
                            case 1:
                                icon.setImageURI(toResourceUri(R.mipmap.ic_support_1));
                                break;
                            case 2:
                                icon.setImageURI(toResourceUri(R.mipmap.ic_support_2));
                                break;
                            case 3:
                                icon.setImageURI(toResourceUri(R.mipmap.ic_support_3));
                                break;
                            case 4:
                                icon.setImageURI(toResourceUri(R.mipmap.ic_support_4));
                                break;
                            case 5:
                                icon.setImageURI(toResourceUri(R.mipmap.ic_support_5));
                                break;
                            case 6:
                                icon.setImageURI(toResourceUri(R.mipmap.ic_support_6));
                                break;
                            case 7:
                                icon.setImageURI(toResourceUri(R.mipmap.ic_support_light7));
                                break;
                            case 8:
                                icon.setImageURI(toResourceUri(R.mipmap.ic_support_8));
                                break;
                            case 9:
                                icon.setImageURI(toResourceUri(R.mipmap.ic_support_9));
                                break;
                            case 10:
                                icon.setImageURI(toResourceUri(R.mipmap.ic_support_10));
                                break;
                            case 11:
                                icon.setImageURI(toResourceUri(R.mipmap.ic_support_11));
                                break;
                        }
                    }
                    protected Uri toResourceUri(int resId) {
                        return Uri.parse("res://" + getContext().getPackageName() + File.separator + resId);
                    }
                };
                // The remote image is decoded at 100 by 100 scaled pixels and shown inside the
                // 40-pixel view with CENTER_INSIDE.
                FrescoUtils.loadResizedWithListener(operateIcon[i], icon, XiaoYApplication.int4scalX(100), XiaoYApplication.int4scalY(100),listener);
                // Icons are appended in list order, so their left-to-right order follows the id
                // list.
                supportLayout.addView(icon);
            }
        }
    }

    /**
     * Action names are the download URL or the package name plus a suffix. DownloadReceiver
     * compares against the same strings, so both lists must change together. Registration happens
     * on every bindGame and on each re-attach and replaces the previous one; detaching drops it.
     */
    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(gameIntro.getDownloadUrl() + "_start");
        filter.addAction(gameIntro.getDownloadUrl() + "_waiting");
        filter.addAction(gameIntro.getDownloadUrl() + "_pause");
        filter.addAction(gameIntro.getDownloadUrl() + "_resume");
        filter.addAction(gameIntro.getDownloadUrl() + "_cancel");
        filter.addAction(gameIntro.getDownloadUrl() + "_finish");
        filter.addAction(gameIntro.getDownloadUrl() + "_onError");
        filter.addAction(gameIntro.getPackageName() + "_installed");
        filter.addAction(gameIntro.getPackageName() + "_uninstalled");
        XiaoYApplication.get().unregisterLocalReceiver(downloadReceiver);
        XiaoYApplication.get().registerLocalReceiver(filter, downloadReceiver);
    }

    /**
     * Shows a badge only for installed packages. It shows the not-installed drawable when the
     * server's version code is higher than the local one, or when the server code is 0 and its
     * version name differs from the local one. Otherwise it shows the installed drawable.
     */
    private void updateInstallStatus() {
        if (PackageUtils.isPackageInstalled(getContext(), gameIntro.getPackageName())) {
            int localVersionCode = PackageUtils.getVersionCode(getContext(), gameIntro.getPackageName());
            String localVersion = PackageUtils.getVersionName(getContext(), gameIntro.getPackageName());
            String versionCode = gameIntro.getVersionCode();
            String version = gameIntro.getVersion();

            // Empty server values become "-100" so Integer.parseInt does not fail on them. Any
            // other non-numeric versionCode still throws NumberFormatException.
            if (TextUtils.isEmpty(versionCode)) {
                versionCode = "-100";
            }
            if (TextUtils.isEmpty(version)) {
                version = "-100";
            }
            DebugLog.debugTagged("checkAppIsInstalled", (Object) ("versionCode:" + versionCode + "\n" + "version:" + version));
            // Example: a local code of 5 with a server code of "7" gives the not-installed badge.
            // A server code of "0" with version "1.2" against local "1.1" also gives it. A server
            // code of "-100" matches neither test, so the installed badge shows.
            if (localVersionCode < Integer.parseInt(versionCode) ||
                    ((Integer.parseInt(versionCode) == 0) && (!TextUtils.isEmpty(version) && !version.equals(localVersion)))) {
                tipIcon.setImageResource(notInstalledIconRes);
            } else {
                tipIcon.setImageResource(installedIconRes);
            }
            tipIcon.setVisibility(View.VISIBLE);
        } else {
            // A package that is not installed hides the badge but keeps its layout space, because
            // INVISIBLE is used here.
            tipIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A speed of at least 1048576 is divided by 1048576 and given an "m/s" suffix; anything
     * smaller is divided by 1024 and given "k/s". For example, 1572864 gives "1.5m/s", 512000
     * gives "500.0k/s" and 0 gives "0.0k/s".
     */
    private void updateProgress(int progress, float speed) {
        String text;
        if (speed / 1048576 >= 1) {
            text = speedFormat.format(speed / 1048576) + "m/s";
        } else {
            text = speedFormat.format(speed / 1024) + "k/s";
        }
        if(getParent()!=null) {
            ((View) getParent()).invalidate();
        }
        // At 100 or more, both the wheel and the overlay are hidden. Below 100, only the overlay
        // is shown, and the wheel's own visibility is left to handleCursor.
        if (progress >= 100) {
            progressWheel.setVisibility(INVISIBLE);
            progressOverlay.setVisibility(GONE);
        } else {
            progressOverlay.setVisibility(VISIBLE);
        }
        // The percent goes on the first line and the speed on the second, for example
        // "50%\n0.0k/s".
        progressWheel.setText(progress + "%" + "\n" + text);
        // percent mapped onto the wheel's 360 degrees
        progressWheel.setProgress((int) (3.6 * progress));
    }

    /**
     * These names must match the download provider's columns, because every read goes through
     * getColumnIndex, which returns -1 for an unknown name.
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
     * Over 300 ms with deceleration, grows the border by 6% and the poster and mask by 5%. The tag
     * is read only when the poster has not loaded; the cast unboxes it, so it must then hold an
     * Integer, and a null tag throws NullPointerException.
     */
    private void expand() {
        borderLayout.setFocusedBackground();
        nameText.setVisibility(VISIBLE);
        if (imageLoaded||(int)getTag()==0) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(borderLayout, "scaleX", 1.0f, 1.06f),
                    ObjectAnimator.ofFloat(borderLayout, "scaleY", 1.0f, 1.06f),
                    ObjectAnimator.ofFloat(thumbView, "scaleX", 1.0f, 1.05f),
                    ObjectAnimator.ofFloat(thumbView, "scaleY", 1.0f, 1.05f),
                    ObjectAnimator.ofFloat(maskView, "scaleX", 1.0f, 1.05f),
                    ObjectAnimator.ofFloat(maskView, "scaleY", 1.0f, 1.05f)
            );
            animatorSet.setInterpolator(new DecelerateInterpolator(0.8f));
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animatorSet.setDuration(300L).start();
            // The mask appears only in the animated branch, while the background and name switch
            // in every case.
            maskView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses expand using fixed start values of 1.06 and 1.05, so a collapse that begins
     * mid-expand jumps to the full size before shrinking. The same tag and imageLoaded condition
     * applies.
     */
    private void collapse() {
        nameText.setVisibility(INVISIBLE);
        borderLayout.setUnfocusedBackground();
        if (imageLoaded||(int)getTag()==0) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(borderLayout, "scaleX", 1.06f, 1.0f),
                    ObjectAnimator.ofFloat(borderLayout, "scaleY", 1.06f, 1.0f),
                    ObjectAnimator.ofFloat(thumbView, "scaleX", 1.05f, 1.0f),
                    ObjectAnimator.ofFloat(thumbView, "scaleY", 1.05f, 1.0f),
                    ObjectAnimator.ofFloat(maskView, "scaleX", 1.05f, 1.0f),
                    ObjectAnimator.ofFloat(maskView, "scaleY", 1.05f, 1.0f)
            );
            animatorSet.setInterpolator(new DecelerateInterpolator(0.8f));
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animatorSet.setDuration(300L).start();
            maskView.setVisibility(View.INVISIBLE);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Matches each action against strings built from the currently bound game, the same ones
     * registerDownloadReceiver subscribes to. Start, waiting and resume show the overlay. Pause
     * also shows the pause icon. Cancel, finish and error remove the overlay with GONE. The
     * install and uninstall actions update the badge. Every branch then asks the parent to redraw.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_start")) {
                    DebugLog.verbose((Object) ("SortingInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_start"));
                    progressOverlay.setVisibility(VISIBLE);

                    // A new download row exists at start, so a fresh query finds it and attaches
                    // the observer that carries later progress. A new task is needed because each
                    // AsyncTask can execute only once.
                    QueryCursorTask queryCursorTask = new QueryCursorTask();
                    queryCursorTask.execute(new String[0]);
                    if(getParent()!=null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_waiting")) {
                    DebugLog.verbose((Object) ("SortingInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_waiting"));
                    progressOverlay.setVisibility(VISIBLE);
                    if(getParent()!=null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_pause")) {
                    DebugLog.verbose((Object) ("SortingInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_pause"));
                    progressOverlay.setVisibility(VISIBLE);
                    pauseIcon.setVisibility(VISIBLE);
                    // Transparent text hides the percent and speed behind the pause icon without
                    // clearing the wheel's text.
                    progressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                    if(getParent()!=null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_resume")) {
                    DebugLog.verbose((Object) ("SortingInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_resume"));
                    progressOverlay.setVisibility(VISIBLE);
                    if(getParent()!=null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_cancel")) {
                    DebugLog.verbose((Object) ("SortingInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_cancel"));
                    progressOverlay.setVisibility(GONE);
                    if(getParent()!=null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_finish")) {
                    DebugLog.verbose((Object) ("SortingInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_finish"));
                    progressOverlay.setVisibility(GONE);
                    if(getParent()!=null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getDownloadUrl() + "_onError")) {
                    DebugLog.verbose((Object) ("SortingInnerWidget BroadcastManager Receive Broadcast " + gameIntro.getDownloadUrl() + "_onError"));
                    progressOverlay.setVisibility(GONE);
                    if(getParent()!=null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getPackageName() + "_installed")) {
                    // Sets the installed drawable directly, without the version comparison that
                    // updateInstallStatus performs.
                    tipIcon.setImageResource(installedIconRes);
                    tipIcon.setVisibility(VISIBLE);
                    progressOverlay.setVisibility(GONE);
                    if(getParent()!=null) {
                        ((View) getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameIntro.getPackageName() + "_uninstalled")) {
                    tipIcon.setVisibility(View.GONE);
                    progressOverlay.setVisibility(GONE);
                    if(getParent()!=null) {
                        ((View) getParent()).invalidate();
                    }
                }
            }
        }
    }

    /**
     * A raw AsyncTask: queryCursor runs on a background thread and handleCursor runs on the main
     * thread through onPostExecute. The empty argument array passed by callers is not read by
     * queryCursor.
     */
    private class QueryCursorTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return queryCursor((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleCursor((Cursor) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Cursor queryCursor(String... searchTerm) {
            Cursor cursor = null;
            // Looks for rows whose URL equals the game's download URL under the base uri built
            // from 1501; handleCursor uses only the first row.
            Uri baseUri = DownloadUris.downloadUri(1501);
            String selection = "URL = ?";
            String[] selectionArgs = new String[]{gameIntro.getDownloadUrl()};
            cursor = ProviderHelper.queryDownloads(context, baseUri, progressProjection, selection, selectionArgs);
            return cursor;
        }

        /**
         * From the first row it builds that row's own uri from COMPONENT_ID and _ID, shows
         * progress with zero speed, and applies the paused, downloading or waiting look. It then
         * moves the observer onto that row. Any exception is printed, and the cursor is closed in
         * finally either way.
         */
        protected void handleCursor(Cursor cursor) {
            super.onPostExecute(cursor);
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        progressWheel.setVisibility(View.VISIBLE);
                        String id = cursor.getString(cursor.getColumnIndex("_ID"));
                        int cid = cursor.getInt(cursor.getColumnIndex("COMPONENT_ID"));
                        Uri uri = Uri.withAppendedPath(DownloadUris.downloadUri(cid), id);
                        long totalBytes = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
                        long currentBytes = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));

                        // Example: 52428800 of 104857600 bytes gives 50, so the wheel shows
                        // "50%\n0.0k/s". With zero total bytes, 0 of 0 gives NaN, which casts to
                        // 0, while any bytes over 0 give infinity, which casts to
                        // Integer.MAX_VALUE and hides the overlay.
                        int progress = (int) ((float) currentBytes / totalBytes * 100f);
                        updateProgress(progress, 0);

                        int status = cursor.getInt(cursor.getColumnIndex("STATUS"));
                        int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                        ManagedItemStatus managedItemStatus = ManagedItemStatus.resolve(status, control);
                        if (managedItemStatus == ManagedItemStatus.PAUSED) {
                            progressOverlay.setVisibility(VISIBLE);
                            pauseIcon.setVisibility(VISIBLE);
                            progressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                        } else if (managedItemStatus == ManagedItemStatus.DOWNLOADING) {
                            progressOverlay.setVisibility(VISIBLE);
                            pauseIcon.setVisibility(INVISIBLE);
                            progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                        } else if (managedItemStatus == ManagedItemStatus.WAITING) {
                            progressOverlay.setVisibility(VISIBLE);
                            pauseIcon.setVisibility(INVISIBLE);
                            progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                            // The waiting state replaces the percent text just set by
                            // updateProgress with a fixed label.
                            progressWheel.setText("等待中");
                        }
                        // Hides the wheel at exactly 100, matching what updateProgress already did
                        // for values of 100 or more.
                        if (progress == 100) {
                            progressWheel.setVisibility(INVISIBLE);
                        }

                        // A raw status of 104 forces the paused look whatever state
                        // ManagedItemStatus resolved.
                        if (status == 104) {
                            progressOverlay.setVisibility(VISIBLE);
                            pauseIcon.setVisibility(View.VISIBLE);
                            progressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                        }

                        // The uri is stored before registering so onAttachedToWindow can restore
                        // this same registration after a detach.
                        downloadObserver.setUri(uri);
                        getContext().getContentResolver().unregisterContentObserver(downloadObserver);
                        getContext().getContentResolver().registerContentObserver(uri, false, downloadObserver);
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
     * Built during the widget's field initialization, so its Handler belongs to the thread that
     * constructs the view, and onChange is delivered there. It is registered only by handleCursor
     * after setUri, so uri is set by the time onChange runs.
     */
    private class DownloadObserver extends ContentObserver {
        private Uri uri;

        public DownloadObserver() {
            super(new Handler());
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Re-reads the observed row with the shared projection. Unlike handleCursor, it passes
            // the row's SPEED column to updateProgress.
            Cursor cursor = ProviderHelper.queryDownloads(getContext(), uri, progressProjection);
            if (cursor != null && cursor.moveToFirst()) {
                String filep = cursor.getString(cursor.getColumnIndex("PATH"));
                String name = cursor.getString(cursor.getColumnIndex("NAME"));
                int control = cursor.getInt(cursor.getColumnIndex("CONTROL"));
                int status = cursor.getInt(cursor.getColumnIndex("STATUS"));
                long totalBytes = cursor.getLong(cursor.getColumnIndex("TOTAL_BYTES"));
                long currentBytes = cursor.getLong(cursor.getColumnIndex("CURRENT_BYTES"));
                int speed = cursor.getInt(cursor.getColumnIndex("SPEED"));
                ManagedItemStatus managedItemStatus = ManagedItemStatus.resolve(status, control);
                int percent = (int) ((float) currentBytes / totalBytes * 100f);
                updateProgress(percent, speed);
                // Uses the same state mapping as handleCursor, plus two more cases: DELETED ends
                // with the overlay gone, and NETWORKERROR shows the paused look.
                if (managedItemStatus == ManagedItemStatus.PAUSED) {
                    progressOverlay.setVisibility(VISIBLE);
                    pauseIcon.setVisibility(View.VISIBLE);
                    progressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                } else if (managedItemStatus == ManagedItemStatus.DOWNLOADING) {
                    progressOverlay.setVisibility(VISIBLE);
                    pauseIcon.setVisibility(INVISIBLE);
                    progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                } else if (managedItemStatus == ManagedItemStatus.WAITING) {
                    progressOverlay.setVisibility(VISIBLE);
                    pauseIcon.setVisibility(INVISIBLE);
                    progressWheel.setTextColor(Color.parseColor("#F1F1F1"));
                    progressWheel.setText("等待中");
                } else if (managedItemStatus == ManagedItemStatus.DELETED) {
                    progressOverlay.setVisibility(VISIBLE);
                    progressOverlay.setVisibility(GONE);
                } else if (managedItemStatus == ManagedItemStatus.NETWORKERROR) {
                    progressOverlay.setVisibility(VISIBLE);
                    pauseIcon.setVisibility(View.VISIBLE);
                    progressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                }

                // Status 104 keeps the pause icon and transparent text but, unlike handleCursor,
                // leaves the overlay's visibility as it is.
                if (status == 104) {
                    pauseIcon.setVisibility(View.VISIBLE);
                    progressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                }

                if (cursor != null) {
                    cursor.close();
                }
                if(getParent()!=null) {
                    ((View) getParent()).invalidate();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }
}
