/*
 * Animation listener whose start, repeat and end callbacks all do nothing. Setting it replaces any
 * listener that would otherwise react.
 */
package com.lordalia.xiaoy.view;

import android.view.animation.Animation;

final class SilentAnimationListener implements Animation.AnimationListener {
    SilentAnimationListener() {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
