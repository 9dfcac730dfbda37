/*
 * Shows one game's detail page on a TV-style, D-pad-driven screen: header info, a screenshot row,
 * tabbed sections, a danmaku barrage of player comments, and one operation button that downloads,
 * pauses, resumes, installs, updates or launches the game. onCreateView builds the view tree once
 * from the GameDetail in the arguments. loadGameInfo then picks the button's starting label from
 * the package manager, the local download database and DownloadManager's task status. After that
 * the label is driven by the show*State methods, which DownloadStateListener callbacks, broadcast
 * receivers and clicks call, and each of them also broadcasts the new state. While a download
 * runs, a 3-second poll rewrites the label with progress and speed, and comments loaded by the
 * presenter are fed into the barrage once the danmaku view is prepared. onDestroy tears down the
 * poll, the receivers, the download listener, the dialogs and the danmaku view.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.AppConstants;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.DetailImageAdapter;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.database.DatabaseUtil;
import com.lordalia.xiaoy.di.component.UiInjector;
import com.lordalia.xiaoy.listener.FocusChildListener;
import com.lordalia.xiaoy.listener.FocusPositionListener;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.Utils.ImageUtils;
import com.lordalia.xiaoy.revised.utils.NetworkUtils2;
import com.lordalia.xiaoy.moduler.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.dialog.SpaceNotEnoughDialog;
import com.lordalia.xiaoy.moduler.dialog.TargetStorageNoExistDialog;
import com.lordalia.xiaoy.moduler.dialog.TauntDialog;
import com.lordalia.xiaoy.moduler.download.DownloadListener;
import com.lordalia.xiaoy.moduler.download.DownloadManager;
import com.lordalia.xiaoy.moduler.download.DownloadTask;
import com.lordalia.xiaoy.moduler.download.DownloadTaskFactory;
import com.lordalia.xiaoy.moduler.download.DownloadTaskInfo;
import com.lordalia.xiaoy.moduler.download.listener.ItemFactory;
import com.lordalia.xiaoy.moduler.receiver.AppChangeBroadcaster;
import com.lordalia.xiaoy.moduler.ui.FocusSearchRelativeLayout;
import com.lordalia.xiaoy.moduler.ui.ListDividerDecoration;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.DetailImageItem;
import com.lordalia.xiaoy.moduler.ui.customwidget.GameDetailRecommendWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.ScreenTextView;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.ui.activity.ApkInstallActivity;
import com.lordalia.xiaoy.ui.activity.BaseActivity;
import com.lordalia.xiaoy.ui.activity.DetailActivity;
import com.lordalia.xiaoy.ui.activity.SelectDefaultStorageActivity;
import com.lordalia.xiaoy.ui.presenter.CommentsPresenter;
import com.lordalia.xiaoy.ui.view.CommentsView;
import com.lordalia.xiaoy.ui.widget.InfoHolder;
import com.lordalia.xiaoy.ui.widget.RatingBar;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.gamedetail.CommentItem;
import com.xy51.libcommon.entity.gamedetail.GameDetail;
import com.xy51.libcommon.entity.gamedetail.GameDetailImage;
import com.xy51.libcommon.entity.manage.GameHandleItem;
import com.xy51.libcommon.util.DrawableUtil;

import io.vov.tvwidget.view.SmoothVorizontalScrollView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import me.jessyan.autosize.utils.AutoSizeUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 游戏详情fragment
 */

public class DetailFragment extends BaseFragment implements CommentsView {

    /**
     * Buffer for the operation button text, built anew each time a size or progress label is
     * composed.
     */
    private StringBuilder textBuilder;
    /**
     * Download URL of this game, copied from the detail in loadGameInfo; it is the key for every
     * DownloadManager lookup below, so code that runs before loadGameInfo sees null.
     */
    private String serverUrl = null;
    /**
     * Whether the video player area is used; it is forced false unless AppConstants.isGuanChannel
     * is set, and many focus and animation branches test it.
     */
    private boolean isVideoPlay = false;
    /**
     * True when the detail carries a data package with status "success"; then the shown size is
     * the apk plus the package, and download tasks get the package's name, directory and URL.
     */
    private boolean hasDataPackage = false;
    public static int loadCount;
    private boolean hasVideos = false;
    /**
     * Set by loadGameInfo when the installed copy is older than the server's; onOperationClick
     * then goes to startDownload instead of launching.
     */
    private boolean needsUpdate = false;
    /**
     * Set when the package is found installed, by updateLaunchButton or by the install broadcast;
     * with needsUpdate false it makes a click launch the app.
     */
    private boolean isInstalled = false;

    /**
     * Compared by id in onOperationFocused; setupUi and onDestroy clear it.
     */
    private View pendingFocusView = null;

    /**
     * Last view that lost focus, recorded by focusListener; onOperationFocused uses it to tell
     * that focus came from the play button.
     */
    private View lastFocusedView = null;

    /**
     * Becomes true in the danmaku prepared callback; sendBarrages drops comments until then, and
     * releaseDanmaku resets it.
     */
    private boolean danmakuStarted = false;

    private View stubMainView;

    private SmoothVorizontalScrollView scrollView;

    private RelativeLayout barrageContainer;

    private ConstraintLayout infoLayout;

    private View infoBackground;

    private View playHolderStub;

    public RelativeLayout playHolder;

    private SeekBar progressBar;

    private ImageView brakeIcon;

    private Button playButton;

    private ImageView advanceIcon;

    private SimpleDraweeView iconView;

    private TextView nameText;

    private ScreenTextView cautionText;

    private LinearLayout featuresHolder;

    private Button operationButton;

    private BorderFrameLayout downloadBorder;

    private LinearLayout operationHolder;

    private TextView operationLabel;

    private TextView ratingText;

    private RatingBar ratingBar;

    private LinearLayout commentButton;

    private BorderFrameLayout commentBorder;

    private HorizontalGridView imageGrid;

    /**
     * Scroll listener for an InfoHolder; it toggles key-event ignoring on the hosting activity.
     */
    private InfoHolderListener infoHolderListener = new InfoHolderListener();

    private LinearLayout tabContainer;

    private RelativeLayout handRecommendTab;

    private RelativeLayout gameDetailTab;

    private RelativeLayout playerCommentTab;

    private FocusSearchRelativeLayout focusRoot;

    private TopTitleBar handRecommendTitleBar;

    private TopTitleBar gameDetailTitleBar;

    private TopTitleBar playerCommentTitleBar;

    private LinearLayout commentContainer;

    private VerticalGridView handRecommendGrid;

    private FrameLayout gameDetailContainer;

    private RelativeLayout recommendVideoLayout;

    private TextView recommendVideoTitle;

    private HorizontalGridView recommendVideoGrid;

    private View gameDetailView;

    private RelativeLayout descLayout;

    private View descLine;

    private BorderFrameLayout descBorder;

    private BorderFrameLayout apkInfoBorder;

    private TextView descLabel;

    private TextView descContent;

    private TextView baseInfoText;

    private TextView developersText;

    private TextView languageText;

    private TextView versionText;

    private TextView typeText;

    private TextView sizeText;

    private TextView updateTimeText;

    private View playerCommentView;

    private RelativeLayout commentTitleLayout;

    private RelativeLayout commentEditLayout;

    private BorderFrameLayout commentEditBorder;

    private View selectedBorderView;

    private View unselectedBorderView;

    private VerticalGridView commentGrid;

    private RelativeLayout sofaLayout;

    private TextView sofaTipText;

    /**
     * Hosting activity, cast once in onCreateView, so this fragment only works inside a
     * DetailActivity.
     */
    private DetailActivity detailActivity;

    /**
     * One listener per fragment, registered with DownloadManager under serverUrl and removed in
     * unregisterReceivers.
     */
    private DownloadStateListener downloadListener;

    /**
     * Inflated once and returned again whenever the view is re-created; onDestroyView detaches it
     * from its old parent.
     */
    private View rootView;

    /**
     * Handle of the 3-second progress poll; every show*State method unsubscribes it first, so at
     * most one poll updates the label at a time.
     */
    private Subscription progressSubscription;

    private GameDetail gameDetail;

    private String gameId;

    /**
     * Injected in onCreateView through UiInjector; it loads comment pages and submits remarks, and
     * calls back through the CommentsView methods.
     */
    @Inject
    CommentsPresenter presenter;

    SignatureCheckReceiver signatureReceiver;

    SpaceAndInstallReceiver installReceiver;

    /**
     * Path of the downloaded file, read from the local database in checkInstalledPath.
     */
    private String installPath;

    /**
     * Total formatted size including the data package, set only when hasDataPackage; passed to the
     * storage picker in onOperationClick.
     */
    private String formattedSize;

    /**
     * This flag and the two below are updated together in focusListener, so at most one tab is
     * marked focused.
     */
    private boolean handRecommendFocused;

    private boolean gameDetailFocused;

    private boolean playerCommentFocused;

    /**
     * True when the detail lists shop items; it decides whether the hand-recommend tab, its grid
     * and the item widgets exist at all.
     */
    private boolean hasShopItems;

    /**
     * Last remark map handed to the presenter by RemarkSubmitAction.
     */
    private HashMap<String, String> remarkMap;

    private boolean initialized;

    /**
     * Packs the detail, the video flag and the game id into the arguments under the keys that
     * onCreateView reads back; the GameDetail goes in as a Serializable.
     */
    public static DetailFragment newInstance(GameDetail gameDetailBean, String gameId,
                                             boolean isVedioPlay) {
        final Bundle args = new Bundle();
        args.putSerializable("gameDetails", gameDetailBean);
        args.putBoolean("isVedioPlay", isVedioPlay);
        args.putString("gameId", gameId);
        DetailFragment itemFragment = new DetailFragment();
        itemFragment.setArguments(args);
        return itemFragment;
    }

