/*
 * Presents one focusable game tile that shows the game's picture, name, operate icons and update
 * markers, launches the game on click, and mirrors that game's download state in an overlay.
 * bindGameItem drives it: it stores the item, loads the images, rebuilds the icon row, runs the
 * update check, re-registers a local broadcast receiver keyed on the item's download URL and
 * package name, and attaches a DownloadListener. The receiver and the listener both write to the
 * same overlay, progress wheel, pause icon and update label, so broadcasts and listener callbacks
 * together decide what the overlay shows. Attach and detach re-add and remove both, and focus
 * changes toggle the name and control row and run a 1.02 scale animation.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.download.DownloadListener;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.moduler.download.listener.ItemFactory;
import com.lordalia.xiaoy.moduler.ui.XYMarqueeTextView;
import com.lordalia.xiaoy.revised.StringConstants;
import com.lordalia.xiaoy.revised.utils.EventPoster;
import com.lordalia.xiaoy.revised.utils.NetworkUtils2;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.mine.GameItem;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HomeMineItemWidget extends FrameLayout {
    /**
     * The bound item, replaced on each non-null bindGameItem. The click handler, update check,
     * receiver and listener callbacks all read it, so they follow whichever item was bound last.
     */
    private GameItem gameItem;
    private FocusChildListener childFocusListener;
    private SimpleDraweeView thumbView;
    private TextView updateView;
    private ImageView tipView;
    private LinearLayout supportLayout;
    private LinearLayout moreGameView;
    /**
     * One decimal place for the speed label, so for example 1.536 is formatted as "1.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");
    private XYMarqueeTextView gameNameView;
    private BorderLayout homeBorderLayout;
    private DownloadStateReceiver downloadStateReceiver;
    /**
     * Created in updateDownloadState only when DownloadManager has a task for the item. The same
     * instance is removed on rebind and detach, and re-added on attach.
     */
    private DownloadProgressListener downloadProgressListener;
    /**
     * Last progress and speed from the task info or from onProgress. updateProgress treats speed
     * as a byte rate when it divides by 1024.
     */
    private int progress = 0;
    private float speed = 0;
    private RelativeLayout thumbContainer, progressOverlay;
    private ImageView pauseView;
    private ProgressWheel progressWheel;
    /**
     * Holds the one-second timer started on each focus gain, and each gain replaces it.
     */
    private Subscription timerSubscription;
    /**
     * Both sets are built on first use and reused, and each one cancels the other before it
     * starts.
     */
    private AnimatorSet scaleUpAnimator, scaleDownAnimator;
    /**
     * Public row that is shown only while the border layout holds focus.
     */
    public LinearLayout controlLayout;

    public HomeMineItemWidget(Context context) {
        this(context, null);
    }

    public HomeMineItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMineItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this frame as root, so the layout's views become its children. initViews
        // must run after this because it looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.home_widget_mine_item, this);
        initViews();
        setupDefaults();
    }

    private void initViews() {
        // The inner border layout, not the frame, takes clicks and focus. The listener fields are
        // already set here because field initializers run before the constructor body.
        homeBorderLayout = (BorderLayout) findViewById(R.id.homeBl);
        thumbContainer = (RelativeLayout) findViewById(R.id.rlThumbComtainer);
        homeBorderLayout.setOnClickListener(this.clickListener);
        homeBorderLayout.setOnFocusChangeListener(this.focusChangeListener);

        updateView = (TextView) findViewById(R.id.homeItemUpdate);
        // Pads the update label on the right by the BorderLayout's shared right inset.
        updateView.setPadding(0, 0, BorderLayout.paddingRect.right, 0);
        thumbView = (SimpleDraweeView) findViewById(R.id.ivThumb);
        controlLayout = (LinearLayout) findViewById(R.id.rlControl);
        gameNameView = (XYMarqueeTextView) findViewById(R.id.tvGameName);
        supportLayout = (LinearLayout) findViewById(R.id.llSupport);
        tipView = (ImageView) findViewById(R.id.iv_tip);
        progressWheel = (ProgressWheel) findViewById(R.id.progressBarTwo);
        progressOverlay = (RelativeLayout) findViewById(R.id.rl_progress_overlay);
        pauseView = (ImageView) findViewById(R.id.iv_pause);
        moreGameView = (LinearLayout) findViewById(R.id.more_game_tv);
    }

    private void setupDefaults() {
        // Name and controls stay hidden until the border layout gains focus.
        gameNameView.setVisibility(GONE);
        controlLayout.setVisibility(GONE);
        this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Delegates to onItemClick, which reads gameItem, so a click before the first bind has no item
     * to act on.
     */
    OnClickListener clickListener = v -> onItemClick(v);

    private void onItemClick(View v) {
        // Items whose id equals StringConstants.encodedText do not launch anything: they post
        // focus position 1 and record the mine_moregame event.
        if (gameItem.getGameId().equals(StringConstants.encodedText)) {
            EventPoster.postChooseFocusPos(1);
            StatisticsUtils.onEvent(getContext(), "mine_moregame");
        } else {
            // Launch bookkeeping (AppManager, last open time, start event) runs only when openApp
            // returns true. The mine_game event below is recorded whether or not the open
            // succeeded.
            if (PackageUtils.openApp(getContext(), gameItem.getPackageName())) {
                AppManager.getInstance().launchApp(gameItem.getPackageName());
                DatabaseUtil.getInstance(getContext()).updateLastOpenTime(gameItem.getPackageName());
                StatisticsUtils.onEvent(getContext(), "mine_click_start");
            }
            StatisticsUtils.onEvent(getContext(), "mine_game", gameItem.getPackageName());
        }
    }

    /**
     * Keeps the scale-up from restarting on repeated focus-gain callbacks, and is reset only when
     * the border layout has really lost focus.
     */
    boolean scaled;
    View.OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // The id check matches the border layout, the only view this listener is set on here.
            if (v.getId() == homeBorderLayout.getId() && hasFocus) {
                gameNameView.setVisibility(VISIBLE);
                controlLayout.setVisibility(VISIBLE);
            } else {
                // Uses isFocused instead of the callback flag, so the name and controls are hidden
                // only while the border layout is actually unfocused.
                if (!homeBorderLayout.isFocused()) {
                    gameNameView.setVisibility(GONE);
                    controlLayout.setVisibility(GONE);
                    stopFocusAnimation();
                    scaled = false;
                }
            }

            // Example: the first gain sees scaled false, scales up and sets it true, and a second
            // gain before any loss skips the animation.
            if (hasFocus && !scaled) {
                startFocusAnimation();
                scaled = true;
            }

            // The parent is told only about gains, never about losses.
            if (hasFocus && childFocusListener != null) {
                childFocusListener.currentFocusChildItemPosition(HomeMineItemWidget.this, hasFocus);
            }
        }
    };

    /**
     * Operate icons are added once per bound item. A later bindGameItem with a different item
     * replaces them with that item's icons.
     */
    boolean operatesLoaded = false;

    /**
     * A null item is ignored and leaves the previous binding in place. The old listener is removed
     * before the field is replaced because removal is keyed on the old item's download URL.
     */
    public void bindGameItem(GameItem gameItem) {
        if (gameItem == null) {
            return;
        }
        // This is a reference comparison: rebinding the same instance keeps the icon row, while a
        // different instance rebuilds it even if it holds equal data.
        if (this.gameItem != gameItem) {
            operatesLoaded = false;
        }
        if (this.gameItem != null) {
            DownloadManager.getInstance().removeListener(this.gameItem.getDownloadUrl(), downloadProgressListener);
        }
        this.gameItem = gameItem;
        // A null name shows as empty text.
        gameNameView.setText(gameItem.getName() != null ? gameItem.getName() : "");
        // An empty image string skips this load, and because it is not null the icon fallback
        // below also skips, so the thumbnail keeps whatever it last showed.
        if (!TextUtils.isEmpty(gameItem.getGameImage())) {
            String url = gameItem.getGameImage();
            BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // After the final image is set, the thumbnail background turns white and the
                    // parent is invalidated so it redraws around the new picture.
                    thumbView.setBackgroundColor(Color.WHITE);
                    if (getParent() != null){
                        ((View)getParent()).invalidate();
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                }
            };
            // Requests a decode sized to 160 by 90 dp, converted to pixels for this context.
            FrescoUtils.loadResizedWithListener(url, thumbView, AutoSizeUtils.dp2px(getContext(), 160.0f), AutoSizeUtils.dp2px(getContext(), 90.0f), controllerListener);
        }
        // Falls back to the icon URL only when the image field is null.
        if (gameItem.getGameImage() == null) {
            FrescoUtils.loadUrl(gameItem.getIconUrl(), thumbView);
        }
        // The row is cleared before adding, so a rebuild never stacks icons from two items.
        if (!operatesLoaded) {
            supportLayout.removeAllViews();
            addOperateIcons();
        }
        // INVISIBLE rather than GONE keeps the more-games view's space in the layout for ordinary
        // items.
        if (gameItem.getGameId().equals(StringConstants.encodedText)) {
            moreGameView.setVisibility(VISIBLE);
        } else {
            moreGameView.setVisibility(INVISIBLE);
        }
        // Order matters: the markers are set first, then the receiver is registered for this
        // item's actions, then updateDownloadState restores the overlay and attaches the new
        // listener.
        checkUpdate();
        registerDownloadReceiver();
        updateDownloadState();
    }

    private void checkUpdate() {
        int code = PackageUtils.getVersionCode(getContext(), gameItem.getPackageName());
        String name = PackageUtils.getVersionName(getContext(), gameItem.getPackageName());
        // An update shows when the installed version code is below the item's. When the item's
        // code is 0, version names are compared instead, and any difference counts. For example,
        // installed 3 against item 5 shows the tip. This method shows the markers when an update
        // is found and hides them otherwise.
        if (code < gameItem.getVersionCode() || (gameItem.getVersionCode() == 0 && !TextUtils.isEmpty(gameItem.getVersionName()) && !gameItem.getVersionName().equals(name))) {
            tipView.setVisibility(VISIBLE);
            updateView.setVisibility(VISIBLE);
            DebugLog.info("==========>>> 有更新  ~~~~ ");
        } else {
            tipView.setVisibility(GONE);
            updateView.setVisibility(GONE);
        }
    }

    private void addOperateIcons() {
        // The flag is set before the early return, so an item without operate data is not retried
        // until a different item instance is bound.
        operatesLoaded = true;
        // All three fields must be non-empty, or no icons are added.
        if (TextUtils.isEmpty(gameItem.getOperate()) || TextUtils.isEmpty(gameItem.getOperateId()) || TextUtils.isEmpty(gameItem.getOperatePicUrl())) {
            return;
        }
        // Ids and picture URLs are split on commas and paired by index. Example: ids "1, 3" with
        // pictures "a,b" pair 1 with a and " 3" with b, and the id is trimmed before use.
        final String[] operateIds = gameItem.getOperateId().split(",");
        String[] operateIcons = gameItem.getOperatePicUrl().split(",");
        for (int i = 0; i < operateIds.length; i++) {
            // Blank ids such as the middle of "1,,3" are skipped, but the index still advances, so
            // the next icon keeps its own picture position.
            if (TextUtils.isEmpty(operateIds[i].trim())) {
                continue;
            }
            SimpleDraweeView operateView = new SimpleDraweeView(getContext());
            // Each icon is a square 28 scaled pixels wide. Every icon after index 0 gets a
            // 16-pixel gap, including the first visible one when index 0 was skipped.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(XiaoYApplication.int4scalX(28), XiaoYApplication.int4scalX(28));
            if (i != 0) {
                layoutParams.leftMargin = XiaoYApplication.int4scalX(16);
            }
            operateView.setLayoutParams(layoutParams);
            operateView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Copies the loop index so the failure callback can find this icon's id.
            int index = i;
            BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    // Fall back to the bundled icon for this operate id
                    switch (Integer.valueOf(operateIds[index].trim())) {
                        // Ids 1 to 11 map to bundled ic_support images, with 7 using the light
                        // variant. Any other number leaves the view as the failed load left it.
                        case 1:
                            operateView.setImageURI(NetworkUtils2.getResourceUri(getContext(), R.mipmap.ic_support_1));
                            break;
                        case 2:
                            operateView.setImageURI(NetworkUtils2.getResourceUri(getContext(), R.mipmap.ic_support_2));
                            break;
                        case 3:
                            operateView.setImageURI(NetworkUtils2.getResourceUri(getContext(), R.mipmap.ic_support_3));
                            break;
                        case 4:
                            operateView.setImageURI(NetworkUtils2.getResourceUri(getContext(), R.mipmap.ic_support_4));
                            break;
                        case 5:
                            operateView.setImageURI(NetworkUtils2.getResourceUri(getContext(), R.mipmap.ic_support_5));
                            break;
                        case 6:
                            operateView.setImageURI(NetworkUtils2.getResourceUri(getContext(), R.mipmap.ic_support_6));
                            break;
                        case 7:
                            operateView.setImageURI(NetworkUtils2.getResourceUri(getContext(), R.mipmap.ic_support_light7));
                            break;
                        case 8:
                            operateView.setImageURI(NetworkUtils2.getResourceUri(getContext(), R.mipmap.ic_support_8));
                            break;
                        case 9:
                            operateView.setImageURI(NetworkUtils2.getResourceUri(getContext(), R.mipmap.ic_support_9));
                            break;
                        case 10:
                            operateView.setImageURI(NetworkUtils2.getResourceUri(getContext(), R.mipmap.ic_support_10));
                            break;
                        case 11:
                            operateView.setImageURI(NetworkUtils2.getResourceUri(getContext(), R.mipmap.ic_support_11));
                            break;
                        default:
                            break;
                    }
                }
            };
            // Decoded at 10 by 10 dp and drawn CENTER_INSIDE within the 28-pixel view.
            FrescoUtils.loadResizedWithListener(operateIcons[i], operateView, AutoSizeUtils.dp2px(getContext(), 10.0f), AutoSizeUtils.dp2px(getContext(), 10.0f), controllerListener);
            // The view joins the row before the load finishes, and the failure fallback later
            // writes into this same view.
            supportLayout.addView(operateView);
        }
    }


    /**
     * One receiver instance is reused. The filter is rebuilt from the current item, so each bind
     * and each re-attach drops the earlier registration and registers it with that item's action
     * names; detaching drops it.
     */
    private void registerDownloadReceiver() {
        // One receiver is reused across binds so that unregistering it drops the previous item's
        // filter.
        if (downloadStateReceiver == null) {
            downloadStateReceiver = new DownloadStateReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        // Example: download URL "u" and package "p" give actions "u_start" through "u_onError",
        // plus "p_installed" and "p_uninstalled".
        intentFilter.addAction(gameItem.getDownloadUrl() + "_start");
        intentFilter.addAction(gameItem.getDownloadUrl() + "_waiting");
        intentFilter.addAction(gameItem.getDownloadUrl() + "_pause");
        intentFilter.addAction(gameItem.getDownloadUrl() + "_resume");
        intentFilter.addAction(gameItem.getDownloadUrl() + "_cancel");
        intentFilter.addAction(gameItem.getDownloadUrl() + "_finish");
        intentFilter.addAction(gameItem.getDownloadUrl() + "_onError");
        intentFilter.addAction(gameItem.getPackageName() + "_installed");
        intentFilter.addAction(gameItem.getPackageName() + "_uninstalled");
        XiaoYApplication.get().unregisterLocalReceiver(downloadStateReceiver);
        XiaoYApplication.get().registerLocalReceiver(intentFilter, downloadStateReceiver);
    }

    /**
     * Compares each action with strings rebuilt from the current gameItem. Because the filter is
     * rebuilt on every bind, only the current item's actions should match.
     */
    private class DownloadStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with an empty or null action are ignored.
            if (!TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals(gameItem.getDownloadUrl() + "_start")) {
                    DebugLog.verbose("GbaItemWidget BroadcastManager Receive Broadcast " + gameItem.getDownloadUrl() + "_start");
                    // Start and waiting only reveal the overlay. Each branch invalidates the
                    // parent afterwards so the parent redraws with the new visibility.
                    progressOverlay.setVisibility(View.VISIBLE);
                    if (getParent() != null){
                        ((View)getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameItem.getDownloadUrl() + "_waiting")) {
                    DebugLog.verbose("GbaItemWidget BroadcastManager Receive Broadcast " + gameItem.getDownloadUrl() + "_waiting");
                    progressOverlay.setVisibility(View.VISIBLE);
                    if (getParent() != null){
                        ((View)getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameItem.getDownloadUrl() + "_pause")) {
                    DebugLog.verbose("GbaItemWidget BroadcastManager Receive Broadcast " + gameItem.getDownloadUrl() + "_pause");
                    // Pause also shows the pause icon and makes the wheel text transparent, which
                    // hides the percentage without clearing it.
                    progressOverlay.setVisibility(VISIBLE);
                    pauseView.setVisibility(VISIBLE);
                    progressWheel.setTextColor(getResources().getColor(android.R.color.transparent));
                    if (getParent() != null){
                        ((View)getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameItem.getDownloadUrl() + "_resume")) {
                    DebugLog.verbose("GbaItemWidget BroadcastManager Receive Broadcast " + gameItem.getDownloadUrl() + "_resume");

                    progressOverlay.setVisibility(VISIBLE);
                    if (getParent() != null){
                        ((View)getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameItem.getDownloadUrl() + "_cancel")) {
                    DebugLog.verbose("GbaItemWidget BroadcastManager Receive Broadcast " + gameItem.getDownloadUrl() + "_cancel");

                    // Cancel, finish and error all hide the overlay and leave the wheel text and
                    // pause icon as they were.
                    progressOverlay.setVisibility(GONE);
                    if (getParent() != null){
                        ((View)getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameItem.getDownloadUrl() + "_finish")) {
                    DebugLog.verbose("GbaItemWidget BroadcastManager Receive Broadcast " + gameItem.getDownloadUrl() + "_finish");
                    progressOverlay.setVisibility(GONE);
                    if (getParent() != null){
                        ((View)getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameItem.getDownloadUrl() + "_onError")) {
                    DebugLog.verbose("GbaItemWidget BroadcastManager Receive Broadcast " + gameItem.getDownloadUrl() + "_onError");
                    progressOverlay.setVisibility(GONE);
                    if (getParent() != null){
                        ((View)getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameItem.getPackageName() + "_installed")) {
                    // Re-runs the update check after install, which shows or hides the markers.
                    checkUpdate();
                    progressOverlay.setVisibility(GONE);
                    if (getParent() != null){
                        ((View)getParent()).invalidate();
                    }
                } else if (intent.getAction().equals(gameItem.getPackageName() + "_uninstalled")) {
                    // Uninstall clears both update markers.
                    tipView.setVisibility(GONE);
                    updateView.setVisibility(View.GONE);
                    progressOverlay.setVisibility(GONE);
                    if (getParent() != null){
                        ((View)getParent()).invalidate();
                    }
                }
            }
        }

    }

    /**
     * Restores the overlay from an existing download task, then attaches a fresh listener in place
     * of the one bindGameItem removed.
     */
    private void updateDownloadState() {
        // Without a task for this URL, the else branch hides the overlay, pause icon and wheel.
        if (DownloadManager.getInstance().contains(gameItem.getDownloadUrl())) {
            // Progress and speed are read through resolve with keys 65539 and 65540. Both are cast
            // to Integer, and speed is widened into the float field.
            ItemFactory analys = DownloadManager.getInstance().getTaskInfo(gameItem.getDownloadUrl()).getItemFactory();
            if (analys != null) {
                progress = (Integer) analys.resolve(65539);
                speed = ((Integer) analys.resolve(65540)).intValue();
                // Fills the wheel text and shows the overlay before the status branches below
                // adjust it.
                updateProgress(progress, speed);
            }
            // A fresh listener per bind replaces the one removed at the top of bindGameItem.
            downloadProgressListener = new DownloadProgressListener();
            DownloadManager.getInstance().addListener(gameItem.getDownloadUrl(), downloadProgressListener);
            // Three status values are handled. 65543 hides the pause icon and sets the label
            // onStart uses; 65538 shows the pause icon and sets the label onPause uses; 65544 sets
            // only the label onFinish uses. Other statuses keep what updateProgress set.
            int downLoadStateStart = DownloadManager.getInstance().getStatus(gameItem.getDownloadUrl());
            if (downLoadStateStart == 65543) {
                updateView.setText("暂停");
                pauseView.setVisibility(INVISIBLE);
                progressOverlay.setVisibility(VISIBLE);
                progressWheel.setVisibility(VISIBLE);
                // The wheel text is cleared after updateProgress filled it, so a restored tile
                // shows the bar without the percentage.
                progressWheel.setText("");
            } else if (downLoadStateStart == 65538) {
                updateView.setText("继续");
                pauseView.setVisibility(VISIBLE);
                progressOverlay.setVisibility(VISIBLE);
                progressWheel.setVisibility(VISIBLE);
                progressWheel.setText("");
            } else if (downLoadStateStart == 65544) {
                updateView.setText("安装");
            }
        } else {
            // INVISIBLE keeps these views' space in the layout.
            progressOverlay.setVisibility(INVISIBLE);
            pauseView.setVisibility(INVISIBLE);
            progressWheel.setVisibility(INVISIBLE);
        }
    }

    /**
     * Callbacks update the label and wheel in step with the broadcasts; onCancel and onWaiting
     * change nothing.
     */
    private class DownloadProgressListener implements DownloadListener {

        @Override
        public void onCancel() {

        }

        @Override
        public void onProgress(int progress, int speed) {
            DebugLog.info("deliveryProgress--->" + gameItem.getName() + "---" + progress);
            // Stores the values in the outer fields, so the last rate stays available, and then
            // redraws through updateProgress.
            HomeMineItemWidget.this.progress = progress;
            HomeMineItemWidget.this.speed = speed;
            updateProgress(HomeMineItemWidget.this.progress, HomeMineItemWidget.this.speed);
        }

        @Override
        public void onMessage(Message message) {
            // Message 65545 opens the app through PackageUtils without the launch bookkeeping that
            // onItemClick performs.
            if (message.what == 65545) {
                PackageUtils.openApp(getContext(), gameItem.getPackageName());
            }
        }

        @Override
        public void onStart() {
            updateView.setText("暂停");
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onPause() {
            updateView.setText("继续");
            // Clears the wheel text, which updateProgress refills on the next progress call.
            progressWheel.setText("");
        }

        @Override
        public void onResume() {
            updateView.setText("暂停");
        }

        @Override
        public void onFinish() {
            // Finishing sets the label and hides the wheel, overlay and pause icon, the same way
            // the no-task branch of updateDownloadState does.
            updateView.setText("安装");
            progressWheel.setVisibility(View.INVISIBLE);
            progressOverlay.setVisibility(View.INVISIBLE);
            pauseView.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers for the current item and re-adds the same listener instance that detach
        // removed. Nothing happens before the first bind.
        if (gameItem != null) {
            registerDownloadReceiver();
            DownloadManager.getInstance().addListener(gameItem.getDownloadUrl(), downloadProgressListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing both on detach stops a detached tile from reacting, and a later attach restores
        // them.
        XiaoYApplication.get().unregisterLocalReceiver(downloadStateReceiver);
        if (gameItem != null) {
            DownloadManager.getInstance().removeListener(gameItem.getDownloadUrl(), downloadProgressListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * The listener receives this tile on each focus gain of its border layout.
     */
    public void setChildFocusPositionListener(FocusChildListener childFocusListener) {
        this.childFocusListener = childFocusListener;
    }

    private void startDelayedTask() {
        // Emits once, one second after subscription, on the main thread, into onTimer. Each call
        // overwrites the stored subscription.
        timerSubscription = Observable
                .timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onTimer(aLong);
                    }

                    public void onTimer(Long aLong) {
                    }
                });
    }

    private void startFocusAnimation() {
        // Restarts the name marquee and switches the border to its focused background before
        // scaling.
        gameNameView.restartMarquee();
        homeBorderLayout.setFocusedBackground();
        startDelayedTask();
        if (scaleDownAnimator != null) {
            // Cancels a running scale-down so the two sets do not drive scaleX and scaleY at once.
            scaleDownAnimator.cancel();
        }
        if (scaleUpAnimator == null) {
            scaleUpAnimator = new AnimatorSet();
            // Scales from 1.0 to 1.02 over 300 ms; for example, a 200-pixel-wide tile grows to 204
            // pixels. The duration is set once, when the set is built.
            scaleUpAnimator.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.02f), ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.02f));
            scaleUpAnimator.setDuration(300L).start();
        } else {
            scaleUpAnimator.start();
        }
    }

    private void stopFocusAnimation() {
        // Mirrors startFocusAnimation: it stops the marquee, restores the unfocused background and
        // scales back from 1.02 to 1.0 over 300 ms.
        gameNameView.stopMarquee();
        homeBorderLayout.setUnfocusedBackground();
        if (scaleUpAnimator != null) {
            scaleUpAnimator.cancel();
        }
        if (scaleDownAnimator == null) {
            scaleDownAnimator = new AnimatorSet();
            scaleDownAnimator.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1.02f, 1.0f), ObjectAnimator.ofFloat(this, "scaleY", 1.02f, 1.0f));
            scaleDownAnimator.setDuration(300L).start();
        } else {
            scaleDownAnimator.start();
        }
    }

    private void updateProgress(int progress, float speed) {
        String speedText = "";
        // Example: speed 1572864 is 1.5 MB, which is at least 1, so the label is "1.5m/s". Speed
        // 512000 is 0.49 MB, so the label becomes "500.0k/s".
        if (speed / 1024.0f / 1024.0f >= 1.0f) {
            speedText = decimalFormat.format(speed / 1024.0f / 1024.0f) + "m/s";
        } else {
            speedText = decimalFormat.format(speed / 1024.0f) + "k/s";
        }
        if (getParent() != null){
            ((View)getParent()).invalidate();
        }
        // The percent and speed share the wheel on two lines, for example "45%" over "500.0k/s".
        progressWheel.setText(progress + "%\n" + speedText);
        // At 100 or more, the two-line text is replaced with the install label and the wheel is
        // forced visible. Below 100, only the overlay is shown, and wheel visibility is left to
        // the callers.
        if (progress >= 100) {
            progressWheel.setVisibility(VISIBLE);
            progressOverlay.setVisibility(VISIBLE);
            progressWheel.setText("立即安装");
        } else {
            progressOverlay.setVisibility(VISIBLE);
        }
        // Resets the bar colour to F1F1F1 on every update. Example: 45 percent becomes a wheel
        // progress of 162.
        progressWheel.setBarColor(Color.parseColor("#F1F1F1"));
        // Percent mapped onto the wheel's 360 degrees
        progressWheel.setProgress((int) (progress * 3.6));
    }


}
