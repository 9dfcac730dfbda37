/*
 * Animation listener that clears the animation from its view once that animation ends. Start and
 * repeat events are left alone.
 */
package com.lordalia.xiaoy.view;

import android.view.View;
import android.view.animation.Animation;

final class ViewClearAnimationListener implements Animation.AnimationListener {
    /**
     * view
     */
    private final View view;

    ViewClearAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Removes the finished animation from the view.
        view.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
