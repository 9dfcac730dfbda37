/*
 * Runs a TV video home screen: a focus-driven vertical grid of video rows, a side image that
 * slides in at the head row, and a muted preview player cycling through the recommended list.
 * onCreateView builds the layout once, wires the grid and tab bar focus, and asks the view model
 * to load home data and the side image. LiveData observers then fill the adapter and switch
 * between the grid and a retry layout. The player view arrives later through an EventBus
 * VideoEvent, and initPlayer starts the clip at recommendList[currentIndex] under a poster
 * overlay. Pause, stop and hide save the position and release the player, and resume or show
 * rebuild it from those saved fields.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.FocusFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.adapter.VideoHomeAdapter;
import com.lordalia.xiaoy.di.component.UiInjector;
import com.lordalia.xiaoy.event.VideoEvent;
import com.lordalia.xiaoy.listener.LoadingListener;
import com.lordalia.xiaoy.listener.TabBarProvider;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderLayout;
import com.lordalia.xiaoy.moduler.ui.customwidget.DownLoadButton;
import com.lordalia.xiaoy.moduler.ui.customwidget.TitleItemView;
import com.lordalia.xiaoy.moduler.ui.customwidget.VideoHeadView;
import com.lordalia.xiaoy.moduler.ui.customwidget.VideoItemFootView;
import com.lordalia.xiaoy.moduler.ui.customwidget.VideoItemView;
import com.lordalia.xiaoy.moduler.ui.customwidget.VipItem;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridViewTv;
import com.lordalia.xiaoy.ui.viewmodules.VideoHomeViewModule;
import com.lordalia.xiaoy.ui.widget.TabBarItem;
import com.lordalia.xiaoy.ui.widget.TopTabBarLayout;
import com.lordalia.xiaoy.ui.widget.XyPlayerView;
import com.xy51.libcommon.entity.video.LeftRecommedImage;
import com.xy51.libcommon.entity.video.SmallVideoBean;
import com.xy51.libcommon.entity.video.VideoHome;
import com.xy51.libcommon.entity.video.VideoUrlEvent;
import com.xy51.libcommon.entity.video.VideoVipEvent;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameVideoFragment extends BaseFragment {
    @BindView(R.id.video_gridView)
    VerticalGridViewTv videoGridView;
    @BindView(R.id.people_img)
    ImageView peopleImg;
    @BindView(R.id.btn_refresh)
    DownLoadButton btnRefresh;
    @BindView(R.id.refresh_layout)
    FrameLayout refreshLayout;
    @BindView(R.id.btn_refresh_border)
    BorderLayout btnRefreshBorder;
    /**
     * Kept for the fragment's whole life, so the inflated layout, adapter and grid state survive
     * view recreation.
     */
    private View rootView;
    /**
     * Replaced on each onCreateView and released in onDestroyView, so the bound fields are only
     * valid between those two calls.
     */
    Unbinder unbinder;
    @Inject
    @SuppressWarnings("WeakerAccess")
    public ViewModelProvider.Factory viewModelFactory;
    private VideoHomeAdapter adapter;
    /**
     * Stays null until a VideoEvent supplies it. Every player and overlay method checks it first.
     */
    private XyPlayerView playerView;
    VideoHomeViewModule viewModule;
    /**
     * Set only if the host activity implements TabBarProvider. initGridView and onFocusSearch
     * dereference it, so the host must provide it.
     */
    TabBarProvider mainCallback;
    private LoadingListener loadingCallback;
    /**
     * The latest home data. While it is null, the retry layout is shown instead of the grid.
     */
    private VideoHome videoHome;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TabBarProvider) {
            mainCallback = (TabBarProvider) context;
        }
        if (context instanceof LoadingListener) {
            loadingCallback = ((LoadingListener) context);
        }
    }

    /**
     * Requests both loads. The retry button calls this again, so a retry reloads the home data and
     * the side image.
     */
    @Override
    protected void setupView() {
        viewModule.loadHome();
        viewModule.loadRecommendImage();
    }

    /**
     * The first call does the full setup, including the one EventBus registration that onDestroy
     * undoes. Later calls reuse the cached rootView and detach it from its old parent, because a
     * view can have only one parent. They rebind because onDestroyView unbinds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_game_video, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initGridView();
            initViewModel();
            setupView();
            EventBus.getDefault().register(this);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    /**
     * Injection has to come first, because ViewModelProviders.of needs viewModelFactory. The
     * observers are attached here, before setupView starts the loads.
     */
    private void initViewModel() {
        getComponent2(UiInjector.class).inject(this);
        viewModule = ViewModelProviders.of(this, viewModelFactory).get(VideoHomeViewModule.class);
        getLifecycle().addObserver(viewModule);
        viewModule.getHome().observe(this, this::showVideoHome);
        viewModule.getRecommendImage().observe(this, this::loadPeopleImage);
        viewModule.getLoadingState().observe(this, this::updateLoadingState);
    }

    /**
     * The first data creates the adapter. Later data swaps the home object into the same adapter
     * and redraws the whole list.
     */
    private void showVideoHome(VideoHome videoHome) {
        this.videoHome = videoHome;
        if (adapter == null) {
            adapter = new VideoHomeAdapter(getActivity(), videoHome);
            videoGridView.setAdapter(adapter);
        } else {
            adapter.setHome(videoHome);
            adapter.notifyDataSetChanged();
        }
        peopleImg.setVisibility(View.VISIBLE);
    }


    private void loadPeopleImage(LeftRecommedImage image) {
        Glide.with(this).load(image.getImgurl())
                .into(peopleImg);
    }

    /**
     * The host's loading indicator is driven only while this fragment is visible. When loading
     * ends, the screen is chosen by videoHome: if it is still null, the retry layout becomes
     * VISIBLE, the grid GONE, and the retry button takes focus. If data is present, the grid shows
     * and focus moves to tab index 5.
     */
    private void updateLoadingState(Boolean loading) {

        if (!isHidden()) {
            if (null != loading && loading) {
                loadingCallback.loading();

            } else {
                loadingCallback.loadingEnd();
            }
        }

        if (!loading) {
            if (videoHome != null && !isHidden()) {
                mainCallback.getTopTabBarLayout().focusTab(5);

            }
            refreshLayout.setVisibility(videoHome == null ? View.VISIBLE : View.GONE);
            videoGridView.setVisibility(videoHome != null ? View.VISIBLE : View.GONE);
        }
        if (!isHidden() && refreshLayout.getVisibility() == View.VISIBLE) {
            btnRefresh.requestFocus();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * onStop released the player, so a null player with a known playerView means it must be
     * rebuilt here. The VIP button exists only once the adapter has laid it out, so its state is
     * refreshed only when found.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (playerView != null && !isHidden()) {
            playerView.resume();
        }

        if (player == null && playerView != null && !isHidden()) {
            initPlayer();
        }
        if (rootView.findViewById(R.id.vip_button) != null) {
            VipItem vipItem = rootView.findViewById(R.id.vip_button);
            vipItem.bindVipState();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.pause();
        }
    }


    /**
     * Save must come before release, because releasePlayer nulls player and savePlayerState reads
     * from it.
     */
    @Override
    public void onStop() {
        super.onStop();
        savePlayerState();
        releasePlayer();
    }

    /**
     * Matches the single registration in onCreateView. It also drops the overlay views held by the
     * shared player view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releasePlayer();
        if (playerView != null) {
            playerView.getOverlayFrameLayout().removeAllViews();
        }
    }

    /**
     * Retry handler: both loads run again, and updateLoadingState then switches the layouts.
     */
    @OnClick({R.id.btn_refresh})
    public void onClickEvent(View view) {
        if (view == btnRefresh) {
            setupView();
        }
    }

    @OnFocusChange({R.id.btn_refresh})
    public void onFocusedEvent(View view, boolean gainFocus) {
        if (view == btnRefresh) {
            if (gainFocus) {
                btnRefreshBorder.setFocusedBackground();
            } else {
                btnRefreshBorder.setUnfocusedBackground();
            }
        }
    }

    /**
     * Hiding does what onStop does, then hides the player view and removes the overlay ImageView,
     * so showOverlayImage creates a fresh one later. Showing rebuilds the player only if a player
     * view is already known.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            savePlayerState();
            releasePlayer();
            if (playerView != null) {
                playerView.setVisibility(View.INVISIBLE);
                playerView.getOverlayFrameLayout().removeAllViews();
            }

        } else {
            if (playerView != null) {
                playerView.setVisibility(View.VISIBLE);
            }
            if (player == null && playerView != null) {
                initPlayer();
            }
        }
    }

    /**
     * Clears the bound view fields. rootView itself is kept for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Non-null only between initPlayer and releasePlayer. Several callers use null as the signal
     * to rebuild.
     */
    private SimpleExoPlayer player;
    ConcatenatingMediaSource mediaSource;
    /**
     * Starts true, so the first preview autoplays. After that it holds whatever savePlayerState
     * last read.
     */
    private boolean playWhenReady = true;
    /**
     * Index into videoHome's recommend list of the clip loaded in the player. It survives
     * releases, so a rebuilt player continues from the same clip.
     */
    private int currentIndex = 0;
    private long resumePosition;
    /**
     * Defaults to 0, not -1, so initPlayer always seeks. On the first build that is window 0 at
     * position 0.
     */
    private int resumeWindow;

    /**
     * Does nothing when the player is already released. A later onStop after onHiddenChanged
     * therefore keeps the values saved at hide time. The position is clamped so it is never
     * negative.
     */
    private void savePlayerState() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            resumeWindow = player.getCurrentWindowIndex();
            resumePosition = Math.max(0, player.getCurrentPosition());
        }
    }

    /**
     * The grid keeps its children and does not clip them, so enlarged focused items can draw
     * outside their bounds. The tab bar listener uses mainCallback, which onAttach must have set.
     */
    private void initGridView() {
        videoGridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        videoGridView.setHandLastLeftKey(true);
        videoGridView.setHandLastRightKey(true);
        videoGridView.setHasFixedSize(true);
        videoGridView.setClipChildren(false);
        videoGridView.setPruneChild(false);
        videoGridView.setFocusScrollStrategy(2);
        videoGridView.setVerticalMargin(AutoSizeUtils.dp2px(getContext(), 20));
        videoGridView.setOnFocusSearchListener((focused, direction) -> onFocusSearch(focused, direction));
        // Moving down from the video tab enters the grid when it is shown
        mainCallback.getTopTabBarLayout().setOnFocusDownListener(new TopTabBarLayout.FocusDownListener() {
            @Override
            public View onFocusDown(View focused, int direction) {
                // Returning null lets the tab bar fall back to its default focus search.
                if (direction == View.FOCUS_DOWN) {
                    if (focused instanceof TabBarItem) {
                        if (((TabBarItem) focused).getIndex() == 5 && videoGridView.getVisibility() == View.VISIBLE) {
                            return videoGridView;
                        }
                    }
                }
                return null;
            }
        });

        // While the grid scrolls, Glide requests and the preview are paused. When it stops, images
        // resume and the side image slides in only if focus rests on the head row.
        videoGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("aking", "newState = " + newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getActivity()).resumeRequests();
                    if (videoGridView.getFocusedChild() instanceof VideoHeadView) {
                        animatePeopleIn();
                    } else {
                        animatePeopleOut();
                    }
                } else {
                    if (player != null)
                        player.setPlayWhenReady(false);
                    Glide.with(getActivity()).pauseRequests();
                }
                // Without a player, only the Glide and image handling above apply.
                if (player == null) {
                    return;
                }
                // Only the head row at position 0 keeps the preview running
                if (newState == RecyclerView.SCROLL_STATE_IDLE && videoGridView.getSelectedPosition() == 0) {
                    player.setPlayWhenReady(true);
                } else {
                    player.setPlayWhenReady(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("aking", "dy = " + dy);
            }
        });

    }

    /**
     * Overrides the grid's focus search in three cases, and returns null otherwise so the default
     * search runs. Up from the VIP item goes to the tab bar's focus view. Down from a video item
     * or footer searches from the focused row's item_lin container, so the next focus is found
     * relative to that row. Down from a title row goes to row 1's big item, or failing that its
     * grid, whichever is not GONE.
     */
    private View onFocusSearch(View focused, int direction) {
        if (direction == View.FOCUS_UP && focused instanceof VipItem) {
            return mainCallback.getFocusView();
        }
        if (direction == View.FOCUS_DOWN && (focused instanceof VideoItemView || focused instanceof VideoItemFootView)) {
            View nextFocus;
            View itemLin = videoGridView.getLayoutManager().getFocusedChild()
                    .findViewById(R.id.item_lin);
            nextFocus = FocusFinder.getInstance().findNextFocus(videoGridView, itemLin, direction);
            if (nextFocus != null) {
                return nextFocus;
            }
        }
        if (direction == View.FOCUS_DOWN && focused instanceof TitleItemView) {
            RecyclerView.LayoutManager manager = videoGridView.getLayoutManager();
            View bigItem = manager.findViewByPosition(1).findViewById(R.id.big_video_item);
            View gridItem = manager.findViewByPosition(1).findViewById(R.id.item_gridview);
            if (bigItem != null && bigItem.getVisibility() != View.GONE) {
                return bigItem;
            }
            if (gridItem != null && gridItem.getVisibility() != View.GONE) {
                return gridItem;
            }
        }
        return null;
    }

    /**
     * The listener is removed before release, so the STATE_ENDED handler cannot advance to a clip
     * on a released player. Nulling player makes repeated calls harmless.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(playerListener);
            player.seekTo(0L);
            player.release();
            mediaSource = null;
            player = null;
        }
    }

    /**
     * The early return keeps a single player instance. Any exception in the build, for example
     * from the list lookup, is printed and swallowed.
     */
    private void initPlayer() {

        try {
            if (player != null) {
                return;
            }

            DefaultTrackSelector trackSelector = new DefaultTrackSelector();

            player = ExoPlayerFactory.newSimpleInstance(getContext(), new DefaultRenderersFactory(getContext()), trackSelector, new DefaultLoadControl());

            player.setPlayWhenReady(playWhenReady);
            // The seek happens before prepare. prepare is then called with resetPosition false
            // whenever a resume position exists, so it keeps this seek.
            boolean haveResumePosition = resumeWindow != -1;
            if (haveResumePosition) {
                player.seekTo(resumeWindow, resumePosition);
            }
            List<SmallVideoBean> list = videoHome.getRecommendList();
            MediaSource mediaSource = buildMediaSource(list.get(currentIndex).getPic_url());


            // Controls are hidden because this player serves as a preview.
            playerView.init();
            playerView.setUseController(false);
            playerView.setPlayer(player);
            playerView.setShowBuffering(2);
            // The overlay ImageView is created first, because setOverlayVisibility and
            // loadOverlayImage do nothing until it exists. It shows the clip's poster until the
            // player reaches READY.
            showOverlayImage();
            setOverlayVisibility(View.VISIBLE);
            loadOverlayImage(list.get(currentIndex).getHorizontal_pic());
            player.prepare(mediaSource, !haveResumePosition, false);
            player.addListener(playerListener);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * When a recommended item loses focus, the player loops the whole playlist and the clip is
     * left unchanged. When one gains focus, that clip repeats, and the player switches only if it
     * differs from the current one. Example: clip 1 is playing and item 3 gains focus, so
     * currentIndex becomes 3, the poster is shown, and clip 3 is prepared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetSource(VideoUrlEvent urlEvent) {
        if (player == null) {
            return;
        }
        if (!urlEvent.isGainFocus()) {
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            return;
        } else {
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
        }
        int playIndex = videoHome.getRecommendList().indexOf(urlEvent.getSmallVideoBean());
        Log.d("aking", "playindex===" + currentIndex + "---" + playIndex);
        if (playIndex != currentIndex) {
            currentIndex = playIndex;
            setOverlayVisibility(View.VISIBLE);
            loadOverlayImage(videoHome.getRecommendList().get(currentIndex).getHorizontal_pic());
            MediaSource mediaSource = buildMediaSource(videoHome.getRecommendList().get(currentIndex).getPic_url());
            player.prepare(mediaSource);
        }

    }

    /**
     * Any source containing "http" is streamed over HTTP. Anything else is treated as a local file
     * path. The raw source string is the cache key in both cases.
     */
    private MediaSource buildMediaSource(String source) {
        if (source.contains("http")) {
            Uri mp4VideoUri = Uri.parse(source);
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer-codelab");
            return new ExtractorMediaSource.Factory(dataSourceFactory).setCustomCacheKey(source).createMediaSource(mp4VideoUri);
        } else {
            File file = new File(source);
            Uri mp4VideoUri = Uri.fromFile(file);
            DefaultDataSourceFactory dataSourceFactory1 = new DefaultDataSourceFactory(XiaoYApplication.get(), "exoplayer-codelab");
            return new ExtractorMediaSource.Factory(dataSourceFactory1).setCustomCacheKey(source).createMediaSource(mp4VideoUri);
        }
    }

    /**
     * READY hides the poster overlay. ENDED advances to the next recommended clip and keeps the
     * right-hand list's selection on it, if that list exists.
     */
    Player.DefaultEventListener playerListener = new Player.DefaultEventListener() {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.d("aking", "playbackState = " + playbackState);
            if (playbackState == Player.STATE_READY) {
                setOverlayVisibility(View.GONE);
            }
            // When a video ends, move on to the next recommended one and wrap around
            if (playbackState == Player.STATE_ENDED) {
                // Wraps around. With 4 clips, index 3 becomes 4, which is reset to 0.
                currentIndex++;
                if (currentIndex >= videoHome.getRecommendList().size()) {
                    currentIndex = 0;
                }
                setOverlayVisibility(View.VISIBLE);
                loadOverlayImage(videoHome.getRecommendList().get(currentIndex).getHorizontal_pic());
                MediaSource mediaSource = buildMediaSource(videoHome.getRecommendList().get(currentIndex).getPic_url());
                player.prepare(mediaSource);
                VerticalGridView gridView = rootView.findViewById(R.id.right_gridview);
                if (gridView == null) {
                    return;
                } else {
                    if (gridView.getSelectedPosition() != currentIndex)
                        gridView.setSelectedPositionSmooth(currentIndex);
                }

            }
        }
    };


    /**
     * Only events that carry VIP data refresh the button, and only if the button is currently in
     * the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIpChange(VideoVipEvent vipEvent) {
        if (vipEvent.getVideoVipData() != null && rootView.findViewById(R.id.vip_button) != null) {
            VipItem vipItem = rootView.findViewById(R.id.vip_button);
            vipItem.bindVipState();
        }
    }

    /**
     * This is the only place playerView is assigned. initPlayer returns early if a player already
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerView(VideoEvent event) {
        if (event.getPlayer() != null) {
            playerView = event.getPlayer();
            initPlayer();
        }
    }


    /**
     * Slides the side image in from one full width to the left while fading it in over 200 ms.
     */
    private void animatePeopleIn() {
        PropertyValuesHolder animationOne = PropertyValuesHolder.ofFloat("translationX", -peopleImg.getWidth(), 0f);
        PropertyValuesHolder animationTwo = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator transYAnim = ObjectAnimator.ofPropertyValuesHolder(peopleImg, animationOne, animationTwo);
        transYAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        transYAnim.setDuration(200);
        transYAnim.start();
    }

    /**
     * Animates from the image's current values to fully transparent and one width to the left, so
     * an interrupted slide-in reverses from where it stopped.
     */
    private void animatePeopleOut() {
        PropertyValuesHolder animationOne = PropertyValuesHolder.ofFloat("alpha", 0f);
        PropertyValuesHolder animationTwo = PropertyValuesHolder.ofFloat("translationX", -peopleImg.getWidth());
        ObjectAnimator transYAnim = ObjectAnimator.ofPropertyValuesHolder(peopleImg, animationOne, animationTwo);
        transYAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        transYAnim.setDuration(200);
        transYAnim.start();
    }

    /**
     * Adds the overlay ImageView with the default poster once, under the id imageview. Later calls
     * only make that view visible again.
     */
    public void showOverlayImage() {
        if (playerView == null) return;
        FrameLayout frameLayout = playerView.getOverlayFrameLayout();
        if (frameLayout.findViewById(R.id.imageview) == null) {
            ImageView imageView = new ImageView(frameLayout.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setId(R.id.imageview);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            imageView.setImageResource(R.mipmap.ic_detail_pc);
            frameLayout.addView(imageView);
        } else {
            ImageView imageview = frameLayout.findViewById(R.id.imageview);
            imageview.setVisibility(View.VISIBLE);
        }
    }

    public void setOverlayVisibility(int visibility) {
        if (playerView == null) return;
        FrameLayout frameLayout = playerView.getOverlayFrameLayout();
        View imageView = frameLayout.findViewById(R.id.imageview);
        if (imageView == null) return;
        imageView.setVisibility(visibility);
    }

    /**
     * The default poster stays as the placeholder while the clip's own poster loads.
     */
    public void loadOverlayImage(String posterUrl) {
        if (playerView == null) return;
        FrameLayout frameLayout = playerView.getOverlayFrameLayout();
        ImageView imageView = frameLayout.findViewById(R.id.imageview);
        if (imageView == null) return;
        Glide.with(this)
                .load(posterUrl)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_detail_pc))
                .into(imageView);

    }


}
