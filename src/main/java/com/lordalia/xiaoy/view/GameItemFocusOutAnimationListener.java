/*
 * Listener that GameItemFocusListener sets on a tile's zoom-out animation; none of its callbacks
 * does anything.
 */
package com.lordalia.xiaoy.view;

import android.view.animation.Animation;

final class GameItemFocusOutAnimationListener implements Animation.AnimationListener {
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
