// Stand-in for an obfuscated name of NineOldAndroids' AnimatorSet; hands on to the real (final) class.
package com.nineoldandroids.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;

public class c implements a_2 {
    private final AnimatorSet set = new AnimatorSet();

    /** playTogether. */
    public void a(j... items) {
        Animator[] animators = new Animator[items.length];
        for (int i = 0; i < items.length; i++) {
            animators[i] = items[i].animator;
        }
        set.playTogether(animators);
    }

    /** setInterpolator. */
    public void a(Interpolator interpolator) {
        set.setInterpolator(interpolator);
    }

    /** addListener. */
    public void a(final b_2 listener) {
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.a(c.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(c.this);
            }
        });
    }

    /** setDuration. */
    public c b(long duration) {
        set.setDuration(duration);
        return this;
    }

    public void start() {
        set.start();
    }

    /** cancel. */
    public void a() {
        set.cancel();
    }
}
