/*
 * Animation listener that does nothing on start, repeat or end. ManageItemFocusListener sets it on
 * the enter animation, so that animation notifies no one.
 */
package com.lordalia.xiaoy.view;

import android.view.animation.Animation;

final class NoOpAnimationListener implements Animation.AnimationListener {
    NoOpAnimationListener() {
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
