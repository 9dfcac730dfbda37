/*
 * Video detail screen that loads one video by id and lets the user pick an episode to play. The id
 * comes from the intent, and the injected view model loads the detail and a paid flag. LiveData
 * observers bind the title info, the recommendations, range tabs of ten episodes and the episode
 * row for the chosen tab. An episode click stores the episode in the application play list, then
 * either shows login or calls doPlayOrPay, which opens the player or the VIP center. The
 * playRequested flag lets a later paid-flag update finish a play that was waiting.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applog.util.ApiLog;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.adapter.VideoEpisodesAdapter;
import com.lordalia.xiaoy.adapter.VideoItemAdapter;
import com.lordalia.xiaoy.adapter.VideoTabAdapter;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.moduler.ui.customwidget.VideoItemWidget;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;
import com.lordalia.xiaoy.ui.viewmodules.VideoDetailViewModel;
import com.xy51.libcommon.StatisticsUtils;
import com.xy51.libcommon.entity.video.VideoBean;
import com.xy51.libcommon.entity.video.VideoDetailInfo;
import com.xy51.libcommon.entity.video.VideoEpisodes;
import com.xy51.libcommon.entity.video.VideoTab;
import com.xy51.libcommon.entity.video.VideoVipData;
import com.xy51.libcommon.entity.video.VideoVipEvent;
import com.xy51.libcommon.util.VideoCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailsActivity extends BaseActivity {

    /**
     * Intent extra key for the video id, used by go and onNewIntent.
     */
    public static final String DETAIL_ID = "VideoDetailId";
    /**
     * Filled by getComponent().inject in onCreate, which must run before ViewModelProviders.of
     * uses it.
     */
    public ViewModelProvider.Factory viewModelFactory;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_video_desc)
    TextView tvVideoDesc;
    @BindView(R.id.rv_recommend_video)
    HorizontalGridView rvRecommendVideo;
    @BindView(R.id.rv_episodes)
    HorizontalGridView rvEpisodes;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_pic)
    SimpleDraweeView ivPic;
    @BindView(R.id.rv_tab)
    HorizontalGridView rvTab;
    @BindView(R.id.main_mine_sdv)
    SimpleDraweeView mainMineSdv;
    @BindView(R.id.details_icon)
    ImageView detailsIcon;
    @BindView(R.id.ll_base_info)
    LinearLayout llBaseInfo;
    @BindView(R.id.ll_episodes)
    LinearLayout llEpisodes;
    public VideoDetailViewModel videoDetailViewModel;
    VideoItemAdapter recommendAdapter;
    VideoEpisodesAdapter episodeAdapter;
    /**
     * Lists are owned by their adapters, so they are changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    List<VideoBean> recommendList = new ArrayList<>();
    List<VideoEpisodes> visibleEpisodes = new ArrayList<>();
    List<VideoTab> tabList = new ArrayList<>();
    /**
     * Full episode list of the latest detail, numbered by bindEpisodes. It is null until the first
     * detail arrives, and showEpisodesForTab slices it.
     */
    List<VideoEpisodes> episodeList;

    private String videoId;

    public static void go(Context context, String videoId) {
        Intent intent = new Intent();
        intent.putExtra(DETAIL_ID, videoId);
        intent.setClass(context, VideoDetailsActivity.class);
        context.startActivity(intent);
    }

    private VideoTabAdapter tabAdapter;

    private VideoBean videoBean;

    //记录是否需要页面选集列表焦点
    boolean needEpisodeFocus = true;

    /**
     * True while an episode click waits for login. onPaidChanged uses it to continue the play once
     * a new paid flag arrives.
     */
    private boolean playRequested = false;

    /**
     * Latest value from the view model's getLoading LiveData. When true, even charged episodes
     * play.
     */
    private boolean isPaid = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        ButterKnife.bind(this);

        getComponent().inject(this);

        videoDetailViewModel = ViewModelProviders.of(this, viewModelFactory).get(VideoDetailViewModel.class);
        getLifecycle().addObserver(videoDetailViewModel);

        videoId = getIntent().getStringExtra(DETAIL_ID);
        initViews();

        // Observers are attached before loading is requested, so the first results reach the bind
        // methods.
        observeViewModel();
        requestData();
        //打点
        VideoCollector.countDramaClick(videoId);
    }

    private void requestData() {
        videoDetailViewModel.loadDetail(videoId);
        videoDetailViewModel.loadVipFlag(videoId);
    }

    private void initViews() {
        setupRecommendList();
        setupTabList();
        setupEpisodeList();
        ivVip.setOnFocusChangeListener((v, hasFocus) -> onVipFocusChanged(v, hasFocus));
    }

    private void onVipFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            StatisticsUtils.onEvent(this, "video_info_member_choice");
        }
    }

    private void setupRecommendList() {
        recommendAdapter = new VideoItemAdapter(this, recommendList);
        recommendAdapter.setItemClickListener(v -> openRecommendVideo(v));
        rvRecommendVideo.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        rvRecommendVideo.setSaveChildrenPolicy(2);
        rvRecommendVideo.setSaveChildrenLimitNumber(20);
        rvRecommendVideo.setNumRows(1);
        rvRecommendVideo.setClipToPadding(false);
        rvRecommendVideo.setRowHeight(AutoSizeUtils.dp2px(this, 120f));
        rvRecommendVideo.setFocusable(true);
        // Pressing up from a recommended item moves focus to the episode row. Returning null keeps
        // the default focus search.
        rvRecommendVideo.setOnFocusSearchListener((focused, direction) -> onRecommendFocusSearch(focused, direction));
        rvRecommendVideo.setAdapter(recommendAdapter);
    }

    private void openRecommendVideo(VideoBean v) {
        go(VideoDetailsActivity.this, v.getId());
    }

    private View onRecommendFocusSearch(View focused, int direction) {
        if (focused instanceof VideoItemWidget && View.FOCUS_UP == direction) {
            return rvEpisodes;
        }
        return null;
    }

    private void setupTabList() {
        tabAdapter = new VideoTabAdapter(this, tabList);
        // Every focus event on a tab switches the visible episodes, whatever the hasFocus and
        // direction values are.
        tabAdapter.setFocusListener((hasFocus, direction, item) -> onTabSelected(hasFocus, direction, item));
        rvTab.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        rvTab.setSaveChildrenPolicy(2);
        rvTab.setSaveChildrenLimitNumber(20);
        rvTab.setNumRows(1);
        rvTab.setClipToPadding(false);
        rvTab.setRowHeight(AutoSizeUtils.dp2px(this, 13f));
        rvTab.setHorizontalMargin(AutoSizeUtils.dp2px(this, 30f));
        rvTab.setFocusable(true);
        rvTab.requestFocus();
        rvTab.setAdapter(tabAdapter);
    }

    private void onTabSelected(boolean hasFocus, int direction, VideoTab item) {
        showEpisodesForTab(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Reuses this screen for a new id: reloads only when the extra is present and is not the
        // literal key text. New results rebind through the existing observers.
        if (getIntent().getStringExtra(DETAIL_ID) != null && !getIntent().getStringExtra(DETAIL_ID).equals(DETAIL_ID)) {
            videoId = getIntent().getStringExtra(DETAIL_ID);
            requestData();
        }
    }

    private void observeViewModel() {
        videoDetailViewModel.getDetail().observe(this, d -> onDetailLoaded(d));
        // getLoading carries the paid flag, not a loading state. Loading state comes from
        // getLoadingState.
        videoDetailViewModel.getLoading().observe(this, v -> onPaidChanged(v));
        videoDetailViewModel.getLoadingState().observe(this, l -> onLoadingChanged(l));
    }

    private void onDetailLoaded(VideoDetailInfo detailInfo) {
        ApiLog.debug("VideoDetail:" + detailInfo);
        if (detailInfo != null) {
            videoBean = detailInfo.getVideoDetailInfo();
            bindLabelIcon(videoBean);
            bindRecommend(videoBean);
            bindVideoInfo(videoBean);
            bindEpisodes(videoBean);
            bindVipButton(videoBean);
        }
    }

    private void onPaidChanged(Boolean paid) {
        isPaid = paid;
        // Without a pending episode click, the flag is only stored.
        if (!playRequested) {
            return;
        }
        doPlayOrPay(videoBean);
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading != null && loading) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    private void bindVipButton(VideoBean videoBean) {
        ivVip.setVisibility(View.VISIBLE);
        ivVip.setOnClickListener(v -> onVipClick(videoBean, v));
    }

    private void onVipClick(VideoBean videoBean, View v) {
        // Clears any pending play, so a paid-flag update after the VIP screen does not start
        // playback by itself.
        playRequested = false;
        if (AccountManager.getInstance().getUserData() == null) {
            showLoginDialog();
        } else {
            VipCenterActivity.go(v.getContext(), videoBean, 1);
            StatisticsUtils.onEvent(VideoDetailsActivity.this, "video_info_member_click");
        }
    }

    private void bindLabelIcon(VideoBean videoBean) {
        detailsIcon.setVisibility(View.VISIBLE);
        // Label code 1 shows the VIP tip icon and 2 the VIP-free icon. Any other code hides the
        // icon.
        if (videoBean.getVideo_label_code() == 1) {
            Glide.with(this).load(R.drawable.vip_tip_icon).into(detailsIcon);
        } else if (videoBean.getVideo_label_code() == 2) {
            Glide.with(this).load(R.drawable.vip_free_icon).into(detailsIcon);
        } else {
            detailsIcon.setVisibility(View.GONE);
        }

    }

    private void setupEpisodeList() {
        episodeAdapter = new VideoEpisodesAdapter(this, visibleEpisodes);
        episodeAdapter.setItemClickListener(v -> onEpisodeClick(v));
        rvEpisodes.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        rvEpisodes.setSaveChildrenPolicy(2);
        rvEpisodes.setSaveChildrenLimitNumber(20);
        rvEpisodes.setNumRows(1);
        rvEpisodes.setClipToPadding(false);
        rvEpisodes.setRowHeight(AutoSizeUtils.dp2px(this, 80f));
        rvEpisodes.setFocusable(true);
        rvEpisodes.setHandLastLeftKey(true);
        rvEpisodes.setAdapter(episodeAdapter);
    }

    private void onEpisodeClick(VideoEpisodes v) {

        // Stored under the video id, which is the key doPlayOrPay reads back, so this has to
        // happen before that call.
        XiaoYApplication.get().addVideoEpisodesPlayList(videoBean.getId(), v);
        VideoCollector.recordStartPlayTime(videoId, v.getId(), System.currentTimeMillis(), v.getEpisodeFlag());
        playRequested = true;
        // With no logged-in user, playRequested stays true so the play can resume after login.
        // Otherwise it is cleared and the play is decided at once.
        if (AccountManager.getInstance().getUserData() == null) {
            showLoginDialog();
        } else {
            playRequested = false;
            doPlayOrPay(videoBean);
        }
    }

    private void bindRecommend(VideoBean videoBean) {
        List<VideoBean> werlistbean = videoBean.getVideoDetailRecommendInfo();
        // A null recommendation list leaves the previous items on screen.
        if (werlistbean != null) {
            recommendList.clear();
            recommendList.addAll(werlistbean);
            recommendAdapter.notifyDataSetChanged();
        }
    }

    private void bindVideoInfo(VideoBean videoInfo) {
        FrescoUtils.loadUrl(videoInfo.getHorizontalPic(), ivPic);
        FrescoUtils.loadUrl(videoInfo.getHorizontalSmallPic(), mainMineSdv);
        tvVideoTitle.setText(videoInfo.getTitle());
        tvVideoDesc.setText(videoInfo.getDescription());
        tvYear.setText("年份：" + videoInfo.getYear());
        // Status 0 shows "not finished", and any other value shows "finished".
        tvStatus.setText(videoInfo.getStatus() == 0 ? "未完结" : "已完结");
        tvCount.setText("共" + videoInfo.getCount() + "集");
    }

    private void bindEpisodes(VideoBean videoInfoBean) {
        tabList.clear();
        episodeList = videoInfoBean.getvSetList();
        int tmpIndex = 0;
        // Episodes are numbered from 1 in list order. recordStartPlayTime receives this number.
        for (VideoEpisodes episode : episodeList) {
            episode.setEpisodeFlag(++tmpIndex);
        }
        int numOfEpisodes = episodeList.size();
        int remainder = numOfEpisodes % 10;
        // Example: 23 episodes gives remainder 3 and 2 + 1 = 3 tabs (1-10, 11-20, 21-23). 30
        // episodes gives remainder 0 and 3 full tabs. 0 episodes gives no tabs, and the visible
        // row is not refreshed.
        int tabCounts = numOfEpisodes / 10 + (remainder == 0 ? 0 : 1);
        for (int i = 0; i < tabCounts; i++) {
            VideoTab t = new VideoTab();
            t.setStart(i * 10 + 1);
            if (i == tabCounts - 1) {
                if (remainder == 0) {
                    t.setEnd(i * 10 + 10);
                } else {
                    t.setEnd(i * 10 + remainder);
                }
            } else {
                t.setEnd(i * 10 + 10);
            }
            tabList.add(t);
        }
        tabAdapter.notifyDataSetChanged();
        // The first tab is shown by default.
        if (tabList.size() > 0) {
            showEpisodesForTab(tabList.get(0));
        }
    }

    private void showEpisodesForTab(VideoTab item) {
        visibleEpisodes.clear();
        // Tab ranges are 1-based and inclusive. For tab 11-20, subList(10, 20) takes indices 10 to
        // 19.
        visibleEpisodes.addAll(episodeList.subList(item.getStart() - 1, item.getEnd()));
        episodeAdapter.setTab(item);
        episodeAdapter.notifyDataSetChanged();
        // Only the first call takes focus, so later tab switches leave focus on the tab row.
        if(needEpisodeFocus) {
            rvEpisodes.requestFocus();
            needEpisodeFocus = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        needEpisodeFocus = true;
        playRequested = false;
        recommendList.clear();
        recommendList = null;
        visibleEpisodes.clear();
        visibleEpisodes = null;
        tabList.clear();
        tabList = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIpChange(VideoVipEvent event) {
        videoDetailViewModel.loadVipFlag(videoId);
    }

    /**
     * 判断这个电影是否可以播放还是需要支付
     */
    public void doPlayOrPay(VideoBean videoInfoBean) {
        HashMap<String, VideoEpisodes> mPlayMap = XiaoYApplication.get().getPlayList();
        // Returns silently when the play map or this video's entry is missing, for example when no
        // episode was clicked.
        if (mPlayMap == null) return;
        VideoEpisodes episodes = mPlayMap.get(videoInfoBean.getId());
        if (episodes == null) {
            return;
        }
        // -1 stands for no VIP data.
        int vipFlag = -1;
        VideoVipData vipData = AccountManager.getInstance().getVideoVipData();
        if (vipData != null) {//VIP标识（1：VIP用户）
            vipFlag = vipData.getVipFlag();
        }
        // Plays when the episode is free (charge 0), the user is VIP, or the video is paid.
        // canPlay is true only for VIP or paid, so a non-VIP user on a free episode passes false.
        if (episodes.getCharge() == 0 || vipFlag == 1 || isPaid) {
            playEpisode(episodes, (isPaid || vipFlag == 1));
        } else {
            //免费用户需要开通VIP后才可以观影
            openVipCenter();
        }
    }

    private void openVipCenter() {
        VipCenterActivity.go(VideoDetailsActivity.this, videoBean, 1);
    }

    private void playEpisode(VideoEpisodes episodes, boolean canPlay) {
        // Passes the full episode list, not only the visible tab.
        PlayerActivity.go(this, videoBean, episodes, episodeList, canPlay);
    }
}
