/*
 * Builds and drives the detail screen for one game on a D-pad-driven TV layout. newInstance packs
 * the GameDetail, game id and video flag into arguments. onCreateView inflates the InfoHolder
 * once, findViewId and initSize wire and size the views through int4scalX/int4scalY, and loadData
 * fills them and picks the operation button's first label from install and download state. One
 * shared focus listener remembers the last focused view, picture and tab; it uses them to shift
 * the holder, rewrite next-focus ids and swap which tab page sits in rlContainer. The operation
 * button drives MissionController downloads, DownloadObserver callbacks call the *Task methods
 * that broadcast a per-URL event and relabel the button, and startTask/resumeTask poll progress
 * every three seconds until another *Task method or onDestroy unsubscribes; comment paging and
 * taunt submission go through the injected presenter, which is handed this fragment as its view.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.analysis.Analysis;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.BitmapUtils;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.Utils.PackageUtils;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.lordalia.xiaoy.Utils.Utils;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.DetailFragmentCommendAdapter;
import com.lordalia.xiaoy.adapter.DetailRecommendVideoAdapter;
import com.lordalia.xiaoy.adapter.GameDetailRecommendAdapter;
import com.lordalia.xiaoy.core.components.DataComponent;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.db.DatabaseUtil;
import com.lordalia.xiaoy.dialog.TargetStorageNOExistDialog;
import com.lordalia.xiaoy.dialog.TauntDialog;
import com.lordalia.xiaoy.dialog.XYDialog;
import com.xy51.libcommon.entity.gamedetail.CommentItem;
import com.xy51.libcommon.entity.gamedetail.GameDetail;
import com.xy51.libcommon.entity.gamedetail.GameDetailImage;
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
import android.support.v7.widget.DividerItemDecoration;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.ScreenTextView;
import com.lordalia.xiaoy.moduler.ui.customwidget.TopTitleBar;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.view.activity.ApkInstallActivity;
import com.lordalia.xiaoy.view.activity.BaseActivity;
import com.lordalia.xiaoy.view.activity.DetailActivity;
import com.lordalia.xiaoy.view.activity.SelectDefaultStorageActivity;
import com.lordalia.xiaoy.view.irenderview.IDetailFragmentView;
import com.lordalia.xiaoy.view.presenter.DetailFragmentPresenter;
import com.lordalia.xiaoy.view.widget.InfoHolder;
import com.lordalia.xiaoy.ui.widget.RatingBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.lordalia.xiaoy.XiaoYApplication.int4scalX;
import static com.lordalia.xiaoy.XiaoYApplication.int4scalY;
import static com.lordalia.xiaoy.XiaoYApplication.px2sp;

/**
 * 游戏详情界面view
 */
public class DetailFragment extends BaseFragment implements IDetailFragmentView {


    /**
     * Bundle key for the package name passed to SelectDefaultStorageActivity in
     * handleOperationClick.
     */
    public static final String PACKAGE_NAME = "packageName";
    private CommentItem[] commendItems;
    /**
     * Total comment count last passed to renderCommentCount; read back through getCommentCount.
     */
    private int commentCount;

    /**
     * Injected in onCreateView through getComponent(DataComponent.class), so it is null until the
     * first onCreateView and nothing that uses it may run before then.
     */
    @Inject
    DetailFragmentPresenter detailFragmentPresenter;


    /**
     * Server URL of the game's APK, copied from gameDetails in loadData; it is the key for the
     * MissionController lookups, observer registration and mission creation in this class.
     */
    private String downloadUrl = null;
    /**
     * Path read from the downloaded-records table by initAppStateWithUpdate; the install branch of
     * handleOperationClick reads its own local path from the mission instead.
     */
    private String mPath;

    /**
     * Inflated once and reused: onCreateView only builds it while it is null, and onDestroyView
     * detaches it from its parent so the same view can be returned again when the fragment's view
     * is recreated.
     */
    private InfoHolder contentView;

    /**
     * One observer for the whole fragment, registered with MissionController under the server URL
     * and removed again in unregisterReceiver.
     */
    private DownloadObserver missionObserver;

    /**
     * True when the video row is shown; read from the arguments but forced false whenever
     * XYConstants.isNeedCinemas is false. It decides whether the play holder is visible and which
     * holder shifts the focus listener performs.
     */
    private boolean isVedioPlay = false;
    /**
     * Set in loadData when the detail carries a data package whose status is "success"; it adds
     * the package size to the download label and the package fields to new missions.
     */
    private boolean hasObbPackage = false;


    /**
     * Set before findViewId when the detail lists shop items; without it recyclerView is never
     * created and the hand-recommend tab is hidden.
     */
    private boolean hasHandRecommend;
    /**
     * Set before findViewId when the detail lists videos; it enlarges rlContainer and enables the
     * recommended-video row.
     */
    private boolean hasRecommendVideo = false;


    /**
     * xml布局初始化
     **/
    private View v_stub_main;
    private RelativeLayout rl_info;
    private View v_detail_info_background;
    private View v_stub_play_holder;
    public RelativeLayout rl_play_holder;
    private SeekBar sb_time;
    private ImageView iv_brake;
    private Button btn_play;
    private ImageView iv_advance;
    private SimpleDraweeView sdv_icon;//游戏icon
    private TextView tv_name;//游戏名称
    private ScreenTextView tv_caution;//游戏简介
    private LinearLayout ll_features_holder;//游戏特色标签容器
    private Button btn_operation;//下载或者启动按钮
    private LinearLayout ll_operation_holder;//游戏操纵方式容器
    private TextView tv_label_operation;// 无操作UI标签
    private TextView tv_rating;//游戏评分
    private RatingBar rb_rating;//评分视图控件
    private RelativeLayout rlPictures;//游戏图片容器
    private RelativeLayout image1;
    private SimpleDraweeView iv_pic1;
    private TextView tv_pic1;
    private RelativeLayout image2;
    private SimpleDraweeView iv_pic2;
    private TextView tv_pic2;
    private RelativeLayout image3;
    private SimpleDraweeView iv_pic3;
    private TextView tv_pic3;
    private RelativeLayout image4;
    private SimpleDraweeView iv_pic4;
    private TextView tv_pic4;
    private LinearLayout llTabContainner;//手柄推荐、游戏详情、玩家评论容器
    private RelativeLayout rlHandRecommend, rlGameDetail, rlPlayerComment;
    private TopTitleBar rlHandRecommend_topBar, rlGameDetail_topBar, rlPlayerComment_topBar;
    private RelativeLayout rlContainer;//手柄推荐、游戏详情、玩家评论显示、隐藏的容器
    private VerticalGridView recyclerView;//手柄推荐recyclerview
    private View view_game_detal;//游戏详情界面的view
    private RelativeLayout rlRecommendVideo;
    private TextView tvRecommendVideo;
    private HorizontalGridView hgvRecommendVideo;
    private RelativeLayout rlDesc;//游戏详情tab下的描述控件
    private View view_rlDesc_line;
    private BorderFrameLayout desc_simmerBorder;
    private TextView tv_desc_label;
    private TextView tv_desc_content;
    private TextView base_info, developers, language, version, type, size, updatetime;
    private View view_player_comment;//玩家评论界面的view
    private RelativeLayout rlt, rlEdit;//玩家评论界面中的“编辑一句话点评”的控件
    private View comment_viewBorderSelect;
    private View comment_viewBorderUnselect;
    private BorderFrameLayout comment_simmerBorder;
    private VerticalGridView rcvPlayerComment;//玩家评论界面的recyclerview
    private RelativeLayout rlSofa;
    private TextView tvSofa_tip;

    private boolean isPrepared;//是否加载完成

    /**
     * After a tab gains focus at most one of these is true; showContainnerContent adds the page
     * for the first true flag in this order.
     */
    private boolean showHandRecommend, showGameDetail, showPlayerComment;//标记是否是手柄推荐、游戏详情、玩家评论界面
    /**
     * Guards the first comment request so focusing the comment tab again does not refetch; later
     * reloads come from showTauntResultToast.
     */
    private boolean loadedComment;//标记玩家评论数据是否已加载
    /**
     * True when loadData found an installed copy older than the server version and no running
     * mission; handleOperationClick then downloads instead of launching.
     */
    private boolean appNeedUpdate = false;
    /**
     * Set whenever the package is found installed or the install broadcast arrives, whatever
     * installed it; while true and no update is pending, the operation button launches the app.
     */
    private boolean mInstalledFromSelf = false;

    private GameDetail gameDetails;
    private DetailActivity parentActivity;

    private Dialog detailDialog = null;
    private TextView dialog_text;

    /**
     * Subscription of the three-second progress poll started by listen2task; every *Task method
     * except waitingTask unsubscribes it before relabeling the button.
     */
    private Subscription timerSubscribe;
    AppInstalledBroadcastReceiver mReceiver;
    private AppManager mAppManager;
    /**
     * At most one storage dialog is kept; a new error or a button click dismisses the open one
     * first.
     */
    private TargetStorageNOExistDialog mTargetStorageNOExistDialog;
    CheckSignatureReceiver mSignatureReceiver;
    /**
     * Created anew on each space_no_enough broadcast; gotoCleanListener dismisses the current one
     * after opening ApkInstallActivity.
     */
    private XYDialog cleanDialog;
    /**
     * Formatted APK-plus-data size, set only when hasObbPackage; handed to
     * SelectDefaultStorageActivity as GameSize.
     */
    private String fileTotalSize;
    /**
     * Last taunt map submitted through TauntAction.
     */
    private HashMap<String, String> dataMap;
    /**
     * Game id from the arguments; sent as gid with comment and taunt requests and used as the key
     * of the downloaded-record query.
     */
    private String gameId;
    private GameDetailPhotoFragment game_photo_frag;

    /**
     * Focus memory kept by focusChangeListener on focus loss: lastImage is the last picture to
     * lose focus, lastTab the last tab, last the last view of any kind using that listener.
     * Android clears focus on the old view before the new view gains it, so during a gain `last`
     * is the view focus came from.
     */
    private View lastImage = null;
    private View last;
    private View lastTab = null;
    /**
     * Comment row that currently holds focus, or null once rlEdit gains focus or back is handled;
     * onFragmentKeyDown uses it to decide whether to consume keys.
     */
    private View commentItemView;

    /**
     * Fed by GameDetailRecommendAdapter with the focused item, whose tag must be an Integer row
     * position. Row 0 gets rlHandRecommend as its up target so leaving the top of the list returns
     * to the tab, and the top bar shows a 1-based index, e.g. position 2 shows 3.
     */
    private ChildFocusPositionListener childFocusPositionListener = new ChildFocusPositionListener() {
        @Override
        public void currentFocusChildItemPosition(View currentFocusItem) {
                if (recyclerView != null && currentFocusItem != null) {
                    int focusPostion = (int) currentFocusItem.getTag();
                    if (focusPostion == 0) {
                        currentFocusItem.setNextFocusUpId(rlHandRecommend.getId());
                    }
                    rlHandRecommend_topBar.updateIndicte(focusPostion + 1);
                }
        }
    };

