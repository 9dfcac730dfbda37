/*
 * Animation listener that clears the animation from the view it was built with when that animation
 * ends. Start and repeat events are ignored.
 */
package com.lordalia.xiaoy.view;

import android.view.View;
import android.view.animation.Animation;

final class ClearAnimationOnEndListener implements Animation.AnimationListener {
    private final View animatedView;

    ClearAnimationOnEndListener(View view) {
        animatedView = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Removes the finished animation from the view.
        animatedView.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
