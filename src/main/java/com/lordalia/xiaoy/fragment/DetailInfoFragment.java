/*
 * Builds and runs a game's detail page for a focus-driven screen. The page has a header with icon,
 * name, caution text, rating and one operation button, then an optional recommendation row, four
 * screenshot tiles and a description panel. onCreateView reads the arguments; findViewId, initSize
 * and loadData then size the views, wire focus and click navigation, fill in the game data, and
 * set the button label from installed-package and download-mission state. A shared focus listener
 * and the row's position listener compare the newly focused view with `last` to slide the
 * InfoHolder content and play strip by paired distances. The operation button drives
 * MissionController, while a DownloadObserver and a three-second Rx poll turn mission events and
 * progress into button text and `<serverUrl>_suffix` broadcasts.
 */
package com.lordalia.xiaoy.fragment;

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
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.Utils.Utils;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.GameDetailRecommendAdapter;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.db.DatabaseUtil;
import com.lordalia.xiaoy.dialog.TargetStorageNOExistDialog;
import com.lordalia.xiaoy.dialog.XYDialog;
import com.xy51.libcommon.entity.gamedetail.GameDetail;
import com.lordalia.xiaoy.download.ABSMission;
import com.lordalia.xiaoy.download.ApkGameMission;
import com.lordalia.xiaoy.download.IMissionObserver;
import com.lordalia.xiaoy.download.MissionController;
import com.lordalia.xiaoy.download.MissionFactory;
import com.lordalia.xiaoy.download.behavior.IProperty;
import com.lordalia.xiaoy.listener.ChildFocusPositionListener;
import com.lordalia.xiaoy.mgr.ApkManager;
import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.receiver.BroadcastManager;
import com.lordalia.xiaoy.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.ui.customwidget.ScreenTextView;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.view.activity.ApkInstallActivity;
import com.lordalia.xiaoy.view.activity.DetailActivity;
import com.lordalia.xiaoy.view.activity.SelectDefaultStorageActivity;
import com.lordalia.xiaoy.view.widget.InfoHolder;
import com.lordalia.xiaoy.ui.widget.RatingBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Keeps its inflated contentView for the life of the fragment instance: onCreateView builds it on
 * the first call and returns the same instance on later calls.
 */
public class DetailInfoFragment extends BaseFragment {

    public final static String PACKAGE_NAME = "packageName";

    private RelativeLayout rl_info;
    private ImageView iv_brake;
    private ImageView iv_advance;
    private Button btn_play;
    private SimpleDraweeView sdv_icon;
    private TextView tv_name;
    private ScreenTextView tv_caution;
    private TextView tv_rating;
    private RatingBar rb_rating;
    private Button btn_operation;

    private RelativeLayout rlRecommend, rl_play_holder;
    private View view_rlRecommend_line;
    private HorizontalGridView recyclerView;
    private TopTitleBar topTitleBar, tvPicturesTitle;

    private SeekBar sb_time;

    private RelativeLayout rlPictures;
    private View view_rlPictures_line;

    private RelativeLayout image1, image2, image3, image4;
    private SimpleDraweeView iv_pic1, iv_pic2, iv_pic3, iv_pic4;
    private TextView tv_pic1, tv_pic2, tv_pic3, tv_pic4;

    private RelativeLayout rlDesc;
    private View view_rlDesc_line;
    private BorderFrameLayout desc_simmerBorder;
    private TextView tv_desc_label, tv_desc_content;

    private LinearLayout ll_features_holder, ll_operation_holder;
    private TextView tv_label_operation;

    /**
     * Static, so one value is shared by every instance. The picture click handler sets it to the
     * tapped tile's index, 0 to 3, just before the photo fragment is shown.
     */
    public static int imgPostion = 0;
    /**
     * Starts from the isVedioPlay argument but is forced to false when XYConstants.isNeedCinemas
     * is false. When it is false the play strip is hidden, and the only focus slides that still
     * run are the moves between a picture tile and the recommendation row.
     */
    private boolean isVedioPlay = false;
    /**
     * True only when the detail carries a data package whose status string is "success". The
     * button then shows the apk size plus the data package size, and missions are created with the
     * package's name, decompression dir and URL.
     */
    private boolean hasObbPackage = false;
    /**
     * Set by loadData's version check. When it is true, a click with no existing mission downloads
     * again instead of launching.
     */
    private boolean appNeedUpdate = false;
    /**
     * True once the package is found installed at load time or the `<package>_installed` broadcast
     * arrives. A click with no mission then launches the app instead of downloading.
     */
    private boolean mInstalledFromSelf = false;

    private InfoHolder contentView;
    private View v_stub_main, v_detail_info_background, v_stub_play_holder;

    /**
     * The view focus most recently left, or the recommendation item that last gained focus. The
     * focus handlers compare against it to pick which slide to run.
     */
    private View last = null;
    private String gameId;
    /**
     * Created in onCreateView and registered with MissionController under the server URL whenever
     * a mission is added.
     */
    private DownloadObserver missionObserver;
    private DetailActivity parentActivity;
    /**
     * Read from the arguments in onCreateView before findViewId, initSize and loadData run.
     */
    private GameDetail gameDetails;
    private boolean isPrepared;
    private GameDetailRecommendAdapter mAdapter;

    /**
     * Rebuilt on every description click by detailDialog.
     */
    private Dialog dialog = null;
    private TextView dialog_text;
    private GameDetailPhotoFragment game_photo_frag;
    private AppManager mAppManager;
    /**
     * Opened by DownloadObserver for error 65553 and kept so a newer error, a click or a dialog
     * button can dismiss it first.
     */
    private TargetStorageNOExistDialog mTargetStorageNOExistDialog;
    AppInstalledBroadcastReceiver mReceiver;
    CheckSignatureReceiver mSignatureReceiver;
    private XYDialog cleanDialog;
    private boolean hasShopRecommend;
    /**
     * Install path read from the downloads table by initAppStateWithUpdate.
     */
    private String mPath;
    /**
     * Formatted apk-plus-data-package size. It is only set when hasObbPackage is true, and it is
     * handed to the storage picker as GameSize.
     */
    private String fileTotalSize;
    /**
     * Copied from getServerUrl at the end of loadData. Mission lookups in the click handler,
     * download() and the progress poll key on it, so they depend on loadData having run.
     */
    private String downloadUrl = null;
    /**
     * The running three-second progress poll, if any. startTask and resumeTask unsubscribe it
     * before starting a new one, so only one poll feeds the button. Pause, cancel, finish, the
     * continue click, the install broadcast and onDestroy also stop it.
     */
    private Subscription timerSubscribe;
    private InfoScrollListener scrollListener = new InfoScrollListener();
    /**
     * The recommendation adapter calls this with the item that took focus; the item's tag holds
     * its zero-based position, so the indicator shows position plus one (tag 2 shows 3). Entering
     * the row from a Button with video on slides content up 590 and stretches the background to
     * 1.58, the same as entering a picture from btn_operation. Entering from a picture tile slides
     * content back down by the 690 or 720 the picture gain moved it up.
     */
    private ChildFocusPositionListener childFocusPositionListener = new ChildFocusPositionListener() {
        @Override
        public void currentFocusChildItemPosition(View currentFocusItem) {
            if (recyclerView != null) {
                if (currentFocusItem != null) {
                    int focusPostion = (int) currentFocusItem.getTag();
                    topTitleBar.updateIndicte(focusPostion + 1);
                    if (last != null && last instanceof Button) {
                        if (isVedioPlay) {
                            contentView.move(InfoHolder.MOVE_UP, XiaoYApplication.int4scalY(590), 500);
                            moveView(rl_play_holder, -18);
                            changeHeight(v_detail_info_background, 1.0f, 1.58f);
                        }
                    } else if (last != null && (last.getId() == R.id.layout_image1 || last.getId() == R.id.layout_image2 || last.getId() == R.id.layout_image3
                            || last.getId() == R.id.layout_image4)) {
                        if (isVedioPlay) {
                            contentView.move(InfoHolder.MOVE_DOWN, XiaoYApplication.int4scalY(690), 500);
                            moveView(rl_play_holder, 0);
                        } else {
                            contentView.move(InfoHolder.MOVE_DOWN, XiaoYApplication.int4scalY(720), 500);
                            moveView(rl_play_holder, 0);
                        }
                    }
                    // Stores the focused item itself, unlike the shared focus listener, which
                    // records views on focus loss. Later checks of last.getParent() therefore see
                    // the HorizontalGridView.
                    last = currentFocusItem;
                }
            }
        }
    };

