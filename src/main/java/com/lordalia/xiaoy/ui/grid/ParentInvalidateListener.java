/*
 * Repaints the parent of the cards view at the start, each repeat and the end of the animation, so
 * the area around the cards view is redrawn while a card scales.
 */
package com.lordalia.xiaoy.ui.grid;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * 在动画各阶段刷新父视图
 */
final class ParentInvalidateListener implements Animation.AnimationListener {

    private CardFocusListener focusListener;

    ParentInvalidateListener(CardFocusListener l) {
        this.focusListener = l;
    }

    /**
     * Needs the cards view to be attached to a ViewGroup parent whenever the animation runs.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        ((ViewGroup) focusListener.owner.getParent()).invalidate();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        ((ViewGroup) focusListener.owner.getParent()).invalidate();
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        ((ViewGroup) focusListener.owner.getParent()).invalidate();
    }

}