    /**
     * Records which comment row has focus; null is ignored, so the field keeps the previous row
     * until rlEdit gains focus or a back press clears it.
     */
    private ChildFocusPositionListener commentChildFocusPositionListener = new ChildFocusPositionListener() {
        @Override
        public void currentFocusChildItemPosition(View currentFocusItem) {
            if (currentFocusItem != null) {
                commentItemView = currentFocusItem;
            }
        }
    };
    /**
     * Single listener for the play and operation buttons, pictures, tabs, description and comment
     * edit box. Besides borders it keeps paired holder shifts in step: a shift applied when focus
     * arrives from one area is undone by the opposite shift of the same distance when focus goes
     * back (518, 561, 478 and 500 scaled units). Changing one side of a pair without the other
     * leaves the layout offset.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {

                // Focusing the description draws its border; with recommended videos present the
                // holder shifts up 500 scaled units, undone when it loses focus.
                if (v.getId() == R.id.rlDesc) {
                    MobclickAgent.onEvent(getContext(), "detail_intro_select");
                    Analysis.event("detail_intro_select");
                    desc_simmerBorder.showBorder();
                    if (hasRecommendVideo) {
                        contentView.move(InfoHolder.MOVE_UP, int4scalY(500), 300);
                    }
                } else if (v.getId() == rlEdit.getId()) {
                    // Focus on the edit box means no comment row is focused, so back and
                    // left/right are no longer swallowed.
                    commentItemView = null;
                    startAnimator();
                } else if (v.getId() == image1.getId() || v.getId() == image2.getId() || v.getId() == image3.getId() || v.getId() == image4.getId()) {
                    // Picture focus shows its border and caption. When video is on and focus comes
                    // down from btn_operation, the holder shifts up 518 and the info background
                    // stretches to 1.58, the same state initSize sets at start when video is off.
                    MobclickAgent.onEvent(getContext(), "detail_photo_select");
                    Analysis.event("detail_photo_select");
                    BorderFrameLayout borderFrameLayout = (BorderFrameLayout) v.findViewById(R.id.simmerBorder);
                    TextView tv_pic = (TextView) v.findViewById(R.id.tv_pic);
                    borderFrameLayout.showBorder();
                    tv_pic.setVisibility(View.VISIBLE);
                    if (isVedioPlay && last.getId() == btn_operation.getId()) {
                        contentView.move(InfoHolder.MOVE_UP, int4scalY(518), 300);
                        v_detail_info_background.setScaleY(1.58f);
                    } else if (lastTab != null && (hasHandRecommend && lastTab.getId() == rlHandRecommend.getId() ||
                            lastTab.getId() == rlGameDetail.getId() ||
                            lastTab.getId() == rlPlayerComment.getId())) {
                        // Coming up from a tab, down from this picture leads back to that same
                        // tab, and if the tab was the very previous view the holder shifts down
                        // 561 to undo the shift made when the tab gained focus.
                        v.setNextFocusDownId(lastTab.getId());
                        if (last != null && last.getId() == lastTab.getId()) {
                            contentView.move(InfoHolder.MOVE_DOWN, int4scalY(561), 300);
                        }

                        if (hasHandRecommend && v.getId() == rlHandRecommend.getId()) {
                            showHandRecommend = true;
                        }


                        if (v.getId() == rlGameDetail.getId()) {
                            showGameDetail = true;
                        }

                        if (v.getId() == rlPlayerComment.getId()) {
                            showPlayerComment = true;
                        }
                    }


                }


                // Tab focus: the three flags are reset so only the focused tab's flag is true, and
                // that tab's analytics event fires.
                if (hasHandRecommend && v.getId() == rlHandRecommend.getId()
                        || v.getId() == rlGameDetail.getId()
                        || v.getId() == rlPlayerComment.getId()) {


                    if (hasHandRecommend && v.getId() == rlHandRecommend.getId()) {
                        MobclickAgent.onEvent(getContext(), "detail_hand_recommend");
                        Analysis.event("detail_hand_recommend");

                        showHandRecommend = true;
                    } else {
                        showHandRecommend = false;
                    }


                    if (v.getId() == rlGameDetail.getId()) {
                        MobclickAgent.onEvent(getContext(), "detail_game_detail");
                        Analysis.event("detail_game_detail");

                        showGameDetail = true;
                    } else {
                        showGameDetail = false;
                    }


                    if (v.getId() == rlPlayerComment.getId()) {
                        MobclickAgent.onEvent(getContext(), "detail_player_comment");
                        Analysis.event("detail_player_comment");
                        showPlayerComment = true;

                        // First visit loads page one with no page object, which sends a request
                        // through the presenter; see loadComment.
                        if (!loadedComment) {//第一次加载评论数据
                            loadComment("1", null);
                            loadedComment = true;
                        }

                    } else {
                        showPlayerComment = false;
                    }

                    // If focus came from a picture, up from this tab returns to it, and arriving
                    // straight from that picture shifts the holder up 561, mirrored by the down
                    // shift when a picture regains focus from a tab.
                    if (lastImage.getId() == image1.getId() || lastImage.getId() == image2.getId() || lastImage.getId() == image3.getId() || lastImage.getId() == image4.getId()) {
                        v.setNextFocusUpId(lastImage.getId());
                        if (last.getId() == lastImage.getId()) {
                            contentView.move(InfoHolder.MOVE_UP, int4scalY(561), 300);
                        }
                    }

                    // Swaps rlContainer to the page of the tab that now has focus.
                    showContainnerContent();
                }


                // btn_operation undoes the shift matching where focus came from: from a picture
                // with video on, shift down 518, reset the background scale and point down at that
                // picture; from btn_play, shift up 478 and slide the background back to 0.
                // Otherwise, after a picture visit, down just points back at that picture.
                if (v.getId() == R.id.btn_operation) {
                    if (isVedioPlay && lastImage != null && last.getId() == lastImage.getId()) {
                        contentView.move(InfoHolder.MOVE_DOWN, int4scalY(518), 300);
                        v_detail_info_background.setScaleY(1);
                        btn_operation.setNextFocusDownId(lastImage.getId());
                    } else if (isVedioPlay && last != null && last.getId() == btn_play.getId()) {
                        contentView.move(InfoHolder.MOVE_UP, int4scalY(478), 500);
                        moveView(v_detail_info_background, 0);
                    } else if (lastImage != null && (lastImage.getId() == R.id.layout_image1 || lastImage.getId() == R.id.layout_image2 || lastImage.getId() == R.id.layout_image3 || lastImage.getId() == R.id.layout_image4)) {
                        btn_operation.setNextFocusDownId(lastImage.getId());
                    }

                    MobclickAgent.onEvent(getContext(), "detail_download_select");
                    Analysis.event("detail_download_select");
                }

                // With video on, focusing play shifts the holder down 478 and slides the
                // background 78 pixels, both undone when btn_operation regains focus from here.
                if (v.getId() == R.id.btn_play) {
                    if (isVedioPlay) {
                        contentView.move(InfoHolder.MOVE_DOWN, int4scalY(478), 500);
                        moveView(v_detail_info_background, 78);
                    }
                    BroadcastManager.sendCommonBroadcast("hideControler");
                    MobclickAgent.onEvent(getContext(), "detail_vedio_start_select");
                    MobclickAgent.onEvent(getContext(), "detail_vedio_pause_select");
                    Analysis.event("detail_vedio_start_select");
                    Analysis.event("detail_vedio_pause_select");
                }

            } else {//没有获取焦点


                // Losing focus hides borders and records which picture or tab was left; those
                // records steer the next gain.
                if (v.getId() == R.id.rlDesc) {
                    desc_simmerBorder.hideBorder();
                    if (hasRecommendVideo) {
                        contentView.move(InfoHolder.MOVE_DOWN, int4scalY(500), 300);
                    }
                } else if (v.getId() == image1.getId() || v.getId() == image2.getId() || v.getId() == image3.getId() || v.getId() == image4.getId()) {
                    BorderFrameLayout borderFrameLayout = (BorderFrameLayout) v.findViewById(R.id.simmerBorder);
                    TextView tv_pic = (TextView) v.findViewById(R.id.tv_pic);
                    borderFrameLayout.hideBorder();
                    tv_pic.setVisibility(View.INVISIBLE);

                    lastImage = v;
                } else if (hasHandRecommend && v.getId() == rlHandRecommend.getId()
                        || v.getId() == rlGameDetail.getId()
                        || v.getId() == rlPlayerComment.getId()) {
                    lastTab = v;
                } else if (v.getId() == rlEdit.getId()) {
                    endAnimator();
                }

                // Set on every focus loss handled here, so during the next gain it names the
                // previous view.
                last = v;
            }

            // Runs on both gain and loss, after the branches above, to pick the play button icon.
            if (v.getId() == R.id.btn_play) {
                onPlayButtonFocusChanged(hasFocus);
            }
        }
    };

    /**
     * Click handler for btn_operation, the four pictures, btn_play, the description and the
     * comment edit box.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_operation) {
                handleOperationClick();
            } else if (v.getId() == R.id.layout_image1 || v.getId() == R.id.layout_image2 || v.getId() == R.id.layout_image3 || v.getId() == R.id.layout_image4) {

                MobclickAgent.onEvent(v.getContext(), "detail_photo_cilck");
                Analysis.event("detail_photo_cilck");

                // The photo viewer opens only when exactly four images exist; the static
                // imgPostion is set from the clicked slot (0 to 3) before the fragment is shown,
                // and its cancel listener rebroadcasts the pause action.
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
                    BroadcastManager.sendCommonBroadcast("_pausePlayClick");
                    game_photo_frag = GameDetailPhotoFragment.
                            newInstance(gameDetails, R.style.detail_dialog, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

                    // Assumes the host context is a FragmentActivity.
                    FragmentTransaction ft = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    game_photo_frag.show(ft, "ftragment_edit_name");
                    game_photo_frag.setOnCancelListener(mOnCancelListener);
                }
            } else if (v.getId() == R.id.btn_play) {
                BroadcastManager.sendCommonBroadcast("_playClick");

                MobclickAgent.onEvent(getContext(), "detail_vedio_start_click");
                MobclickAgent.onEvent(getContext(), "detail_vedio_pause_click");
                Analysis.event("detail_vedio_start_click");
                Analysis.event("detail_vedio_pause_click");
            } else if (v.getId() == R.id.rlDesc) {
                // A blank description opens nothing.
                if (!TextUtils.isEmpty(gameDetails.getDescript())) {
                    BroadcastManager.sendCommonBroadcast("_pausePlayClick");
                    detailDialog(gameDetails.getName(), gameDetails.getDescript());

                    MobclickAgent.onEvent(getContext(), "detail_intro_click");
                    Analysis.event("detail_intro_click");
                }
            } else if (v.getId() == R.id.rlEdit) {
                BroadcastManager.sendCommonBroadcast("_pausePlayClick");

                MobclickAgent.onEvent(getContext(), "detail_player_taunt");
                Analysis.event("detail_player_taunt");
                // The dialog reports its result through TauntAction, which completes and submits
                // the map.
                TauntDialog tauntDialog = new TauntDialog(getActivity());
                tauntDialog.setRemarkTags(gameDetails.getRemarkTags());
                tauntDialog.setAction(new TauntAction());
                tauntDialog.show();
            }
        }
    };

    /**
     * Receives the map the taunt dialog produced, adds gid and uuid and sets remarkTags to an
     * empty string (replacing any value the dialog put there), keeps the map in dataMap and
     * submits it through the presenter.
     */
    private class TauntAction implements Action1<HashMap<String, String>> {
        @Override
        public void call(HashMap<String, String> map) {
            map.put("gid", gameId);
            map.put("uuid", XYConstants.UUID);
            map.put("remarkTags", "");
            dataMap = map;
            detailFragmentPresenter.commitTauntData(map);

        }
    }


    /**
     * Static, so shared by every instance; holds the slot index of the last clicked picture.
     */
    public static int imgPostion = 0;