    /**
     * Shared by btn_play, btn_operation, the four picture tiles and rlDesc. On gain it reads
     * `last`, which the loss branch below set. Android delivers the old view's loss before the new
     * view's gain, so `last` is the view being left. Slides come in pairs of equal distance. With
     * video on, btn_operation to image1 moves up 590 and scales the background from 1.0 to 1.58;
     * image1 back to btn_operation moves down 590 and scales from 1.58 to 1.0, for a net offset of
     * zero.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (last != null) {
                    // Pressing up from the description then returns to whichever view was left
                    // last, such as the tile the user came from.
                    rlDesc.setNextFocusUpId(last.getId());
                }
                if (v.getId() == R.id.rlDesc) {
                    MobclickAgent.onEvent(getContext(), "detail_intro_select");
                    com.lordalia.analysis.Analysis.event("detail_intro_select");
                    desc_simmerBorder.startShimmerAnimation();
                    // Only with the play strip shown and no recommendation row: the strip is
                    // hidden and the content rises 140 over 300 ms. The picture branch below
                    // undoes both when focus returns from rlDesc.
                    if (isVedioPlay && !hasShopRecommend) {
                        rl_play_holder.setVisibility(View.INVISIBLE);
                        contentView.move(InfoHolder.MOVE_UP, XiaoYApplication.int4scalY(140), 300);
                    }
                } else if (v instanceof RelativeLayout) {
                    if (v.getId() == R.id.layout_image1 || v.getId() == R.id.layout_image2 || v.getId() == R.id.layout_image3 || v.getId() == R.id.layout_image4) {
                        MobclickAgent.onEvent(getContext(), "detail_photo_select");
                        com.lordalia.analysis.Analysis.event("detail_photo_select");
                        // Each tile holds its own simmerBorder and tv_pic children, so they are
                        // looked up inside v rather than kept in fields.
                        BorderFrameLayout borderFrameLayout = (BorderFrameLayout) v.findViewById(R.id.simmerBorder);
                        TextView tv_pic = (TextView) v.findViewById(R.id.tv_pic);
                        borderFrameLayout.startShimmerAnimation();
                        tv_pic.setVisibility(View.VISIBLE);
                        // Coming from a recommendation item: this undoes the down slide that
                        // childFocusPositionListener ran when the row took focus from a picture.
                        if (last.getParent() instanceof HorizontalGridView) {
                            if (isVedioPlay) {
                                contentView.move(InfoHolder.MOVE_UP, XiaoYApplication.int4scalY(690), 500);
                                moveView(rl_play_holder, -18);
                            } else {
                                contentView.move(InfoHolder.MOVE_UP, XiaoYApplication.int4scalY(720), 500);
                                moveView(rl_play_holder, -18);
                            }
                        } else if (isVedioPlay && last.getId() == R.id.btn_operation) {
                            contentView.move(InfoHolder.MOVE_UP, XiaoYApplication.int4scalY(590), 500);
                            moveView(rl_play_holder, -18);
                            changeHeight(v_detail_info_background, 1.0f, 1.58f);
                        } else if (last.getId() == R.id.rlDesc) {
                            // Leaving the description for a tile reverses the rlDesc gain: the
                            // strip reappears and the content drops 140.
                            if (isVedioPlay && !hasShopRecommend) {
                                rl_play_holder.setVisibility(View.VISIBLE);
                                contentView.move(InfoHolder.MOVE_DOWN, XiaoYApplication.int4scalY(140), 300);
                            }
                        }
                    }
                }

                // Coming from btn_play, the content moves up 360 and both translations reset,
                // undoing the btn_play gain below. Coming from anywhere else with video on, it
                // moves down 590 and shrinks the background, undoing a picture or row entry.
                if (v.getId() == R.id.btn_operation) {
                    if (last != null && last.getId() == R.id.btn_play) {
                        if (isVedioPlay) {
                            contentView.move(InfoHolder.MOVE_UP, XiaoYApplication.int4scalY(360), 500);
                            moveView(rl_play_holder, 0);
                            moveView(v_detail_info_background, 0);
                        }
                    } else {
                        if (isVedioPlay) {
                            if (last != null) {
                                contentView.move(InfoHolder.MOVE_DOWN, XiaoYApplication.int4scalY(590), 500);
                                moveView(rl_play_holder, 0);
                                changeHeight(v_detail_info_background, 1.58f, 1.0f);
                            }
                        }
                    }
                    // Pressing down from btn_operation then returns to the tile that was left,
                    // rather than to the default down target set in initGameInfo.
                    if (last != null && (last.getId() == R.id.layout_image1 || last.getId() == R.id.layout_image2 || last.getId() == R.id.layout_image3
                            || last.getId() == R.id.layout_image4)) {
                        btn_operation.setNextFocusDownId(last.getId());
                    }
                    MobclickAgent.onEvent(getContext(), "detail_download_select");
                    com.lordalia.analysis.Analysis.event("detail_download_select");
                }

                // When the view left was a Button, the content moves down 360, the strip shifts to
                // -18 and the background to 78 raw pixels; btn_operation's gain from btn_play
                // reverses this.
                if (v.getId() == R.id.btn_play) {
                    if (last != null && last instanceof Button) {
                        if (isVedioPlay) {
                            contentView.move(InfoHolder.MOVE_DOWN, XiaoYApplication.int4scalY(360), 500);
                            moveView(rl_play_holder, -18);
                            moveView(v_detail_info_background, 78);
                        }
                        MobclickAgent.onEvent(getContext(), "detail_vedio_start_select");
                        MobclickAgent.onEvent(getContext(), "detail_vedio_pause_select");
                        com.lordalia.analysis.Analysis.event("detail_vedio_start_select");
                        com.lordalia.analysis.Analysis.event("detail_vedio_pause_select");
                    }
                }

            } else {
                // On loss: stop the shimmer, hide the tile caption, then record v as `last` for
                // the next gain.
                if (rlDesc != null) {
                    if (v.getId() == R.id.rlDesc) {
                        desc_simmerBorder.stopShimmerAnimation();
                    }
                }
                if (v instanceof RelativeLayout) {
                    if (v.getId() == R.id.layout_image1 || v.getId() == R.id.layout_image2 || v.getId() == R.id.layout_image3 || v.getId() == R.id.layout_image4) {
                        BorderFrameLayout borderFrameLayout = (BorderFrameLayout) v.findViewById(R.id.simmerBorder);
                        TextView tv_pic = (TextView) v.findViewById(R.id.tv_pic);
                        borderFrameLayout.stopShimmerAnimation();
                        tv_pic.setVisibility(View.INVISIBLE);
                    }
                }

                last = v;
            }

            // Runs on both gain and loss, so the play button icon tracks its focus state and the
            // global pause flag.
            if (v.getId() == R.id.btn_play) {
                onPlayButtonFocusChanged(hasFocus);
            }
        }
    };

    /**
     * Dispatches by view id. Picture tiles open the gallery only when the detail has exactly four
     * images, and rlDesc opens only with a non-empty description; both first send
     * `_pausePlayClick`.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_operation) {
                handleOperationClick();
            } else if (v.getId() == R.id.layout_image1 || v.getId() == R.id.layout_image2 || v.getId() == R.id.layout_image3 || v.getId() == R.id.layout_image4) {
                MobclickAgent.onEvent(v.getContext(), "detail_photo_cilck");
                com.lordalia.analysis.Analysis.event("detail_photo_cilck");
                // Exactly four images are required, matching the four tiles filled in loadData.
                // With any other count the click only records the analytics event.
                if (gameDetails.getImg() != null && gameDetails.getImg().size() == 4) {
                    if (v.getId() == R.id.layout_image1) {
                        imgPostion = 0;
                    } else if (v.getId() == R.id.layout_image2) {
                        imgPostion = 1;
                    } else if (v.getId() == R.id.layout_image3) {
                        imgPostion = 2;
                    } else if (v.getId() == R.id.layout_image4) {
                        imgPostion = 3;
                    }
                    // Sent before the gallery opens; mOnCancelListener sends it again when the
                    // gallery is cancelled.
                    BroadcastManager.sendCommonBroadcast("_pausePlayClick");
                    game_photo_frag = GameDetailPhotoFragment.newInstance(gameDetails, R.style.detail_dialog, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    // getContext() is cast to FragmentActivity to reach the support fragment
                    // manager.
                    FragmentTransaction ft = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    game_photo_frag.show(ft, "ftragment_edit_name");
                    game_photo_frag.setOnCancelListener(mOnCancelListener);
                }
            } else if (v.getId() == R.id.rlDesc) {
                if (!TextUtils.isEmpty(gameDetails.getDescript())) {
                    BroadcastManager.sendCommonBroadcast("_pausePlayClick");
                    detailDialog(gameDetails.getName(), gameDetails.getDescript());
                    MobclickAgent.onEvent(getContext(), "detail_intro_click");
                    com.lordalia.analysis.Analysis.event("detail_intro_click");
                }
            } else if (v.getId() == R.id.btn_play) {
                // Only broadcasts `_playClick`. The button icon is changed by
                // onPlayButtonFocusChanged from XiaoYApplication.detail_vedio_pause, not here.
                BroadcastManager.sendCommonBroadcast("_playClick");
                MobclickAgent.onEvent(getContext(), "detail_vedio_start_click");
                MobclickAgent.onEvent(getContext(), "detail_vedio_pause_click");
                com.lordalia.analysis.Analysis.event("detail_vedio_start_click");
                com.lordalia.analysis.Analysis.event("detail_vedio_pause_click");
            }
        }

    };
    /**
     * Attached to the description dialog. Any key-down closes it and is consumed; key-up events
     * are passed on.
     */
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.dismiss();
                return true;
            }
            return false;
        }
    };
    /**
     * Cancel listener for both the gallery fragment and the description dialog. It sends
     * `_pausePlayClick` when either is cancelled.
     */
    DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            BroadcastManager.sendCommonBroadcast("_pausePlayClick");
        }
    };

    /**
     * Packs the detail as a Serializable under gameDetails, together with gameId and the
     * isVedioPlay flag. onCreateView reads the same three keys, so renaming a key on one side
     * breaks the other.
     */
    public static DetailInfoFragment newInstance(GameDetail gameDetail, String mGameId, boolean mIsVedioUrl) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("gameDetails", gameDetail);
        bundle.putBoolean("isVedioPlay", mIsVedioUrl);
        bundle.putString("gameId", mGameId);
        DetailInfoFragment fragment = new DetailInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Detaches the cached contentView from its old container. Without this, the instance returned
     * again by onCreateView would still have a parent and could not be attached to the new
     * container.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) contentView.getParent()).removeView(contentView);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds everything once per fragment instance. Later calls reuse the cached view and skip
        // reloading data and re-registering receivers.
        if (contentView == null) {
            missionObserver = new DownloadObserver();
            contentView = (InfoHolder) inflater.inflate(R.layout.fragment_detail_info, container, false);
            contentView.setScrollListener(scrollListener);
            parentActivity = (DetailActivity) getActivity();
            gameDetails = (GameDetail) getArguments().getSerializable("gameDetails");
            isVedioPlay = getArguments().getBoolean("isVedioPlay");
            if (!XYConstants.isNeedCinemas) { // 全局控制电影
				// isNeedCinemas is false inside this branch, so this sets isVedioPlay to false.
				isVedioPlay = XYConstants.isNeedCinemas;
			}
            // Must be decided before findViewId, which looks up the recommendation views only when
            // hasShopRecommend is true.
            if (gameDetails.getShopItems() != null && gameDetails.getShopItems().size() != 0) {
                hasShopRecommend = true;
            }

            gameId = getArguments().getString("gameId");
            isPrepared = true;
            // Order matters: findViewId fills the fields, initSize sizes them and wires focus, and
            // loadData writes data and labels into them.
            findViewId(contentView);
            initSize();
            loadData();
            mAppManager = AppManager.getInstance();
        }
        return contentView != null ? contentView : super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Resolves every view field from the inflated holder and applies a few text sizes. The
     * recommendation views are looked up and made visible only when hasShopRecommend is set.
     * Otherwise rlRecommend, topTitleBar and recyclerView stay null, and each later use checks the
     * same flag or a null.
     */
    private void findViewId(InfoHolder contentLayout) {
        v_stub_main = contentLayout.findViewById(R.id.v_stub_main);
        rl_info = (RelativeLayout) contentLayout.findViewById(R.id.rl_info);
        v_detail_info_background = contentLayout.findViewById(R.id.v_detail_info_background);
        v_stub_play_holder = contentLayout.findViewById(R.id.v_stub_play_holder);
        rl_play_holder = (RelativeLayout) contentLayout.findViewById(R.id.rl_play_holder);
        sb_time = (SeekBar) contentLayout.findViewById(R.id.sb_time);
        iv_brake = (ImageView) contentLayout.findViewById(R.id.iv_brake);
        btn_play = (Button) contentLayout.findViewById(R.id.btn_play);
        iv_advance = (ImageView) contentLayout.findViewById(R.id.iv_advance);
        sdv_icon = (SimpleDraweeView) contentLayout.findViewById(R.id.sdv_icon);
        tv_name = (TextView) contentLayout.findViewById(R.id.tv_name);
        tv_caution = (ScreenTextView) contentLayout.findViewById(R.id.tv_caution);
        ll_features_holder = (LinearLayout) contentLayout.findViewById(R.id.ll_features_holder);
        btn_operation = (Button) contentLayout.findViewById(R.id.btn_operation);
        ll_operation_holder = (LinearLayout) contentLayout.findViewById(R.id.ll_operation_holder);
        tv_label_operation = (TextView) contentLayout.findViewById(R.id.tv_label_operation);
        tv_label_operation.setTextSize(XiaoYApplication.px2sp(30));
        tv_rating = (TextView) contentLayout.findViewById(R.id.tv_rating);
        rb_rating = (RatingBar) contentLayout.findViewById(R.id.rb_rating);
        if (hasShopRecommend) {
            rlRecommend = (RelativeLayout) contentLayout.findViewById(R.id.rlRecommend);
            rlRecommend.setVisibility(View.VISIBLE);
            view_rlRecommend_line = contentLayout.findViewById(R.id.view_rlRecommend_line);
            topTitleBar = (TopTitleBar) contentLayout.findViewById(R.id.rlTopBar);
            recyclerView = (HorizontalGridView) contentLayout.findViewById(R.id.mGbaRecyclerView);
        }

        rlPictures = (RelativeLayout) contentLayout.findViewById(R.id.rlPictures);
        view_rlPictures_line = contentLayout.findViewById(R.id.view_rlPictures_line);
        view_rlPictures_line.getLayoutParams().width = XiaoYApplication.int4scalY(1730);
        tvPicturesTitle = (TopTitleBar) contentLayout.findViewById(R.id.tvPicturesTitle);
        // With neither video nor recommendations, the pictures section sits directly under the
        // header, so its divider and title are hidden.
        if (!isVedioPlay && !hasShopRecommend) {
            view_rlPictures_line.setVisibility(View.GONE);
            tvPicturesTitle.setVisibility(View.GONE);
        }

        // The four tiles share one layout, so each child is found by the same ids inside its own
        // tile.
        image1 = (RelativeLayout) contentLayout.findViewById(R.id.layout_image1);
        iv_pic1 = (SimpleDraweeView) image1.findViewById(R.id.iv_pic);
        tv_pic1 = (TextView) image1.findViewById(R.id.tv_pic);
        tv_pic1.setTextSize(XiaoYApplication.px2sp(40));

        image2 = (RelativeLayout) contentLayout.findViewById(R.id.layout_image2);
        iv_pic2 = (SimpleDraweeView) image2.findViewById(R.id.iv_pic);
        tv_pic2 = (TextView) image2.findViewById(R.id.tv_pic);
        tv_pic2.setTextSize(XiaoYApplication.px2sp(40));

        image3 = (RelativeLayout) contentLayout.findViewById(R.id.layout_image3);
        iv_pic3 = (SimpleDraweeView) image3.findViewById(R.id.iv_pic);
        tv_pic3 = (TextView) image3.findViewById(R.id.tv_pic);
        tv_pic3.setTextSize(XiaoYApplication.px2sp(40));

        image4 = (RelativeLayout) contentLayout.findViewById(R.id.layout_image4);
        iv_pic4 = (SimpleDraweeView) image4.findViewById(R.id.iv_pic);
        tv_pic4 = (TextView) image4.findViewById(R.id.tv_pic);
        tv_pic4.setTextSize(XiaoYApplication.px2sp(40));

        rlDesc = (RelativeLayout) contentLayout.findViewById(R.id.rlDesc);
        view_rlDesc_line = contentLayout.findViewById(R.id.view_rlDesc_line);
        desc_simmerBorder = (BorderFrameLayout) contentLayout.findViewById(R.id.desc_simmerBorder);
        tv_desc_label = (TextView) contentLayout.findViewById(R.id.tv_desc_label);
        tv_desc_content = (TextView) contentLayout.findViewById(R.id.tv_desc_content);
    }


    /**
     * Sizes each section from top to bottom. Without video, the play strip is hidden, the content
     * moves up 617 with zero duration so it appears in place at once, and the background starts at
     * 1.58. Clearing `last` before requestFocus means the first gain on btn_operation finds no
     * previous view and runs no slide.
     */
    private void initSize() {
        initPlayHolder();
        initGameInfo();
        if (hasShopRecommend) {
            initGameRecommend();
        }
        initPicturesTab();
        initDescribe();
        if (!isVedioPlay) {
            rl_play_holder.setVisibility(View.INVISIBLE);
            contentView.move(InfoHolder.MOVE_UP, XiaoYApplication.int4scalY(617), 0);
            v_detail_info_background.setScaleY(1.58f);
        }
        last = null;
        btn_operation.requestFocus();
    }

    /**
     * Sizes the top stub, info block, background and play strip, and resets the seek bar to zero
     * progress with no padding. It makes btn_play a focus trap on left, up and right, so only down
     * leaves it, towards btn_operation.
     */
    private void initPlayHolder() {
        LayoutParams stub_lp = (LayoutParams) v_stub_main.getLayoutParams();
        stub_lp.height = XiaoYApplication.int4scalY(590);

        LayoutParams info_lp = (LayoutParams) rl_info.getLayoutParams();
        info_lp.height = XiaoYApplication.int4scalY(433);

        LayoutParams info_bg_lp = (LayoutParams) v_detail_info_background.getLayoutParams();
        info_bg_lp.height = XiaoYApplication.int4scalY(337);

        android.view.ViewGroup.LayoutParams stub_play_holder_lp = v_stub_play_holder.getLayoutParams();
        stub_play_holder_lp.height = XiaoYApplication.int4scalY(96);

        LayoutParams play_holder_lp = (LayoutParams) rl_play_holder.getLayoutParams();
        play_holder_lp.topMargin = XiaoYApplication.int4scalY(18);

        LayoutParams time_lp = (LayoutParams) sb_time.getLayoutParams();
        time_lp.topMargin = XiaoYApplication.int4scalY(72);
        time_lp.width = XiaoYApplication.int4scalX(1936);
        time_lp.leftMargin = 0;
        time_lp.rightMargin = 0;
        sb_time.setPadding(0, 0, 0, 0);
        sb_time.setProgress(0);
        sb_time.setSecondaryProgress(0);

        LayoutParams brake1_lp = (LayoutParams) iv_brake.getLayoutParams();
        brake1_lp.rightMargin = XiaoYApplication.int4scalX(20);
        brake1_lp.width = XiaoYApplication.int4scalX(88);
        brake1_lp.height = XiaoYApplication.int4scalY(88);
        iv_brake.setImageResource(R.drawable.ic_brake_normal);

        LayoutParams advance1_lp = (LayoutParams) iv_advance.getLayoutParams();
        advance1_lp.leftMargin = XiaoYApplication.int4scalX(20);
        advance1_lp.width = XiaoYApplication.int4scalX(88);
        advance1_lp.height = XiaoYApplication.int4scalY(88);
        iv_advance.setImageResource(R.drawable.ic_advance_normal);

        LayoutParams play_lp = (LayoutParams) btn_play.getLayoutParams();
        play_lp.bottomMargin = XiaoYApplication.int4scalY(7);
        play_lp.width = XiaoYApplication.int4scalX(156);
        play_lp.height = XiaoYApplication.int4scalY(156);
        btn_play.setOnFocusChangeListener(focusChangeListener);
        btn_play.setNextFocusLeftId(R.id.btn_play);
        btn_play.setNextFocusUpId(R.id.btn_play);
        btn_play.setNextFocusRightId(R.id.btn_play);
        btn_play.setNextFocusDownId(R.id.btn_operation);
        btn_play.setOnClickListener(clickListener);

    }

    /**
     * Lays out the icon, name, caution text, feature chips, operation button, operation chips and
     * rating. The name and rating text set here are overwritten by loadData when the detail has a
     * non-blank name or score.
     */
    private void initGameInfo() {
        LayoutParams icon_lp = (LayoutParams) sdv_icon.getLayoutParams();
        icon_lp.leftMargin = XiaoYApplication.int4scalX(95);
        icon_lp.topMargin = XiaoYApplication.int4scalY(137);
        icon_lp.width = XiaoYApplication.int4scalX(265);
        icon_lp.height = XiaoYApplication.int4scalY(265);

        tv_name.setTextSize(XiaoYApplication.px2sp(50));
        tv_name.setText("我叫MT2");
        LayoutParams name_lp = (LayoutParams) tv_name.getLayoutParams();
        name_lp.leftMargin = XiaoYApplication.int4scalX(411);
        name_lp.topMargin = XiaoYApplication.int4scalY(156);

        tv_caution.setTextSize(XiaoYApplication.px2sp(30));
        LayoutParams caution_lp = (LayoutParams) tv_caution.getLayoutParams();
        caution_lp.width = XiaoYApplication.int4scalX(460);
        caution_lp.leftMargin = XiaoYApplication.int4scalX(20);
        caution_lp.topMargin = XiaoYApplication.int4scalY(180);
        int r = XiaoYApplication.int4scalX(22);
        float[] astragonal = {r, r, r, r, r, r, r, r};
        Drawable drawable = BitmapUtils.createShapeDrawable(1, astragonal, Color.parseColor("#50ffffff"), Color.parseColor("#30ffffff"));
        ll_features_holder.setPadding(XiaoYApplication.int4scalX(13), 0, XiaoYApplication.int4scalX(13), 0);
        LayoutParams features_lp = (LayoutParams) ll_features_holder.getLayoutParams();
        features_lp.topMargin = XiaoYApplication.int4scalY(20);
        features_lp.height = XiaoYApplication.int4scalY(44);
        // setBackground exists from API 16; older systems fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ll_features_holder.setBackground(drawable);
        } else {
            ll_features_holder.setBackgroundDrawable(drawable);
        }

        // Unlike the other text sizes here, this one is set in raw pixels from int4scalX
        // rather than through px2sp.
        btn_operation.setTextSize(TypedValue.COMPLEX_UNIT_PX, XiaoYApplication.int4scalX(35));
        btn_operation.setPadding(0, 0, 0, 0);
        LayoutParams download_lp = (LayoutParams) btn_operation.getLayoutParams();
        download_lp.leftMargin = XiaoYApplication.int4scalX(408);
        download_lp.topMargin = XiaoYApplication.int4scalY(303);
        download_lp.height = XiaoYApplication.int4scalY(75);
        btn_operation.setOnFocusChangeListener(focusChangeListener);
        // Up from the operation button reaches btn_play only when the play strip is shown;
        // otherwise focus stays where it is.
        if (isVedioPlay) {
            btn_operation.setNextFocusUpId(R.id.btn_play);
        } else {
            btn_operation.setNextFocusUpId(R.id.btn_operation);
        }

        // Down goes to the recommendation row when there is one, and otherwise straight to the
        // first picture.
        if (hasShopRecommend) {
            btn_operation.setNextFocusDownId(R.id.rlRecommend);
        } else {
            btn_operation.setNextFocusDownId(R.id.layout_image1);
        }

        btn_operation.setNextFocusLeftId(R.id.btn_operation);
        btn_operation.setNextFocusRightId(R.id.btn_operation);
        btn_operation.setOnClickListener(clickListener);

        LayoutParams operation_holder_lp = (LayoutParams) ll_operation_holder.getLayoutParams();
        operation_holder_lp.topMargin = XiaoYApplication.int4scalY(303);
        operation_holder_lp.leftMargin = XiaoYApplication.int4scalX(45);
        operation_holder_lp.height = XiaoYApplication.int4scalY(72);

        tv_rating.setTextSize(XiaoYApplication.px2sp(135));
        // The typeface is loaded from the app's assets each time initGameInfo runs, which is once
        // per built view.
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/aparajbi_0.TTF");
        tv_rating.setTypeface(face);
        LayoutParams tv_rating_lp = (LayoutParams) tv_rating.getLayoutParams();
        tv_rating_lp.width = XiaoYApplication.int4scalX(200);
        tv_rating_lp.topMargin = XiaoYApplication.int4scalY(180);
        tv_rating_lp.rightMargin = XiaoYApplication.int4scalX(160);
        tv_rating.setText("8.7");

        LayoutParams rating_lp = (LayoutParams) rb_rating.getLayoutParams();
        rating_lp.width = XiaoYApplication.int4scalX(200);
        rating_lp.rightMargin = XiaoYApplication.int4scalX(160);
        rating_lp.topMargin = XiaoYApplication.int4scalY(315);

        // The rating bar is display only and never takes focus.
        rb_rating.setFocusable(false);
        rb_rating.setStarFillDrawable(getContext().getResources().getDrawable(R.drawable.rating_drawable));
        rb_rating.setStarImageSize(XiaoYApplication.int4scalX(28));
    }

    /**
     * Only called when hasShopRecommend is set, since rlRecommend and recyclerView are null
     * otherwise. The grid's side padding adds the selected-item rect plus twice the white border.
     * Clipping is turned off so children can draw outside the grid bounds.
     */
    private void initGameRecommend() {
        int whiteBorder = XiaoYApplication.get().getWhiteBorder();
        Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();
        LayoutParams rlRecommendLayoutParams = (LayoutParams) rlRecommend.getLayoutParams();
        rlRecommendLayoutParams.height = XiaoYApplication.int4scalY(528);
        view_rlRecommend_line.getLayoutParams().width = XiaoYApplication.int4scalY(1730);
        LayoutParams recyclerViewLayoutParams = (LayoutParams) recyclerView.getLayoutParams();
        recyclerViewLayoutParams.leftMargin = XiaoYApplication.int4scalX(96);
        recyclerViewLayoutParams.rightMargin = XiaoYApplication.int4scalX(96);
        recyclerView.getLayoutParams().height = XiaoYApplication.int4scalY(414);
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        recyclerView.setFocusable(true);
        recyclerView.setSaveChildrenPolicy(2);
        recyclerView.setSaveChildrenLimitNumber(5);
        recyclerView.setHorizontalMargin(XiaoYApplication.int4scalX(getDimension(R.dimen.space_margin_48) + mPaddings.left + whiteBorder));
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        recyclerView.setPadding(mPaddings.left + whiteBorder * 2, XiaoYApplication.int4scalY(48), mPaddings.right + whiteBorder * 2, XiaoYApplication.int4scalY(48));
        // Up from the row returns to btn_operation.
        recyclerView.setNextFocusUpId(btn_operation.getId());
    }

    /**
     * Lays the four tiles out in a row and wires them alike. Up goes to the recommendation row or
     * to btn_operation, and down goes to rlDesc. Tile 1 traps left focus and tile 4 traps right
     * focus, so focus cannot leave the row sideways.
     */
    private void initPicturesTab() {
        LayoutParams pic1_lp = (LayoutParams) image1.getLayoutParams();
        pic1_lp.leftMargin = XiaoYApplication.int4scalX(95);
        pic1_lp.height = XiaoYApplication.int4scalY(222);
        pic1_lp.width = XiaoYApplication.int4scalX(395);
        image1.setFocusable(true);
        image1.setNextFocusLeftId(image1.getId());
        if (hasShopRecommend) {
            image1.setNextFocusUpId(rlRecommend.getId());
        } else {
            image1.setNextFocusUpId(btn_operation.getId());
        }
        image1.setNextFocusDownId(rlDesc.getId());
        image1.setOnFocusChangeListener(focusChangeListener);
        image1.setClickable(true);
        image1.setOnClickListener(clickListener);

        LayoutParams pic2_lp = (LayoutParams) image2.getLayoutParams();
        pic2_lp.leftMargin = XiaoYApplication.int4scalX(45);
        pic2_lp.height = XiaoYApplication.int4scalY(222);
        pic2_lp.width = XiaoYApplication.int4scalX(395);
        image2.setFocusable(true);
        if (hasShopRecommend) {
            image2.setNextFocusUpId(rlRecommend.getId());
        } else {
            image2.setNextFocusUpId(btn_operation.getId());
        }
        image2.setNextFocusDownId(rlDesc.getId());
        image2.setOnFocusChangeListener(focusChangeListener);
        image2.setClickable(true);
        image2.setOnClickListener(clickListener);

        LayoutParams pic3_lp = (LayoutParams) image3.getLayoutParams();
        pic3_lp.leftMargin = XiaoYApplication.int4scalX(45);
        pic3_lp.height = XiaoYApplication.int4scalY(222);
        pic3_lp.width = XiaoYApplication.int4scalX(395);
        image3.setFocusable(true);
        if (hasShopRecommend) {
            image3.setNextFocusUpId(rlRecommend.getId());
        } else {
            image3.setNextFocusUpId(btn_operation.getId());
        }
        image3.setNextFocusDownId(rlDesc.getId());
        image3.setOnFocusChangeListener(focusChangeListener);
        image3.setClickable(true);
        image3.setOnClickListener(clickListener);

        LayoutParams pic4_lp = (LayoutParams) image4.getLayoutParams();
        pic4_lp.leftMargin = XiaoYApplication.int4scalX(45);
        pic4_lp.height = XiaoYApplication.int4scalY(222);
        pic4_lp.width = XiaoYApplication.int4scalX(395);
        image4.setFocusable(true);
        image4.setNextFocusRightId(image4.getId());
        if (hasShopRecommend) {
            image4.setNextFocusUpId(rlRecommend.getId());
        } else {
            image4.setNextFocusUpId(btn_operation.getId());
        }
        image4.setNextFocusDownId(rlDesc.getId());
        image4.setOnFocusChangeListener(focusChangeListener);
        image4.setClickable(true);
        image4.setOnClickListener(clickListener);
    }

    /**
     * Makes the description panel focusable and clickable, and sizes its shimmer border against
     * the focus border rect. For example, the height starts from int4scalY(405) and subtracts the
     * rect's top and bottom plus int4scalX(35); the top margin adds the rect's top to
     * int4scalY(48).
     */
    private void initDescribe() {
        rlDesc.setFocusable(true);
        rlDesc.setOnFocusChangeListener(focusChangeListener);
        rlDesc.setClickable(true);
        rlDesc.setOnClickListener(clickListener);
        LayoutParams view_split_line_lp = (LayoutParams) view_rlDesc_line.getLayoutParams();
        view_split_line_lp.topMargin = XiaoYApplication.int4scalY(48);
        view_split_line_lp.width = XiaoYApplication.int4scalX(1730);

        Rect mPadding = XiaoYApplication.get().getViewFocusBorderRect();

        LayoutParams desc_simmerBorder_lp = (LayoutParams) desc_simmerBorder.getLayoutParams();
        desc_simmerBorder_lp.width = XiaoYApplication.int4scalX(1920) - XiaoYApplication.int4scalX(190);
        desc_simmerBorder_lp.height = XiaoYApplication.int4scalY(405) - mPadding.top - mPadding.bottom - XiaoYApplication.int4scalX(35);
        desc_simmerBorder_lp.leftMargin = XiaoYApplication.int4scalX(95);
        desc_simmerBorder_lp.topMargin = XiaoYApplication.int4scalY(48) + mPadding.top;

        LayoutParams desc_label_lp = (LayoutParams) tv_desc_label.getLayoutParams();
        desc_label_lp.topMargin = XiaoYApplication.int4scalY(45);
        desc_label_lp.leftMargin = XiaoYApplication.int4scalX(115) + mPadding.left;
        tv_desc_label.setTextSize(XiaoYApplication.px2sp(45));

        LayoutParams desc_content_lp = (LayoutParams) tv_desc_content.getLayoutParams();
        desc_content_lp.leftMargin = XiaoYApplication.int4scalX(175);
        desc_content_lp.rightMargin = XiaoYApplication.int4scalX(175);
        desc_content_lp.topMargin = XiaoYApplication.int4scalY(28);
        desc_content_lp.bottomMargin = XiaoYApplication.int4scalY(40) - mPadding.bottom;
        tv_desc_content.setTextSize(XiaoYApplication.px2sp(35));
    }

    /**
     * Runs only when both gameId and gameDetails are present; otherwise views keep their defaults
     * and no receivers are registered. It registers the receivers and writes the size label, then
     * lets the version check and mission state overwrite that label. Finally it fills the header,
     * rating, description, screenshots, chip rows and the recommendation adapter.
     */
    private void loadData() {
        if (gameId != null && gameDetails != null) {
            registerInstalledBroadcastReceiver();
            // Status is compared as a string; anything other than "success" leaves hasObbPackage
            // false.
            if (gameDetails.getDataPakage() != null && gameDetails.getDataPakage().getStatus().equals("success")) {
                hasObbPackage = true;
            }
            if (hasObbPackage) {
                // The button shows apk bytes plus data package bytes: 1,073,741,824 + 536,870,912
                // = 1,610,612,736, which totalSizeToString renders as 1.50G.
                long totalSize = gameDetails.getSizeLong() + gameDetails.getDataPakage().getGameDataPackage().getSize();
                fileTotalSize = totalSizeToString(totalSize);
                // Span offsets assume the fixed prefix: indices 1 to 5 hold the label and bar, and
                // the size starts at index 7. ss.length() - 1 leaves the last padding space
                // unstyled. With "1.50G" the string has 14 chars, and the grey span covers indices
                // 7 to 12.
                SpannableString ss = new SpannableString("  下载 | " + fileTotalSize + "  ");
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 1, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#dee1ea")), 7, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(35)), 1, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(28)), 7, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                btn_operation.setText(ss);
            } else {
                // Without a data package, the server's own size string is shown as is. An empty
                // size leaves the button text from the layout.
                if (!TextUtils.isEmpty(gameDetails.getSize())) {
                    SpannableString ss = new SpannableString("  下载 | " + gameDetails.getSize() + "  ");
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 1, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#dee1ea")), 7, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(35)), 1, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(28)), 7, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    btn_operation.setText(ss);
                }
            }
            // Two checks decide an update. One is a higher remote versionCode, such as remote 12
            // over installed 10. The other applies when the remote versionCode is 0: a non-empty
            // remote version name that differs from the installed one, such as 2.1 against 2.0.
            // Either sets the update label, which handleAppUpdate may then replace from the
            // downloads table or a live mission.
            boolean appInstalled = PackageUtils.isAppInstalled(getContext(), gameDetails.getPackageName());
            int appVersionCode = PackageUtils.getAppVersionCode(getContext(), gameDetails.getPackageName());
            if (appInstalled && gameDetails.getVersionCode() > appVersionCode) {
                btn_operation.setText("  更新  ");
                handleAppUpdate(gameDetails);
                appNeedUpdate = true;
                contentView.invalidate();
            } else if (appInstalled && (gameDetails.getVersionCode() == 0 && !TextUtils.isEmpty(gameDetails.getVersion())) && !gameDetails.getVersion().equals(PackageUtils.getAppVersionName(getContext(), gameDetails.getPackageName()))) {
                btn_operation.setText("  更新  ");
                handleAppUpdate(gameDetails);
                appNeedUpdate = true;
                contentView.invalidate();
            } else {
                // Not installed, or installed and up to date: the launch label is shown if
                // installed, then any existing mission sets the label.
                handleAppNotUpdate(gameDetails);
                appNeedUpdate = false;
            }

            if (gameDetails.getSmallLogoUrl() != null) {
                if (!gameDetails.getSmallLogoUrl().trim().equals("")) {
                    sdv_icon.setImageURI(Uri.parse(gameDetails.getSmallLogoUrl()));
                }
            }

            if (gameDetails.getName() != null) {
                if (!gameDetails.getName().trim().equals("")) {
                    tv_name.setText(gameDetails.getName());
                }
            }

            if (gameDetails.getCaution() != null) {
                if (!gameDetails.getCaution().trim().equals("")) {
                    tv_caution.setVisibility(View.VISIBLE);
                    tv_caution.setText(gameDetails.getCaution().toString());
                }
            }

            // A score longer than two chars, such as 8.7, gets a 135 size span on index 0 and a
            // 100 size span on index 2, so the digit after the point is smaller. Shorter scores
            // such as 9 are shown plain.
            String strscore = gameDetails.getScore();
            if (strscore != null && !strscore.trim().equals("")) {
                if (strscore.length() > 2) {
                    SpannableString ss = new SpannableString(strscore);
                    ss.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(135)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(100)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_rating.setText(ss);
                } else {
                    tv_rating.setText(strscore);
                }

                // The star count is half the score, rounded: 8.7 / 2 = 4.35 gives 4, and 9.0 / 2 =
                // 4.5 gives 5. parseDouble throws NumberFormatException for a score that is not a
                // number.
                Double score = Double.parseDouble(strscore);
                rb_rating.setStarCount((int) Math.round(score / 2));
                rb_rating.setStar(5.0f);
            }

            if (gameDetails.getDescript() != null) {
                if (!gameDetails.getDescript().trim().equals("")) {
                    tv_desc_content.setText(gameDetails.getDescript());
                }
            }

            // Screenshots load only when there are exactly four, one per tile; any other count
            // leaves all four tiles empty.
            if (gameDetails.getImg() != null) {
                if (gameDetails.getImg() != null && gameDetails.getImg().size() == 4) {
                    FrescoUtils.loadResizedUrl(gameDetails.getImg().get(0).getPath(), iv_pic1, XiaoYApplication.int4scalX(396), XiaoYApplication.int4scalY(220));
                    FrescoUtils.loadResizedUrl(gameDetails.getImg().get(1).getPath(), iv_pic2, XiaoYApplication.int4scalX(396), XiaoYApplication.int4scalY(220));
                    FrescoUtils.loadResizedUrl(gameDetails.getImg().get(2).getPath(), iv_pic3, XiaoYApplication.int4scalX(396), XiaoYApplication.int4scalY(220));
                    FrescoUtils.loadResizedUrl(gameDetails.getImg().get(3).getPath(), iv_pic4, XiaoYApplication.int4scalX(396), XiaoYApplication.int4scalY(220));
                }
            }

            initFeatureLabels();
            initOperationLabels();

            // Must be set before any click or poll, since those look missions up by downloadUrl.
            downloadUrl = gameDetails.getServerUrl();
            // The title bar gets the item count, and the adapter gets childFocusPositionListener
            // so item focus reaches this fragment.
            if (hasShopRecommend) {
                topTitleBar.setGameNum(gameDetails.getShopItems().size());
                mAdapter = new GameDetailRecommendAdapter(childFocusPositionListener, getContext(), gameDetails.getShopItems());
                recyclerView.setAdapter(mAdapter);
            }
        }
    }

    /**
     * Splits the marker ids, picture URLs and names on commas and reads the three arrays in
     * parallel by index. Each index whose three entries are all non-blank becomes an icon-and-text
     * chip. Any blank entry hides the whole holder, including chips already added, but the loop
     * continues. String.split drops trailing empty strings, so a trailing comma adds no blank
     * entry.
     */
    private void initFeatureLabels() {
        if (gameDetails != null) {
            String[] devices = gameDetails.getGameMarkerId().split(",");
            String[] picUrl = gameDetails.getGameMarkerPic().split(",");
            String[] picname = gameDetails.getGameMarker().split(",");
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < devices.length; i++) {
                if (!TextUtils.isEmpty(devices[i].trim()) && !TextUtils.isEmpty(picUrl[i].trim()) && !TextUtils.isEmpty(picname[i].trim())) {
                    // Inflated with a null root, so the first chip gets default params from
                    // addView. Later chips get explicit wrap-content params with a 29 left margin.
                    LinearLayout label = (LinearLayout) inflater.inflate(R.layout.layout_img_text_label, null);
                    SimpleDraweeView icon = (SimpleDraweeView) label.findViewById(R.id.iv_icon);
                    LinearLayout.LayoutParams icon_lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
                    icon_lp.height = XiaoYApplication.int4scalX(25);
                    icon_lp.width = XiaoYApplication.int4scalX(25);
                    TextView labelName = (TextView) label.findViewById(R.id.tv_name);
                    LinearLayout.LayoutParams label_lp = (LinearLayout.LayoutParams) labelName.getLayoutParams();
                    label_lp.leftMargin = XiaoYApplication.int4scalX(10);
                    labelName.setTextSize(XiaoYApplication.px2sp(25));
                    icon.setImageURI(Uri.parse(picUrl[i]));
                    labelName.setText(picname[i]);
                    if (i >= 1) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        lp.leftMargin = XiaoYApplication.int4scalX(29);
                        label.setLayoutParams(lp);
                    }
                    ll_features_holder.addView(label);
                } else {
                    ll_features_holder.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * Builds one chip per non-blank operation id. Each chip uses the name at the same index and
     * loads the icon from the URL at the same index at 100 by 100. A blank id hides the whole
     * holder.
     */
    private void initOperationLabels() {
        if (gameDetails != null) {
            String[] deviceName = gameDetails.getOperate().split(",");
            String[] devicesId = gameDetails.getOperateId().split(",");
            String[] devicesUrl = gameDetails.getOperatePicUrl().split(",");
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < devicesId.length; i++) {
                if (!TextUtils.isEmpty(devicesId[i].trim())) {
                    LinearLayout label = (LinearLayout) inflater.inflate(R.layout.layout_img_text_label, null);
                    SimpleDraweeView icon = (SimpleDraweeView) label.findViewById(R.id.iv_icon);
                    icon.setScaleType(ImageView.ScaleType.FIT_XY);

                    LinearLayout.LayoutParams icon_lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
                    icon_lp.height = XiaoYApplication.int4scalX(30);
                    icon_lp.width = XiaoYApplication.int4scalX(30);
                    TextView labelName = (TextView) label.findViewById(R.id.tv_name);
                    LinearLayout.LayoutParams label_lp = (LinearLayout.LayoutParams) labelName.getLayoutParams();
                    label_lp.leftMargin = XiaoYApplication.int4scalX(8);
                    labelName.setTextColor(Color.parseColor("#80f1f1f1"));
                    labelName.setTextSize(XiaoYApplication.px2sp(25));

                    labelName.setText(deviceName[i]);

                    // Copied to a final local so the listener can read the index when the load
                    // fails later.
                    final int finalI = i;
                    ControllerListener controllerListener = new BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(
                                String id,
                                Object imageInfo,
                                Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                        }

                        // falls back to the bundled icon and name for the device id
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                            int deviceid = Integer.valueOf(devicesId[finalI].trim());
                            switch (deviceid) {
                                case 1:
                                    icon.setImageURI(getUri(R.mipmap.ic_support_1));
                                    labelName.setText("手柄");
                                    break;
                                case 2:
                                    icon.setImageURI(getUri(R.mipmap.ic_support_2));
                                    labelName.setText("键盘");
                                    break;
                                case 3:
                                    icon.setImageURI(getUri(R.mipmap.ic_support_3));
                                    labelName.setText("遥控器");
                                    break;
                                case 4:
                                    icon.setImageURI(getUri(R.mipmap.ic_support_4));
                                    labelName.setText("鼠标");
                                    break;
                                case 5:
                                    icon.setImageURI(getUri(R.mipmap.ic_support_5));
                                    labelName.setText("体感摄像头");
                                    break;
                                case 6:
                                    icon.setImageURI(getUri(R.mipmap.ic_support_6));
                                    labelName.setText("空鼠遥控器");
                                    break;
                                case 7:
                                    icon.setImageURI(getUri(R.mipmap.ic_support_7));
                                    labelName.setText("空鼠手柄");
                                    break;
                                case 8:
                                    icon.setImageURI(getUri(R.mipmap.ic_support_8));
                                    labelName.setText("手机");
                                    break;
                                case 9:
                                    icon.setImageURI(getUri(R.mipmap.ic_support_9));
                                    labelName.setText("体感鞋");
                                    break;
                                case 10:
                                    icon.setImageURI(getUri(R.mipmap.ic_support_10));
                                    labelName.setText("游戏枪");
                                    break;
                                case 11:
                                    icon.setImageURI(getUri(R.mipmap.ic_support_11));
                                    labelName.setText("体感手环");
                                    break;
                                default:
                                    break;
                            }
                        }

                        protected Uri getUri(int resId) {
                            return Uri.parse("res://"
                                    + getActivity()
                                    .getPackageName() + File.separator + resId);
                        }

                    };
                    FrescoUtils.loadResizedWithListener(devicesUrl[i], icon, XiaoYApplication.int4scalX(100), XiaoYApplication.int4scalY(100), controllerListener);

                    // Chips after the first get a 36 left margin; the first keeps the default
                    // params from addView.
                    if (i >= 1) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        lp.leftMargin = XiaoYApplication.int4scalX(36);
                        label.setLayoutParams(lp);
                    }
                    ll_operation_holder.addView(label);
                } else {
                    ll_operation_holder.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Shows the full description in a full-screen dialog with blur behind. The text is the name, a
     * colon and a line break, then two ideographic spaces and the trimmed description. Listeners
     * are attached after show(), and the key listener closes the dialog on any key-down.
     */
    private void detailDialog(String name, String description) {
        dialog = new Dialog(getContext(), R.style.detail_dialog);
        dialog.setContentView(R.layout.dialog_game_datail);
        dialog_text = (TextView) dialog.findViewById(R.id.text_game_datail);
        dialog_text.setTextSize(XiaoYApplication.px2sp(35));
        // setLineSpacing(add, mult) scales each line by 1.4 and then adds 3.4 pixels.
        dialog_text.setLineSpacing(3.4f, 1.4f);
        dialog_text.setPadding(XiaoYApplication.int4scalX(48), XiaoYApplication.int4scalY(48), XiaoYApplication.int4scalX(48), XiaoYApplication.int4scalY(48));
        RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams) dialog_text.getLayoutParams();
        descParams.width = XiaoYApplication.int4scalX(1403);
        descParams.height = XiaoYApplication.int4scalY(474);
        dialog_text.setText(name + ":" + "\n" + "　　" + description.trim());
        dialog.getWindow().setLayout(XiaoYApplication.get().getDisplayWidth(), XiaoYApplication.get().getDisplayHeight());
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.show();
        dialog.setOnCancelListener(mOnCancelListener);
        dialog.setOnKeyListener(onKeyListener);
    }

    /**
     * Chooses an action from whether MissionController holds a mission for downloadUrl and, if so,
     * its state code. Without a mission: an update need downloads, an app seen as installed
     * launches, and otherwise a download starts. The exception is a game of type "1" with a data
     * package, more than one mounted device and store type 2 or 3, which first opens
     * SelectDefaultStorageActivity. With a mission, each listed state maps to one action; unlisted
     * states do nothing.
     */
    private void handleOperationClick() {
        if (gameDetails != null) {
            // A storage dialog left open from an earlier error is closed before acting.
            if (mTargetStorageNOExistDialog != null && mTargetStorageNOExistDialog.isShowing()) {
                mTargetStorageNOExistDialog.dismiss();
            }
            boolean missionExist = MissionController.getInstance().isMissionExist(downloadUrl);
            if (!missionExist) {
                if (appNeedUpdate) {
                    download();
                } else {
                    if (mInstalledFromSelf) {
                        // Launch goes through AppManager, and the downloads database records the
                        // open time for the package.
                        mAppManager.launchApp(gameDetails.getPackageName());
                        DatabaseUtil.getInstance(getContext()).updateApkOpenTime(gameDetails.getPackageName());
                    } else {
                        ArrayList<String> devMounts = (ArrayList<String>) FileUtils.getMountedDevices();
                        // All conditions must hold for the storage picker; for example, a single
                        // mounted device always goes straight to download.
                        if (gameDetails.getGameTypeId().equals("1") && hasObbPackage && devMounts.size() > 1) {
                            if (gameDetails.getStoreType() == 2 || gameDetails.getStoreType() == 3) {
                                Intent mIntent = new Intent(getActivity(), SelectDefaultStorageActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("packageName", gameDetails.getPackageName());
                                mBundle.putBoolean("isDetailSelectPath", true);
                                mBundle.putString("GameSize", fileTotalSize);
                                mIntent.putExtras(mBundle);
                                // Started on the activity, so the result for request code 9 goes
                                // to the activity's onActivityResult, not this fragment's.
                                getActivity().startActivityForResult(mIntent, 9);
                            } else {
                                download();
                            }
                        } else {
                            download();
                        }
                    }
                }
            } else {
                // download state codes reported by MissionController
                int downloadState = MissionController.getInstance().getDownloadState(downloadUrl);
                switch (downloadState) {
                    // 65536: the mission is cancelled and download() is called right away to build
                    // a fresh one.
                    case 65536:
                        MissionController.getInstance().cancel(getContext(), gameDetails.getServerUrl());
                        download();
                        break;
                    // 65538: resumeTask switches the label to loading and starts polling before
                    // the controller is told to resume.
                    case 65538:
                        MobclickAgent.onEvent(getContext(), "detail_resume_select");
                        MobclickAgent.onEvent(getContext(), "detail_resume_click");
                        com.lordalia.analysis.Analysis.event("detail_resume_select");
                        com.lordalia.analysis.Analysis.event("detail_resume_click");
                        resumeTask();
                        MissionController.getInstance().resume(gameDetails.getServerUrl());
                        break;
                    // 65539: pauses through the controller without changing the label here.
                    case 65539:
                        MobclickAgent.onEvent(getContext(), "detail_pause_select");
                        MobclickAgent.onEvent(getContext(), "detail_pause_click");
                        com.lordalia.analysis.Analysis.event("detail_pause_select");
                        com.lordalia.analysis.Analysis.event("detail_pause_click");
                        MissionController.getInstance().pause(gameDetails.getServerUrl());
                        break;
                    // 65541 and 65544 both show the install label and a toast; only 65544 also
                    // starts the install.
                    case 65541:
                        finishTask();
                        CustomToast.getInstance(getContext()).showText("正在安装，请稍候...");
                        break;
                    case 65542:
                        waitingTask();
                        CustomToast.getInstance(getContext()).showText("正在等待下载，请稍候...");
                        break;
                    // 65543: stops polling, writes the continue label directly and pauses the
                    // mission.
                    case 65543:
                        if (timerSubscribe != null) {
                            timerSubscribe.unsubscribe();
                        }
                        btn_operation.setText("  继续  ");
                        MissionController.getInstance().pause(gameDetails.getServerUrl());
                        break;
                    case 65544:
                        MobclickAgent.onEvent(getContext(), "detail_install_select");
                        MobclickAgent.onEvent(getContext(), "detail_install_click");
                        com.lordalia.analysis.Analysis.event("detail_install_select");
                        com.lordalia.analysis.Analysis.event("detail_install_click");
                        finishTask();
                        CustomToast.getInstance(getContext()).showText("正在安装，请稍候...");
                        // The apk path is read from the mission's property 65537, held in a local
                        // that hides the mPath field.
                        ApkGameMission mission = (ApkGameMission) MissionController.getInstance().getMission(downloadUrl);
                        String mPath = null;
                        IProperty property = mission.getProperty();
                        if (property != null) {
                            mPath = (String) property.getProperty(65537);
                        }
                        if (PackageUtils.isAppInstalled(getContext(), downloadUrl)) {
                            ApkManager.getInstance().installApk(getContext(), mPath);
                        } else {
                            ApkManager.getInstance().installApk(getContext(), mPath);
                        }
                        break;
                    // 65545, 65553 and 65554 only run pauseTask, which changes the label and
                    // broadcasts; MissionController is not called.
                    case 65545:
                        pauseTask();
                        break;
                    case 65553:
                        pauseTask();
                        break;
                    case 65554:
                        pauseTask();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Animates translationY to the absolute value i over 500 ms, starting from the current
     * translation. i is raw, unscaled pixels, and 0 returns the view to its laid-out position.
     */
    private void moveView(View view, int i) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationY", i);
        oa.setDuration(500).start();
    }

    private void changeHeight(View view, float fromScale, float toScale) {
        // Animates scaleY from fromScale to toScale in 500 ms. Callers pair 1.0 and 1.58 both ways.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale);
        animator.setDuration(500).start();
    }

    /**
     * Picks one of four backgrounds from focus and the global XiaoYApplication.detail_vedio_pause
     * flag. For example, focused with the flag set gives pause_focus, and unfocused with the flag
     * clear gives play_normal.
     */
    private void onPlayButtonFocusChanged(boolean hasFocus) {
        boolean state = XiaoYApplication.detail_vedio_pause;
        if (hasFocus) {
            if (state) {
                btn_play.setBackgroundResource(R.mipmap.pause_focus);
            } else {
                btn_play.setBackgroundResource(R.mipmap.play_focus);
            }
        } else {
            if (state) {
                btn_play.setBackgroundResource(R.mipmap.pause_normal);
            } else {
                btn_play.setBackgroundResource(R.mipmap.play_normal);
            }
        }

    }

    /**
     * Passes InfoHolder state to the activity: while the holder reports 4096, DetailActivity
     * ignores key events, and any other state lets them through. Scroll percentages are not used.
     */
    private class InfoScrollListener implements InfoHolder.OnScrollListener {

        @Override
        public void onStateChange(int state) {
            parentActivity.setIgnoreKeyEvent(state == 4096);
        }

        @Override
        public void percent(double percent) {

        }
    }

    /**
     * Registered for start_check_signature and end_check_signature; neither branch changes any
     * state of this fragment.
     */
    private class CheckSignatureReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("start_check_signature")) {

            } else if (action.equals("end_check_signature")) {

            }
        }
    }

    /**
     * Handles two local actions. `<package>_installed` marks the app as installed by this client,
     * stops polling and shows the launch label, so the next click launches. space_no_enough shows
     * a cleanup dialog whose tip includes the missing size when the space extra is positive; with
     * no extra, the dialog keeps its own tip.
     */
    private class AppInstalledBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                String action = intent.getAction();
                // The action is rebuilt from the package name the same way
                // registerInstalledBroadcastReceiver built the filter.
                if (action.equals(gameDetails.getPackageName() + "_installed")) {
                    mInstalledFromSelf = true;
                    if (timerSubscribe != null) {
                        timerSubscribe.unsubscribe();
                    }
                    btn_operation.setText("  启动  ");
                    contentView.invalidate();
                }
            }

            if (intent != null && !TextUtils.isEmpty(intent.getAction()) &&
                    intent.getAction().equals("space_no_enough")) {
                // A new dialog is created for each broadcast and stored in cleanDialog, so
                // gotoCleanListener dismisses the latest one.
                cleanDialog = new XYDialog(getActivity(), R.style.xy_dialog);
                long space = intent.getLongExtra("space", 0);
                if (space > 0) {
                    cleanDialog.setTip("存储空间不足,需要额外的" + Utils.getFileSizeString(
                            space) + "空间,是否前去清理?");
                }
                cleanDialog.setOnGotoCleanClick(gotoCleanListener);
                cleanDialog.show();
            }
        }
    }

    /**
     * Opens ApkInstallActivity and then closes the cleanup dialog, if one exists.
     */
    private View.OnClickListener gotoCleanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Intent mIntent = new Intent(getActivity(), ApkInstallActivity.class);
            startActivity(mIntent);
            if (cleanDialog != null) {
                cleanDialog.dismiss();
            }
        }
    };

    /**
     * Registers two local receivers through XiaoYApplication. One filters on the package-specific
     * installed action plus space_no_enough; the other filters on the two signature-check actions.
     * loadData calls this once per fragment instance, and unregisterReceiver in onDestroy removes
     * both.
     */
    public void registerInstalledBroadcastReceiver() {
        mReceiver = new AppInstalledBroadcastReceiver();
        IntentFilter mif = new IntentFilter();
        mif.addAction(gameDetails.getPackageName() + "_installed");
        mif.addAction("space_no_enough");
        XiaoYApplication.get().registerLocalReceiver(mif, mReceiver);

        mSignatureReceiver = new CheckSignatureReceiver();
        IntentFilter mif1 = new IntentFilter();
        mif1.addAction("start_check_signature");
        mif1.addAction("end_check_signature");
        XiaoYApplication.get().registerLocalReceiver(mif1, mSignatureReceiver);
    }

    /**
     * Removes the mission observer, keyed on the server URL, and both receivers. Each receiver's
     * exceptions are swallowed separately, so a failure on the first still lets the second be
     * removed.
     */
    public void unregisterReceiver() {
        if (gameDetails != null && !TextUtils.isEmpty(gameDetails.getServerUrl())) {
            MissionController.getInstance().unregisterDownloadObserver(gameDetails.getServerUrl(), missionObserver);
        }

        if (mReceiver != null) {
            try {
                XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
            } catch (Exception e) {
            }
        }
        if (mSignatureReceiver != null) {
            try {
                XiaoYApplication.get().unregisterLocalReceiver(mSignatureReceiver);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Does nothing if a mission already exists for downloadUrl. Otherwise it builds an apk
     * mission, tags it with the game id, adds it under downloadUrl and registers the observer. The
     * mission gets the data package's name, decompression dir and URL when hasObbPackage is true,
     * and empty strings otherwise. It then compares the needed bytes with free space under
     * XYConstants.DEF_DIR.
     */
    public void download() {
        MobclickAgent.onEvent(getContext(), "detail_download_click");
        com.lordalia.analysis.Analysis.event("detail_download_click");
        boolean missionExist = MissionController.getInstance().isMissionExist(downloadUrl);
        if (!missionExist) {
            long fileSize = getFileSize(gameDetails);
            ABSMission apkMission;
            if (hasObbPackage) {
                apkMission = MissionFactory.createApkMission(
                        gameDetails.getServerUrl(),
                        gameDetails.getName(),
                        gameDetails.getEngName(),
                        gameDetails.getSmallLogoUrl(),
                        gameDetails.getSmallLogoUrl(),
                        gameDetails.getPackageName(),
                        gameDetails.getVersion(),
                        gameDetails.getVersionCode(),
                        fileSize,
                        gameDetails.getOperate(),
                        gameDetails.getOperateId(),
                        gameDetails.getOperatePicUrl(),
                        gameDetails.getDataPakage().getGameDataPackage().getName(),
                        gameDetails.getDataPakage().getGameDataPackage().getDecompressionDir(),
                        gameDetails.getDataPakage().getGameDataPackage().getUrl());
            } else {
                apkMission = MissionFactory.createApkMission(
                        gameDetails.getServerUrl(),
                        gameDetails.getName(),
                        gameDetails.getEngName(),
                        gameDetails.getSmallLogoUrl(),
                        gameDetails.getSmallLogoUrl(),
                        gameDetails.getPackageName(),
                        gameDetails.getVersion(),
                        gameDetails.getVersionCode(),
                        fileSize,
                        gameDetails.getOperate(),
                        gameDetails.getOperateId(),
                        gameDetails.getOperatePicUrl(),
                        "",
                        "",
                        "");
            }
            if (apkMission instanceof ApkGameMission) {
                ((ApkGameMission) apkMission).setGameId(gameDetails.getId());
            }
            MissionController.getInstance().addMission(downloadUrl, apkMission);
            // missionObserver is normally created in onCreateView; this covers a call that finds
            // it null.
            if (null == missionObserver) {
                missionObserver = new DownloadObserver();
            }
            MissionController.getInstance().registerDownloadObserver(downloadUrl, missionObserver);
            String rootPath = XYConstants.DEF_DIR;
            File rootFile = new File(rootPath);
            // Free space is available blocks times block size. For example, 262,144 blocks of
            // 4,096 bytes is 1 GiB, so a 1.5 GiB game leaves a positive shortfall of 512 MiB and
            // pauseTask shows the continue label.
            StatFs sf = new StatFs(rootFile.getAbsolutePath());
            long blockSize = sf.getBlockSize();
            long freeBlocks = sf.getAvailableBlocks();
            long space = fileSize - freeBlocks * blockSize;
            if (space > 0) {
                pauseTask();
            }
        }
    }

    /**
     * Uses the numeric size unless it is 0, then parses the lowercased size string by its first
     * unit letter with 1024-based multipliers. "1.5G" gives 1,610,612,736, "300MB" gives
     * 314,572,800 and "512K" gives 524,288. The m check runs first, so a string with both m and g
     * is read as megabytes. A string with no unit letter gives 0.
     */
    private long getFileSize(GameDetail gamedetail) {
        long l = 0;
        if (gamedetail.getSizeLong() != 0) {
            l = gamedetail.getSizeLong();
        } else {
            if (!TextUtils.isEmpty(gamedetail.getSize())) {
                String sizeStr = gamedetail.getSize().toLowerCase();
                if (sizeStr.contains("m")) {
                    String size = sizeStr.substring(0, sizeStr.indexOf("m"));
                    double dsize = Double.parseDouble(size);
                    l = (long) (dsize * 1024.0 * 1024.0);
                } else if (sizeStr.contains("g")) {
                    String size = sizeStr.substring(0, sizeStr.indexOf("g"));
                    double dsize = Double.parseDouble(size);
                    l = (long) (dsize * 1024.0 * 1024.0 * 1024.0);
                } else if (sizeStr.contains("k")) {
                    String size = sizeStr.substring(0, sizeStr.indexOf("k"));
                    double dsize = Double.parseDouble(size);
                    l = (long) (dsize * 1024.0);
                }
            }
        }
        return l;
    }

    /**
     * Forwards each MissionController lifecycle callback to the matching state method below, which
     * updates the button and sends the `<serverUrl>_suffix` broadcast. Per-event progress is
     * ignored; progress text comes from the three-second poll.
     */
    private class DownloadObserver implements IMissionObserver {

        @Override
        public void onMissionError(Message msg) {
            // 65545 only shows the continue label. 65553 replaces any open storage dialog with a
            // new one offering resume or re-download. Every error, listed or not, broadcasts
            // `<serverUrl>_onError`.
            if (msg.what == 65545) {
                pauseTask();
            } else if (msg.what == 65553) {
                if (mTargetStorageNOExistDialog != null && mTargetStorageNOExistDialog.isShowing()) {
                    mTargetStorageNOExistDialog.dismiss();
                }
                mTargetStorageNOExistDialog = new TargetStorageNOExistDialog(getContext(), R.style.xy_dialog);
                mTargetStorageNOExistDialog.set_1clickListener(resume);
                mTargetStorageNOExistDialog.set_2clickListener(reDownload);
                mTargetStorageNOExistDialog.show();
            }
            BroadcastManager.sendCommonBroadcast(gameDetails.getServerUrl() + "_onError");
            MLog.v("DetailInfo BroadcastManager.sendCommonBroadcast " + gameDetails.getServerUrl() + "_onError");
        }

        @Override
        public void waitingMission() {
            waitingTask();
        }

        @Override
        public void startMission() {
            startTask();
        }

        @Override
        public void cancelMission() {
            cancelTask();
        }

        @Override
        public void pauseMission() {
            pauseTask();
        }

        @Override
        public void resumeMission() {
            resumeTask();
        }

        @Override
        public void finishMission() {
            finishTask();
        }

        @Override
        public void deliveryProgress(int progress, int speed) {

        }
    }

    /**
     * Resumes only if the mission still exists and is still in state 65553, the state that opened
     * the dialog; otherwise the click only closes the dialog.
     */
    private View.OnClickListener resume = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTargetStorageNOExistDialog != null && mTargetStorageNOExistDialog.isShowing()) {
                mTargetStorageNOExistDialog.dismiss();
            }
            boolean missionExist = MissionController.getInstance().isMissionExist(gameDetails.getServerUrl());
            if (missionExist) {
                if (MissionController.getInstance().getDownloadState(gameDetails.getServerUrl()) == 65553) {
                    MissionController.getInstance().resume(gameDetails.getServerUrl());
                }
            }
        }
    };

    /**
     * Cancels the mission and resets the label to download. After one second it rebuilds the
     * mission as download() does, re-adds it, re-registers the observer, syncs the label from its
     * state and calls startTask. The Handler is created on the click's thread, which is the main
     * thread, so the delayed work runs there too.
     */
    private View.OnClickListener reDownload = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTargetStorageNOExistDialog != null && mTargetStorageNOExistDialog.isShowing()) {
                mTargetStorageNOExistDialog.dismiss();
            }
            boolean missionExist = MissionController.getInstance().isMissionExist(gameDetails.getServerUrl());
            if (missionExist) {
                MissionController.getInstance().cancel(getContext(), gameDetails.getServerUrl());
                cancelTask();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        long fileSize = getFileSize(gameDetails);
                        ABSMission apkMission;
                        if (hasObbPackage) {
                            apkMission = MissionFactory.createApkMission(
                                    gameDetails.getServerUrl(),
                                    gameDetails.getName(),
                                    gameDetails.getEngName(),
                                    gameDetails.getSmallLogoUrl(),
                                    gameDetails.getSmallLogoUrl(),
                                    gameDetails.getPackageName(),
                                    gameDetails.getVersion(),
                                    gameDetails.getVersionCode(),
                                    fileSize,
                                    gameDetails.getOperate(),
                                    gameDetails.getOperateId(),
                                    gameDetails.getOperatePicUrl(),
                                    gameDetails.getDataPakage().getGameDataPackage().getName(),
                                    gameDetails.getDataPakage().getGameDataPackage().getDecompressionDir(),
                                    gameDetails.getDataPakage().getGameDataPackage().getUrl());
                        } else {
                            apkMission = MissionFactory.createApkMission(
                                    gameDetails.getServerUrl(),
                                    gameDetails.getName(),
                                    gameDetails.getEngName(),
                                    gameDetails.getSmallLogoUrl(),
                                    gameDetails.getSmallLogoUrl(),
                                    gameDetails.getPackageName(),
                                    gameDetails.getVersion(),
                                    gameDetails.getVersionCode(),
                                    fileSize,
                                    gameDetails.getOperate(),
                                    gameDetails.getOperateId(),
                                    gameDetails.getOperatePicUrl(),
                                    "",
                                    "",
                                    "");
                        }
                        MissionController.getInstance().addMission(gameDetails.getServerUrl(), apkMission);
                        MissionController.getInstance().registerDownloadObserver(gameDetails.getServerUrl(), missionObserver);
                        // Syncs the label from the new mission's state; startTask then switches it
                        // to loading and starts polling.
                        initDownloadStateWithNoUpdate(gameDetails.getServerUrl());
                        startTask();
                    }
                }, 1000);
            }
        }
    };

    /**
     * Looks up this gameId in the downloads table and reads the path from the first row. If that
     * file still exists the button offers install, otherwise update. With no row, or a null
     * cursor, the label stays as it was. The cursor is closed whether or not a row was found.
     */
    private void initAppStateWithUpdate(String serverUrl) {
        String[] dWhereArg = {gameId};
        String dWhere = "gameId" + "=?";
        Cursor downloadCursor = DatabaseUtil.getInstance(getContext()).getDownloaded(
                new String[]{"path", "packageName", "versionCode", "versionName"},
                dWhere,
                dWhereArg, null);
        if (downloadCursor != null) {
            if (downloadCursor.moveToFirst()) {
                int columnIndex = downloadCursor.getColumnIndex("path");
                mPath = downloadCursor.getString(columnIndex);
                File appFile = new File(mPath);
                if (appFile.exists()) {
                    btn_operation.setText("  安装  ");
                    contentView.invalidate();
                } else {
                    btn_operation.setText("  更新  ");
                    contentView.invalidate();
                }
            }
            downloadCursor.close();
        }
    }

    /**
     * Maps a live mission's state to a label method. An unlisted state falls back to the update
     * label, written without the padding spaces used elsewhere. With no mission, the label from
     * initAppStateWithUpdate stays.
     */
    private void initDownloadStateWithUpdate(String url) {
        boolean missionExist = MissionController.getInstance().isMissionExist(gameDetails.getServerUrl());
        if (missionExist) {
            int downloadState = MissionController.getInstance().getDownloadState(gameDetails.getServerUrl());
            switch (downloadState) {
                case 65538:
                    pauseTask();
                    break;
                case 65539:
                    resumeTask();
                    break;
                case 65541:
                    finishTask();
                    break;
                case 65542:
                    waitingTask();
                    break;
                case 65543:
                    resumeTask();
                    break;
                case 65544:
                    finishTask();
                    break;
                case 65545:
                    pauseTask();
                    break;
                case 65553:
                    pauseTask();
                    break;
                case 65554:
                    pauseTask();
                    break;
                default:
                    btn_operation.setText("更新");
                    contentView.invalidate();
                    break;
            }
        }
    }

    /**
     * The downloads-table check runs first, so the state of a live mission, applied second,
     * decides the final label.
     */
    private void handleAppUpdate(GameDetail data) {
        initAppStateWithUpdate(data.getServerUrl());
        initDownloadStateWithUpdate(data.getServerUrl());
    }

    /**
     * Same order as handleAppUpdate: the installed check first, then any mission state overrides
     * it.
     */
    private void handleAppNotUpdate(GameDetail data) {
        initAppStateWithNoUpdate(data.getServerUrl());
        initDownloadStateWithNoUpdate(data.getServerUrl());
    }

    /**
     * Reaching here with the app installed means it is up to date, so the button becomes launch
     * and a click launches instead of downloading.
     */
    private void initAppStateWithNoUpdate(String url) {
        boolean appInstalled = PackageUtils.isAppInstalled(getContext(), gameDetails.getPackageName());
        if (appInstalled) {
            mInstalledFromSelf = true;
            btn_operation.setText("  启动  ");
            contentView.invalidate();
        }
    }

    /**
     * Same state-to-label mapping as the update path, plus 65536, which is logged, cancelled and
     * reset to the download label. 65539 and 65543 both resume polling here, while a click in
     * those states pauses. reDownload also calls this right after adding its new mission.
     */
    private void initDownloadStateWithNoUpdate(String url) {

        boolean missionExist = MissionController.getInstance().isMissionExist(url);
        if (missionExist) {
            int downloadState = MissionController.getInstance().getDownloadState(url);
            switch (downloadState) {
                case 65536:
                    MLog.e("===========>>> DownLoadState DEFAULT error");
                    MissionController.getInstance().cancel(getContext(), gameDetails.getServerUrl());
                    cancelTask();
                    break;
                case 65538:
                    pauseTask();
                    break;
                case 65539:
                    resumeTask();
                    break;
                case 65541:
                    finishTask();
                    break;
                case 65542:
                    waitingTask();
                    break;
                case 65543:
                    resumeTask();
                    break;
                case 65544:
                    finishTask();
                    break;
                case 65545:
                    pauseTask();
                    break;
                case 65553:
                    pauseTask();
                    break;
                case 65554:
                    pauseTask();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Broadcasts `<serverUrl>_start`, replaces any running poll with a new one, and shows the
     * loading label until the first tick, three seconds later, writes progress.
     */
    public void startTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getServerUrl() + "_start");
        MLog.v("DetailInfo BroadcastManager.sendCommonBroadcast " + "_start");
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        btn_operation.setText("  加载中...  ");
        listen2task();
        contentView.invalidate();
    }

    /**
     * Broadcasts `_waiting` and shows the waiting label. Unlike the other state methods it leaves
     * a running poll active, and that poll can overwrite the label on its next tick.
     */
    public void waitingTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getServerUrl() + "_waiting");
        MLog.v("DetailInfo BroadcastManager.sendCommonBroadcast " + gameDetails.getName() + "   " + gameDetails.getServerUrl() + "_waiting");
        btn_operation.setText("  等待下载...  ");
        contentView.invalidate();
    }

    /**
     * Only updates the UI and broadcasts; it never calls MissionController, so callers that must
     * pause the mission do that themselves.
     */
    public void pauseTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getServerUrl() + "_pause");
        MLog.v("DetailInfo BroadcastManager.sendCommonBroadcast " + gameDetails.getName() + "   " + gameDetails.getServerUrl() + "_pause");
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        btn_operation.setText("  继续  ");
        contentView.invalidate();
    }

    /**
     * Same as startTask except for the `_resume` suffix: it replaces the poll and shows loading
     * until the first tick.
     */
    public void resumeTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getServerUrl() + "_resume");
        MLog.v("DetailInfo BroadcastManager.sendCommonBroadcast " + gameDetails.getName() + "   " + gameDetails.getServerUrl() + "_resume");
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        btn_operation.setText("  加载中...  ");
        listen2task();
        contentView.invalidate();
    }

    /**
     * Broadcasts `_cancel`, stops polling and restores the download label without the size shown
     * by loadData.
     */
    public void cancelTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getServerUrl() + "_cancel");
        MLog.v("DetailInfo BroadcastManager.sendCommonBroadcast " + gameDetails.getServerUrl() + "_cancel");
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        btn_operation.setText("  下载  ");
        contentView.invalidate();
    }

    /**
     * Broadcasts `_finish`, stops polling and shows the install label.
     */
    public void finishTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getServerUrl() + "_finish");
        MLog.v("DetailInfo BroadcastManager.sendCommonBroadcast " + gameDetails.getServerUrl() + "_finish");
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        btn_operation.setText("  安装  ");
        contentView.invalidate();
    }

    /**
     * Shared one-decimal format for speeds. DecimalFormat is not thread-safe; here it is only used
     * in the subscriber, which runs on the main thread.
     */
    private DecimalFormat df = new DecimalFormat("0.0");

    /**
     * The interval ticks on RxJava's computation scheduler, so queryMission runs off the main
     * thread, and observeOn moves the label update back to it. Speed shows m/s from one MiB per
     * second up and k/s below: 1,572,864 B/s shows 1.5m/s, and 512,000 B/s shows 500.0k/s.
     */
    private void listen2task() {
        timerSubscribe = timerObservable().flatMap(new Func1<Long, Observable<ApkGameMission>>() {
            @Override
            public Observable<ApkGameMission> call(Long aLong) {
                return queryMission();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApkGameMission>() {
            @Override
            public void call(ApkGameMission apkGameMission) {
                if (apkGameMission != null) {
                    int percent = apkGameMission.getPercent();
                    int speed = apkGameMission.getSpeed();
                    String speedStr;
                    float m_volume = 1024 * 1024;
                    float k_volume = 1024;
                    if (speed / m_volume >= 1.0f) {
                        speedStr = df.format(speed / m_volume) + "m/s";
                    } else {
                        speedStr = df.format(speed / k_volume) + "k/s";
                    }
                    // Spans rely on the fixed prefix: indices 1 to 8 hold the pause label and bar,
                    // and the percent starts at 9. For 45% at 500.0k/s the string is 24 chars, and
                    // the grey span covers indices 9 to 22.
                    SpannableString ss = new SpannableString("  暂停  |  " + percent + "%  " + speedStr + "  ");
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 1, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#dee1ea")), 9, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(35)), 1, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(XiaoYApplication.int4scalX(28)), 9, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    btn_operation.setText(ss);
                }
            }
        });
    }

    private Observable<ApkGameMission> queryMission() {
        return Observable.create(new Observable.OnSubscribe<ApkGameMission>() {
            @Override
            public void call(Subscriber<? super ApkGameMission> subscriber) {
                // Emits the current mission once per tick and completes. A null mission is
                // skipped by the subscriber.
                subscriber.onNext((ApkGameMission) MissionController.getInstance().getMission(downloadUrl));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * interval emits 0, 1, 2 and so on, with the first value after three seconds rather than at
     * once.
     */
    private Observable<Long> timerObservable() {
        return Observable.interval(3, TimeUnit.SECONDS);
    }

    /**
     * Picks the largest 1024-based unit that gives at least 1: 1,610,612,736 bytes is 1.50G,
     * 5,242,880 is 5.00M, and 512 is 0.5K. G and M use two decimals, K one. Bytes become float
     * first, so very large values lose their last digits.
     */
    private String totalSizeToString(long bytes) {
        String stringBytes;
        float g_volume = 1024 * 1024 * 1024;
        float m_volume = 1024 * 1024;
        float k_volume = 1024;
        if (bytes / g_volume >= 1.0f) {
            stringBytes = new DecimalFormat("0.00").format(bytes / g_volume) + "G";
        } else if (bytes / m_volume >= 1.0f) {
            stringBytes = new DecimalFormat("0.00").format(bytes / m_volume) + "M";
        } else {
            stringBytes = new DecimalFormat("0.0").format(bytes / k_volume) + "K";
        }
        return stringBytes;
    }

    /**
     * Stops the poll, clears `last`, and unregisters the mission observer and both receivers.
     * super.onDestroy is in the finally block, so it runs even when cleanup throws and the catch
     * returns early.
     */
    @Override
    public void onDestroy() {
        try {
            if (timerSubscribe != null) {
                timerSubscribe.unsubscribe();
            }
            last = null;
            unregisterReceiver();
        } catch (Exception e) {
            return;
        } finally {
            super.onDestroy();
        }

    }
}
