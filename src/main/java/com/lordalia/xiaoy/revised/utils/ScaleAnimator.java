/*
 * Animates a target view's scale on both axes between a normal and an enlarged value over 300 ms.
 * Each direction's AnimatorSet is built on first use and then reused. Starting one direction
 * cancels the other.
 */
package com.lordalia.xiaoy.revised.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleAnimator {

    private AnimatorSet enlargeAnimator;
    private AnimatorSet shrinkAnimator;

    private int duration = 300;

    /**
     * Defaults give a 5% enlargement from a normal scale of 1.
     */
    private float enlargedScale = 1.05f;
    private float normalScale = 1f;

    private View target;

    public ScaleAnimator(View target) {
        this.target = target;
    }

    public void setEnlargedScale(float enlargedScale) {
        // Values are fixed into the animators when they are first built, so changing them after
        // the first scaleUp or scaleDown has no effect on that direction, e.g.
        // setEnlargedScale(1.2f) after a scaleUp keeps 1.05 for growing.
        this.enlargedScale = enlargedScale;
    }

    public void setNormalScale(float normalScale) {
        this.normalScale = normalScale;
    }

    public void scaleUp() {
        if (shrinkAnimator != null) {
            // Cancel stops the shrink at its current scale before growing starts.
            shrinkAnimator.cancel();
        }

        if (enlargeAnimator == null) {
            enlargeAnimator = new AnimatorSet();
            // The start value is explicitly normalScale, so a scaleUp that interrupts a partial
            // shrink jumps to normal size and then grows.
            enlargeAnimator.playTogether(ObjectAnimator.ofFloat(target, "scaleX", normalScale, enlargedScale),
                    ObjectAnimator.ofFloat(target, "scaleY", normalScale, enlargedScale));
            enlargeAnimator.setDuration(duration).start();
        } else {
            enlargeAnimator.start();
        }
    }

    public void scaleDown() {
        if (enlargeAnimator != null) {
            enlargeAnimator.cancel();
        }

        if (shrinkAnimator == null) {
            shrinkAnimator = new AnimatorSet();
            // Likewise starts from enlargedScale regardless of the view's current scale.
            shrinkAnimator.playTogether(ObjectAnimator.ofFloat(target, "scaleX", enlargedScale, normalScale),
                    ObjectAnimator.ofFloat(target, "scaleY", enlargedScale, normalScale));
            shrinkAnimator.setDuration(duration).start();
        } else {
            shrinkAnimator.start();
        }
    }


}