    /**
     * Dismisses the description dialog on any key press and consumes only the down event; the
     * matching up event is not consumed.
     */
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean ret = false;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.dismiss();
                ret = true;
            }
            return ret;
        }
    };

    /**
     * Broadcasts the pause action when the photo viewer or description dialog is cancelled.
     */
    DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            BroadcastManager.sendCommonBroadcast("_pausePlayClick");
        }
    };


    private View.OnClickListener gotoCleanListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent(getActivity(), ApkInstallActivity.class);
            startActivity(mIntent);
            if (cleanDialog != null) {
                cleanDialog.dismiss();
            }
        }
    };

    /**
     * Packs the arguments that onCreateView reads back under the same keys: gameDetails as a
     * Serializable, isVedioPlay and gameId.
     */
    public static DetailFragment newInstance(GameDetail gameDetail, String mGameId, boolean mIsVedioUrl) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("gameDetails", gameDetail);
        bundle.putBoolean("isVedioPlay", mIsVedioUrl);
        bundle.putString("gameId", mGameId);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Detaches the cached contentView from its container so onCreateView can hand back the same
     * view without it already having a parent.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) contentView.getParent()).removeView(contentView);
        super.onDestroyView();
    }

    /**
     * Setup runs only on the first call, while contentView is null. The order matters: the
     * presenter must be injected before loadData, and hasHandRecommend and hasRecommendVideo must
     * be set before findViewId and initSize, which branch on them. Later calls return the cached
     * view without reloading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (contentView == null) {
            getComponent(DataComponent.class).inject(this);
            detailFragmentPresenter.setDetailFragment(this);
            missionObserver = new DownloadObserver();
            contentView = (InfoHolder) inflater.inflate(R.layout.fragment_detail_older, container, false);

            contentView.setScrollListener(scrollListener);
            // Assumes the host is a DetailActivity; the scroll listener forwards to it.
            parentActivity = (DetailActivity) getActivity();
            gameDetails = (GameDetail) getArguments().getSerializable("gameDetails");
            isVedioPlay = getArguments().getBoolean("isVedioPlay");
            if (!XYConstants.isNeedCinemas) {
                isVedioPlay = XYConstants.isNeedCinemas;
            }
            if (gameDetails.getShopItems() != null && gameDetails.getShopItems().size() != 0) {
                hasHandRecommend = true;
            }

            if (gameDetails.getVideos() != null && gameDetails.getVideos().size() != 0) {
                hasRecommendVideo = true;
            }

            this.gameId = getArguments().getString("gameId");
            isPrepared = true;
            findViewId(contentView);
            initSize();
            loadData();

            mAppManager = AppManager.getInstance();

        }

        return contentView != null ? contentView : super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Looks up every view once. Each picture slot reuses the child ids iv_pic and tv_pic, so
     * children are found inside their slot; the game-detail and comment pages are inflated
     * unattached, and only one page sits in rlContainer at a time.
     */
    private void findViewId(InfoHolder contentLayout) {

        /*****************************************  上半部分  *****************************************/
        v_stub_main = contentLayout.findViewById(R.id.v_stub_main);
        rl_info = (RelativeLayout) contentLayout.findViewById(R.id.rl_info);
        v_detail_info_background = contentLayout.findViewById(R.id.v_detail_info_background);
        v_stub_play_holder = contentLayout.findViewById(R.id.v_stub_play_holder);
        rl_play_holder = (RelativeLayout) contentLayout.findViewById(R.id.rl_play_holder);
        sb_time = (SeekBar) contentLayout.findViewById(R.id.sb_time);
        iv_brake = (ImageView) contentLayout.findViewById(R.id.iv_brake);
        btn_play = (Button) contentLayout.findViewById(R.id.btn_play);
        iv_advance = (ImageView) contentLayout.findViewById(R.id.iv_advance);
        sdv_icon = (SimpleDraweeView) contentLayout.findViewById(R.id.sdv_icon);//游戏icon
        tv_name = (TextView) contentLayout.findViewById(R.id.tv_name);//游戏名称
        tv_caution = (ScreenTextView) contentLayout.findViewById(R.id.tv_caution);//游戏说明
        ll_features_holder = (LinearLayout) contentLayout.findViewById(R.id.ll_features_holder);
        btn_operation = (Button) contentLayout.findViewById(R.id.btn_operation);
        ll_operation_holder = (LinearLayout) contentLayout.findViewById(R.id.ll_operation_holder);
        tv_label_operation = (TextView) contentLayout.findViewById(R.id.tv_label_operation);
        tv_label_operation.setTextSize(px2sp(30));
        tv_rating = (TextView) contentLayout.findViewById(R.id.tv_rating);//游戏评分
        rb_rating = (RatingBar) contentLayout.findViewById(R.id.rb_rating);

        /*****************************************  下半部分  *****************************************/
        if (hasHandRecommend) {
            // Created in code only when there are shop items; otherwise recyclerView stays null.
            recyclerView = new VerticalGridView(getActivity());
        }
        //游戏图片容器
        rlPictures = (RelativeLayout) contentLayout.findViewById(R.id.rlPictures);
        image1 = (RelativeLayout) contentLayout.findViewById(R.id.layout_image1);
        iv_pic1 = (SimpleDraweeView) image1.findViewById(R.id.iv_pic);
        tv_pic1 = (TextView) image1.findViewById(R.id.tv_pic);
        tv_pic1.setTextSize(px2sp(40));
        image2 = (RelativeLayout) contentLayout.findViewById(R.id.layout_image2);
        iv_pic2 = (SimpleDraweeView) image2.findViewById(R.id.iv_pic);
        tv_pic2 = (TextView) image2.findViewById(R.id.tv_pic);
        tv_pic2.setTextSize(px2sp(40));
        image3 = (RelativeLayout) contentLayout.findViewById(R.id.layout_image3);
        iv_pic3 = (SimpleDraweeView) image3.findViewById(R.id.iv_pic);
        tv_pic3 = (TextView) image3.findViewById(R.id.tv_pic);
        tv_pic3.setTextSize(px2sp(40));
        image4 = (RelativeLayout) contentLayout.findViewById(R.id.layout_image4);
        iv_pic4 = (SimpleDraweeView) image4.findViewById(R.id.iv_pic);
        tv_pic4 = (TextView) image4.findViewById(R.id.tv_pic);
        tv_pic4.setTextSize(px2sp(40));
        //手柄推荐、游戏详情、玩家评论tab标签
        llTabContainner = (LinearLayout) contentLayout.findViewById(R.id.llTabContainner);
        rlHandRecommend = (RelativeLayout) contentLayout.findViewById(R.id.rlHandRecommend);//手柄推荐
        rlGameDetail = (RelativeLayout) contentLayout.findViewById(R.id.rlGameDetail);//游戏详情
        rlPlayerComment = (RelativeLayout) contentLayout.findViewById(R.id.rlPlayerComment);//玩家评论
        if (!hasHandRecommend) {
            rlHandRecommend.setVisibility(View.GONE);
        }
        //tab标签右侧提示（游戏数量、返回上个界面的提示）
        rlHandRecommend_topBar = (TopTitleBar) contentLayout.findViewById(R.id.rlHandRecommend_topBar);
        rlGameDetail_topBar = (TopTitleBar) contentLayout.findViewById(R.id.rlGameDetail_topBar);
        rlPlayerComment_topBar = (TopTitleBar) contentLayout.findViewById(R.id.rlPlayerComment_topBar);
        //手柄推荐、游戏详情、玩家评论的显示容器
        rlContainer = (RelativeLayout) contentLayout.findViewById(R.id.rlContainer);
        if (hasRecommendVideo) {
            // Extra height so the recommended-video row fits.
            rlContainer.getLayoutParams().height = int4scalY(1600);
        }
        view_game_detal = LayoutInflater.from(getActivity()).inflate(R.layout.view_game_detail, rlContainer, false);
        //推荐视频相关
        if (hasRecommendVideo) {
            rlRecommendVideo = (RelativeLayout) view_game_detal.findViewById(R.id.rlRecommendVideo);
            rlRecommendVideo.setVisibility(View.VISIBLE);
            tvRecommendVideo = (TextView) view_game_detal.findViewById(R.id.tvRecommendVideo);
            hgvRecommendVideo = (HorizontalGridView) view_game_detal.findViewById(R.id.hgvRecommendVideo);
        }
        //游戏玩法
        rlDesc = (RelativeLayout) view_game_detal.findViewById(R.id.rlDesc);
        view_rlDesc_line = view_game_detal.findViewById(R.id.view_rlDesc_line);
        desc_simmerBorder = (BorderFrameLayout) view_game_detal.findViewById(R.id.desc_simmerBorder);
        tv_desc_label = (TextView) view_game_detal.findViewById(R.id.tv_desc_label);
        tv_desc_content = (TextView) view_game_detal.findViewById(R.id.tv_desc_content);
        //游戏资料
        base_info = (TextView) view_game_detal.findViewById(R.id.base_info);
        developers = (TextView) view_game_detal.findViewById(R.id.developers);
        language = (TextView) view_game_detal.findViewById(R.id.language);
        version = (TextView) view_game_detal.findViewById(R.id.version);
        type = (TextView) view_game_detal.findViewById(R.id.type);
        size = (TextView) view_game_detal.findViewById(R.id.size);
        updatetime = (TextView) view_game_detal.findViewById(R.id.updatetime);
        //玩家评论
        view_player_comment = LayoutInflater.from(getActivity()).inflate(R.layout.view_player_comment, rlContainer, false);
        //编辑一句话点评
        rlt = (RelativeLayout) view_player_comment.findViewById(R.id.rlt);
        rlEdit = (RelativeLayout) view_player_comment.findViewById(R.id.rlEdit);
        ((TextView) view_player_comment.findViewById(R.id.tvTaunt)).setTextSize(px2sp(32));
        comment_simmerBorder = (BorderFrameLayout) view_player_comment.findViewById(R.id.simmerBorder);
        comment_viewBorderSelect = view_player_comment.findViewById(R.id.viewBorderSelect);
        comment_viewBorderUnselect = view_player_comment.findViewById(R.id.viewBorderUnselect);
        //玩家评论列表
        rcvPlayerComment = (VerticalGridView) view_player_comment.findViewById(R.id.rcvPlayerComment);
        //沙发席位提示
        rlSofa = (RelativeLayout) view_player_comment.findViewById(R.id.rlSofa);
        tvSofa_tip = (TextView) view_player_comment.findViewById(R.id.tvSofa_tip);
        tvSofa_tip.setTextSize(px2sp(40));
        ((RelativeLayout.LayoutParams) rlSofa.getLayoutParams()).topMargin = int4scalY(200);

    }

    private InfoScrollListener scrollListener = new InfoScrollListener();

    /**
     * Layout and listener setup, run after findViewId and before loadData. When video is off the
     * play holder is hidden and the holder starts shifted up 518 with the background stretched to
     * 1.58, the state focus would reach by moving from btn_operation to a picture with video on.
     * Focus starts on btn_operation, and lastImage is cleared so the first gain sees no picture
     * history.
     */
    private void initSize() {
        /*****************************************  上半部分  *****************************************/
        initPlayHolder();
        initGameInfo();
        /*****************************************  下半部分  *****************************************/
        initPicturesTab();
        initContainerTab();

        if (hasHandRecommend) {
            initGameRecommend();
        }

        initPlayerComment();
        initDescribe();

        if (!isVedioPlay) {
            rl_play_holder.setVisibility(View.INVISIBLE);
            contentView.move(InfoHolder.MOVE_UP, int4scalY(518), 0);
            v_detail_info_background.setScaleY(1.58f);
        }

        lastImage = null;

        btn_operation.requestFocus();

        initFocus();
    }

    /**
     * Sizes the play bar in design units converted by int4scalX/int4scalY; the seek bar starts
     * empty.
     */
    private void initPlayHolder() {
        RelativeLayout.LayoutParams stub_lp = (RelativeLayout.LayoutParams) v_stub_main.getLayoutParams();
        stub_lp.height = int4scalY(500);

        RelativeLayout.LayoutParams info_lp = (RelativeLayout.LayoutParams) rl_info.getLayoutParams();
        info_lp.height = int4scalY(402);

        RelativeLayout.LayoutParams info_bg_lp = (RelativeLayout.LayoutParams) v_detail_info_background.getLayoutParams();
        info_bg_lp.height = int4scalY(300);

        ViewGroup.LayoutParams stub_play_holder_lp = v_stub_play_holder.getLayoutParams();
        stub_play_holder_lp.height = int4scalY(96);

        RelativeLayout.LayoutParams play_holder_lp = (RelativeLayout.LayoutParams) rl_play_holder.getLayoutParams();
        play_holder_lp.topMargin = int4scalY(18);

        RelativeLayout.LayoutParams time_lp = (RelativeLayout.LayoutParams) sb_time.getLayoutParams();
        time_lp.topMargin = int4scalY(72);
        time_lp.width = int4scalX(1936);
        time_lp.leftMargin = 0;
        time_lp.rightMargin = 0;
        sb_time.setPadding(0, 0, 0, 0);
        sb_time.setProgress(0);
        sb_time.setSecondaryProgress(0);

        RelativeLayout.LayoutParams brake1_lp = (RelativeLayout.LayoutParams) iv_brake.getLayoutParams();
        brake1_lp.rightMargin = int4scalX(20);
        brake1_lp.width = int4scalX(88);
        brake1_lp.height = int4scalY(88);
        iv_brake.setImageResource(R.drawable.ic_brake_normal);

        RelativeLayout.LayoutParams advance1_lp = (RelativeLayout.LayoutParams) iv_advance.getLayoutParams();
        advance1_lp.leftMargin = int4scalX(20);
        advance1_lp.width = int4scalX(88);
        advance1_lp.height = int4scalY(88);
        iv_advance.setImageResource(R.drawable.ic_advance_normal);

        RelativeLayout.LayoutParams play_lp = (RelativeLayout.LayoutParams) btn_play.getLayoutParams();
        play_lp.bottomMargin = int4scalY(7);
        play_lp.width = int4scalX(156);
        play_lp.height = int4scalY(156);

        btn_play.setOnFocusChangeListener(focusChangeListener);
        btn_play.setOnClickListener(clickListener);
    }

    /**
     * Sizes the header and sets a placeholder name and score; loadData replaces them when the
     * detail supplies non-blank values.
     */
    private void initGameInfo() {
        RelativeLayout.LayoutParams icon_lp = (RelativeLayout.LayoutParams) sdv_icon.getLayoutParams();
        icon_lp.leftMargin = int4scalX(95);
        icon_lp.topMargin = int4scalY(137);
        icon_lp.width = int4scalX(265);
        icon_lp.height = int4scalY(265);

        tv_name.setTextSize(px2sp(50));
        tv_name.setText("我叫MT2");
        RelativeLayout.LayoutParams name_lp = (RelativeLayout.LayoutParams) tv_name.getLayoutParams();
        name_lp.leftMargin = int4scalX(411);
        name_lp.topMargin = int4scalY(156);


        tv_caution.setTextSize(px2sp(30));
        RelativeLayout.LayoutParams caution_lp = (RelativeLayout.LayoutParams) tv_caution.getLayoutParams();
        caution_lp.width = int4scalX(460);
        caution_lp.leftMargin = int4scalX(20);
        caution_lp.topMargin = int4scalY(180);

        // The radius is repeated eight times, one x and one y radius per corner, for the rounded
        // feature-label background.
        int r = int4scalX(22);
        Drawable drawable = BitmapUtils.createShapeDrawable(1, new
                float[]{r, r, r, r, r, r, r, r}, Color.parseColor("#50ffffff"), Color.parseColor("#30ffffff"));

        ll_features_holder.setPadding(int4scalX(13), 0, int4scalX(13), 0);

        RelativeLayout.LayoutParams features_lp = (RelativeLayout.LayoutParams) ll_features_holder.getLayoutParams();
        features_lp.topMargin = int4scalY(20);
        features_lp.height = int4scalY(44);

        // setBackground exists from API 16; earlier versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ll_features_holder.setBackground(drawable);
        } else {
            ll_features_holder.setBackgroundDrawable(drawable);
        }

        // The size is in raw pixels from int4scalX, not sp.
        btn_operation.setTextSize(TypedValue.COMPLEX_UNIT_PX, XiaoYApplication.int4scalX(35));
        btn_operation.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams download_lp = (RelativeLayout.LayoutParams) btn_operation.getLayoutParams();
        download_lp.leftMargin = int4scalX(408);
        download_lp.topMargin = int4scalY(303);
        download_lp.height = int4scalY(75);

        btn_operation.setOnFocusChangeListener(focusChangeListener);
        btn_operation.setOnClickListener(clickListener);

        RelativeLayout.LayoutParams operation_holder_lp = (RelativeLayout.LayoutParams) ll_operation_holder.getLayoutParams();
        operation_holder_lp.topMargin = int4scalY(303);
        operation_holder_lp.leftMargin = int4scalX(45);
        operation_holder_lp.height = int4scalY(72);

        tv_rating.setTextSize(px2sp(135));
        // Custom digit font loaded from assets for the score.
        Typeface face = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/aparajbi_0.TTF");
        tv_rating.setTypeface(face);
        RelativeLayout.LayoutParams tv_rating_lp = (RelativeLayout.LayoutParams) tv_rating.getLayoutParams();
        tv_rating_lp.width = int4scalX(200);
        tv_rating_lp.topMargin = int4scalY(180);
        tv_rating_lp.rightMargin = int4scalX(160);
        tv_rating.setText("8.7");

        RelativeLayout.LayoutParams rating_lp = (RelativeLayout.LayoutParams) rb_rating.getLayoutParams();
        rating_lp.width = int4scalX(200);
        rating_lp.rightMargin = int4scalX(160);
        rating_lp.topMargin = int4scalY(315);
        rb_rating.setFocusable(false);
        rb_rating.setStarFillDrawable(this.getContext().getResources().getDrawable(R.drawable.rating_drawable));
        rb_rating.setStarImageSize(int4scalX(28));

    }

    /**
     * Makes each picture slot focusable and clickable so D-pad focus and clicks reach the shared
     * listeners; the first slot gets a left margin of 96, the others 45.
     */
    private void initPicturesTab() {
        RelativeLayout.LayoutParams pic1_lp = (RelativeLayout.LayoutParams) image1.getLayoutParams();
        pic1_lp.leftMargin = int4scalX(96);
        pic1_lp.topMargin = int4scalY(48);
        pic1_lp.height = int4scalY(222);
        pic1_lp.width = int4scalX(395);
        image1.setFocusable(true);
        image1.setOnFocusChangeListener(focusChangeListener);
        image1.setClickable(true);
        image1.setOnClickListener(clickListener);

        RelativeLayout.LayoutParams pic2_lp = (RelativeLayout.LayoutParams) image2.getLayoutParams();
        pic2_lp.leftMargin = int4scalX(45);
        pic2_lp.height = int4scalY(222);
        pic2_lp.width = int4scalX(395);
        image2.setFocusable(true);
        image2.setOnFocusChangeListener(focusChangeListener);
        image2.setClickable(true);
        image2.setOnClickListener(clickListener);

        RelativeLayout.LayoutParams pic3_lp = (RelativeLayout.LayoutParams) image3.getLayoutParams();
        pic3_lp.leftMargin = int4scalX(45);
        pic3_lp.height = int4scalY(222);
        pic3_lp.width = int4scalX(395);
        image3.setFocusable(true);
        image3.setOnFocusChangeListener(focusChangeListener);
        image3.setClickable(true);
        image3.setOnClickListener(clickListener);

        RelativeLayout.LayoutParams pic4_lp = (RelativeLayout.LayoutParams) image4.getLayoutParams();
        pic4_lp.leftMargin = int4scalX(45);
        pic4_lp.height = int4scalY(222);
        pic4_lp.width = int4scalX(395);
        image4.setFocusable(true);
        image4.setOnFocusChangeListener(focusChangeListener);
        image4.setClickable(true);
        image4.setOnClickListener(clickListener);
    }

    /**
     * Tab strip height 138 with top padding half the side padding, e.g. a side of 96 scaled gives
     * 48.
     */
    private void initContainerTab() {
        llTabContainner.getLayoutParams().height = int4scalY(138);
        int paddind = int4scalX(96);
        llTabContainner.setPadding(paddind, paddind / 2, paddind, 0);

        rlHandRecommend.setFocusable(true);
        rlHandRecommend.setOnFocusChangeListener(focusChangeListener);
        rlHandRecommend.setPadding(0, 0, 0, 0);


        rlGameDetail.setFocusable(true);
        rlGameDetail.setOnFocusChangeListener(focusChangeListener);
        rlGameDetail.setPadding(0, 0, 0, 0);

        rlPlayerComment.setFocusable(true);
        rlPlayerComment.setOnFocusChangeListener(focusChangeListener);
        rlPlayerComment.setPadding(0, 0, 0, 0);
    }

    /**
     * Configures the hand-recommend list created in findViewId; margin and padding add the
     * selected-projection rect and white border, and clipping is off, so the enlarged focus effect
     * has room. Only five children are kept in saved state.
     */
    private void initGameRecommend() {
        int white_border = XiaoYApplication.get().getWhiteBorder();
        Rect mPaddings = XiaoYApplication.get().getViewProjectionSelectedRect();

        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        recyclerView.setFocusable(true);
        recyclerView.setSaveChildrenPolicy(VerticalGridView.SAVE_LIMITED_CHILD);
        recyclerView.setSaveChildrenLimitNumber(5);

        recyclerView.setVerticalMargin(int4scalX(getDimension(R.dimen.space_margin_48) + mPaddings.left + white_border));

        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        recyclerView.setPadding(int4scalX(96), int4scalY(48) + mPaddings.top + white_border, int4scalX(96), int4scalY(48) + mPaddings.bottom + white_border);

    }

    /**
     * Lays out the game-detail page. Left edges use 115 plus the focus-border left inset so labels
     * line up with the bordered description; the second info column starts another 846 to the
     * right.
     */
    private void initDescribe() {
        Rect mPadding = XiaoYApplication.get().getViewFocusBorderRect();
        Rect mPadding2 = XiaoYApplication.get().getViewProjectionSelectedRect();
        int white_border = XiaoYApplication.get().getWhiteBorder();

        if (hasRecommendVideo) {
            RelativeLayout.LayoutParams tvRecommendVideoLayoutParams = (RelativeLayout.LayoutParams) tvRecommendVideo.getLayoutParams();
            tvRecommendVideoLayoutParams.topMargin = int4scalY(48);
            tvRecommendVideoLayoutParams.leftMargin = int4scalX(115) + mPadding.left;
            tvRecommendVideo.setTextSize(px2sp(48));

            hgvRecommendVideo.getLayoutParams().height = int4scalY(390);
            hgvRecommendVideo.setNextFocusUpId(rlGameDetail.getId());
            hgvRecommendVideo.setNextFocusDownId(rlDesc.getId());
            // Item gap is 48 minus twice the projection inset plus white border, so neighbouring
            // focus halos share the gap; e.g. if int4scalX(48) is 48, inset 10 and border 4 give
            // 48 − 28 = 20.
            hgvRecommendVideo.setHorizontalMargin(int4scalX(48) - (mPadding2.left + white_border) * 2);

            hgvRecommendVideo.setClipToPadding(false);
            hgvRecommendVideo.setClipChildren(false);
            hgvRecommendVideo.setPadding(int4scalX(115) - mPadding2.left, int4scalY(48) - mPadding2.top - white_border, int4scalX(115) - mPadding2.right, int4scalY(10));//由焦点动效引起的padding左右调整，上下
        }

        rlDesc.setFocusable(true);
        rlDesc.setOnFocusChangeListener(focusChangeListener);
        rlDesc.setClickable(true);
        rlDesc.setOnClickListener(clickListener);

        RelativeLayout.LayoutParams desc_simmerBorder_lp = (RelativeLayout.LayoutParams) desc_simmerBorder.getLayoutParams();
        desc_simmerBorder_lp.width = int4scalX(1730);
        desc_simmerBorder_lp.height = int4scalY(300);
        desc_simmerBorder_lp.leftMargin = int4scalX(96);
        // Raised by the focus-border top inset so the border frame encloses the description block.
        desc_simmerBorder_lp.topMargin = int4scalY(48) - mPadding.top;

        RelativeLayout.LayoutParams desc_label_lp = (RelativeLayout.LayoutParams) tv_desc_label.getLayoutParams();
        desc_label_lp.topMargin = int4scalY(48);
        desc_label_lp.leftMargin = int4scalX(115) + mPadding.left;//配合阴影调整
        tv_desc_label.setTextSize(px2sp(48));

        RelativeLayout.LayoutParams desc_content_lp = (RelativeLayout.LayoutParams) tv_desc_content.getLayoutParams();
        desc_content_lp.leftMargin = int4scalX(175);
        desc_content_lp.rightMargin = int4scalX(175);
        desc_content_lp.topMargin = int4scalY(32);
        desc_content_lp.bottomMargin = int4scalY(40) - mPadding.bottom;//配合阴影调整
        tv_desc_content.setTextSize(px2sp(32));

        RelativeLayout.LayoutParams view_split_line_lp = (RelativeLayout.LayoutParams) view_rlDesc_line.getLayoutParams();
        view_split_line_lp.topMargin = int4scalY(48);
        view_split_line_lp.bottomMargin = int4scalY(48);
        view_split_line_lp.width = int4scalX(1730);

        RelativeLayout.LayoutParams base_infoLayoutParams = (RelativeLayout.LayoutParams) base_info.getLayoutParams();
        base_infoLayoutParams.leftMargin = int4scalX(115) + mPadding.left;
        base_info.setTextSize(px2sp(48));

        RelativeLayout.LayoutParams developersLayoutParams = (RelativeLayout.LayoutParams) developers.getLayoutParams();
        developersLayoutParams.leftMargin = int4scalX(115) + mPadding.left;
        developersLayoutParams.topMargin = int4scalX(32);
        developers.setTextSize(px2sp(32));

        RelativeLayout.LayoutParams languageLayoutParams = (RelativeLayout.LayoutParams) language.getLayoutParams();
        languageLayoutParams.leftMargin = int4scalX(115) + mPadding.left + int4scalX(846);
        language.setTextSize(px2sp(32));

        RelativeLayout.LayoutParams versionLayoutParams = (RelativeLayout.LayoutParams) version.getLayoutParams();
        versionLayoutParams.leftMargin = int4scalX(115) + mPadding.left;
        versionLayoutParams.topMargin = int4scalX(24);
        version.setTextSize(px2sp(32));

        RelativeLayout.LayoutParams typeLayoutParams = (RelativeLayout.LayoutParams) type.getLayoutParams();
        typeLayoutParams.leftMargin = int4scalX(115) + mPadding.left + int4scalX(846);
        type.setTextSize(px2sp(32));

        RelativeLayout.LayoutParams sizeLayoutParams = (RelativeLayout.LayoutParams) size.getLayoutParams();
        sizeLayoutParams.leftMargin = int4scalX(115) + mPadding.left;
        sizeLayoutParams.topMargin = int4scalX(24);
        size.setTextSize(px2sp(32));

        RelativeLayout.LayoutParams updatetimeLayoutParams = (RelativeLayout.LayoutParams) updatetime.getLayoutParams();
        updatetimeLayoutParams.leftMargin = int4scalX(115) + mPadding.left + int4scalX(846);
        updatetime.setTextSize(px2sp(32));
    }

    /**
     * Builds three frames around the 1632×140 edit box: the outer selected frame adds the selected
     * projection and white border on both sides, while the unselected frame and shimmer border add
     * their own insets and are shifted back by them so their inner edges meet the box. E.g. with
     * selected left 10, border 4 and unselected left 6, the box sits at 14 and the unselected
     * frame at 8, and 8 + 6 = 14.
     */
    private void initPlayerComment() {
        rlEdit.setFocusable(true);
        rlEdit.setOnFocusChangeListener(focusChangeListener);
        rlEdit.setClickable(true);
        rlEdit.setOnClickListener(clickListener);

        int itemWidth = int4scalX(1632);
        int itemHeight = int4scalY(140);
        int white_border = XiaoYApplication.get().getWhiteBorder();

        Rect mPadding = XiaoYApplication.get().getViewFocusBorderRect();
        Rect mPadding2 = XiaoYApplication.get().getViewProjectionUnselectedRect();
        Rect mPadding3 = XiaoYApplication.get().getViewProjectionSelectedRect();

        //外边框
        RelativeLayout.LayoutParams viewBorderSelectLayoutParams = (RelativeLayout.LayoutParams) comment_viewBorderSelect.getLayoutParams();
        viewBorderSelectLayoutParams.width = mPadding3.left + itemWidth + mPadding3.right + white_border + white_border;
        viewBorderSelectLayoutParams.height = mPadding3.top + itemHeight + mPadding3.bottom + white_border + white_border;

        //内部view边框1
        RelativeLayout.LayoutParams viewBorderUnselectLayoutParams = (RelativeLayout.LayoutParams) comment_viewBorderUnselect.getLayoutParams();
        viewBorderUnselectLayoutParams.width = mPadding2.left + itemWidth + mPadding2.right;
        viewBorderUnselectLayoutParams.height = mPadding2.top + itemHeight + mPadding2.bottom;

        viewBorderUnselectLayoutParams.leftMargin = mPadding3.left + white_border - mPadding2.left;
        viewBorderUnselectLayoutParams.topMargin = mPadding3.top + white_border - mPadding2.top;

        //内部view边框2
        RelativeLayout.LayoutParams simmerBorderLayoutParams = (RelativeLayout.LayoutParams) comment_simmerBorder.getLayoutParams();
        simmerBorderLayoutParams.width = mPadding.left + itemWidth + mPadding.right;
        simmerBorderLayoutParams.height = mPadding.top + itemHeight + mPadding.bottom;

        simmerBorderLayoutParams.leftMargin = mPadding3.left + white_border - mPadding.left;
        simmerBorderLayoutParams.topMargin = mPadding3.top + white_border - mPadding.top;

        RelativeLayout.LayoutParams rltContainnerLayoutParams = (RelativeLayout.LayoutParams) rlt.getLayoutParams();
        // Pulls the block up by the projection inset so the box itself still sits 48 scaled units
        // down, and the negative bottom margin lets the projection overhang.
        rltContainnerLayoutParams.topMargin = int4scalY(48) - mPadding3.top;
        rltContainnerLayoutParams.bottomMargin = -mPadding3.bottom;

        RelativeLayout.LayoutParams rlEditContainnerLayoutParams = (RelativeLayout.LayoutParams) rlEdit.getLayoutParams();
        rlEditContainnerLayoutParams.width = itemWidth;
        rlEditContainnerLayoutParams.height = itemHeight;
        rlEditContainnerLayoutParams.leftMargin = mPadding3.left + white_border;
        rlEditContainnerLayoutParams.topMargin = mPadding3.top + white_border;

        int padding = int4scalX(32);
        rlEdit.setPadding(padding, padding, padding, padding);

        RelativeLayout.LayoutParams rcvPlayerCommentLayoutParams = (RelativeLayout.LayoutParams) rcvPlayerComment.getLayoutParams();
        rcvPlayerCommentLayoutParams.bottomMargin = int4scalY(54);

        rcvPlayerComment.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // Unlike the recommend list, the comment list takes focus itself before its rows.
        rcvPlayerComment.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        rcvPlayerComment.setFocusable(true);
        rcvPlayerComment.setSaveChildrenPolicy(VerticalGridView.SAVE_LIMITED_CHILD);
        rcvPlayerComment.setSaveChildrenLimitNumber(5);

        rcvPlayerComment.setVerticalMargin(int4scalY(16));

        rcvPlayerComment.setPadding(int4scalX(144), int4scalY(40), int4scalX(144), int4scalY(188));


    }


    /**
     * Builds the D-pad graph. A view naming itself as a direction's target keeps focus from
     * leaving that way, e.g. btn_play left, up and right. The picture and tab up/down targets set
     * here are first defaults; focusChangeListener rewrites them to the last tab or picture
     * visited.
     */
    private void initFocus() {
        btn_play.setNextFocusLeftId(R.id.btn_play);
        btn_play.setNextFocusUpId(R.id.btn_play);
        btn_play.setNextFocusRightId(R.id.btn_play);
        btn_play.setNextFocusDownId(R.id.btn_operation);

        // With the play holder hidden, up from btn_operation stays on btn_operation.
        if (isVedioPlay) {
            btn_operation.setNextFocusUpId(R.id.btn_play);
        } else {
            btn_operation.setNextFocusUpId(R.id.btn_operation);
        }
        btn_operation.setNextFocusDownId(R.id.layout_image2);
        btn_operation.setNextFocusLeftId(R.id.btn_operation);
        btn_operation.setNextFocusRightId(R.id.btn_operation);

        image1.setNextFocusLeftId(image1.getId());
        image1.setNextFocusRightId(image2.getId());
        image1.setNextFocusUpId(btn_operation.getId());
        image1.setNextFocusDownId(rlGameDetail.getId());

        image2.setNextFocusLeftId(image1.getId());
        image2.setNextFocusRightId(image3.getId());
        image2.setNextFocusUpId(btn_operation.getId());
        image2.setNextFocusDownId(rlGameDetail.getId());

        image3.setNextFocusLeftId(image2.getId());
        image3.setNextFocusRightId(image4.getId());
        image3.setNextFocusUpId(btn_operation.getId());
        image3.setNextFocusDownId(rlGameDetail.getId());

        image4.setNextFocusLeftId(image3.getId());
        image4.setNextFocusRightId(image4.getId());
        image4.setNextFocusUpId(btn_operation.getId());
        image4.setNextFocusDownId(rlGameDetail.getId());

        // The tab row chains left and right across the visible tabs; with no hand-recommend tab,
        // left from game detail stays put.
        if (hasHandRecommend) {
            rlHandRecommend.setNextFocusLeftId(rlHandRecommend.getId());

            rlHandRecommend.setNextFocusRightId(rlGameDetail.getId());
            rlHandRecommend.setNextFocusDownId(recyclerView.getId());

            recyclerView.setNextFocusUpId(rlHandRecommend.getId());
        }

        if (hasHandRecommend) {
            rlGameDetail.setNextFocusLeftId(rlHandRecommend.getId());
        } else {
            rlGameDetail.setNextFocusLeftId(rlGameDetail.getId());
        }

        rlGameDetail.setNextFocusRightId(rlPlayerComment.getId());
        // Down from the game-detail tab enters the video row when present, otherwise the
        // description.
        if (hasRecommendVideo) {
            rlGameDetail.setNextFocusDownId(hgvRecommendVideo.getId());
        } else {
            rlGameDetail.setNextFocusDownId(rlDesc.getId());
        }

        rlPlayerComment.setNextFocusLeftId(rlGameDetail.getId());
        rlPlayerComment.setNextFocusRightId(rlPlayerComment.getId());
        rlPlayerComment.setNextFocusDownId(rlEdit.getId());

        rlEdit.setNextFocusLeftId(rlEdit.getId());
        rlEdit.setNextFocusRightId(rlEdit.getId());
        rlEdit.setNextFocusUpId(rlPlayerComment.getId());
        rlEdit.setNextFocusDownId(rcvPlayerComment.getId());
    }

    /**
     * Fills the views from gameDetails and chooses the operation button's starting label. With no
     * game id or detail it returns before registering receivers, leaving the placeholders.
     */
    private void loadData() {
        if (gameId == null || gameDetails == null) {
            return;
        }

        registerInstalledBroadcastReceiver();

        // Only the status string "success" counts as having a data package.
        if (gameDetails.getDataPakage() != null && gameDetails.getDataPakage().getStatus().equals("success")) {
            hasObbPackage = true;
        }

        if (hasObbPackage) {
            // The label shows APK plus data-package bytes, e.g. a 1,610,612,736 total becomes
            // "1.50G".
            long totalSize = gameDetails.getSizeLong() + gameDetails.getDataPakage().getGameDataPackage().getSize();
            fileTotalSize = totalSizeToString(totalSize);

            // Span ranges count from the fixed prefix: indexes 1 to 5 (" 下载 |") get white at size
            // 35, and index 7 up to the last character the size text plus one space in grey at 28.
            // For "1.50G" the string has 14 characters, so the second span covers 7 to 13.
            SpannableString ss = new SpannableString("  下载 | " + fileTotalSize + "  ");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 1, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#dee1ea")), 7, ss.length() - 1, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new AbsoluteSizeSpan(int4scalX(35)), 1, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(int4scalX(28)), 7, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            btn_operation.setText(ss);
        } else if (!TextUtils.isEmpty(gameDetails.getSize())) {
            SpannableString ss = new SpannableString("  下载 | " + gameDetails.getSize() + "  ");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 1, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#dee1ea")), 7, ss.length() - 1, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new AbsoluteSizeSpan(int4scalX(35)), 1, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(int4scalX(28)), 7, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            btn_operation.setText(ss);
        }

        downloadUrl = gameDetails.getServerUrl();
        // With no mission for this URL, install state decides the label; with one, the observer is
        // registered and the mission state decides it, and no update is flagged.
        if (!MissionController.getInstance().isMissionExist(downloadUrl)) {
            boolean appInstalled = PackageUtils.isAppInstalled(getContext(), gameDetails.getPackageName());
            int appVersionCode = PackageUtils.getAppVersionCode(getContext(), gameDetails.getPackageName());
            // Update when installed and the server versionCode is higher, e.g. 12 against an
            // installed 11.
            if (appInstalled && gameDetails.getVersionCode() > appVersionCode) {//有新版本
                btn_operation.setText("  更新  ");
                handleAppUpdate(gameDetails);
                appNeedUpdate = true;
                contentView.invalidate();
            } else if (appInstalled && gameDetails.getVersionCode() == 0 &&
                    !TextUtils.isEmpty(gameDetails.getVersion())
                    && !gameDetails.getVersion().equals(PackageUtils.getAppVersionName(getContext(), gameDetails.getPackageName()))) {//有新版本
                // Reached when the server gives versionCode 0: a non-empty version name that
                // differs from the installed one counts as an update.
                btn_operation.setText("  更新  ");
                handleAppUpdate(gameDetails);
                appNeedUpdate = true;
                contentView.invalidate();
            } else {
                handleAppNotUpdate(gameDetails);// 已安装没有新版本或者是没有安装
                appNeedUpdate = false;
            }
        } else {//游戏在下载中
            MissionController.getInstance().registerDownloadObserver(downloadUrl, missionObserver);
            handleAppNotUpdate(gameDetails);
            appNeedUpdate = false;
        }

        if (gameDetails.getSmallLogoUrl() != null && !gameDetails.getSmallLogoUrl().trim().equals("")) {
            sdv_icon.setImageURI(Uri.parse(gameDetails.getSmallLogoUrl()));
        }
        if (gameDetails.getName() != null && !gameDetails.getName().trim().equals("")) {
            tv_name.setText(gameDetails.getName());
        }
        if (gameDetails.getCaution() != null && !gameDetails.getCaution().trim().equals("")) {//游戏简介
            tv_caution.setVisibility(View.VISIBLE);
            tv_caution.setText(gameDetails.getCaution().toString());
        }
        String strscore = gameDetails.getScore();

        // A score longer than two characters gets size 135 on character 0 and 100 on character 2,
        // e.g. "8.7" shows 8 large, the dot unchanged and 7 smaller. The star count is round(score
        // / 2): 8.7 gives 4.35, rounded to 4. A non-numeric score makes parseDouble throw.
        if (strscore != null && !strscore.trim().equals("")) {
            if (strscore.length() > 2) {
                SpannableString ss = new SpannableString(strscore);
                ss.setSpan(new AbsoluteSizeSpan(int4scalX(135)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(int4scalX(100)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_rating.setText(ss);
            } else {
                tv_rating.setText(strscore);
            }
            Double score = Double.parseDouble(strscore);
            rb_rating.setStarCount((int) Math.round(score / 2));
            rb_rating.setStar(5);
        }


        if (gameDetails.getDescript() != null && !gameDetails.getDescript().trim().equals("")) {
            tv_desc_content.setText(gameDetails.getDescript());
        }

        // Pictures load only when exactly four images exist, each resized to 396×220 design units;
        // otherwise the slots stay empty.
        if (gameDetails.getImg() != null && gameDetails.getImg().size() == 4) {

            FrescoUtils.loadResizedUrl(gameDetails.getImg().get(0).getPath(), iv_pic1, int4scalX(396), int4scalY
                    (220));
            FrescoUtils.loadResizedUrl(gameDetails.getImg().get(1).getPath(), iv_pic2, int4scalX(396), int4scalY
                    (220));
            FrescoUtils.loadResizedUrl(gameDetails.getImg().get(2).getPath(), iv_pic3, int4scalX(396), int4scalY
                    (220));
            FrescoUtils.loadResizedUrl(gameDetails.getImg().get(3).getPath(), iv_pic4, int4scalX(396), int4scalY
                    (220));
        }

        initFeatureLabels();

        initOperationLabels();

        initBaseInfo();

        // The top bar shows the number of shop items; the adapter reports the focused row through
        // childFocusPositionListener.
        if (hasHandRecommend) {
            rlHandRecommend_topBar.setGameNum(gameDetails.getShopItems().size());
            GameDetailRecommendAdapter mAdapter = new GameDetailRecommendAdapter(childFocusPositionListener, getContext(), gameDetails.getShopItems());
            recyclerView.setAdapter(mAdapter);
        }
        // The game-detail page is the starting content of rlContainer before any tab takes focus.
        rlContainer.addView(view_game_detal);
    }

    /**
     * Builds one icon-and-text label per entry of the comma-separated marker ids, indexing the URL
     * and name lists in parallel, so those lists need at least as many entries. A blank entry in
     * any list hides the whole holder while the loop still adds the others. split drops trailing
     * empty strings, and an empty id string yields one empty entry, which hides the holder.
     */
    private void initFeatureLabels() {
        if (gameDetails != null) {
            String[] devices = gameDetails.getGameMarkerId().split(",");
            String[] picUrl = gameDetails.getGameMarkerPic().split(",");
            String[] picname = gameDetails.getGameMarker().split(",");
            LayoutInflater inflater = LayoutInflater.from(getContext());

            for (int i = 0; i < devices.length; i++) {

                if (TextUtils.isEmpty(devices[i].trim()) || TextUtils.isEmpty(picUrl[i].trim()) || TextUtils.isEmpty
                        (picname[i].trim())) {
                    ll_features_holder.setVisibility(View.INVISIBLE);
                } else {
                    LinearLayout label = (LinearLayout) inflater.inflate(R.layout
                            .layout_img_text_label, null);
                    SimpleDraweeView icon = (SimpleDraweeView) label.findViewById(R.id.iv_icon);
                    LinearLayout.LayoutParams icon_lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
                    icon_lp.height = int4scalX(25);
                    icon_lp.width = int4scalX(25);
                    TextView labelName = (TextView) label.findViewById(R.id.tv_name);
                    LinearLayout.LayoutParams label_lp = (LinearLayout.LayoutParams) labelName.getLayoutParams();
                    label_lp.leftMargin = int4scalX(10);
                    labelName.setTextSize(px2sp(25));

                    icon.setImageURI(Uri.parse(picUrl[i]));
                    labelName.setText(picname[i]);

                    // Labels after the first get a left gap of 29.
                    if (i >= 1) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.leftMargin = int4scalX(29);
                        label.setLayoutParams(lp);
                    }

                    ll_features_holder.addView(label);
                }

            }
        }
    }

    /**
     * Same scheme for operation devices, driven by the id list: a blank id hides the holder, and
     * names and URLs need at least as many entries as ids. Each icon loads from its URL; if that
     * load fails, the listener swaps in the bundled icon and name for ids 1 to 11 and leaves other
     * ids as they are.
     */
    private void initOperationLabels() {
        if (gameDetails != null) {
            String[] deviceName = gameDetails.getOperate().split(",");
            String[] devicesId = gameDetails.getOperateId().split(",");
            String[] devicesUrl = gameDetails.getOperatePicUrl().split(",");
            LayoutInflater inflater = LayoutInflater.from(getContext());

            for (int i = 0; i < devicesId.length; i++) {

                if (TextUtils.isEmpty(devicesId[i].trim())) {
                    ll_operation_holder.setVisibility(View.INVISIBLE);
                } else {
                    LinearLayout label = (LinearLayout) inflater.inflate(R.layout
                            .layout_img_text_label, null);
                    SimpleDraweeView icon = (SimpleDraweeView) label.findViewById(R.id.iv_icon);
                    icon.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams icon_lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
                    icon_lp.height = int4scalX(30);
                    icon_lp.width = int4scalX(30);
                    TextView labelName = (TextView) label.findViewById(R.id.tv_name);
                    LinearLayout.LayoutParams label_lp = (LinearLayout.LayoutParams) labelName.getLayoutParams();
                    label_lp.leftMargin = int4scalX(8);
                    labelName.setTextColor(Color.parseColor("#80f1f1f1"));
                    labelName.setTextSize(px2sp(25));

                    labelName.setText(deviceName[i]);// 中文
                    final int finalI = i;
                    ControllerListener controllerListener = new BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable
                                animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                            // Runs only when the image fails; a non-numeric id throws here.
                            int deviceid = Integer.valueOf(devicesId[finalI].trim());
                            //加载失败后处理

                            switch (deviceid) {
                                case 1:
                                    icon.setImageURI(getUri(R.mipmap.ic_support_1));
                                    labelName.setText("手柄");
                                    break;
                                case 2:// 键盘
                                    icon.setImageURI(getUri(R.mipmap.ic_support_2));
                                    labelName.setText("键盘");
                                    break;
                                case 3:
                                    icon.setImageURI(getUri(R.mipmap.ic_support_3));
                                    labelName.setText("遥控器");
                                    break;
                                case 4:// 鼠标
                                    icon.setImageURI(getUri(R.mipmap.ic_support_4));
                                    labelName.setText("鼠标");
                                    break;
                                case 5:// 体感摄像头
                                    icon.setImageURI(getUri(R.mipmap.ic_support_5));
                                    labelName.setText("体感摄像头");
                                    break;
                                case 6:// 空鼠遥控器
                                    icon.setImageURI(getUri(R.mipmap.ic_support_6));
                                    labelName.setText("空鼠遥控器");
                                    break;
                                case 7:// 空鼠手柄
                                    icon.setImageURI(getUri(R.mipmap.ic_support_7));
                                    labelName.setText("空鼠手柄");
                                    break;
                                case 8:// 手机
                                    icon.setImageURI(getUri(R.mipmap.ic_support_8));
                                    labelName.setText("手机");
                                    break;
                                case 9:// 体感鞋
                                    icon.setImageURI(getUri(R.mipmap.ic_support_9));
                                    labelName.setText("体感鞋");
                                    break;
                                case 10:// 游戏枪
                                    icon.setImageURI(getUri(R.mipmap.ic_support_10));
                                    labelName.setText("游戏枪");
                                    break;
                                case 11:// 体感手环
                                    icon.setImageURI(getUri(R.mipmap.ic_support_11));
                                    labelName.setText("体感手环");
                                    break;

                            }
                        }

                        protected Uri getUri(int resId) {
                            return Uri.parse("res://" + getActivity().getPackageName() + File.separator +
                                    resId);
                        }
                    };

                    FrescoUtils.loadResizedWithListener(devicesUrl[i], icon, int4scalX(100), int4scalY(100), controllerListener);
                    if (i >= 1) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.leftMargin = int4scalX(36);
                        label.setLayoutParams(lp);
                    }

                    ll_operation_holder.addView(label);
                }

            }
        }
    }

    /**
     * Fills the info lines; a null field prints as "null" after its prefix. The video adapter is
     * handed rlGameDetail, the same view hgvRecommendVideo uses as its up target.
     */
    private void initBaseInfo() {
        //游戏相关信息
        developers.setText("开发商：" + gameDetails.getDeveloper());
        language.setText("语言：" + gameDetails.getLang());
        version.setText("版本：" + gameDetails.getVersion());
        type.setText("类型：" + gameDetails.getClassName());
        size.setText("大小：" + gameDetails.getSize());
        updatetime.setText("更新时间：" + gameDetails.getReleaseTime());
        if (hasRecommendVideo) {
            DetailRecommendVideoAdapter detailRecommendVideoAdapter = new DetailRecommendVideoAdapter(getContext(), rlGameDetail, gameDetails.getVideos
                    ());
            hgvRecommendVideo.setAdapter(detailRecommendVideoAdapter);
        }

    }


    /*return true 表示拦截了事件*/
    public boolean onFragmentKeyDown(KeyEvent event) {
        // Back with a comment row focused scrolls the list to row 0 and moves focus to rlEdit;
        // left/right in that state are reported as handled. Otherwise nothing is consumed.
        boolean sign = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (rcvPlayerComment != null && commentItemView != null) {
                rcvPlayerComment.setSelectedPositionSmooth(0);
                rlEdit.requestFocus();
                commentItemView = null;
                sign = true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent
                .KEYCODE_DPAD_RIGHT) {
            if (rcvPlayerComment != null && commentItemView != null) {
                sign = true;
            }
        }
        return sign;
    }

    /**
     * Page "1" together with a page object only hands that page to the presenter; any other call
     * builds a request with gid, currentPage and pageSize 10. The calls in this class pass "1" and
     * null, which sends a request.
     */
    public void loadComment(String currentPage, DetailFragmentCommendAdapter.Page page) {
        if (currentPage.equals("1") && page != null) {
            detailFragmentPresenter.setCommentPage(page);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("gid", gameId);
            map.put("currentPage", currentPage);
            map.put("pageSize", "10");

            detailFragmentPresenter.getCommentData(map, page);
        }
    }

    /**
     * Clears rlContainer and adds the page of the first true flag (hand recommend, game detail,
     * comments); with all flags false it stays empty.
     */
    private void showContainnerContent() {
        rlContainer.removeAllViews();
        if (showHandRecommend) {
            rlContainer.addView(recyclerView);
        } else if (showGameDetail) {
            rlContainer.addView(view_game_detal);
        } else if (showPlayerComment) {
            rlContainer.addView(view_player_comment);
        }
    }

    /**
     * A reply containing the substring "success" reloads page one of the comments.
     */
    public void showTauntResultToast(String message) {
        CustomToast.getInstance(getContext()).showText(message);
        if (message.contains("success")) {
            loadComment("1", null);
        }
    }

    // 游戏描述全文对话框
    private void detailDialog(String name, String description) {
        // Each call builds a new dialog sized to the whole display with blur behind. The text is
        // the name, a colon, a newline and two ideographic spaces (U+3000) indenting the trimmed
        // description.
        detailDialog = new Dialog(getContext(), R.style.detail_dialog);
        detailDialog.setContentView(R.layout.dialog_game_datail);
        dialog_text = (TextView) detailDialog.findViewById(R.id.text_game_datail);
        dialog_text.setTextSize(px2sp(35));
        dialog_text.setLineSpacing(3.4f, 1.4f);
        dialog_text.setPadding(int4scalX(48), int4scalY(48), int4scalX(48), int4scalY(48));
        RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams) dialog_text.getLayoutParams();
        descParams.width = int4scalX(1403);
        descParams.height = int4scalY(474);
        dialog_text.setText(name + ":\n\u3000\u3000" + description.trim());
        detailDialog.getWindow().setLayout(XiaoYApplication.get().getDisplayWidth(), XiaoYApplication.get().getDisplayHeight());
        detailDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        detailDialog.show();
        detailDialog.setOnCancelListener(mOnCancelListener);
        detailDialog.setOnKeyListener(onKeyListener);
    }

    /**
     * Shows the empty-state tip when count is 0, stores the count before creating a fresh adapter,
     * which receives this fragment and can read the value through getCommentCount.
     */
    @Override
    public void renderCommentCount(int count) {
        if (count == 0) {
            rlSofa.setVisibility(View.VISIBLE);
        } else {
            rlSofa.setVisibility(View.GONE);
        }
        commentCount = count;

        DetailFragmentCommendAdapter detailFragmentCommendAdapter = new DetailFragmentCommendAdapter
                (commentChildFocusPositionListener, this);
        rcvPlayerComment.setAdapter(detailFragmentCommendAdapter);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showError() {

    }

    public int getCommentCount() {
        return commentCount;
    }

    public CommentItem[] getCommendItems() {
        return commendItems;
    }

    /**
     * Decides what the operation button does. Without a mission, an up-to-date app marked
     * installed is launched and its open time recorded; otherwise a download starts, except for
     * game type "1" with a data package, more than one mounted device and store type 2 or 3, where
     * SelectDefaultStorageActivity is started through the activity with request code 9, so the
     * result goes to the activity. With a mission, the state code picks the action below.
     */
    private void handleOperationClick() {
        if (gameDetails != null) {
            if (mTargetStorageNOExistDialog != null && mTargetStorageNOExistDialog.isShowing()) {
                mTargetStorageNOExistDialog.dismiss();
            }

            boolean missionExist = MissionController.getInstance().isMissionExist(downloadUrl);
            if (!missionExist) {
                if (!appNeedUpdate) {
                    if (mInstalledFromSelf) {
                        mAppManager.launchApp(gameDetails.getPackageName());
                        DatabaseUtil.getInstance(getContext()).updateApkOpenTime(gameDetails.getPackageName());
                    } else {
                        ArrayList<String> devMounts = (ArrayList<String>) FileUtils.getMountedDevices();
                        if (gameDetails.getGameTypeId().equals("1") && hasObbPackage && devMounts.size() > 1) {
                            if (gameDetails.getStoreType() == 2 || gameDetails.getStoreType() == 3) {
                                Intent mIntent = new Intent(getActivity(), SelectDefaultStorageActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString(PACKAGE_NAME, gameDetails.getPackageName());
                                mBundle.putBoolean("isDetailSelectPath", true);
                                mBundle.putString("GameSize", fileTotalSize);
                                mIntent.putExtras(mBundle);
                                getActivity().startActivityForResult(mIntent, 9);
                            } else {
                                download();
                            }
                        } else {
                            download();
                        }
                    }
                } else {
                    download();
                }
            } else {
                int downloadState = MissionController.getInstance().getDownloadState(downloadUrl);
                switch (downloadState) {
                    // State 65536: the mission is cancelled and a new one created through
                    // download().
                    case 65536:
                        MissionController.getInstance().cancel(getContext(), gameDetails.getServerUrl());
                        download();
                        break;
                    // State 65538: the button switches to progress polling before the controller
                    // resumes.
                    case 65538:
                        MobclickAgent.onEvent(getContext(), "detail_resume_select");
                        MobclickAgent.onEvent(getContext(), "detail_resume_click");
                        Analysis.event("detail_resume_select");
                        Analysis.event("detail_resume_click");
                        resumeTask();
                        MissionController.getInstance().resume(gameDetails.getServerUrl());
                        break;
                    // State 65539: asks the controller to pause.
                    case 65539:
                        MobclickAgent.onEvent(getContext(), "detail_pause_select");
                        MobclickAgent.onEvent(getContext(), "detail_pause_click");
                        Analysis.event("detail_pause_select");
                        Analysis.event("detail_pause_click");
                        MissionController.getInstance().pause(gameDetails.getServerUrl());
                        break;
                    // States 65541 and 65544 show the install label and toast; 65544 also installs
                    // from the path stored in the mission under property key 65537.
                    case 65541:
                        finishTask();
                        CustomToast.getInstance(getContext()).showText("正在安装，请稍候...");
                        break;
                    case 65542:
                        waitingTask();
                        CustomToast.getInstance(getContext()).showText("正在等待下载，请稍候...");
                        break;
                    // State 65543: stops polling and labels the button before pausing through the
                    // controller.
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
                        Analysis.event("detail_install_select");
                        Analysis.event("detail_install_click");
                        finishTask();
                        CustomToast.getInstance(getContext()).showText("正在安装，请稍候...");
                        ApkGameMission mission = (ApkGameMission) MissionController.getInstance().getMission
                                (downloadUrl);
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
                    // These three codes only relabel through pauseTask; the controller is not
                    // called.
                    case 65545:
                    case 65553:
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
     * Animates translationY to the given raw pixel value, not scaled, over 500 ms from wherever
     * the view is.
     */
    private void moveView(View view, int i) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationY", i);
        oa.setDuration(500);
        oa.start();
    }

    private void changeHeight(View view, float fromScale, float toScale) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Picks one of four icons from focus and the global XiaoYApplication.detail_vedio_pause flag;
     * the flag is read at focus time, so it must already reflect the playback state.
     */
    private void onPlayButtonFocusChanged(boolean hasFocus) {
        boolean state = XiaoYApplication.detail_vedio_pause;
        if (hasFocus) {// 获得焦点
            if (state) {
                btn_play.setBackgroundResource(R.mipmap.pause_focus);
            } else {
                btn_play.setBackgroundResource(R.mipmap.play_focus);
            }
        } else {// 取消焦点
            if (state) {
                btn_play.setBackgroundResource(R.mipmap.pause_normal);
            } else {
                btn_play.setBackgroundResource(R.mipmap.play_normal);
            }
        }
    }

    /**
     * App state runs first and sets install or update from the download record; download state
     * then overrides it when a mission exists.
     */
    private void handleAppUpdate(GameDetail data) {
        initAppStateWithUpdate(data.getServerUrl());
        initDownloadStateWithUpdate(data.getServerUrl());
    }

    /**
     * Looks up this game's downloaded record; if its file still exists the label becomes install,
     * otherwise update. Without a row the label set by loadData stays. The cursor is closed
     * whenever one was returned.
     */
    private void initAppStateWithUpdate(String serverUrl) {
        String dWhere = "gameId" + "=?";
        String[] dWhereArg = new String[]{
                gameId
        };

        Cursor downloadCursor = DatabaseUtil.getInstance(getContext()).getDownloaded(new String[]{
                "path",
                "packageName",
                "versionCode",
                "versionName"
        }, dWhere, dWhereArg, null);

        if (downloadCursor != null && downloadCursor.moveToFirst()) {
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

        if (downloadCursor != null) {
            downloadCursor.close();
        }
    }

    /**
     * Maps the mission state to a label method: 65538 and the three error codes to pauseTask,
     * 65539 and 65543 to resumeTask (which also starts polling), 65541 and 65544 to finishTask,
     * 65542 to waitingTask; any other code shows the update label.
     */
    private void initDownloadStateWithUpdate(String url) {
        boolean missionExist = MissionController.getInstance().isMissionExist(gameDetails.getServerUrl());
        if (missionExist) {
            int downloadState = MissionController.getInstance().getDownloadState(downloadUrl);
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
                case 65553:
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

    private void handleAppNotUpdate(GameDetail data) {
        initAppStateWithNoUpdate(data.getServerUrl());
        initDownloadStateWithNoUpdate(data.getServerUrl());
    }

    /**
     * Any installed copy counts, whatever installed it, and the label becomes launch; when not
     * installed, the download label from loadData stays.
     */
    private void initAppStateWithNoUpdate(String url) {
        if (PackageUtils.isAppInstalled(getContext(), gameDetails.getPackageName())) {
            mInstalledFromSelf = true;
            btn_operation.setText("  启动  ");
            contentView.invalidate();
        }
    }

    /**
     * Same mapping as initDownloadStateWithUpdate, except that 65536 is logged, cancelled and
     * shown as download again, and other codes leave the label alone.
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
                case 65553:
                case 65554:
                    pauseTask(); //异常处理
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Registers two local receivers: one for "<package>_installed" and "space_no_enough", the
     * other for the two signature-check actions; unregisterReceiver removes both.
     */
    private void registerInstalledBroadcastReceiver() {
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
     * On the per-package installed action it stops polling and switches the label to launch; on
     * space_no_enough it shows a clean-up dialog, adding the needed space to the tip only when the
     * extra is above 0 (its default).
     */
    private class AppInstalledBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                String action = intent.getAction();
                if (action.equals(gameDetails.getPackageName() + "_installed")) {
                    mInstalledFromSelf = true;
                    if (timerSubscribe != null) {
                        timerSubscribe.unsubscribe();
                    }
                    btn_operation.setText("  启动  ");
                    contentView.invalidate();
                }
            }

            if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("space_no_enough")) {
                cleanDialog = new XYDialog(getActivity(), R.style.xy_dialog);
                long space = intent.getLongExtra("space", 0);
                if (space > 0) {
                    cleanDialog.setTip("存储空间不足," + "需要额外的" + Utils.getFileSizeString(space) + "空间,是否前去清理?");
                }
                cleanDialog.setOnGotoCleanClick(gotoCleanListener);
                cleanDialog.show();
            }
        }

    }

    /**
     * Removes the download observer and both receivers; unregister errors are swallowed so
     * onDestroy can continue.
     */
    private void unregisterReceiver() {
        //移除MissionObserver
        if (gameDetails != null && !TextUtils.isEmpty(gameDetails.getServerUrl())) {
            MissionController.getInstance().unregisterDownloadObserver(gameDetails.getServerUrl(), missionObserver);
        }

        // unregister intall broadcast
        if (mReceiver != null) {
            try {
                XiaoYApplication.get().unregisterLocalReceiver(mReceiver);
            } catch (Exception e) {

            }
        }

        // unregister checksignature broadcast
        if (mSignatureReceiver != null) {
            try {
                XiaoYApplication.get().unregisterLocalReceiver(mSignatureReceiver);
            } catch (Exception e) {

            }
        }
    }


    private class CheckSignatureReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("start_check_signature")) {
            } else if (intent.getAction().equals("end_check_signature")) {
            }
        }
    }

    /**
     * Creates and registers a mission only when none exists for downloadUrl. Missions with a data
     * package carry its name, unpack folder and URL; others get empty strings there. After adding,
     * free space under XYConstants.DEF_DIR is compared with the file size: e.g. 4,096-byte blocks
     * and 100,000 free give 409,600,000 bytes, less than a 524,288,000-byte file, so pauseTask
     * relabels the button to continue.
     */
    public void download() {
        MobclickAgent.onEvent(getContext(), "detail_download_click");
        Analysis.event("detail_download_click");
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
                        gameDetails.getDataPakage().getGameDataPackage().getUrl()
                );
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
                        ""
                );
            }

            if (apkMission instanceof ApkGameMission) {
                ((ApkGameMission) apkMission).setGameId(gameDetails.getId());
            }
            MissionController.getInstance().addMission(downloadUrl, apkMission);
            if (missionObserver == null) {
                missionObserver = new DownloadObserver();
            }
            MissionController.getInstance().registerDownloadObserver(downloadUrl, missionObserver);
            String rootPath = XYConstants.DEF_DIR;
            File rootFile = new File(rootPath);
            StatFs sf = new StatFs(rootFile.getAbsolutePath());
            long blockSize = sf.getBlockSize();
            long freeBlocks = sf.getAvailableBlocks();
            if (fileSize - (blockSize * freeBlocks) > 0) {
                pauseTask();
            }
        }
    }

    /**
     * Routes each mission callback to the *Task method of the same name; progress is not handled
     * here, since listen2task polls it.
     */
    private class DownloadObserver implements IMissionObserver {

        @Override
        public void waitingMission() {
            waitingTask();
        }

        @Override
        public void startMission() {
            startTask();
        }

        @Override
        public void deliveryProgress(int percent, int speed) {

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

        /**
         * 65545 relabels through pauseTask; 65553 replaces any open storage dialog with a new one
         * whose two buttons resume or restart. Every error code, including other ones, broadcasts
         * "<serverUrl>_onError".
         */
        @Override
        public void onMissionError(Message msg) {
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
            MLog.v("DetailInfo " + "BroadcastManager.sendCommonBroadcast " + gameDetails.getServerUrl() + "_onError");
        }

    }

    /**
     * Resumes only if the mission still exists and its state is still 65553 when clicked.
     */
    private View.OnClickListener resume = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTargetStorageNOExistDialog != null && mTargetStorageNOExistDialog.isShowing()) {
                mTargetStorageNOExistDialog.dismiss();
            }

            boolean missionExist = MissionController.getInstance().isMissionExist(gameDetails.getServerUrl());
            if (missionExist) {
                int downloadState = MissionController.getInstance().getDownloadState(gameDetails.getServerUrl());
                if (downloadState == 65553) {
                    MissionController.getInstance().resume(gameDetails.getServerUrl());
                }
            }
        }
    };

    /**
     * Cancels and relabels at once, then after 1000 ms on the main thread's handler rebuilds the
     * mission the way download() does, re-registers the observer, syncs the label from the new
     * mission's state and finally starts progress polling.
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
                                    gameDetails.getDataPakage().getGameDataPackage().getUrl()
                            );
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
                                    "", "", ""
                            );
                        }
                        MissionController.getInstance().addMission(gameDetails.getServerUrl(), apkMission);
                        MissionController.getInstance().registerDownloadObserver(gameDetails.getServerUrl(), missionObserver);
                        initDownloadStateWithNoUpdate(gameDetails.getServerUrl());
                        startTask();
                    }
                }, 1000);
            }
        }
    };

    /**
     * Shared one-decimal format for the polled speed.
     */
    private DecimalFormat df = new DecimalFormat("0.0");

    /**
     * Prefers the exact byte count; otherwise parses the size text by the first of m, g, k found
     * in that order, in 1024 steps. E.g. "350.5M" gives 350.5 × 1,048,576 = 367,525,888. Text with
     * none of those letters gives 0, and text whose number part does not parse throws.
     */
    private long getFileSize(GameDetail gamedetail) {
        long l = 0;
        if (gamedetail.getSizeLong() != 0) {
            l = gamedetail.getSizeLong();
        } else if (!TextUtils.isEmpty(gamedetail.getSize())) {
            String sizeStr = gamedetail.getSize().toLowerCase();
            if (sizeStr.contains("m")) {
                String size = sizeStr.substring(0, sizeStr.indexOf("m"));
                double dsize = Double.parseDouble(size);
                l = (long) (dsize * 1024 * 1024);
            } else if (sizeStr.contains("g")) {
                String size = sizeStr.substring(0, sizeStr.indexOf("g"));
                double dsize = Double.parseDouble(size);
                l = (long) (dsize * 1024 * 1024 * 1024);
            } else if (sizeStr.contains("k")) {
                String size = sizeStr.substring(0, sizeStr.indexOf("k"));
                double dsize = Double.parseDouble(size);
                l = (long) (dsize * 1024);
            }
        }

        return l;
    }

    /**
     * Ticks every three seconds, the first after three seconds, on RxJava's default computation
     * scheduler.
     */
    private Observable<Long> timerObservable() {
        return Observable.interval(3, TimeUnit.SECONDS);
    }

    /**
     * Each tick reads the current mission, switches to the main thread and shows pause, percent
     * and speed. Speeds of 1 MiB/s or more show in m/s, e.g. 1,572,864 gives "1.5m/s"; below that
     * k/s, e.g. 512,000 gives "500.0k/s". Callers unsubscribe the old timerSubscribe first, since
     * this overwrites it.
     */
    private void listen2task() {
        timerSubscribe = timerObservable().flatMap(new Func1<Long, Observable<ApkGameMission>>() {
            @Override
            public Observable<ApkGameMission> call(Long aLong) {
                return queryMission();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApkGameMission>() {
                    @Override
                    public void call(ApkGameMission apkGameMission) {
                        if (apkGameMission != null) {
                            int percent = apkGameMission.getPercent();
                            int speed = apkGameMission.getSpeed();
                            String speedStr;
                            if (speed / (float) (1024 * 1024) >= 1) {
                                speedStr = df.format(speed / (float) (1024 * 1024)) + "m/s";
                            } else {
                                speedStr = df.format(speed / (float) 1024) + "k/s";
                            }
                            // Spans: indexes 1 to 8 (" 暂停  |  ") white at 35, and from 9, where
                            // the percent starts, up to the last space grey at 28.
                            SpannableString ss = new SpannableString("  暂停  |  " + percent + "%  " + speedStr + "  ");
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 1, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#dee1ea")), 9, ss.length() - 1, Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);

                            ss.setSpan(new AbsoluteSizeSpan(int4scalX(35)), 1, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new AbsoluteSizeSpan(int4scalX(28)), 9, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            btn_operation.setText(ss);
                        }
                    }
                });
    }

    /**
     * Emits the controller's current mission, which may be null and is then skipped by the
     * subscriber, then completes, so flatMap yields at most one value per tick.
     */
    private Observable<ApkGameMission> queryMission() {
        return Observable.create(new Observable.OnSubscribe<ApkGameMission>() {
            @Override
            public void call(final Subscriber<? super ApkGameMission> subscriber) {
                subscriber.onNext((ApkGameMission) MissionController.getInstance().getMission(downloadUrl));
                subscriber.onCompleted();
            }
        });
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
     * Each *Task method broadcasts "<serverUrl>_<event>" and relabels the button; start and resume
     * also restart the progress poll, which the other methods except waitingTask stop.
     */
    public void startTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getServerUrl() + "_start");
        MLog.v("DetailInfo " + "BroadcastManager.sendCommonBroadcast " + "_start");
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        btn_operation.setText("  加载中...  ");
        listen2task();
        contentView.invalidate();
    }

    public void waitingTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getServerUrl() + "_waiting");
        MLog.v("DetailInfo " + "BroadcastManager.sendCommonBroadcast " + gameDetails.getName() + "   " + gameDetails.getServerUrl() + "_waiting");
        btn_operation.setText("  等待下载...  ");
        contentView.invalidate();
    }

    public void pauseTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getServerUrl() + "_pause");
        MLog.v("DetailInfo " + "BroadcastManager.sendCommonBroadcast " + gameDetails.getName() + "   " + gameDetails.getServerUrl() + "_pause");
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        btn_operation.setText("  继续  ");
        contentView.invalidate();
    }

    public void resumeTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getServerUrl() + "_resume");
        MLog.v("DetailInfo " + "BroadcastManager.sendCommonBroadcast " + gameDetails.getName() + "   " + gameDetails.getServerUrl() + "_resume");
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        btn_operation.setText("  加载中...  ");
        listen2task();
        contentView.invalidate();
    }

    public void cancelTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getServerUrl() + "_cancel");
        MLog.v("DetailInfo " + "BroadcastManager.sendCommonBroadcast " + gameDetails.getServerUrl() + "_cancel");
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        btn_operation.setText("  下载  ");
        contentView.invalidate();
    }

    public void finishTask() {
        BroadcastManager.sendCommonBroadcast(gameDetails.getServerUrl() + "_finish");
        MLog.v("DetailInfo " + "BroadcastManager.sendCommonBroadcast " + gameDetails.getServerUrl() + "_finish");
        if (timerSubscribe != null) {
            timerSubscribe.unsubscribe();
        }
        btn_operation.setText("  安装  ");
        contentView.invalidate();
    }

    /**
     * Binary units: 1,610,612,736 gives "1.50G", 367,525,888 gives "350.50M", and below 1 MiB one
     * decimal in K, e.g. 2,048 gives "2.0K".
     */
    private String totalSizeToString(long bytes) {
        String stringBytes;
        if (bytes / (float) (1024 * 1024 * 1024) >= 1) {
            stringBytes = new DecimalFormat("0.00").format(bytes / (float) (1024 * 1024 * 1024)) + "G";
        } else if (bytes / (float) (1024 * 1024) >= 1) {
            stringBytes = new DecimalFormat("0.00").format(bytes / (float) (1024 * 1024)) + "M";
        } else {
            stringBytes = new DecimalFormat("0.0").format(bytes / (float) 1024) + "K";
        }
        return stringBytes;
    }

    /**
     * Sends the pause action only when the string from getTopActivity does not contain this app's
     * package name.
     */
    @Override
    public void onPause() {
        super.onPause();
        boolean appOnTop = ((BaseActivity) getActivity()).getTopActivity().contains(getActivity().getPackageName());
        if (!appOnTop)
            BroadcastManager.sendCommonBroadcast("_pausePlayClick");
    }

    /**
     * Stops polling, removes the observer and receivers and destroys the presenter; any exception
     * is swallowed and super.onDestroy always runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (timerSubscribe != null) {
                timerSubscribe.unsubscribe();
            }
            lastImage = null;
            unregisterReceiver();
            detailFragmentPresenter.destroy();
        }catch (Exception e ){

        }finally {
            super.onDestroy();
        }

    }

    /**
     * Shows the focused frame set for the edit box; endAnimator restores the unfocused one.
     */
    private void startAnimator() {
        comment_simmerBorder.showBorder();

        comment_viewBorderSelect.setVisibility(View.VISIBLE);
        comment_viewBorderUnselect.setVisibility(View.INVISIBLE);
    }

    private void endAnimator() {
        comment_simmerBorder.hideBorder();

        comment_viewBorderSelect.setVisibility(View.INVISIBLE);
        comment_viewBorderUnselect.setVisibility(View.VISIBLE);
    }

    /**
     * Tells the DetailActivity to ignore key events while the holder's scroll state equals 4096
     * and to accept them otherwise.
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


}
