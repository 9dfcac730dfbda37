// Stand-in for an obfuscated name of AVLoadingIndicatorView's base indicator (library not served): every
// indicator style draws the same ring of eight dots, turning while started.
package com.wang.avi.a;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

public abstract class s {
    private View target;
    private float angle;
    private ValueAnimator animator;

    /** Attaches the view that shows the indicator. */
    public void a(View view) {
        target = view;
    }

    /** Draws the indicator. */
    public void a(Canvas canvas, Paint paint) {
        if (target == null) {
            return;
        }
        float cx = target.getWidth() / 2f;
        float cy = target.getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float dot = radius / 6f;
        for (int i = 0; i < 8; i++) {
            double a = Math.toRadians(angle + i * 45);
            canvas.drawCircle(cx + (float) Math.cos(a) * (radius - dot), cy + (float) Math.sin(a) * (radius - dot),
                    dot * (0.4f + i * 0.075f), paint);
        }
    }

    /** Starts the animation. */
    public void a() {
        if (animator != null || target == null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (Float) animation.getAnimatedValue();
            target.invalidate();
        });
        animator.start();
    }
}
