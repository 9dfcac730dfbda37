/*
 * Shows one game's detail page, keyed by the "mGameId" intent extra, with a video player,
 * screenshots, description text and controller views. onCreate runs the Vitamio library check
 * first, then initViews, which builds the animations before sizing the views, then starts the
 * detail request and registers the low-space receiver. Playback goes from startPlayback, which
 * creates a Vitamio MediaPlayer and calls prepareAsync, to onVideoPrepared, which starts the
 * progress runnable and, if auto-play is on, the video. The player, its size and flags, and the
 * shared handler are read by the separate listener and runnable classes, each constructed with
 * this activity. releasePlayer and resetPlayerViews tear a session down again. Vertical swipes
 * slide the detail panel out of view or back in.
 */
package com.lordalia.xiaoy.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.kit.toolbox.ExecutorParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.model.ApiRequest;
import com.lordalia.xiaoy.res.noproguard.GameDetail;
import com.lordalia.xiaoy.res.noproguard.GameDetailImage;
import com.lordalia.xiaoy.utils.AppLog;
import com.lordalia.xiaoy.utils.BitmapUtils;
import com.lordalia.xiaoy.utils.PrefsHelper;
import com.lordalia.xiaoy.dialog.LowSpaceDialog;
import com.lordalia.xiaoy.view.GameDetailLayout;
import com.lordalia.xiaoy.view.activity.MainActivity;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 游戏详情页，包括视频和截图
 */
