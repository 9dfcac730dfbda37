// Stand-in for ExoPlayer 2.9's PlayerView (library not served). There is no video surface: it holds the
// player, an overlay frame for the app's own views, and a controller state that a key press shows and that
// hides itself after a few seconds, reported to the visibility listener.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private static final long CONTROLLER_TIMEOUT_MS = 5000;

    public interface ControllerVisibilityListener {
        void onVisibilityChange(int visibility);
    }

    private final FrameLayout overlayFrameLayout;
    private Player player;
    private boolean useController = true;
    private boolean showShuffleButton;
    private int showBuffering;
    private int controllerVisibility = View.GONE;
    private ControllerVisibilityListener controllerVisibilityListener;
    private final Runnable hideController = () -> setControllerVisibility(View.GONE);

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        overlayFrameLayout = new FrameLayout(context);
        addView(overlayFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) {
            setControllerVisibility(View.GONE);
        }
    }

    public boolean getUseController() {
        return useController;
    }

    public void setShowShuffleButton(boolean showShuffleButton) {
        this.showShuffleButton = showShuffleButton;
    }

    public void setShowBuffering(int showBuffering) {
        this.showBuffering = showBuffering;
    }

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        this.controllerVisibilityListener = listener;
    }

    public void showController() {
        if (useController && player != null) {
            setControllerVisibility(View.VISIBLE);
            removeCallbacks(hideController);
            postDelayed(hideController, CONTROLLER_TIMEOUT_MS);
        }
    }

    public void hideController() {
        removeCallbacks(hideController);
        setControllerVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (useController && player != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            showController();
        }
        return super.dispatchKeyEvent(event);
    }

    private void setControllerVisibility(int visibility) {
        if (controllerVisibility != visibility) {
            controllerVisibility = visibility;
            if (controllerVisibilityListener != null) {
                controllerVisibilityListener.onVisibilityChange(visibility);
            }
        }
    }
}
