/*
 * Animation listener that clears the animation from the view given at construction once that
 * animation ends; start and repeat events are ignored.
 */
package com.lordalia.xiaoy.view;

import android.view.View;
import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
    private final View target;

    AnimationEndListener(View view) {
        target = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        target.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
