/*
 * Plays a series' episodes back to back in one ExoPlayer. go() packs the episode list, the current
 * episode, the paid flag and the series bean into the intent, and onCreate reads them back. It
 * then builds one concatenated source with a source per episode and jumps to the current episode.
 * An analytics listener follows playback window by window: it updates the overlay title, stops
 * charged episodes for unpaid users and records plays through PlayRecordViewModel. The player is
 * stopped in onStop, prepared again in onRestart and released in onDestroy.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.gson.reflect.TypeToken;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.ui.viewmodules.PlayRecordViewModel;
import com.lordalia.xiaoy.ui.widget.XyPlayerView;
import com.xy51.libcommon.entity.video.VideoBean;
import com.xy51.libcommon.entity.video.VideoEpisodes;
import com.xy51.libcommon.util.JsonUtil;
import com.xy51.libcommon.util.VideoCollector;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PlayerActivity extends BaseActivity {


    private VideoBean videoBean;
    /**
     * Episode now playing. It starts as the one passed in and is replaced from episodeList
     * whenever the player starts reading a new window.
     */
    private VideoEpisodes currentEpisode;
    private List<VideoEpisodes> episodeList;
    /**
     * Read from VIDEO_ISPAY. When false, any episode whose charge is 1 sends the user to
     * VipCenterActivity instead of playing.
     */
    private boolean isPaid;
    private SimpleExoPlayer player;
    /**
     * Built once from episodeList and kept, so onRestart can prepare the player with the same
     * playlist again.
     */
    private ConcatenatingMediaSource mediaSource;
    @BindView(R.id.player_view)
    XyPlayerView playerView;
    public PlayRecordViewModel playRecordViewModel;
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    @BindView(R.id.main_mine_sdv)
    SimpleDraweeView mainMineSdv;
    private HashMap<Integer, String> urlMap = new HashMap<>();

    /**
     * The episode list travels as a JSON string, while the current episode and the series bean
     * travel as Serializable extras. readIntentExtras reads them back under the same keys.
     */
    public static void go(Context context, VideoBean videoBean, VideoEpisodes currentEpisode, List<VideoEpisodes> episodeList, boolean isPay) {
        Intent intent = new Intent();
        intent.putExtra("VIDEO_TOTAL", JsonUtil.toJson(episodeList));
        intent.putExtra("VIDEO_CURRENT", currentEpisode);
        intent.putExtra("VIDEO_ISPAY", isPay);
        intent.putExtra("VIDEO_BEAN", videoBean);
        intent.setClass(context, PlayerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        // Must run before setupPlayer, which reads videoBean, currentEpisode and episodeList to
        // build the overlay and the playlist.
        readIntentExtras();
        setupPlayer();
        getComponent().inject(this);
        playRecordViewModel = ViewModelProviders.of(this, viewModelFactory).get(PlayRecordViewModel.class);
        getLifecycle().addObserver(playRecordViewModel);
    }

    private void readIntentExtras() {
        // The anonymous TypeToken subclass keeps the List<VideoEpisodes> element type, so the
        // parser builds VideoEpisodes elements rather than generic maps.
        episodeList = JsonUtil.fromJsonList(getIntent().getStringExtra("VIDEO_TOTAL"), new TypeToken<List<VideoEpisodes>>() {
        });
        currentEpisode = (VideoEpisodes) getIntent().getSerializableExtra("VIDEO_CURRENT");
        isPaid = getIntent().getBooleanExtra("VIDEO_ISPAY", false);
        videoBean = (VideoBean) getIntent().getSerializableExtra("VIDEO_BEAN");
    }

    private void setupPlayer() {
        // Overlay label with the series title and episode number. For example, title "Foo" and
        // episode flag 3 give "Foo: 第3集". The listener below rewrites it for each new episode.
        TextView textView = new TextView(this);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(13);
        textView.setSingleLine(true);
        textView.setText(videoBean.getTitle() + ": " + "第" + currentEpisode.getEpisodeFlag() + "集");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = AutoSizeUtils.dp2px(this, 60);
        layoutParams.topMargin = AutoSizeUtils.dp2px(this, 20);
        textView.setLayoutParams(layoutParams);
        playerView.getOverlayFrameLayout().addView(textView);
        // The label is shown and hidden together with the playback controller.
        playerView.setControllerVisibilityListener(visibility -> setViewVisibility(textView, visibility));
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this),
                new DefaultTrackSelector(), new DefaultLoadControl());
        playerView.setPlayer(player);
        playerView.setShowShuffleButton(true);
        playerView.setShowBuffering(2);
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        player.setPlayWhenReady(true);
        player.seekTo(0L);
        // Sources are appended in episodeList order, so a window index equals an episodeList
        // index. The callbacks below use eventTime.windowIndex directly as an episodeList index, so
        // keep this order in step with the list.
        if (mediaSource == null) {
            mediaSource = new ConcatenatingMediaSource();
            for (int i = 0; i < episodeList.size(); i++) {
                String videoUrl = episodeList.get(i).getVideoUrl();
                MediaSource videoSource = createMediaSource(videoUrl);
                mediaSource.addMediaSource(videoSource);
            }
        }
        // Passing resetPosition false keeps the seek to 0 made above, and resetState true clears
        // any earlier playlist state.
        player.prepare(mediaSource, false, true);
        // Jump to the window whose source belongs to the current episode
        for (int i = 0; i < mediaSource.getSize(); i++) {
            // Sources are matched by the tag createMediaSource set, which is the episode's URL.
            // The first window with an equal URL is chosen.
            if (mediaSource.getMediaSource(i).getTag().equals(currentEpisode.getVideoUrl())) {
                int windowIndex = i;
                if (windowIndex != -1) {
                    // No seek is made when the player already sits on that window, for example
                    // when the current episode is at index 0.
                    if (windowIndex != player.getCurrentWindowIndex()) {
                        player.seekTo(windowIndex, -9223372036854775807L);
                    }
                }
                break;
            }
        }
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onReadingStarted(AnalyticsListener.EventTime eventTime) {
                // Fires as the player starts reading each window, so the current episode, the
                // title and the application play list follow auto-advance and seeks between
                // episodes.
                currentEpisode = episodeList.get(eventTime.windowIndex);
                textView.setText(videoBean.getTitle() + ": " + "第" + currentEpisode.getEpisodeFlag() + "集");
                XiaoYApplication.get().addVideoEpisodesPlayList(videoBean.getId(), currentEpisode);
                // A charged episode (charge 1) without the paid flag opens VipCenterActivity and
                // closes the player. Otherwise the play is counted and recorded together with its
                // episode flag.
                if (currentEpisode.getCharge() == 1 && !isPaid) {
                    VipCenterActivity.go(PlayerActivity.this, videoBean, 1);
                    finish();
                } else {
                    VideoCollector.countPlayCount(videoBean.getId(), currentEpisode.getId(), currentEpisode.getEpisodeFlag());
                    playRecordViewModel.recordPlayWithCount(videoBean.getId(), currentEpisode.getId(), System.currentTimeMillis(), currentEpisode.getEpisodeFlag());
                }
            }

            @Override
            public void onSeekStarted(AnalyticsListener.EventTime eventTime) {

            }

            @Override
            public void onMediaPeriodReleased(AnalyticsListener.EventTime eventTime) {
                // A released period records a timestamp for its episode without a play count.
                // Window indices outside episodeList are ignored.
                if (eventTime.windowIndex >= 0 && eventTime.windowIndex < episodeList.size()) {
                    VideoEpisodes episode = episodeList.get(eventTime.windowIndex);
                    playRecordViewModel.recordPlay(videoBean.getId(), episode.getId(), System.currentTimeMillis());
                }
            }
        });
    }

    private static void setViewVisibility(TextView textView, int visibility) {
        textView.setVisibility(visibility);
    }

    /**
     * Any URL containing "http" is streamed through an HTTP data source. Anything else is read as
     * a local file path, so "/sdcard/a.mp4" becomes a file URI. The URL is set as the source tag,
     * which the matching loop in setupPlayer compares against.
     */
    private MediaSource createMediaSource(String videoUrl) {
        if (videoUrl.contains("http")) {
            Uri mUri = Uri.parse(videoUrl);
            MediaSource mediaSource = new ExtractorMediaSource.Factory(
                    new DefaultHttpDataSourceFactory("exoplayer-codelab")).setTag(videoUrl).createMediaSource(mUri);
            return mediaSource;
        } else {
            Uri mUri = Uri.fromFile(new File(videoUrl));
            MediaSource mediaSource = new ExtractorMediaSource.Factory(
                    new DefaultDataSourceFactory(XiaoYApplication.get(), "exoplayer-codelab")).setTag(videoUrl).createMediaSource(mUri);
            return mediaSource;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping keeps the player instance and mediaSource, so onRestart can prepare them again.
        player.stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Prepares the kept concatenated source again without resetting position or state, so
        // playback carries on in the same window.
        player.prepare(mediaSource, false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released right after this seek and must not be used afterwards.
        player.seekTo(0L);
        player.release();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The player view gets each key event first, so its controls can handle remote keys. Only
        // events it does not consume reach the default activity handling.
        return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }


}
