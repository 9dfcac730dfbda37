// Stand-in for an obfuscated name of NineOldAndroids' ObjectAnimator; hands on to the real (final) class.
package com.nineoldandroids.a;

import com.nineoldandroids.animation.ObjectAnimator;

public class j {
    final ObjectAnimator animator;

    private j(ObjectAnimator animator) {
        this.animator = animator;
    }

    /** ObjectAnimator.ofFloat. */
    public static j a(Object target, String propertyName, float... values) {
        return new j(ObjectAnimator.ofFloat(target, propertyName, values));
    }
}
