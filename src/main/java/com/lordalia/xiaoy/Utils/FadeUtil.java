package com.lordalia.xiaoy.Utils;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades a view in from transparent.
 */
public class FadeUtil {

    public static void fadeIn(View view, long duration, long startDelay) {
        view.setAlpha(0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.start();
    }
}
