/*
 * Quintic ease-out that returns 1 + (x - 1)^5, fast at first and slowing toward 1. For example,
 * 0.5 maps to 0.96875.
 */
package com.lordalia.xiaoy.view;

import android.view.animation.Interpolator;

final class QuintOutInterpolator implements Interpolator {
    QuintOutInterpolator() {
    }

    @Override
    public final float getInterpolation(float input) {
        float t = input - 1.0f;
        return 1.0f + (t * ((t * t) * (t * t)));
    }
}
