package com.lordalia.xiaoy.ui.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Drawing and animation of a LoadingView: start() runs a repeating 0..1 progress that redraws
 * the target view on every frame; subclasses draw the current progress.
 */
public abstract class Indicator {
    private View target;
    private ValueAnimator animator;
    protected float progress;

    public void setTarget(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }

    public void start() {
        if (animator != null || target == null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            target.invalidate();
        });
        target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (animator != null && !animator.isStarted()) {
                    animator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (animator != null) {
                    animator.cancel();
                }
            }
        });
        animator.start();
    }

    public abstract void draw(Canvas canvas, Paint paint);
}
