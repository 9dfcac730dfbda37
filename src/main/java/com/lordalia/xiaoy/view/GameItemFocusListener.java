/*
 * Animates a game tile on focus changes. Gaining focus shows the focus frame and wrapper and plays
 * zoom-in; losing focus removes the frame, hides the wrapper and plays zoom-out. Both Animation
 * objects are owned by the GameItemLayout and reused. Each is cancelled and the view's current
 * animation cleared before it is reattached and restarted.
 */
package com.lordalia.xiaoy.view;

import android.annotation.SuppressLint;
import android.view.View;

final class GameItemFocusListener implements View.OnFocusChangeListener {
    private GameItemLayout itemLayout;

    GameItemFocusListener(GameItemLayout itemLayout) {
        this.itemLayout = itemLayout;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On blur, GONE removes the focus frame, while INVISIBLE
            // hides the wrapper but keeps its space.
            this.itemLayout.focusLayout.setVisibility(View.VISIBLE);
            this.itemLayout.wrapperLayout.setVisibility(View.VISIBLE);
            this.itemLayout.zoomInAnimation.cancel();
            v.clearAnimation();
            v.setAnimation(this.itemLayout.zoomInAnimation);
            // A new listener is attached on every focus gain; its callbacks do nothing.
            this.itemLayout.zoomInAnimation.setAnimationListener(new GameItemFocusInAnimationListener());
            this.itemLayout.zoomInAnimation.start();
        } else {
            this.itemLayout.focusLayout.setVisibility(View.GONE);
            this.itemLayout.wrapperLayout.setVisibility(View.INVISIBLE);
            this.itemLayout.zoomOutAnimation.cancel();
            v.clearAnimation();
            v.setAnimation(this.itemLayout.zoomOutAnimation);
            this.itemLayout.zoomOutAnimation.setAnimationListener(new GameItemFocusOutAnimationListener());
            this.itemLayout.zoomOutAnimation.start();
        }
    }
}