public class GameDetailActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Built once in initViews with disk caching and RGB_565 bitmaps, and shared by the
     * detail-image and ad-image loads.
     */
    private DisplayImageOptions displayOptions;

    /**
     * Y positions from ACTION_DOWN and ACTION_UP; onTouchEvent compares their difference with 50
     * px to tell a swipe from a tap.
     */
    private float touchDownY = 0.0f;
    private float touchUpY = 0.0f;
    /**
     * True while the scroll container, play button, progress bar and display sit at their resting
     * places; onTouchEvent flips it, so a second swipe in the same direction does nothing.
     */
    private boolean isDetailExpanded = true;

    String gameId = null;
    RelativeLayout displayLayout;
    public ImageView displayImage;
    HorizontalScrollView scrollContainer;
    RelativeLayout playButtonLayout;

    /**
     * Duration in milliseconds for every slide, scale and fade animation built in initAnimations.
     */
    private long animDuration2 = 500;
    Animation displayUpAnim;
    Animation displayDownAnim;
    Animation scrollSlideInAnim;
    Animation scrollSlideOutAnim;
    Animation playButtonSlideInAnim;
    Animation playButtonSlideOutAnim;
    Animation progressSlideInAnim;
    Animation progressSlideOutAnim;
    private Animation loadingAnimation;
    /**
     * Scale-and-fade sets that shrink or grow the full-screen ad and display images while fading
     * them out.
     */
    private AnimationSet fullAdAnimationSet;
    private AnimationSet fullDisplayAnimationSet;

    public TextView descText;
    ProgressBar progressBar;
    ImageView loadingImage;
    Button playButton;
    ImageView dimensionImage;
    ImageView fullAdImage;
    ImageView fullDisplayImage;
    GameDetailLayout detailView;
    GameDetail gameDetail;
    RelativeLayout rootLayout;
    SurfaceView videoSurface;
    SurfaceHolder surfaceHolder;
    MediaPlayer mediaPlayer;

    /**
     * Read by dispatchKeyEvent as the first candidate to take focus when BACK is pressed on the
     * play button.
     */
    View nextFocusView;
    /**
     * Both flags are cleared by resetPlayerViews at the start of each playback session.
     */
    boolean isPrepared = false;
    boolean isVideoStarted = false;
    /**
     * Set only in onPause when the player was actually playing, so onResume restarts just that
     * case.
     */
    private boolean isPausedInBackground = false;
    /**
     * Video dimensions that onVideoPrepared hands to setFixedSize; resetPlayerViews puts them back
     * to 0.
     */
    int videoWidth;
    int videoHeight;
    public List<String> imageUrls = new ArrayList<String>();
    ApiRequest dataRequest;
    ExecutorParser<GameDetail> detailParser = new ExecutorParser<GameDetail>();
    /**
     * Shared with GameDetailLayout and used to post progressRunnable; the progress callbacks are
     * removed from it whenever the player pauses or is released.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new GameDetailHandler(this);

    /**
     * Registered in onCreate for the "space_no_enough" broadcast and unregistered in onDestroy.
     */
    private SpaceNotEnoughReceiver spaceReceiver = new SpaceNotEnoughReceiver(this, (byte) 0);
    LowSpaceDialog dataLoader;
    View.OnClickListener clickListener = new ManageApkClickListener(this);

    /**
     * The slide distances all come from scaleHeight(355), which initViews also uses as the scroll
     * container's height, so sliding out moves the container down by exactly its own height.
     */
    private void initAnimations() {
        float fromY = XYApp.screenShortSide - XYApp.scaleHeight(355);
        float toY = XYApp.screenShortSide;
        // setFillAfter keeps the container at its slid-out position once the 500 ms run ends,
        // instead of letting it snap back.
        scrollSlideOutAnim = new TranslateAnimation(0, 0, 0, XYApp.scaleHeight(355));
        scrollSlideOutAnim.setDuration(animDuration2);
        scrollSlideOutAnim.setFillAfter(true);
        scrollSlideOutAnim.setFillEnabled(true);
        scrollSlideInAnim = new TranslateAnimation(0, 0, XYApp.scaleHeight(355), 0);
        scrollSlideInAnim.setDuration(animDuration2);
        scrollSlideInAnim.setFillAfter(true);
        scrollSlideInAnim.setFillEnabled(true);

        // These two have no setFillAfter, so the play button's translation is not kept after the
        // animation ends. The slide-in also runs from 0 to minus the offset, not from the offset
        // back to 0.
        playButtonSlideOutAnim = new TranslateAnimation(0, 0, 0, XYApp.scaleHeight(289));
        playButtonSlideOutAnim.setDuration(animDuration2);
        playButtonSlideOutAnim.setFillEnabled(true);
        playButtonSlideInAnim = new TranslateAnimation(0, 0, 0, -XYApp.scaleHeight(289));
        playButtonSlideInAnim.setDuration(animDuration2);
        playButtonSlideInAnim.setFillEnabled(true);

        // Moves the display up by the screen's short side minus the panel height. For example,
        // with a 1080 px short side and a 355 px panel, it moves up 725 px; displayDownAnim plays
        // the same path in reverse.
        displayUpAnim = new TranslateAnimation(0, 0, 0, -(XYApp.screenShortSide - XYApp.scaleHeight(355)));
        displayUpAnim.setDuration(animDuration2);
        displayUpAnim.setFillAfter(true);
        displayUpAnim.setFillEnabled(true);
        displayDownAnim = new TranslateAnimation(0, 0, -(XYApp.screenShortSide - XYApp.scaleHeight(355)), 0);
        displayDownAnim.setDuration(animDuration2);
        displayDownAnim.setFillAfter(true);
        displayDownAnim.setFillEnabled(true);

        // The progress bar uses the same 289-unit offset as the play button, so the two move
        // together.
        progressSlideOutAnim = new TranslateAnimation(0, 0, 0, XYApp.scaleHeight(289));
        progressSlideOutAnim.setDuration(animDuration2);
        progressSlideOutAnim.setFillAfter(true);
        progressSlideOutAnim.setFillEnabled(true);
        progressSlideInAnim = new TranslateAnimation(0, 0, XYApp.scaleHeight(289), 0);
        progressSlideInAnim.setDuration(animDuration2);
        progressSlideInAnim.setFillAfter(true);
        progressSlideInAnim.setFillEnabled(true);

        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_play_loading);
        // A linear interpolator makes the loading spinner turn at a constant rate instead of
        // easing in and out.
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);

        // AnimationSet(true) shares one interpolator across its children, so the scale (1 up to
        // scaleFactor about the view centre) and the fade (1 to 0) progress in step.
        fullAdAnimationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, scaleFactor, 1, scaleFactor, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
        fullAdAnimationSet.addAnimation(scaleAnimation);
        fullAdAnimationSet.addAnimation(alphaAnimation2);
        fullAdAnimationSet.setFillEnabled(true);
        fullAdAnimationSet.setDuration(animDuration2);

        fullDisplayAnimationSet = new AnimationSet(true);
        ScaleAnimation s2 = new ScaleAnimation(1, scaleFactor, 1, scaleFactor, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        AlphaAnimation a2 = new AlphaAnimation(1, 0);
        fullDisplayAnimationSet.addAnimation(s2);
        fullDisplayAnimationSet.addAnimation(a2);
        fullDisplayAnimationSet.setFillEnabled(true);
        fullDisplayAnimationSet.setDuration(animDuration2);
    }

    View.OnFocusChangeListener downFocusListener = new DownFocusListener(this);

    private View.OnFocusChangeListener playFocusListener = new PlayFocusListener(this);
    View.OnClickListener playClickListener = new PlayClickListener(this);
    View.OnClickListener viewClickListener = new ViewClickListener(this);

    /**
     * Clears the sizes, flags and player views first, so each new session starts from zero. A new
     * MediaPlayer is then created for every call.
     */
    void startPlayback(SurfaceHolder holder) {
        resetPlayerViews();
        mediaPlayer = new MediaPlayer(GameDetailActivity.this);
        // If setDataSource throws, the exception is printed, the player is released and setup
        // stops before prepareAsync.
        try {
            mediaPlayer.setDataSource(gameDetail.getVideoUrl());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            releasePlayer();
            return;
        } catch (SecurityException e) {
            e.printStackTrace();
            releasePlayer();
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releasePlayer();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer();
            return;
        }
        // All callbacks are attached before prepareAsync, so the prepared, size and error events
        // of this session reach the listener classes.
        mediaPlayer.setDisplay(holder);
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnErrorListener(errorListener);

        mediaPlayer.setVideoChroma(1);
        mediaPlayer.setVideoQuality(16);
        mediaPlayer.setAdaptiveStream(true);
        // prepareAsync returns at once; the spinner shown next stays up until onVideoPrepared or
        // resetPlayerViews hides it.
        mediaPlayer.prepareAsync();
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.setAnimation(loadingAnimation);
        loadingAnimation.start();
        // The surface tag holds the URL of the current session; resetPlayerViews sets it back to
        // null.
        videoSurface.setTag(gameDetail.getVideoUrl());

        // Makes the hardware volume keys control the music stream that the video plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Sends the game id as the "gid" parameter and keeps the request in a field, so onDestroy can
     * cancel it. Results arrive through the two listener classes, each holding this activity.
     */
    private void loadGameDetail() {
        String url = "http://www.games.example:8888/wellalix/gameAction_gameDetail";
        dataRequest = new ApiRequest(url);
        dataRequest.addParam("gid", gameId);
        AppLog.debug("dataRequest---->" + dataRequest.getUrl());
        dataRequest.setSuccessListener(new DetailRequestSuccessListener(this));
        dataRequest.setErrorListener(new DetailRequestErrorListener(this));
        dataRequest.execute();
    }

    private void initViews() {
        // Must run first: the animations read the same scaled sizes that the views below are
        // given.
        initAnimations();
        displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        displayLayout = (RelativeLayout) findViewById(R.id.rl_display);

        scrollContainer = (HorizontalScrollView) findViewById(R.id.sv_container);
        android.view.ViewGroup.LayoutParams scrollLp = scrollContainer.getLayoutParams();
        // The container height matches the 355-unit distance that the slide animations use.
        scrollLp.height = XYApp.scaleHeight(355);
        scrollContainer.setLayoutParams(scrollLp);

        playButtonLayout = (RelativeLayout) findViewById(R.id.rl_play);
        // The LayoutParams are changed in place without calling setLayoutParams; since this runs
        // from onCreate before the first layout pass, the new sizes are used when the views are
        // first measured.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playButtonLayout.getLayoutParams();
        params.width = XYApp.scaleWidth(137);
        params.height = XYApp.scaleWidth(137);
        params.bottomMargin = XYApp.scaleHeight(286);
        playButtonLayout.setFocusable(true);
        playButtonLayout.setOnFocusChangeListener(playFocusListener);
        playButtonLayout.setClickable(true);
        playButtonLayout.setOnClickListener(playClickListener);
        playButtonLayout.setNextFocusDownId(3);
        // Left, right and up point back at the button itself, so D-pad presses in those directions
        // keep focus on it.
        playButtonLayout.setNextFocusLeftId(R.id.rl_play);
        playButtonLayout.setNextFocusRightId(R.id.rl_play);
        playButtonLayout.setNextFocusUpId(R.id.rl_play);
        // Raises the button above its siblings in the RelativeLayout, so it draws on top and
        // receives touches first.
        playButtonLayout.bringToFront();
        playButton = (Button) findViewById(R.id.btn_play);
        params = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
        params.width = XYApp.scaleWidth(88);
        params.height = XYApp.scaleWidth(88);

        loadingImage = (ImageView) findViewById(R.id.iv_video_loading);
        params = (RelativeLayout.LayoutParams) loadingImage.getLayoutParams();
        params.width = XYApp.scaleWidth(128);
        params.height = XYApp.scaleWidth(128);

        displayImage = (ImageView) findViewById(R.id.iv_display);
        displayImage.setPadding(XYApp.scaleWidth(75), XYApp.scaleWidth(75), XYApp.scaleWidth(75), XYApp.scaleWidth(75));
        dimensionImage = (ImageView) findViewById(R.id.iv_pptv_dimension);
        dimensionImage.setAlpha(0.6f);
        params = (RelativeLayout.LayoutParams) dimensionImage.getLayoutParams();
        params.topMargin = XYApp.scaleWidth(50);
        params.rightMargin = XYApp.scaleWidth(50);
        params.width = XYApp.scaleWidth(164);
        params.height = XYApp.scaleWidth(220);
        // Decoded at half the view's 164 x 220 size (82 x 110), which keeps the bitmap small while
        // the view scales it up.
        Bitmap b = BitmapUtils.decodeSampledBitmap(getResources(), R.drawable.bg_pptv_dimemsion, XYApp.scaleWidth(82), XYApp.scaleWidth(110));
        dimensionImage.setImageBitmap(b);
        fullAdImage = (ImageView) findViewById(R.id.iv_full_ad);
        fullDisplayImage = (ImageView) findViewById(R.id.iv_full_display);
        // The ad image is decoded at half the screen size in each dimension, the same target
        // loadAdImage uses.
        fullAdImage.setImageBitmap(BitmapUtils.decodeSampledBitmap(getResources(), R.drawable.bg_pptv_support, XYApp.screenLongSide / 2, XYApp.screenShortSide / 2));
        descText = (TextView) findViewById(R.id.tv_desc);
        descText.setTextSize(XYApp.scaleTextSize(35.0f));
        descText.setLineSpacing(3.4f, 1.4f);
        descText.setPadding(XYApp.scaleWidth(48), XYApp.scaleHeight(48), XYApp.scaleWidth(48), XYApp.scaleHeight(48));

        android.view.ViewGroup.LayoutParams lp = descText.getLayoutParams();
        lp.width = XYApp.scaleWidth(1403);
        lp.height = XYApp.scaleHeight(474);

        // The detail layout gets the shared handler and fills the horizontal scroll container.
        detailView = new GameDetailLayout(this, handler);
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        detailView.setLayoutParams(params2);
        scrollContainer.addView(detailView);

        // Shows the placeholder with displayLayout at alpha 0 until the detail data arrives.
        showLoading();

        progressBar = (ProgressBar) findViewById(R.id.pb_time);
        progressBar.getLayoutParams().height = XYApp.scaleHeight(5);
        videoSurface = (SurfaceView) findViewById(R.id.sv_vedio);
        surfaceHolder = videoSurface.getHolder();
        surfaceHolder.setFormat(PixelFormat.RGBX_8888);
        // A 1920 x 1080 buffer is used until onVideoPrepared replaces it with the video's own
        // size.
        surfaceHolder.setFixedSize(1920, 1080);
        // surfaceCreated is empty, so a new surface does not start playback by itself; that begins
        // only when startPlayback is called.
        surfaceHolder.addCallback(this);
    }

    private Runnable progressRunnable = new ProgressRunnable(this);

    /**
     * The fields are reset every time, but the views only when all of them exist. This lets
     * onDestroy call it even when the Vitamio check made onCreate skip initViews.
     */
    final void resetPlayerViews() {
        videoWidth = 0;
        videoHeight = 0;
        isVideoStarted = false;
        isPrepared = false;
        if (progressBar != null && loadingImage != null && rootLayout != null && videoSurface != null && playButtonLayout != null && playButton != null) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
            loadingImage.clearAnimation();
            loadingImage.setVisibility(View.GONE);
            rootLayout.invalidate();
            videoSurface.setTag(null);
            if (playButtonLayout.isFocused()) {
                // Chooses the focused or normal "resume" background, so the button shows the state
                // a stopped player is in.
                playButton.setBackgroundResource(R.drawable.bg_play_resume_focus);
            } else {
                playButton.setBackgroundResource(R.drawable.bg_play_resume_normal);
            }
        }
    }

    /**
     * Removes the progress runnable before stopping, so it cannot run against a released player.
     * Nulling the field makes later calls do nothing and lets onPause and onResume skip the
     * player.
     */
    final void releasePlayer() {
        if (mediaPlayer != null) {
            handler.removeCallbacks(progressRunnable);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    final void onVideoPrepared() {
        // Removing before posting keeps a single copy of progressRunnable queued, even if the
        // player is prepared again.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        // Auto-play is read from preferences and defaults to true when the key was never written.
        boolean autoPlay = PrefsHelper.getInstance(XYApp.getInstance()).getBoolean("state_auto_play_video", true);
        if (autoPlay) {
            progressBar.setVisibility(View.VISIBLE);
            fullDisplayImage.setImageBitmap(null);
            fullDisplayImage.setVisibility(View.GONE);
            mediaPlayer.start();
        }
        // When the ad image is visible, it is scaled and faded away, and the listener is told
        // whether playback started.
        if (fullAdImage.getVisibility() == View.VISIBLE) {
            fullAdImage.setAnimation(fullAdAnimationSet);
            fullAdAnimationSet.setAnimationListener(new PlaybackStartListener(this, autoPlay));
            fullAdAnimationSet.start();
        }
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.GONE);
        rootLayout.invalidate();
        // The "pause" background is set only when playback began; otherwise the "resume"
        // background from resetPlayerViews stays.
        if (autoPlay) {
            if (playButtonLayout.isFocused()) {
                playButton.setBackgroundResource(R.drawable.bg_play_pause_focus);
            } else {
                playButton.setBackgroundResource(R.drawable.bg_play_pause_normal);
            }
        }
    }

    MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);

    MediaPlayer.OnBufferingUpdateListener bufferingListener = new VideoBufferingListener(this);

    MediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener(this);

    MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);

    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);

    /**
     * The three surface callbacks only log; the player is bound to the holder in startPlayback
     * instead.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        AppLog.debug("surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AppLog.debug("surfaceDestroyed");
    }

    /**
     * A null image is ignored. Otherwise the display is made opaque and the image view is swapped
     * in for the description.
     */
    public void showDetailImage(GameDetailImage detailImage) {
        if (detailImage != null) {
            displayLayout.setAlpha(1.0f);
            if (displayImage.getVisibility() != View.VISIBLE) {
                displayImage.setVisibility(View.VISIBLE);
                descText.setVisibility(View.GONE);
            }
            // Integer division happens before the multiplication. For example, 1080 / 16 = 67, and
            // 67 * 5 = 335, not 337.5.
            ImageSize imageSize = new ImageSize(XYApp.screenShortSide / 16 * 5, XYApp.screenShortSide / 16 * 5);
            ImageLoader.getInstance().loadImage(detailImage.getPath(), imageSize, displayOptions, new DetailImageLoadListener(this));
        }
    }

    /**
     * Loads the ad at half the screen in each dimension, with the shared display options.
     */
    public void loadAdImage(String imageUrl) {
        ImageLoader.getInstance().loadImage(imageUrl, new ImageSize(XYApp.screenLongSide / 2, XYApp.screenShortSide / 2), displayOptions, new AdImageLoadListener(this));
    }

    /**
     * While the play button has focus, BACK moves focus to the button's down target instead of
     * leaving. This happens only if that view is visible and its id equals the button's
     * next-focus-down id. Otherwise, when the activity was started with isFromCover, BACK opens
     * MainActivity (the built home) and finishes this one. All other events go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Stays true when BACK is consumed here; otherwise it is replaced by the default dispatch
        // result.
        boolean isHandled = true;
        if (playButtonLayout.isFocused()) {
            // Redraws the root on every key event while the button has focus, so its focus
            // drawables stay current.
            rootLayout.invalidate();
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (nextFocusView != null && nextFocusView.getVisibility() == View.VISIBLE && nextFocusView.getId() == playButtonLayout.getNextFocusDownId()) {
                    nextFocusView.requestFocus();
                    return isHandled;
                }
                // Only when nextFocusView does not qualify is the detail layout's own downward
                // target tried, under the same visibility and id checks.
                View playDownFocusView = detailView.getPlayDownFocusView();
                if (playDownFocusView != null && playDownFocusView.getVisibility() == View.VISIBLE && playDownFocusView.getId() == playButtonLayout.getNextFocusDownId()) {
                    playDownFocusView.requestFocus();
                    return isHandled;
                }
            }
        }
        // Also reached with the button focused when neither target qualified. startActivity comes
        // before finish, so the new screen is already launching when this one closes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && getIntent().getBooleanExtra("isFromCover", false)) {
            Intent intent = new Intent();
            intent.setClass(GameDetailActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            isHandled = super.dispatchKeyEvent(event);
        }
        return isHandled;
    }

    /**
     * Hides the whole display layout with alpha 0 and clears the old bitmap before decoding the
     * placeholder, so the previous image is not shown behind it.
     */
    public void showLoading() {
        displayLayout.setAlpha(0f);
        if (displayImage.getVisibility() != View.VISIBLE) {
            displayImage.setVisibility(View.VISIBLE);
            descText.setVisibility(View.GONE);
        }
        displayImage.setImageBitmap(null);
        displayImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        displayImage.setImageBitmap(BitmapUtils.decodeSampledBitmap(getResources(), R.drawable.show, XYApp.scaleWidth(956), XYApp.scaleHeight(424)));
    }

    /**
     * Undoes showLoading: the display becomes opaque and the description text replaces the image
     * view.
     */
    public void hideLoading() {
        displayLayout.setAlpha(1.0f);
        if (descText.getVisibility() != View.VISIBLE) {
            displayImage.setVisibility(View.GONE);
            descText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9 refreshes the detail layout; every other result just goes to the
        // superclass.
        if (requestCode == 9) {
            detailView.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.activity_game_detail, null);
        setContentView(rootLayout);
        gameId = getIntent().getStringExtra("mGameId");
        // When the library check fails, the views, the request and the receiver are all skipped,
        // and the activity keeps just its inflated layout.
        if (!LibsChecker.checkVitamioLibs(this)) {
        } else {
            initViews();
            loadGameDetail();
            registerReceiver(spaceReceiver, new IntentFilter("space_no_enough"));
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Releasing the player and resetting the views happen together while holding the
            // activity's monitor.
            synchronized (this) {
                releasePlayer();
                resetPlayerViews();
            }
            // If onCreate skipped registration, unregisterReceiver throws
            // IllegalArgumentException. The catch absorbs it, so the remaining cleanup is skipped
            // but super.onDestroy still runs from the finally block.
            unregisterReceiver(spaceReceiver);
            if (detailView != null) {
                detailView.release();
            }
            if (dataRequest != null) {
                dataRequest.cancel();
            }
        } catch (Exception e) {
        } finally {
            super.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (displayImage != null) {
            // Cancels any pending ImageLoader display task for displayImage while the activity is
            // in the background.
            ImageLoader.getInstance().cancelDisplayTask(displayImage);
        }
        if (detailView != null) {
            detailView.pause();
        }
        // Pauses only a player that is actually playing, and records that fact for onResume.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            handler.removeCallbacks(progressRunnable);
            mediaPlayer.pause();
            isPausedInBackground = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only what onPause paused. The flag is then cleared in every case, so a player
        // the user paused stays paused.
        if (isPausedInBackground && mediaPlayer != null) {
            mediaPlayer.start();
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
        }
        isPausedInBackground = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Vertical swipe detection. For example, a down at y=600 and an up at y=500 give 100 > 50,
        // so the panel collapses; a difference of exactly 50 does nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchUpY = event.getY();
            if (touchDownY - touchUpY > 50) {
                if (isDetailExpanded) {
                    // Cancel, clear, set, start: this restarts each animation from its beginning
                    // even if an earlier run is still in progress.
                    scrollSlideOutAnim.cancel();
                    scrollContainer.clearAnimation();
                    scrollContainer.setAnimation(scrollSlideOutAnim);
                    scrollSlideOutAnim.start();

                    progressSlideOutAnim.cancel();
                    progressBar.clearAnimation();
                    progressBar.setAnimation(progressSlideOutAnim);
                    progressSlideOutAnim.start();

                    playButtonSlideOutAnim.cancel();
                    playButtonLayout.clearAnimation();
                    playButtonLayout.setAnimation(playButtonSlideOutAnim);
                    playButtonSlideOutAnim.setAnimationListener(new PlayButtonSlideOutListener(this));
                    playButtonSlideOutAnim.start();

                    displayUpAnim.cancel();
                    displayLayout.clearAnimation();
                    displayLayout.setAnimation(displayUpAnim);
                    displayUpAnim.start();
                    // Collapsing picks the focused background variants; expanding below picks the
                    // normal ones.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        playButton.setBackgroundResource(R.drawable.bg_play_pause_focus);
                    } else {
                        playButton.setBackgroundResource(R.drawable.bg_play_resume_focus);
                    }
                    // The full display image is animated only if it is visible and has no
                    // animation attached yet, so a running fade is not restarted.
                    if (fullDisplayImage.getVisibility() == View.VISIBLE && fullDisplayImage.getAnimation() == null) {
                        fullDisplayImage.setAnimation(fullDisplayAnimationSet);
                        fullDisplayAnimationSet.setAnimationListener(new FullDisplayAnimListener(this));
                        fullDisplayAnimationSet.start();
                    }
                    // The dimension image and the progress bar are forced visible whenever the
                    // panel collapses.
                    if (dimensionImage.getVisibility() != View.VISIBLE) {
                        dimensionImage.setVisibility(View.VISIBLE);
                    }
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    isDetailExpanded = false;
                }
            }
            else if (touchUpY - touchDownY > 50) {
                if (!isDetailExpanded) {
                    scrollSlideInAnim.cancel();
                    scrollContainer.clearAnimation();
                    scrollContainer.setAnimation(scrollSlideInAnim);
                    scrollSlideInAnim.start();
                    scrollSlideInAnim.setAnimationListener(new ScrollInAnimListener(this));

                    progressSlideInAnim.cancel();
                    progressBar.clearAnimation();
                    progressBar.setAnimation(progressSlideInAnim);
                    progressSlideInAnim.start();
                    progressSlideInAnim.setAnimationListener(new ProgressSlideInListener(this));

                    playButtonSlideInAnim.cancel();
                    playButtonLayout.clearAnimation();
                    playButtonLayout.setAnimation(playButtonSlideInAnim);
                    playButtonSlideInAnim.start();
                    playButtonSlideInAnim.setAnimationListener(new PlayButtonSlideInListener(this));

                    displayDownAnim.cancel();
                    displayLayout.clearAnimation();
                    displayLayout.setAnimation(displayDownAnim);
                    displayDownAnim.start();
                    displayDownAnim.setAnimationListener(new DisplaySlideInListener(this));

                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        playButton.setBackgroundResource(R.drawable.bg_play_pause_normal);
                    } else {
                        playButton.setBackgroundResource(R.drawable.bg_play_resume_normal);
                    }
                    isDetailExpanded = true;
                }
            }
        }
        // Swipe handling never consumes the event; the superclass result is returned in every
        // case.
        return super.onTouchEvent(event);
    }

}