    /**
     * rootView is cached and handed back by the next onCreateView, so it must leave its old parent
     * here; a view can have only one parent, and adding it to a new container would otherwise
     * fail.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle inState) {
        // All setup runs only on the first view creation; later calls return the same cached tree
        // with its state intact.
        if (rootView == null) {
            // Injection must happen before presenter.setView, because presenter is null until
            // then.
            getComponent2(UiInjector.class).inject(this);
            presenter.setView(this);
            gameId = getArguments().getString("gameId");
            downloadListener = new DownloadStateListener();
            rootView = inflater.inflate(R.layout.fragment_detail, container, false);
            detailActivity = (DetailActivity) getActivity();
            gameDetail = (GameDetail) getArguments().getSerializable("gameDetails");
            isVideoPlay = getArguments().getBoolean("isVedioPlay");

            // Inside this branch isGuanChannel is false, so the assignment always overrides the
            // argument's video flag to false.
            if (!AppConstants.isGuanChannel) {
                isVideoPlay = AppConstants.isGuanChannel;
            }
            // hasShopItems and hasVideos must be known before bindViews, which skips or hides the
            // related views based on them.
            if (gameDetail.getShopItems() != null
                && gameDetail.getShopItems().size() != 0) {
                hasShopItems = true;
            }

            if (gameDetail.getVideos() != null && gameDetail.getVideos().size() != 0) {
                hasVideos = true;
            }

            initialized = true;

            // The order matters: views are bound, then configured and wired for focus in setupUi,
            // then filled from the detail in loadGameInfo, which relies on the views set up before
            // it.
            bindViews(rootView);
            setupUi();
            loadGameInfo();
            downloadManager = AppManager.getInstance();
        }
        return rootView;
    }

    private Dialog descDialog = null;

    private TextView descDialogText;

    /**
     * Builds a full-screen dialog with the game name as a heading and the trimmed description
     * indented on the next line, with blur behind its window. Any key-down dismisses it through
     * keyListener, and a cancel broadcasts "_pausePlayClick" through cancelListener.
     */
    private void showDescDialog(String name, String originDesc) {
        descDialog = new Dialog(getContext(), R.style.detail_dialog);
        descDialog.setContentView(R.layout.dialog_game_datail);
        descDialogText = (TextView) descDialog.findViewById(R.id.text_game_datail);
        descDialogText.setLineSpacing(3.4f, 1.4f);
        String toShowDesc = name + ":\n" + "　　" + originDesc.trim();
        descDialogText.setText(toShowDesc);
        // The window takes the display width and height reported by the application object.
        descDialog.getWindow().setLayout(XiaoYApplication.get().getDisplayWidth(), XiaoYApplication.get().getDisplayHeight());
        descDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager
            .LayoutParams.FLAG_BLUR_BEHIND);
        descDialog.show();
        descDialog.setOnCancelListener(cancelListener);
        descDialog.setOnKeyListener(keyListener);
    }

    /**
     * Looks up every view once and applies the settings that do not depend on the game data.
     * Shop-item and video views are only looked up when their flags are set, so those fields stay
     * null otherwise.
     */
    private void bindViews(View root) {
        initDanmakuView(root);

        // root and rootView are the same tree here, since onCreateView passes rootView in.
        stubMainView = rootView.findViewById(R.id.v_stub_main);

        scrollView = (SmoothVorizontalScrollView) rootView.findViewById(R.id.scroll_root);
        scrollView.setDeltaEnable(false);

        barrageContainer = (RelativeLayout) rootView.findViewById(R.id.barrage_container);
        // On devices for which XiaoYApplication.isLenovo is true the barrage area is hidden,
        // although the danmaku view has already been prepared above.
        if (XiaoYApplication.isLenovo()) {
            barrageContainer.setVisibility(View.GONE);
        }

        infoLayout = (ConstraintLayout) rootView.findViewById(R.id.rl_info);

        infoBackground = rootView.findViewById(R.id.v_detail_info_background);
        playHolderStub = rootView.findViewById(R.id.v_stub_play_holder);

        playHolder = (RelativeLayout) rootView.findViewById(R.id.rl_play_holder);

        progressBar = (SeekBar) rootView.findViewById(R.id.sb_time);
        brakeIcon = (ImageView) rootView.findViewById(R.id.iv_brake);
        playButton = (Button) rootView.findViewById(R.id.btn_play);
        advanceIcon = (ImageView) rootView.findViewById(R.id.iv_advance);
        iconView = (SimpleDraweeView) rootView.findViewById(R.id.sdv_icon);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        cautionText = (ScreenTextView) rootView.findViewById(R.id.tv_caution);
        featuresHolder = (LinearLayout) rootView.findViewById(R.id.ll_features_holder);
        operationButton = (Button) rootView.findViewById(R.id.btn_operation);
        downloadBorder = (BorderFrameLayout) rootView.findViewById(R.id.border_download);

        operationHolder = (LinearLayout) rootView.findViewById(R.id.ll_operation_holder);
        operationLabel = (TextView) rootView.findViewById(R.id.tv_label_operation);
        ratingText = (TextView) rootView.findViewById(R.id.tv_rating);
        ratingBar = (RatingBar) rootView.findViewById(R.id.rb_rating);
        commentButton = (LinearLayout) rootView.findViewById(R.id.btn_comment);
        commentButton.setBackgroundDrawable(createButtonBackground());
        commentButton.setOnFocusChangeListener(focusListener);
        commentButton.setOnClickListener(clickListener);
        commentBorder = (BorderFrameLayout) rootView.findViewById(R.id.btn_comment_border);

        imageGrid = (HorizontalGridView) rootView.findViewById(R.id.grid_view_images);
        imageGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        imageGrid.setSaveChildrenPolicy(2);
        imageGrid.setClipToPadding(false);
        // A single row of screenshots, each row 136 dp high after AutoSizeUtils scaling.
        imageGrid.setNumRows(1);
        imageGrid.setRowHeight(AutoSizeUtils.dp2px(getContext(), 136));


        tabContainer = (LinearLayout) rootView.findViewById(R.id.llTabContainner);
        handRecommendTab = (RelativeLayout) rootView.findViewById(R.id.rlHandRecommend);
        gameDetailTab = (RelativeLayout) rootView.findViewById(R.id.rlGameDetail);
        playerCommentTab = (RelativeLayout) rootView.findViewById(R.id.rlPlayerComment);
        // Without shop items the hand-recommend tab leaves the layout, and setupFocusChain then
        // makes the game-detail tab the leftmost stop.
        if (!hasShopItems) {
            handRecommendTab.setVisibility(View.GONE);
        }

        focusRoot = (FocusSearchRelativeLayout) rootView.findViewById(R.id.focus_root);


        handRecommendTitleBar = (TopTitleBar) rootView.findViewById(R.id.rlHandRecommend_topBar);
        gameDetailTitleBar = (TopTitleBar) rootView.findViewById(R.id.rlGameDetail_topBar);
        playerCommentTitleBar = (TopTitleBar) rootView.findViewById(R.id.rlPlayerComment_topBar);

        commentContainer = (LinearLayout) rootView.findViewById(R.id.rlContainer);
        // handRecommendGrid stays null without shop items; setupFocusChain only touches it under
        // the same flag.
        if (hasShopItems) {
            handRecommendGrid = (VerticalGridView) rootView.findViewById(R.id.recyclerView);
        } else {
            commentContainer.setVisibility(View.GONE);
        }

        gameDetailContainer = (FrameLayout) rootView.findViewById(R.id.game_detail_container);


        // The game-detail section is inflated from its own layout into the container, and the
        // description, info texts and optional video row are then found inside it rather than in
        // rootView.
        gameDetailView = LayoutInflater.from(getActivity()).inflate(R.layout.view_game_detail, gameDetailContainer, false);
        gameDetailContainer.addView(gameDetailView);

        if (hasVideos) {
            recommendVideoLayout = (RelativeLayout) gameDetailView.findViewById(R.id.rlRecommendVideo);
            recommendVideoLayout.setVisibility(View.VISIBLE);

            recommendVideoTitle = (TextView) gameDetailView.findViewById(R.id.tvRecommendVideo);


            recommendVideoGrid = (HorizontalGridView) gameDetailView.findViewById(R.id.hgvRecommendVideo);
        }

        descLayout = (RelativeLayout) gameDetailView.findViewById(R.id.rlDesc);
        descLine = gameDetailView.findViewById(R.id.view_rlDesc_line);
        descBorder = (BorderFrameLayout) gameDetailView.findViewById(R.id.desc_simmerBorder);
        apkInfoBorder = (BorderFrameLayout) gameDetailView.findViewById(R.id.apk_info);

        descLabel = (TextView) gameDetailView.findViewById(R.id.tv_desc_label);
        descContent = (TextView) gameDetailView.findViewById(R.id.tv_desc_content);


        baseInfoText = ((TextView) gameDetailView.findViewById(R.id.base_info));
        developersText = ((TextView) gameDetailView.findViewById(R.id.developers));
        languageText = ((TextView) gameDetailView.findViewById(R.id.language));
        versionText = ((TextView) gameDetailView.findViewById(R.id.version));
        typeText = ((TextView) gameDetailView.findViewById(R.id.type));
        sizeText = ((TextView) gameDetailView.findViewById(R.id.size));
        updateTimeText = ((TextView) gameDetailView.findViewById(R.id.updatetime));


        // commentContainer is passed only so that layout params are generated; with attach set to
        // false the inflated view is not added to it, and its child views are looked up from
        // playerCommentView itself.
        playerCommentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_player_comment, commentContainer, false);

        commentTitleLayout = (RelativeLayout) playerCommentView.findViewById(R.id.rlt);
        commentEditLayout = (RelativeLayout) playerCommentView.findViewById(R.id.rlEdit);
        commentEditBorder = (BorderFrameLayout) playerCommentView.findViewById(R.id.simmerBorder);
        selectedBorderView = playerCommentView.findViewById(R.id.viewBorderSelect);
        unselectedBorderView = playerCommentView.findViewById(R.id.viewBorderUnselect);
        commentGrid = (VerticalGridView) playerCommentView.findViewById(R.id.rcvPlayerComment);
        sofaLayout = (RelativeLayout) playerCommentView.findViewById(R.id.rlSofa);
        sofaTipText = (TextView) playerCommentView.findViewById(R.id.tvSofa_tip);
    }

    private DanmakuContext danmakuContext;

    /**
     * Creates the danmaku context with 1.5x scroll speed, at most 5 lines for danmaku type 1 and
     * overlap prevention for types 1 and 5, then prepares the view with an empty parser.
     * Preparation is asynchronous: the prepared callback starts drawing and only then asks the
     * presenter for the first comment page, so comments cannot arrive before the view can show
     * them.
     */
    private void initDanmakuView(View root) {
        danmakuView = (IDanmakuView) root.findViewById(R.id.sv_danmaku);

        danmakuContext = DanmakuContext.create();
        danmakuContext.setScrollSpeedFactor(1.5f);
        HashMap<Integer, Integer> maxlines = new HashMap<>();
        maxlines.put(1, 5);
        danmakuContext.setMaximumLines(maxlines);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(); //重叠
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        danmakuContext.preventOverlapping(overlappingEnablePair);

        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void drawingFinished() {
                // When drawing finishes, the timeline is sought back to zero, so the barrage keeps
                // running instead of stopping.
                danmakuView.seekTo(Long.valueOf(0L));
            }

            @Override
            public void prepared() {
                danmakuStarted = true;
                danmakuView.start();
                presenter.loadFirstPage(gameId);
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void updateTimer(DanmakuTimer tick) {

            }
        });
        danmakuView.prepare(danmakuAdapter, danmakuContext);
        danmakuView.showFPS(false);
        danmakuView.enableDanmakuDrawingCache(true);
    }

    private void addDanmaku(String content, boolean selfSend) {
        // Type 1 is the type whose line count initDanmakuView limited. The item is stamped with
        // the view's current time, so it appears at once and is not scheduled for a later point on
        // the timeline.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        danmaku.text = content;
        danmaku.padding = AutoSizeUtils.dp2px(getContext(), 6);
        danmaku.textSize = AutoSizeUtils.sp2px(getContext(), 9);
        danmaku.textColor = Color.parseColor("#b3FFFFFF");
        danmaku.setTime(danmakuView.getCurrentTime());
        // Comments the user has just posted get a border that sets them apart from loaded ones;
        // the text color is the same for both.
        if (selfSend) {
            danmaku.borderColor = Color.parseColor("#FFFFE600");
        }
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * Pause and resume do nothing before the view is prepared or after releaseDanmaku has nulled
     * it.
     */
    private void pauseDanmaku() {
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    private void resumeDanmaku() {
        if (danmakuView != null && danmakuView.isPrepared()) {
            if (danmakuView.isPaused()) {
                danmakuView.resume();
            }
        }
    }

    /**
     * The view is nulled after release so that later pause and resume calls skip it; clearing
     * danmakuStarted also makes sendBarrages drop any further comments.
     */
    private void releaseDanmaku() {
        danmakuStarted = false;
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    /**
     * A StateListDrawable uses the first state set that matches, so pressed must come first,
     * focused-but-not-pressed second, and the empty set, which matches every state, last.
     */
    private StateListDrawable createButtonBackground() {
        StateListDrawable listDrawable = new StateListDrawable();

        int radius = AutoSizeUtils.dp2px(getContext(), 3);
        int borderSize = AutoSizeUtils.dp2px(getContext(), 0.5f);
        int strokeColor = Color.parseColor("#FF343749");
        int focusStrokeColor = Color.parseColor("#83ffffff");

        int focusBackground = Color.TRANSPARENT;
        int pressBackground = strokeColor;
        int normalBackground = Color.TRANSPARENT;

        listDrawable.addState(new int[]{android.R.attr.state_pressed}, DrawableUtil.createGradientDrawable
            (radius, pressBackground, borderSize, normalBackground));
        listDrawable.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_focused},
            DrawableUtil.createGradientDrawable(radius, focusBackground, borderSize, normalBackground));
        listDrawable.addState(new int[]{}, DrawableUtil.createGradientDrawable(radius, normalBackground,
            borderSize, focusStrokeColor));

        return listDrawable;
    }

    private View lastUnfocusedView = null;

    /**
     * Applies fixed settings to the bound views. Without video it hides the player and stretches
     * the info background 1.58 times vertically. Focus goes to the comment button before
     * setupFocusChain wires the explicit focus directions.
     */
    private void setupUi() {
        setupPlayControls();
        setupHeaderInfo();
        setupTabs();
        setupCommentLayout();
        setupVideoAndDesc();

        if (!isVideoPlay) {
            playHolder.setVisibility(View.INVISIBLE);
            infoBackground.setScaleY(1.58f);
        }

        pendingFocusView = null;
        commentButton.requestFocus();

        setupFocusChain();
    }

    /**
     * Resets the seek bar to zero with no padding and gives the play button the shared focus and
     * click listeners.
     */
    private void setupPlayControls() {
        int progress = 0;

        progressBar.setPadding(0, 0, 0, 0);
        progressBar.setProgress(progress);
        progressBar.setSecondaryProgress(progress);
        brakeIcon.setImageResource(R.drawable.ic_brake_normal);
        advanceIcon.setImageResource(R.drawable.ic_advance_normal);
        playButton.setOnFocusChangeListener(focusListener);
        playButton.setOnClickListener(clickListener);
    }

    /**
     * Sets the initial title and score text; loadGameInfo overwrites them when the detail has a
     * non-blank name or score. The rating bar is made non-focusable so D-pad navigation passes
     * over it.
     */
    private void setupHeaderInfo() {
        String title = "我叫MT2";
        nameText.setText(title);

        operationButton.setPadding(0, 0, 0, 0);
        operationButton.setOnFocusChangeListener(focusListener);
        operationButton.setOnClickListener(clickListener);

        String score = "8.7";
        ratingText.setText(score);
        ratingBar.setFocusable(false);
        ratingBar.setStarFillDrawable(getContext().getResources().getDrawable(R.drawable.rating_drawable));
        ratingBar.setStarImageSize(XiaoYApplication.int4scalX(28));
    }

    /**
     * The tabs are made focusable and share focusListener, which tracks the active tab and
     * triggers section actions.
     */
    private void setupTabs() {
        handRecommendTab.setFocusable(true);
        handRecommendTab.setOnFocusChangeListener(focusListener);
        handRecommendTab.setPadding(0, 0, 0, 0);

        gameDetailTab.setFocusable(true);
        gameDetailTab.setOnFocusChangeListener(focusListener);
        gameDetailTab.setPadding(0, 0, 0, 0);

        playerCommentTab.setFocusable(true);
        playerCommentTab.setOnFocusChangeListener(focusListener);
        playerCommentTab.setPadding(0, 0, 0, 0);
    }

    /**
     * Derives the video row's margins and padding from the focus-border rectangles so an item's
     * enlarged focus frame is not clipped, and turns clipping off for the same reason. Example:
     * with a selected-rect left inset of 10 and a border width of 2, the horizontal item margin is
     * int4scalX(48) minus (10 + 2) * 2 = 24.
     */
    private void setupVideoAndDesc() {
        Rect selectBorder = XiaoYApplication.get().getViewFocusBorderRect();
        Rect selectRect = XiaoYApplication.get().getViewProjectionSelectedRect();
        int borderWidth = XiaoYApplication.get().getWhiteBorder();
        if (hasVideos) {
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) recommendVideoTitle.getLayoutParams();
            titleParams.topMargin = XiaoYApplication.int4scalY(48);
            titleParams.leftMargin = XiaoYApplication.int4scalX(115) + selectBorder.left;
            recommendVideoTitle.setTextSize(XiaoYApplication.px2sp(48));

            recommendVideoGrid.getLayoutParams().height = XiaoYApplication.int4scalY(390);

            recommendVideoGrid.setNextFocusUpId(gameDetailTab.getId());
            recommendVideoGrid.setNextFocusDownId(descLayout.getId());
            recommendVideoGrid.setHorizontalMargin(XiaoYApplication.int4scalX(48) - (selectRect.left + borderWidth) * 2);
            recommendVideoGrid.setClipToPadding(false);
            recommendVideoGrid.setClipChildren(false);
            recommendVideoGrid.setPadding(XiaoYApplication.int4scalX(115) - selectRect.left, XiaoYApplication.int4scalY(48)
                - selectRect.top - borderWidth, XiaoYApplication.int4scalX(115) - selectRect.right, XiaoYApplication.int4scalY(10));
        }

        // The description block is focusable and clickable in both D-pad and touch modes; a click
        // opens the full-description dialog.
        descLayout.setFocusable(true);
        descLayout.setFocusableInTouchMode(true);
        descLayout.setOnFocusChangeListener(focusListener);
        descLayout.setClickable(true);
        descLayout.setOnClickListener(clickListener);
    }

    private void setupCommentLayout() {
        commentEditLayout.setFocusable(true);
        commentEditLayout.setOnFocusChangeListener(focusListener);
        commentEditLayout.setClickable(true);
        commentEditLayout.setOnClickListener(clickListener);

        int padding = XiaoYApplication.int4scalX(32);
        commentEditLayout.setPadding(padding, padding, padding, padding);

        commentGrid.addItemDecoration(new ListDividerDecoration(getActivity(), 1));
        commentGrid.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        commentGrid.setFocusable(true);
        commentGrid.setSaveChildrenPolicy(2);
        commentGrid.setSaveChildrenLimitNumber(5);
        commentGrid.setVerticalMargin(XiaoYApplication.int4scalY(16));
        commentGrid.setPadding(XiaoYApplication.int4scalX(144), XiaoYApplication.int4scalY(40),
            XiaoYApplication.int4scalX(144), XiaoYApplication.int4scalY(188));
    }

    /**
     * Fixes D-pad navigation with explicit next-focus ids. A view that names itself for a
     * direction keeps the focus, so the play button can only move down and the operation button
     * only up or down. The tabs chain from left to right, and each leads down into its own
     * section.
     */
    private void setupFocusChain() {
        playButton.setNextFocusLeftId(R.id.btn_play);
        playButton.setNextFocusUpId(R.id.btn_play);
        playButton.setNextFocusRightId(R.id.btn_play);
        playButton.setNextFocusDownId(R.id.btn_operation);

        // Up from the operation button goes to the play button when the video area is used,
        // otherwise to the comment button.
        if (isVideoPlay) {
            operationButton.setNextFocusUpId(R.id.btn_play);
        } else {
            operationButton.setNextFocusUpId(R.id.btn_comment);
        }
        operationButton.setNextFocusDownId(R.id.grid_view_images);
        operationButton.setNextFocusLeftId(R.id.btn_operation);
        operationButton.setNextFocusRightId(R.id.btn_operation);

        // handRecommendGrid is null without shop items, so it is only referenced under this flag.
        if (hasShopItems) {
            handRecommendTab.setNextFocusLeftId(handRecommendTab.getId());
            handRecommendTab.setNextFocusRightId(gameDetailTab.getId());
            handRecommendTab.setNextFocusDownId(handRecommendGrid.getId());

            handRecommendGrid.setNextFocusUpId(handRecommendTab.getId());
        }

        if (hasShopItems) {
            gameDetailTab.setNextFocusLeftId(handRecommendTab.getId());
            gameDetailTab.setNextFocusUpId(handRecommendGrid.getId());
        } else {
            gameDetailTab.setNextFocusLeftId(gameDetailTab.getId());
        }
        gameDetailTab.setNextFocusRightId(playerCommentTab.getId());

        // Down from the game-detail tab enters the video row when there are videos, otherwise the
        // description block.
        if (hasVideos) {
            gameDetailTab.setNextFocusDownId(recommendVideoGrid.getId());
        } else {
            gameDetailTab.setNextFocusDownId(descLayout.getId());
        }

        playerCommentTab.setNextFocusLeftId(gameDetailTab.getId());
        playerCommentTab.setNextFocusRightId(playerCommentTab.getId());
        playerCommentTab.setNextFocusDownId(commentEditLayout.getId());

        commentEditLayout.setNextFocusLeftId(commentEditLayout.getId());
        commentEditLayout.setNextFocusRightId(commentEditLayout.getId());
        commentEditLayout.setNextFocusUpId(playerCommentTab.getId());
        commentEditLayout.setNextFocusDownId(commentGrid.getId());

        descLayout.setNextFocusDownId(apkInfoBorder.getId());

    }

    /**
     * Does nothing when the id or the detail is missing, and then registers no receivers either.
     * Otherwise it sets the operation button label in stages: the size label, then the update or
     * launch state, then any live download state. It then fills the header, the screenshots, the
     * markers, the operate icons, the detail texts and the shop items.
     */
    private void loadGameInfo() {
        if (gameId == null || gameDetail == null) {
            return;
        }
        registerReceivers();
        if (gameDetail.getDataPakage() != null && gameDetail.getDataPakage().getStatus().equals("success")) {
            hasDataPackage = true;
        }

        if (hasDataPackage) {
            // Example: a 1,073,741,824-byte apk plus a 536,870,912-byte data package gives
            // 1,610,612,736 bytes, which formatSize shows as "1.50G".
            long packageSize = gameDetail.getSizeLong() + gameDetail.getDataPakage().getGameDataPackage().getSize();
            formattedSize = formatSize(packageSize);
            textBuilder = new StringBuilder();
            textBuilder.append("  下载").append(" | ").append(formattedSize).append("  ");
            operationButton.setText(textBuilder);
        } else if (!TextUtils.isEmpty(gameDetail.getSize())) {
            textBuilder = new StringBuilder();
            textBuilder.append("  下载").append(" | ").append(gameDetail.getSize()).append("  ");
            operationButton.setText(textBuilder);
        }

        serverUrl = gameDetail.getServerUrl();
        // With no task yet, the installed version is compared with the server's. A higher server
        // versionCode means an update. So does a zero server versionCode together with a non-empty
        // version name that differs from the installed one. Anything else goes to the launch path.
        if (!DownloadManager.getInstance().contains(serverUrl)) {
            boolean isInstalled = PackageUtils.isPackageInstalled(getContext(), gameDetail.getPackageName());
            int versionCode = PackageUtils.getVersionCode(getContext(), gameDetail.getPackageName());
            if (isInstalled && gameDetail.getVersionCode() > versionCode) {
                final String updateText = "  更新  ";
                operationButton.setText(updateText);
                refreshInstallState(gameDetail);
                needsUpdate = true;
                rootView.invalidate();
            } else if (isInstalled && gameDetail.getVersionCode() == 0
                && !TextUtils.isEmpty(gameDetail.getVersion())
                && !gameDetail.getVersion().equals(PackageUtils.getVersionName(getContext(), gameDetail.getPackageName()))) {
                final String updateText = "  更新  ";
                operationButton.setText(updateText);
                refreshInstallState(gameDetail);
                needsUpdate = true;
                rootView.invalidate();
            } else {
                refreshLaunchState(gameDetail);
                needsUpdate = false;
            }
        } else {
            // A task already exists, so the listener is attached to keep the label in sync with
            // its callbacks, and refreshLaunchState applies the current status.
            DownloadManager.getInstance().addListener(serverUrl, downloadListener);
            refreshLaunchState(gameDetail);
            needsUpdate = false;
        }

        if (gameDetail.getSmallLogoUrl() != null && !gameDetail.getSmallLogoUrl().trim().equals("")) {
            iconView.setImageURI(Uri.parse(gameDetail.getSmallLogoUrl()));
        }
        if (gameDetail.getName() != null && !gameDetail.getName().trim().equals("")) {
            nameText.setText(gameDetail.getName());
        }
        if (gameDetail.getCaution() != null && !gameDetail.getCaution().trim().equals("")) {
            cautionText.setText(gameDetail.getCaution().toString());
        }

        String scoreString = gameDetail.getScore();

        if (scoreString != null && !scoreString.trim().equals("")) {
            // Scores longer than two characters are cut to three, so "8.75" becomes "8.7" and
            // "10.0" becomes "10.". The star count is half the score rounded: 8.7 gives
            // round(4.35) = 4. Text that Double.parseDouble rejects throws here.
            if (scoreString.length() > 2) {
                scoreString = scoreString.substring(0, 3);
                SpannableString msp = new SpannableString(scoreString);
                ratingText.setText(msp);
            } else {
                ratingText.setText(scoreString);
            }
            Double score = Double.parseDouble(scoreString);
            ratingBar.setStarCount((int) Math.round(score / 2));
            ratingBar.setStar(5);
        }
        if (gameDetail.getDescript() != null && !gameDetail.getDescript().trim().equals("")) {
            descContent.setText(gameDetail.getDescript());
        }

        // The screenshot row only gets an adapter when the detail has an image list.
        if (null != gameDetail.getImg()) {
            DetailImageAdapter detailImageAdapter = createImageAdapter();
            imageGrid.setAdapter(detailImageAdapter);
        }
        setupMarkers();
        setupOperateIcons();
        setupDetailTexts();

        if (hasShopItems) {
            addShopItemWidgets(gameDetail.getShopItems());
        }
    }

    /**
     * When focus enters a screenshot from above, the page scrolls to the barrage area's bottom. A
     * click pauses playback through a broadcast and opens GameDetailPhotoFragment as a dialog,
     * whose cancel also sends the pause broadcast.
     */
    private DetailImageAdapter createImageAdapter() {
        return new DetailImageAdapter(getContext(), gameDetail.getImg(), new DetailImageItem.DetailImageFocusListener() {
            @Override
            public void onFocusChange(boolean hasBeenFocused, int fromLocation, GameDetailImage gameImage) {
                DebugLog.infoTagged("detailImageAdapter", "direction:" + fromLocation);
                if (fromLocation == View.FOCUS_UP) {
                    scrollToY(barrageContainer.getBottom());
                }
            }
        }, new DetailImageItem.DetailImageClickListener() {
            @Override
            public void onItemClick(GameDetailImage gameImage) {
                StatisticsUtils.recordEvent(getContext(), "game_img");
                AppChangeBroadcaster.sendAction("_pausePlayClick");
                // 展示图片
                detailDialogFragment = GameDetailPhotoFragment.newInstance(gameDetail,
                    R.style.detail_dialog, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                // Requires the fragment's context to be a FragmentActivity, since the cast gives
                // access to its support fragment manager.
                FragmentTransaction ft = ((FragmentActivity) getContext())
                    .getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                detailDialogFragment.show(ft, "ftragment_edit_name");
                detailDialogFragment.setCancelListener(cancelListener);
            }
        });
    }

    /**
     * Adds one widget per shop item, tagged with its index; scrollToFocusedShopItem reads that tag
     * back as an Integer to work out the scroll distance.
     */
    private void addShopItemWidgets(List<GameHandleItem> shopItems) {
        for (int i = 0; i < shopItems.size(); i++) {
            GameDetailRecommendWidget recommendWidget = new GameDetailRecommendWidget(getContext());
            recommendWidget.setChildFocusPositionListener(scrollFocusListener);
            GameHandleItem gameShopItem = shopItems.get(i);
            recommendWidget.setItem(gameShopItem);
            recommendWidget.setTag(i);
            commentContainer.addView(recommendWidget);
        }
    }

    /**
     * Builds one bordered label per game marker from three comma-separated strings. The lists are
     * read together by position, so the pictures and the names need at least as many entries as
     * the ids. A blank entry hides the whole holder, but later entries are still added. Each label
     * is 64 by 23 dp, with a 6 dp left gap from the second label on.
     */
    private void setupMarkers() {
        if (gameDetail == null) {
            return;
        }
        String markerIds = gameDetail.getGameMarkerId();
        String markerPics = gameDetail.getGameMarkerPic();
        String markerNames = gameDetail.getGameMarker();
        String[] ids = markerIds.split(",");
        String[] pics = markerPics.split(",");
        String[] names = markerNames.split(",");

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        for (int i = 0; i < ids.length; i++) {
            if (TextUtils.isEmpty((ids[i].trim())) || TextUtils.isEmpty(pics[i].trim()) || TextUtils.isEmpty(names[i].trim())) {
                featuresHolder.setVisibility(View.INVISIBLE);
            } else {
                int radius = AutoSizeUtils.dp2px(getContext(), 2);
                int borderSize = AutoSizeUtils.dp2px(getContext(), 0.5f);
                int strokeColor = Color.parseColor("#e6ffffff");
                GradientDrawable drawable = DrawableUtil.createStrokeDrawable(radius,
                    borderSize, strokeColor);
                LinearLayout item = (LinearLayout) layoutInflater.inflate(R.layout.layout_img_text_label, null);
                int width = AutoSizeUtils.dp2px(getContext(), 64);
                int height = AutoSizeUtils.dp2px(getContext(), 23);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                if (i >= 1) {
                    layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 6);
                }
                item.setLayoutParams(layoutParams);
                item.setBackgroundDrawable(drawable);
                SimpleDraweeView iconView = (SimpleDraweeView) item.findViewById(R.id.iv_icon);
                iconView.setVisibility(View.GONE);
                TextView nameView = (TextView) item.findViewById(R.id.tv_name);
                iconView.setImageURI(Uri.parse(pics[i]));
                nameView.setText(names[i]);
                featuresHolder.addView(item);
            }

        }
    }

    /**
     * Builds one icon-and-label item per supported input method from three comma-separated strings
     * of names, ids and picture URLs, read together by position. Each picture is loaded through
     * Fresco at 100 by 100 scaled pixels. If a load fails, the listener swaps in a bundled icon
     * and label chosen by the item's numeric id.
     */
    private void setupOperateIcons() {
        if (gameDetail == null) {
            return;
        }
        String operates = gameDetail.getOperate();
        String operateIds = gameDetail.getOperateId();
        String operatePics = gameDetail.getOperatePicUrl();
        String[] names = operates.split(",");
        final String[] ids = operateIds.split(",");
        String[] picUrls = operatePics.split(",");
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (int i = 0; i < ids.length; i++) {
            // A blank id hides the whole holder; the remaining entries are still processed.
            if (TextUtils.isEmpty((ids[i].trim()))) {
                operationHolder.setVisibility(View.INVISIBLE);
            } else {
                LinearLayout item = (LinearLayout) layoutInflater.inflate(R.layout.layout_img_text_label,
                    null);
                final SimpleDraweeView iconView = (SimpleDraweeView) item.findViewById(R.id.iv_icon);
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                final TextView nameView = (TextView) item.findViewById(R.id.tv_name);
                nameView.setText(names[i]);
                // A final copy of the loop index, so the anonymous listener can find its own id
                // when the load completes later.
                final int index = i;
                BaseControllerListener listener = new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        // fall back to the bundled icon and label of each input device
                        switch (Integer.valueOf(ids[index].trim())) {
                            // Integer.valueOf throws on an id that is not numeric; ids outside 1
                            // to 11 leave the item as it was.
                            case 1://手柄
                                iconView.setImageURI(resourceUri(R.mipmap.ic_support_1));
                                nameView.setText("手柄");
                                break;
                            case 2:// 键盘
                                iconView.setImageURI(resourceUri(R.mipmap.ic_support_2));
                                nameView.setText("键盘");
                                break;
                            case 3://遥控器
                                iconView.setImageURI(resourceUri(R.mipmap.ic_support_3));
                                nameView.setText("遥控器");
                                break;
                            case 4://鼠标
                                iconView.setImageURI(resourceUri(R.mipmap.ic_support_4));
                                nameView.setText("鼠标");
                                break;
                            case 5://体感摄像头
                                iconView.setImageURI(resourceUri(R.mipmap.ic_support_5));
                                nameView.setText("体感摄像头");
                                break;
                            case 6://空鼠遥控器
                                iconView.setImageURI(resourceUri(R.mipmap.ic_support_6));
                                nameView.setText("空鼠遥控器");
                                break;
                            case 7://空鼠手柄
                                iconView.setImageURI(resourceUri(R.mipmap.ic_support_light7));
                                nameView.setText("空鼠手柄");
                                break;
                            case 8://手机
                                iconView.setImageURI(resourceUri(R.mipmap.ic_support_8));
                                nameView.setText("手机");
                                break;
                            case 9://体感鞋
                                iconView.setImageURI(resourceUri(R.mipmap.ic_support_9));
                                nameView.setText("体感鞋");
                                break;
                            case 10://游戏枪
                                iconView.setImageURI(resourceUri(R.mipmap.ic_support_10));
                                nameView.setText("游戏枪");
                                break;
                            case 11://体感手环
                                iconView.setImageURI(resourceUri(R.mipmap.ic_support_11));
                                nameView.setText("体感手环");
                                break;
                            default:
                                break;
                        }
                    }

                    protected Uri resourceUri(int resourceId) {
                        return Uri.parse("res://"
                            + getActivity().getPackageName()
                            + File.separator + resourceId);
                    }
                };
                FrescoUtils.loadResizedWithListener(picUrls[i], iconView, XiaoYApplication.int4scalX(100),
                    XiaoYApplication.int4scalY(100), listener);
                // Items after the first get a 12 dp left margin; the first keeps the layout params
                // it was inflated with.
                if (i >= 1) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = AutoSizeUtils.dp2px(getContext(), 12);
                    item.setLayoutParams(layoutParams);
                }
                operationHolder.addView(item);
            }
        }
    }

    /**
     * A null field shows as the text "null" after its label, as Java string concatenation
     * produces.
     */
    private void setupDetailTexts() {
        developersText.setText("开发商：" + gameDetail.getDeveloper());
        languageText.setText("语言：" + gameDetail.getLang());
        versionText.setText("版本：" + gameDetail.getVersion());
        typeText.setText("类型：" + gameDetail.getClassName());
        sizeText.setText("大小：" + gameDetail.getSize());
        updateTimeText.setText("更新时间：" + gameDetail.getReleaseTime());
    }

    /**
     * Called by each shop-item widget when one of its children changes focus.
     */
    private FocusPositionListener scrollFocusListener = (v, hasFocus, pagerIndex) -> scrollToFocusedShopItem(v, hasFocus, pagerIndex);

    /**
     * Scrolls the page to the focused shop item, taking every item to be an equal share of the
     * container's height. Example: a 900-pixel container with 3 items and the item tagged 2 gives
     * 900 / 3 * 2 = 600, plus the container's top. Integer division truncates the per-item height.
     */
    private void scrollToFocusedShopItem(View v, boolean hasFocus, int pagerIndex) {
        List<GameHandleItem> list = gameDetail.getShopItems();
        if (v != null && list != null && list.size() > 0) {
            int focusPostion = (Integer) v.getTag();
            DebugLog.info("focusPostion:" + focusPostion);
            int destY = commentContainer.getHeight() / list.size() * focusPostion + commentContainer.getTop();
            scrollToY(destY);
        }
    }

    private View focusedCommentView;

    /**
     * Records the comment row that took focus; handleKeyEvent uses it to know that focus is inside
     * the comment list.
     */
    private FocusChildListener focusChangeListener = (v, hasFocus) -> rememberFocusedComment(v, hasFocus);

    private void rememberFocusedComment(View v, boolean hasFocus) {
        if (v != null) {
            focusedCommentView = v;
        }
    }

    /**
     * Takes the activity's key events and returns true when it consumed one. While a comment row
     * holds focus, Back scrolls the comment list to the top, moves focus to the edit area and
     * clears the record, while left and right are swallowed so focus cannot leave the list
     * sideways. In every other case it returns false and the caller handles the key.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && commentGrid != null && focusedCommentView != null) {
            commentGrid.setSelectedPositionSmooth(0);
            commentEditLayout.requestFocus();
            // Cleared so that the next Back press is not consumed here again.
            focusedCommentView = null;
            return true;
        } else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
            && commentGrid != null && focusedCommentView != null) {
            return true;
        }
        return false;
    }

    /**
     * Shared focus handler for the buttons, the tabs, the description and the comment edit area,
     * branching on view id. On gain it updates borders, scrolling, statistics and the tab flags;
     * on loss it hides borders and records the view in lastFocusedView. The play button's icon is
     * refreshed in both directions at the end.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The description and the edit area return early, so they skip the tab and button
                // checks below.
                if (v.getId() == R.id.rlDesc) {
                    onDescFocused();
                    return;
                }
                if (v.getId() == commentEditLayout.getId()) {
                    focusedCommentView = null;
                    showCommentFocus();
                    return;
                }
                // A tab gaining focus sets its own flag and clears the other two. The
                // hand-recommend id only counts when shop items exist, because that tab is hidden
                // otherwise.
                if ((hasShopItems && v.getId() == handRecommendTab.getId()) || v.getId() == gameDetailTab.getId() || v.getId() == playerCommentTab.getId()) {
                    if (hasShopItems && v.getId() == handRecommendTab.getId()) {
                        StatisticsUtils.recordEvent(getContext(), "detail_hand_recommend");
                        handRecommendFocused = true;
                    } else {
                        handRecommendFocused = false;
                    }
                    if (v.getId() == gameDetailTab.getId()) {
                        StatisticsUtils.recordEvent(getContext(), "detail_game_detail");
                        gameDetailFocused = true;
                    } else {
                        gameDetailFocused = false;
                    }
                    if (v.getId() == playerCommentTab.getId()) {
                        StatisticsUtils.recordEvent(getContext(), "detail_player_comment");
                        playerCommentFocused = true;
                        // commentsLoaded makes the first focus on the player-comment tab call
                        // onCommentStatus("1") only once per fragment.
                        if (!commentsLoaded) {
                            onCommentStatus("1");
                            commentsLoaded = true;
                        }
                    } else {
                        playerCommentFocused = false;
                    }
                }
                if (v.getId() == R.id.btn_operation) {
                    onOperationFocused();
                }
                if (v.getId() == R.id.btn_play) {
                    onPlayFocused();
                }
                if (v.getId() == R.id.btn_comment) {
                    onCommentFocused();
                }
            } else {
                if (v.getId() == R.id.rlDesc) {
                    onDescUnfocused();
                } else if ((hasShopItems && v.getId() == handRecommendTab.getId()) || v.getId() == gameDetailTab.getId() || v.getId() == playerCommentTab.getId()) {
                    lastUnfocusedView = v;
                } else if (v.getId() == commentEditLayout.getId()) {
                    hideCommentFocus();
                } else if (v.getId() == R.id.btn_operation) {
                    onOperationUnfocused();
                } else if (v.getId() == R.id.btn_comment) {
                    onCommentUnfocused();
                }
                // Recorded for every view that loses focus, so the next onOperationFocused knows
                // where focus came from.
                lastFocusedView = v;
            }
            if (v.getId() == R.id.btn_play) {
                trackPageVisibility(hasFocus);
            }
        }
    };

    public void onCommentStatus(String status) {
    }

    /**
     * Posts its work to the UI thread because it shows toasts and adds danmaku. The first argument
     * is checked for "success". On success the second argument is added to the barrage as the
     * user's own bordered comment; otherwise the first argument is shown as a toast.
     */
    public void onCommentSubmitted(final String text, final String result) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (text.contains("success")) {
                    CustomToast.getInstance(getContext()).showText("成功");
                    onCommentStatus("1");
                    addDanmaku(result, true);
                } else {
                    CustomToast.getInstance(getContext()).showText(text);
                }
            }
        });
    }

    private boolean commentsLoaded;

    private void onDescUnfocused() {
        descBorder.hideBorder();
    }

    /**
     * Scrolls so the game-detail section starts at the top of the page, and shows the description
     * border.
     */
    private void onDescFocused() {
        StatisticsUtils.recordEvent(getContext(), "detail_intro_select");
        descBorder.showBorder();
        int destY = gameDetailContainer.getTop();
        scrollToY(destY);
    }

    /**
     * Leaving the comment button scrolls down by the barrage area's height; focusing it scrolls
     * back to the very top.
     */
    private void onCommentUnfocused() {
        int destY = barrageContainer.getHeight();
        scrollToY(destY);
        commentBorder.hideBorder();
    }

    private void onCommentFocused() {
        int destY = 0;
        scrollToY(destY);
        commentBorder.showBorder();
    }

    /**
     * Animates the scroll view's scrollY property to the target over 300 ms instead of jumping;
     * each call starts its own animator.
     */
    public void scrollToY(int destY) {
        ObjectAnimator smoothYAnimator = ObjectAnimator.ofInt(scrollView,
            "scrollY", destY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(smoothYAnimator);
        animatorSet.start();
    }

    /**
     * With video, the info background slides down 78 pixels, and onOperationFocused slides it back
     * to 0 when focus moves on from the play button. The hideControler broadcast is sent in both
     * cases.
     */
    private void onPlayFocused() {
        if (isVideoPlay) {
            animateTranslationY(infoBackground, 78);
        }
        AppChangeBroadcaster.sendAction("hideControler");
        StatisticsUtils.recordEvent(getContext(), "detail_vedio_start_select");
        StatisticsUtils.recordEvent(getContext(), "detail_vedio_pause_select");
    }

    private void onOperationUnfocused() {
        // 操作按钮
        downloadBorder.hideBorder();
    }


    /**
     * The first branch needs a non-null pendingFocusView. Otherwise, when the video area is used
     * and focus came from the play button, the info background returns to its resting position.
     */
    private void onOperationFocused() {
        if (isVideoPlay && pendingFocusView != null && lastFocusedView.getId() == pendingFocusView.getId()) {
            infoBackground.setScaleY(1.0f);
            operationButton.setNextFocusDownId(pendingFocusView.getId());
        } else {
            if (isVideoPlay && lastFocusedView != null && lastFocusedView.getId() == playButton.getId()) {
                animateTranslationY(infoBackground, 0);
            }
        }
        StatisticsUtils.recordEvent(getContext(), "detail_download_select");

        downloadBorder.showBorder();
    }

    @Override
    protected void setupView() {
    }

    private IDanmakuView danmakuView;

    /**
     * A parser that returns an empty collection, so the danmaku view starts with nothing and every
     * item comes from addDanmaku.
     */
    private BaseDanmakuParser danmakuAdapter = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    /**
     * zip pairs each comment with one tick of the interval, so 10 comments take about 3 seconds,
     * and the stream completes after the last comment. Items are handled on a new thread, so
     * addDanmaku runs off the main thread. Nothing is sent when the list is null or the danmaku
     * view is not yet prepared.
     */
    private void sendBarrages(List<CommentItem> comments) {
        if (comments == null || !danmakuStarted) {
            return;
        }
        // one comment every 300 ms
        barrageSubscription = Observable.zip(Observable.from(comments),
            Observable.interval(300, TimeUnit.MILLISECONDS), new Func2<CommentItem, Long, CommentItem>() {
                @Override
                public CommentItem call(CommentItem commentItem, Long aLong) {
                    return commentItem;
                }
            }).observeOn(Schedulers.newThread()).doOnNext(new Action1() {
            @Override
            public void call(Object o) {
                sendBarrage((CommentItem) o);
            }

            public void sendBarrage(CommentItem item) {
                DebugLog.info("sendBarrage:" + Thread.currentThread() + " content:" + item.getContent());
                String content = item.getContent();
                addDanmaku(content, false);
            }
        }).subscribe();
    }

    /**
     * Creates and registers a download task for serverUrl unless one already exists. The first
     * screenshot's path becomes the task's logo path, so a detail without images gets a toast and
     * no task. The data-package fields are passed only when hasDataPackage; otherwise they are
     * empty strings.
     */
    public void startDownload() {
        StatisticsUtils.recordEvent(getContext(), "detail_download_click");
        if (DownloadManager.getInstance().contains(serverUrl)) {
            return;
        }
        long gameSizeLong = parseSizeBytes(gameDetail);
        String logoPath = null;
        if (gameDetail.getImg() == null || gameDetail.getImg().isEmpty()) {
            CustomToast.getInstance(getContext()).showText("游戏更新中，请稍后下载！");
            return;
        }
        logoPath = gameDetail.getImg().get(0).getPath();
        DownloadTask downloadTask;
        if (hasDataPackage) {
            downloadTask = DownloadTaskFactory
                .create(
                    gameDetail.getServerUrl(),
                    gameDetail.getName(),
                    gameDetail.getEngName(),
                    gameDetail.getSmallLogoUrl(),
                    gameDetail.getSmallLogoUrl(),
                    logoPath,
                    gameDetail.getPackageName(),
                    gameDetail.getVersion(),
                    gameDetail.getVersionCode(),
                    gameSizeLong,
                    gameDetail.getOperate(),
                    gameDetail.getOperateId(),
                    gameDetail.getOperatePicUrl(),
                    gameDetail.getDataPakage().getGameDataPackage().getName(),
                    gameDetail.getDataPakage().getGameDataPackage().getDecompressionDir(),
                    gameDetail.getDataPakage().getGameDataPackage().getUrl());
        } else {
            downloadTask = DownloadTaskFactory
                .create(gameDetail.getServerUrl(), gameDetail.getName(),
                    gameDetail.getEngName(), gameDetail.getSmallLogoUrl(),
                    gameDetail.getSmallLogoUrl(), logoPath, gameDetail.getPackageName(),
                    gameDetail.getVersion(), gameDetail.getVersionCode(), gameSizeLong,
                    gameDetail.getOperate(), gameDetail.getOperateId(),
                    gameDetail.getOperatePicUrl(), "", "", "");
        }
        if (downloadTask instanceof DownloadTaskInfo) {
            ((DownloadTaskInfo) downloadTask).setTaskId(gameDetail.getId());
        }
        // The task is added before the listener, and the listener is created if missing, so the
        // new task's callbacks reach this fragment.
        DownloadManager.getInstance().addTask(serverUrl, downloadTask);

        if (downloadListener == null) {
            downloadListener = new DownloadStateListener();
        }
        DownloadManager.getInstance().addListener(serverUrl, downloadListener);

        // Compares the game size with the free space under AppConstants.basePath; the block size
        // is cast to long before multiplying, so the product cannot overflow an int. Example: a 2
        // GiB game with 1 GiB free gives a positive difference, and the button shows the paused
        // state.
        String downloadPath = AppConstants.basePath;
        File path = new File(downloadPath);
        StatFs stat = new StatFs(path.getAbsolutePath());
        if (gameSizeLong - (long) stat.getBlockSize() * stat.getAvailableBlocks() > 0) {
            showPausedState();
        }
    }

    /**
     * Returns the exact byte count when the detail has one. Otherwise it parses the text size by
     * the first unit letter it finds, checked in the order m, g, k, with 1024-based units.
     * Example: "350.5MB" gives 350.5 * 1,048,576 = 367,525,888 bytes, and "1.2G" gives
     * 1,288,490,188. Text with none of these letters gives 0, and a number part that is not
     * numeric throws NumberFormatException.
     */
    private long parseSizeBytes(GameDetail gameDetail) {
        long gameSizeLong = 0;
        if (gameDetail.getSizeLong() != 0) {
            return gameDetail.getSizeLong();
        }

        if (TextUtils.isEmpty(gameDetail.getSize())) {
            return 0;
        }

        String gameSize = gameDetail.getSize();
        gameSize = gameSize.toLowerCase();
        if (gameSize.contains("m")) {
            gameSize = gameSize.substring(0, gameSize.indexOf("m"));
            gameSizeLong = (long) (Double.parseDouble(gameSize) * 1024 * 1024);
        } else if (gameSize.contains("g")) {
            gameSize = gameSize.substring(0, gameSize.indexOf("g"));
            gameSizeLong = (long) (Double.parseDouble(gameSize) * 1024 * 1024 * 1024);
        } else if (gameSize.contains("k")) {
            gameSize = gameSize.substring(0, gameSize.indexOf("k"));
            gameSizeLong = (long) (Double.parseDouble(gameSize) * 1024);
        }
        return gameSizeLong;
    }

    /**
     * Focused look of the edit area: the selected frame is shown, the unselected one hidden and
     * the border drawn; hideCommentFocus reverses all three.
     */
    private void showCommentFocus() {
        selectedBorderView.setVisibility(View.VISIBLE);
        unselectedBorderView.setVisibility(View.INVISIBLE);
        commentEditBorder.showBorder();
    }

    private void hideCommentFocus() {
        commentEditBorder.hideBorder();
        selectedBorderView.setVisibility(View.INVISIBLE);
        unselectedBorderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    /**
     * Comment pages from the presenter go straight into the barrage; no list adapter is filled
     * here.
     */
    @Override
    public void renderComments(List<CommentItem> commentItems) {
        sendBarrages(commentItems);
    }

    /**
     * One click handler for the play, operation, description and comment buttons, dispatching on
     * view id. Opening the description dialog or the comment dialog first broadcasts
     * "_pausePlayClick".
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_operation:
                    onOperationClick();
                    return;
                case R.id.btn_play:
                    AppChangeBroadcaster.sendAction("_playClick");
                    StatisticsUtils.recordEvent(getContext(), "detail_vedio_start_click");
                    StatisticsUtils.recordEvent(getContext(), "detail_vedio_pause_click");
                    return;
                case R.id.rlDesc:
                    if (TextUtils.isEmpty(gameDetail.getDescript())) {
                        return;
                    }
                    AppChangeBroadcaster.sendAction("_pausePlayClick");
                    showDescDialog(gameDetail.getName(), gameDetail.getDescript());
                    StatisticsUtils.recordEvent(getContext(), "detail_intro_click");
                    return;

                case R.id.btn_comment:
                    AppChangeBroadcaster.sendAction("_pausePlayClick");
                    StatisticsUtils.recordEvent(getContext(), "game_comment_button");
                    // The remark dialog gets the game's tag labels, its id and the user uuid. Its
                    // submission goes through RemarkSubmitAction to the presenter, and its success
                    // or error callback goes to onCommentSubmitted.
                    final TauntDialog tauntDialog = new TauntDialog(DetailFragment.this.getActivity());
                    tauntDialog.setTagLabels(gameDetail.getRemarkTags());
                    tauntDialog.setResultCallback(new RemarkSubmitAction());
                    tauntDialog.setGameId(gameId);
                    tauntDialog.setUserUuid(AppConstants.uuid);
                    tauntDialog.setCallback(new TauntDialog.TauntCallback() {
                        @Override
                        public void onSuccess(String result, String id) {
                            onCommentSubmitted(result, id);
                        }

                        @Override
                        public void onError(Exception e) {
                            onCommentSubmitted(e.toString(), "");
                        }
                    });
                    tauntDialog.show();
            }
        }
    };

    /**
     * Takes the map built by the remark dialog and adds the game id and user uuid. It sets
     * remarkTags to an empty string, replacing any value the dialog put there, keeps the map in
     * remarkMap and hands it to the presenter.
     */
    private class RemarkSubmitAction implements Action1 {
        @Override
        public void call(Object o) {
            submitRemark((HashMap) o);
        }

        public void submitRemark(HashMap<String, String> data) {
            data.put("gid", gameId);
            data.put("uuid", AppConstants.uuid);
            data.put("remarkTags", "");
            remarkMap = data;
            presenter.commitTaunt(data);
        }
    }


    /**
     * Any key-down dismisses the dialog and is consumed; key-up events fall through.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                dialogInterface.dismiss();
                return true;
            }
            return false;
        }
    };

    /**
     * Shared by the description dialog and the photo fragment; cancelling either broadcasts
     * "_pausePlayClick".
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            AppChangeBroadcaster.sendAction("_pausePlayClick");
        }
    };

    /**
     * One decimal place for the speed shown while polling.
     */
    private DecimalFormat speedFormat = new DecimalFormat("0.0");

    /**
     * Used when an installed copy needs an update. The button is first labelled from the download
     * database, then updated from any live task status.
     */
    private void refreshInstallState(GameDetail gameDetailBean2) {
        String serverUrl2 = gameDetailBean2.getServerUrl();
        checkInstalledPath(serverUrl2);
        updateDownloadButton(serverUrl2);
    }

    /**
     * Looks up the downloaded record for gameId. If its file still exists the button offers
     * install, otherwise update; with no row the label stays as it was. Any cursor returned is
     * closed before the method ends.
     */
    private void checkInstalledPath(String serverUrl2) {
        Cursor cursor = DatabaseUtil.getInstance(getContext()).queryDownloaded(
            new String[]{"path", "packageName", "versionCode", "versionName"},
            "gameId=?", new String[]{gameId}, null);
        if (cursor != null && cursor.moveToFirst()) {
            installPath = cursor.getString(cursor.getColumnIndex("path"));
            File file = new File(installPath);
            boolean fileExists = file.exists();
            if (fileExists) {
                String title = "  安装  ";
                operationButton.setText(title);
                rootView.invalidate();
            } else {
                final String title = "  更新  ";
                operationButton.setText(title);
                rootView.invalidate();
            }

        }

        if (cursor != null)
            cursor.close();
    }

    /**
     * Maps the task's status code to a button state: 65538, 65545, 65553 and 65554 show paused;
     * 65539 and 65543 show resumed; 65541 and 65544 show finished; 65542 shows waiting. Any other
     * code sets the text to update, and nothing happens when no task exists.
     */
    private void updateDownloadButton(final String url) {
        if (DownloadManager.getInstance().contains(gameDetail.getServerUrl())) {
            int currentStatus = DownloadManager.getInstance().getStatus(serverUrl);
            switch (currentStatus) {
                case 65538:
                    showPausedState();
                    break;
                case 65539:
                    showResumedState();
                    break;
                case 65541:
                    showFinishedState();
                    break;
                case 65542:
                    showWaitingState();
                    break;
                case 65543:
                    showResumedState();
                    break;
                case 65544:
                    showFinishedState();
                    break;
                case 65545:
                    showPausedState();
                    break;
                case 65553:
                    showPausedState();
                    break;
                case 65554:
                    showPausedState();
                    break;
                default:
                    final String title = "更新";
                    operationButton.setText(title);
                    rootView.invalidate();
                    break;
            }
        }
    }

    /**
     * The order matters: updateLaunchButton may set the launch label, and updateDownloadState then
     * replaces it when a task for the URL exists.
     */
    private void refreshLaunchState(GameDetail gameDetailBean) {
        String serverUrl2 = gameDetailBean.getServerUrl();
        updateLaunchButton(serverUrl2);
        updateDownloadState(serverUrl2);
    }

    /**
     * Asks PackageUtils whether the package is installed; if so it sets isInstalled, which makes
     * onOperationClick launch instead of download.
     */
    private void updateLaunchButton(final String url) {
        boolean runFlag = PackageUtils.isPackageInstalled(getContext(), gameDetail.getPackageName());
        if (runFlag) {
            isInstalled = true;
            final String title = "  启动  ";
            operationButton.setText(title);
            rootView.invalidate();
        }
    }

    /**
     * Uses the same code-to-state mapping as updateDownloadButton, except that unknown codes
     * change nothing here.
     */
    private void updateDownloadState(String url) {
        if (DownloadManager.getInstance().contains(url)) {
            int currentStatus = DownloadManager.getInstance().getStatus(url);
            if (currentStatus != 65536) {
                switch (currentStatus) {
                    case 65538:
                        showPausedState();
                        break;
                    case 65539:
                        showResumedState();
                        break;
                    case 65541:
                        showFinishedState();
                        break;
                    case 65542:
                        showWaitingState();
                        break;
                    case 65543:
                        showResumedState();
                        break;
                    case 65544:
                        showFinishedState();
                        break;
                    case 65545:
                        showPausedState();
                        break;
                    case 65553:
                        showPausedState();
                        break;
                    case 65554:
                        showPausedState();
                        break;
                    default:
                        break;
                }
            } else {
                // a task still in its default state is dropped
                DebugLog.info("===========>>> DownLoadState DEFAULT error");
                DownloadManager.getInstance().removeTask(getContext(), gameDetail.getServerUrl());
                showCancelledState();
            }
        }
    }

    /**
     * AppManager instance assigned at the end of onCreateView; here it is only used to launch the
     * installed game.
     */
    private AppManager downloadManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Receives callbacks for this game's task and turns each into the matching show*State call, so
     * the button follows the download.
     */
    private class DownloadStateListener implements DownloadListener {
        @Override
        public void onMessage(Message msg) {
            // Code 65545 shows the paused state, and 65553 replaces any open storage tip dialog
            // with a new one offering retry and cancel. Every message, whatever its code, also
            // broadcasts serverUrl + "_onError".
            if (msg.what == 65545) {
                showPausedState();
            } else if (msg.what == 65553) {
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                tipDialog = new TargetStorageNoExistDialog(getContext(), R.style.xy_dialog);
                tipDialog.setResumeListener(tipRetryListener);
                tipDialog.setDownloadListener(tipCancelListener);
                tipDialog.show();
            }
            AppChangeBroadcaster.sendAction(gameDetail.getServerUrl() + "_onError");
            DebugLog.verbose("DetailInfo BroadcastManager.sendCommonBroadcast " + gameDetail.getServerUrl() + "_onError");
        }

        @Override
        public void onWaiting() {
            showWaitingState();
        }

        @Override
        public void onStart() {
            showLoadingState();
        }

        @Override
        public void onCancel() {
            showCancelledState();
        }

        @Override
        public void onPause() {
            showPausedState();
        }

        @Override
        public void onResume() {
            showResumedState();
        }

        @Override
        public void onFinish() {
            showFinishedState();
        }

        /**
         * Progress is not handled here; the 3-second poll in startProgressPolling updates the
         * label instead.
         */
        @Override
        public void onProgress(int progress, int readSize) {
        }
    }

    /**
     * The "go clean" action of the low-space dialog: it opens ApkInstallActivity and dismisses the
     * dialog.
     */
    private View.OnClickListener installClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ApkInstallActivity.class);
            startActivity(intent);
            if (spaceDialog != null) {
                spaceDialog.dismiss();
            }
        }
    };

    private SpaceNotEnoughDialog spaceDialog;

    /**
     * Registers two local receivers through the application: one for this package's "_installed"
     * action and "space_no_enough", one for the start and end of signature checks. It is only
     * reached from loadGameInfo when the id and detail are present, and unregisterReceivers undoes
     * it.
     */
    private void registerReceivers() {
        installReceiver = new SpaceAndInstallReceiver();
        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction(gameDetail.getPackageName() + "_installed");
        installFilter.addAction("space_no_enough");
        XiaoYApplication.get().registerLocalReceiver(installFilter, installReceiver);

        signatureReceiver = new SignatureCheckReceiver();
        IntentFilter signatureFilter = new IntentFilter();
        signatureFilter.addAction("start_check_signature");
        signatureFilter.addAction("end_check_signature");
        XiaoYApplication.get().registerLocalReceiver(signatureFilter, signatureReceiver);
    }

    /**
     * Removes the download listener and both receivers; exceptions from unregistering are ignored
     * so teardown can continue.
     */
    private void unregisterReceivers() {
        if (gameDetail != null && !TextUtils.isEmpty(gameDetail.getServerUrl())) {
            DownloadManager.getInstance().removeListener(gameDetail.getServerUrl(), downloadListener);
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

    private class SignatureCheckReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("start_check_signature")) {
                return;
            }
            if (intent.getAction().equals("end_check_signature")) {

            }
        }
    }

    /**
     * On this package's install broadcast, it marks the game installed, stops the poll and sets
     * the launch label. On "space_no_enough" it shows a low-space dialog. The dialog's tip names
     * the missing amount when the "space" extra is positive; otherwise the dialog keeps its own
     * text.
     */
    private class SpaceAndInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals(gameDetail.getPackageName() + "_installed")) {
                    isInstalled = true;
                    if (progressSubscription != null) {
                        progressSubscription.unsubscribe();
                    }
                    String title = "  启动  ";
                    operationButton.setText(title);
                    rootView.invalidate();
                }
            }
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals("space_no_enough")) {
                    spaceDialog = new SpaceNotEnoughDialog(getActivity(), R.style.xy_dialog);
                    long space = intent.getLongExtra("space", 0);
                    String tips;
                    if (space > 0) {
                        tips = "存储空间不足,需要额外的" + ImageUtils.formatSize(space) + "空间,是否前去清理?";
                        spaceDialog.setTips(tips);
                    }
                    spaceDialog.setGotoCleanListener(installClickListener);
                    spaceDialog.show();
                }
            }
        }
    }

    /**
     * Only one storage tip dialog is kept; a new one replaces any that is showing.
     */
    private TargetStorageNoExistDialog tipDialog;

    /**
     * Retry resumes the task only if it still exists and is still in status 65553, so a stale
     * dialog cannot resume a task that has moved to another state.
     */
    private View.OnClickListener tipRetryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            if (DownloadManager.getInstance().contains(gameDetail.getServerUrl())
                && DownloadManager.getInstance().getStatus(gameDetail.getServerUrl()) == 65553) {
                DownloadManager.getInstance().resume(gameDetail.getServerUrl());
            }
        }
    };

    /**
     * After removing the task and showing the cancelled state, it waits one second before building
     * the same task again. It then re-adds the task with the listener, applies its status and
     * shows the loading state. The Handler is created inside this click callback, so the delayed
     * work runs on the main thread.
     */
    private View.OnClickListener tipCancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            if (DownloadManager.getInstance().contains(gameDetail.getServerUrl())) {
                DownloadManager.getInstance().removeTask(getContext(), gameDetail.getServerUrl());
                showCancelledState();
                // re-add the task once the old one has been removed
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        long gameSizeLong = parseSizeBytes(gameDetail);
                        // Takes the logo path from the first image, as startDownload does, so the
                        // image list must not be empty here.
                        String logoPath = gameDetail.getImg().get(0).getPath();

                        DownloadTask downloadTask;
                        if (hasDataPackage) {
                            downloadTask = DownloadTaskFactory
                                .create(
                                    gameDetail.getServerUrl(),
                                    gameDetail.getName(),
                                    gameDetail.getEngName(),
                                    gameDetail.getSmallLogoUrl(),
                                    gameDetail.getSmallLogoUrl(),
                                    logoPath,
                                    gameDetail.getPackageName(),
                                    gameDetail.getVersion(),
                                    gameDetail.getVersionCode(),
                                    gameSizeLong,
                                    gameDetail.getOperate(),
                                    gameDetail.getOperateId(),
                                    gameDetail.getOperatePicUrl(),
                                    gameDetail.getDataPakage().getGameDataPackage().getName(),
                                    gameDetail.getDataPakage().getGameDataPackage().getDecompressionDir(),
                                    gameDetail.getDataPakage().getGameDataPackage().getUrl());
                        } else {
                            downloadTask = DownloadTaskFactory
                                .create(gameDetail.getServerUrl(), gameDetail.getName(),
                                    gameDetail.getEngName(), gameDetail.getSmallLogoUrl(),
                                    gameDetail.getSmallLogoUrl(), logoPath, gameDetail.getPackageName(),
                                    gameDetail.getVersion(), gameDetail.getVersionCode(), gameSizeLong,
                                    gameDetail.getOperate(), gameDetail.getOperateId(),
                                    gameDetail.getOperatePicUrl(), "", "", "");
                        }

                        DownloadManager.getInstance().addTask(gameDetail.getServerUrl(), downloadTask);
                        DownloadManager.getInstance().addListener(gameDetail.getServerUrl(), downloadListener);

                        updateDownloadState(gameDetail.getServerUrl());
                        showLoadingState();
                    }
                }, 1000);
            }

        }
    };

    /**
     * Decides what a click on the operation button does when no task exists. An installed game
     * that needs no update is launched and its last-open time stored. A type "1" game with a data
     * package, more than one mounted device and store type 2 or 3 opens the storage picker with
     * request code 9. Every other case starts a download. When a task exists, the action depends
     * on its status code.
     */
    private void onOperationClick() {
        StatisticsUtils.recordEvent(getContext(), "game_download");
        if(gameDetail == null) {
            return;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (!DownloadManager.getInstance().contains(serverUrl)) {// 如果没有添加下载任务

            if (!needsUpdate) {
                if (isInstalled) {
                    downloadManager.launchApp(gameDetail.getPackageName());
                    DatabaseUtil.getInstance(getContext()).updateLastOpenTime(gameDetail.getPackageName());
                } else {
                    // The list of mounted storage paths from FileUtils; only its size is used, to
                    // see whether there is more than one device to choose from.
                    ArrayList<String> mountedPaths = (ArrayList<String>) FileUtils.getMountedDevices();
                    if (gameDetail.getGameTypeId().equals("1") && hasDataPackage) {
                        if (mountedPaths.size() > 1) {
                            if (gameDetail.getStoreType() == 2 || gameDetail.getStoreType() == 3) {
                                Intent intent = new Intent(getActivity(), SelectDefaultStorageActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("packageName", gameDetail.getPackageName());
                                bundle.putBoolean("isDetailSelectPath", true);
                                bundle.putString("GameSize", formattedSize);
                                intent.putExtras(bundle);
                                getActivity().startActivityForResult(intent, 9);
                            } else {
                                startDownload();
                            }
                        } else {
                            startDownload();
                        }
                    } else {
                        startDownload();
                    }
                }
            } else {// 去下载更新包或安装
                startDownload();
            }
        } else {
            int currentStatus = DownloadManager.getInstance().getStatus(serverUrl);
            switch (currentStatus) {
                // A task in status 65536 is dropped and created again from scratch.
                case 65536:
                    DownloadManager.getInstance().removeTask(getContext(), gameDetail.getServerUrl());
                    startDownload();
                    break;
                case 65538:
                    StatisticsUtils.recordEvent(getContext(), "detail_resume_select");
                    StatisticsUtils.recordEvent(getContext(), "detail_resume_click");
                    showResumedState();
                    DownloadManager.getInstance().resume(gameDetail.getServerUrl());
                    break;
                // Only pauses the task; the label changes when the listener's onPause arrives.
                case 65539:
                    StatisticsUtils.recordEvent(getContext(), "detail_pause_select");
                    StatisticsUtils.recordEvent(getContext(), "detail_pause_click");
                    DownloadManager.getInstance().pause(gameDetail.getServerUrl());
                    break;
                case 65541:
                    showFinishedState();
                    CustomToast.getInstance(getContext()).showText("正在安装，请稍候...");
                    break;
                case 65542:
                    showWaitingState();
                    CustomToast.getInstance(getContext()).showText("正在等待下载，请稍候...");
                    break;
                // Unlike 65539, this stops the poll and sets the continue label directly before
                // pausing.
                case 65543:
                    if (progressSubscription != null) {
                        progressSubscription.unsubscribe();
                    }
                    String title = "  继续  ";
                    operationButton.setText(title);
                    DownloadManager.getInstance().pause(gameDetail.getServerUrl());
                    break;
                case 65544: {
                    StatisticsUtils.recordEvent(getContext(), "detail_install_select");
                    StatisticsUtils.recordEvent(getContext(), "detail_install_click");
                    showFinishedState();
                    CustomToast.getInstance(getContext()).showText("正在安装，请稍候...");
                    // The downloaded file's path comes from the task's item factory, resolved with
                    // key 65537, and stays null if the task has none. An already installed package
                    // goes through signature checking before install; a new one is installed
                    // directly.
                    DownloadTaskInfo taskInfo = (DownloadTaskInfo) DownloadManager.getInstance().getTaskInfo(serverUrl);
                    String resolvedPath = null;
                    ItemFactory itemFactory = taskInfo.getItemFactory();
                    if (itemFactory != null) {
                        resolvedPath = (String) itemFactory.resolve(65537);
                    }
                    boolean isPackageInstalled = PackageUtils.isPackageInstalled(getContext(), gameDetail.getPackageName());
                    if (isPackageInstalled) {
                        ApkManager.getInstance().checkSignatureAndInstall(getContext(), resolvedPath);
                    } else {
                        ApkManager.getInstance().installApk(getContext(), resolvedPath);
                    }
                }
                break;
                case 65545:
                    // resume only when the network is available
                    if (NetworkUtils2.isNetworkAvailable()) {
                        showResumedState();
                        DownloadManager.getInstance().resume(gameDetail.getServerUrl());
                        break;
                    }
                    showPausedState();
                    break;
                case 65553:
                    showPausedState();
                    break;
                case 65554:
                    showPausedState();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Animates translationY to the target over 500 ms; the value is taken in pixels.
     */
    private void animateTranslationY(View view, int destY) {
        ObjectAnimator smoothXAnimator = ObjectAnimator.ofFloat(view,
            "translationY", destY);
        smoothXAnimator.setDuration(500);
        smoothXAnimator.start();
    }

    /**
     * Picks one of four play-button backgrounds from the focus state and the application's global
     * pause flag.
     */
    private void trackPageVisibility(boolean hasFocus) {
        boolean isPause = XiaoYApplication.detail_vedio_pause;
        if (hasFocus) {
            if (isPause) {
                playButton.setBackgroundResource(R.mipmap.pause_focus);
            } else {
                playButton.setBackgroundResource(R.mipmap.play_focus);
            }

        } else {
            if (isPause) {
                playButton.setBackgroundResource(R.mipmap.pause_normal);
            } else {
                playButton.setBackgroundResource(R.mipmap.play_normal);
            }
        }
    }

    /**
     * While the scroll state equals 4096 the activity ignores key events; any other state turns
     * them back on.
     */
    private class InfoHolderListener implements InfoHolder.ScrollListener {

        @Override
        public void onScrollState(int state) {
            detailActivity.setIgnoreKeyEvent(state == 4096);
        }

        @Override
        public void onScrollProgress(double rate) {
        }
    }

    /**
     * Each show*State method broadcasts serverUrl with its own suffix, stops the running poll and
     * sets the button label. Loading and resumed then start a new poll, which keeps a single poll
     * alive.
     */
    public void showLoadingState() {
        AppChangeBroadcaster.sendAction(gameDetail.getServerUrl() + "_start");
        DebugLog.verbose("DetailInfo BroadcastManager.sendCommonBroadcast _start");
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
        }
        final String title = "  加载中...  ";
        operationButton.setText(title);
        startProgressPolling();
        rootView.invalidate();
    }

    public void showWaitingState() {
        AppChangeBroadcaster.sendAction(gameDetail.getServerUrl() + "_waiting");
        DebugLog.verbose("DetailInfo BroadcastManager.sendCommonBroadcast " + gameDetail.getName() + "   " + gameDetail.getServerUrl() + "_waiting");
        final String title = "  等待下载...  ";
        operationButton.setText(title);
        rootView.invalidate();
    }

    public void showPausedState() {
        AppChangeBroadcaster.sendAction(gameDetail.getServerUrl() + "_pause");
        DebugLog.verbose("DetailInfo BroadcastManager.sendCommonBroadcast " + gameDetail.getName() + "   " + gameDetail.getServerUrl() + "_pause");
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
        }
        final String title = "  继续  ";
        operationButton.setText(title);
        rootView.invalidate();
    }

    public void showResumedState() {
        AppChangeBroadcaster.sendAction(gameDetail.getServerUrl() + "_resume");
        DebugLog.verbose("DetailInfo BroadcastManager.sendCommonBroadcast " + gameDetail.getName() + "   " + gameDetail.getServerUrl() + "_resume");
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
        }
        final String title = "  加载中...  ";
        operationButton.setText(title);
        startProgressPolling();
        rootView.invalidate();
    }

    public void showCancelledState() {
        AppChangeBroadcaster.sendAction(gameDetail.getServerUrl() + "_cancel");
        DebugLog.verbose("DetailInfo BroadcastManager.sendCommonBroadcast " + gameDetail.getServerUrl() + "_cancel");
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
        }
        final String title = "  下载  ";
        operationButton.setText(title);
        rootView.invalidate();
    }

    public void showFinishedState() {
        AppChangeBroadcaster.sendAction(gameDetail.getServerUrl() + "_finish");
        DebugLog.verbose("DetailInfo BroadcastManager.sendCommonBroadcast " + gameDetail.getServerUrl() + "_finish");
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
        }
        final String title = "  安装  ";
        operationButton.setText(title);
        rootView.invalidate();
    }

    private Subscription barrageSubscription;

    /**
     * Every 3 seconds, starting 3 seconds after the call, fetches the task info and shows "暂停 |
     * progress% speed" on the main thread. The speed is divided by 1,048,576 and shown in m/s when
     * the result is at least 1; otherwise it is divided by 1024 and shown in k/s. Example:
     * 2,621,440 gives "2.5m/s" and 512,000 gives "500.0k/s". A null task info leaves the label
     * unchanged.
     */
    private void startProgressPolling() {
        progressSubscription = createTimerObservable()
            .flatMap(new Func1<Long, Observable<DownloadTaskInfo>>() {
                @Override
                public Observable<DownloadTaskInfo> call(Long tick) {
                    return createProgressObservable();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DownloadTaskInfo>() {
                @Override
                public void call(DownloadTaskInfo taskInfo) {
                    showProgress(taskInfo);
                }

                public void showProgress(DownloadTaskInfo taskInfo) {
                    if (taskInfo == null) {
                        return;
                    }
                    int progress = taskInfo.getProgress();
                    float downloadSpeed = taskInfo.getSpeed();
                    float speedInMb = downloadSpeed / 1048576;
                    String formattedSpeed = null;
                    if (speedInMb >= 1) {
                        formattedSpeed = speedFormat.format(speedInMb) + "m/s";
                    } else {
                        float speedInK = downloadSpeed / 1024;
                        formattedSpeed = speedFormat.format(speedInK) + "k/s";
                    }
                    textBuilder = new StringBuilder();
                    textBuilder.append(" 暂停").append(" | ").append(progress).append("%").append(" ").append(formattedSpeed).append(" ");
                    operationButton.setText(textBuilder);
                }
            });
    }

    /**
     * interval emits on RxJava's computation scheduler, so the task lookup in
     * createProgressObservable also runs there rather than on the main thread.
     */
    private Observable<Long> createTimerObservable() {
        return Observable.interval(3, TimeUnit.SECONDS);
    }

    /**
     * This emits the task info once per subscription and completes, so flatMap holds no inner
     * subscription past its tick.
     */
    private Observable<DownloadTaskInfo> createProgressObservable() {
        // Reads the task for serverUrl each time it is subscribed, so every tick sees the current
        // progress.
        return Observable.create(new Observable.OnSubscribe<DownloadTaskInfo>() {
            @Override
            public void call(Subscriber<? super DownloadTaskInfo> s) {
                DownloadTaskInfo taskInfo = (DownloadTaskInfo) DownloadManager.getInstance().getTaskInfo(serverUrl);
                s.onNext(taskInfo);
                s.onCompleted();
            }
        });
    }

    /**
     * Formats bytes in 1024-based units: two decimals with G or M, one decimal with K. Example:
     * 1,610,612,736 gives "1.50G", 5,242,880 gives "5.00M" and 512 gives "0.5K". Float division
     * keeps only about seven significant digits.
     */
    private String formatSize(long sizeBytes) {
        final float GB_THRESHOLD = 1024 * 1024 * 1024;
        final float MB_THRESHOLD = 1024 * 1024;
        float giga = sizeBytes / GB_THRESHOLD;
        if (giga >= 1) {
            return new DecimalFormat("0.00").format(giga) + "G";
        }
        float mega = sizeBytes / MB_THRESHOLD;
        if (mega >= 1) {
            return new DecimalFormat("0.00").format(mega) + "M";
        }
        return new DecimalFormat("0.0").format(sizeBytes / 1024f) + "K";
    }

    /**
     * When the top activity no longer belongs to this app, playback is paused by broadcast; the
     * barrage is paused in every case and resumed in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!((BaseActivity) getActivity()).getTopActivity().contains(getActivity()
            .getPackageName())) {
            AppChangeBroadcaster.sendAction("_pausePlayClick");
        }
        pauseDanmaku();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeDanmaku();
    }

    /**
     * Stops the poll, drops the receivers and the listener, and releases the presenter inside a
     * try whose exceptions are ignored, so super.onDestroy always runs. The dialogs, the danmaku
     * view and the barrage stream are released after that.
     */
    @Override
    public void onDestroy() {
        try {
            if (progressSubscription != null) {
                progressSubscription.unsubscribe();
            }
            pendingFocusView = null;
            unregisterReceivers();
            presenter.release();
        } catch (Exception e) {
        } finally {
            super.onDestroy();
        }
        if (descDialog != null) {
            descDialog.dismiss();
        }
        if (spaceDialog != null) {
            spaceDialog.dismiss();
        }
        releaseDanmaku();
        if (barrageSubscription != null) {
            barrageSubscription.unsubscribe();
        }
    }

    /**
     * Photo viewer dialog opened from a screenshot click; it is kept in a field so its cancel
     * listener can be set after show.
     */
    private GameDetailPhotoFragment detailDialogFragment;
}
