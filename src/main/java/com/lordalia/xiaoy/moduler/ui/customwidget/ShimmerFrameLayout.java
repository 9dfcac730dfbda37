package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that sweeps a light band across its children: the glitter over a focused item.
 * Children are drawn at the base alpha; the band is as wide as the dropoff share of the width, and
 * the intensity widens its fully bright centre.
 */
public class ShimmerFrameLayout extends FrameLayout {

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float baseAlpha = 1f;
    private float dropoff = 0.5f;
    private float intensity;
    private int duration = 1000;
    private float offset;
    private ValueAnimator animator;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setBaseAlpha(float alpha) {
        baseAlpha = alpha;
        invalidate();
    }

    public void setDropoff(float dropoff) {
        this.dropoff = dropoff;
        invalidate();
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        invalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Starts the sweep again from the left; it repeats until the view is detached.
     */
    public void startShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(-1f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Stops the sweep; the band is no longer drawn. */
    public void stopShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        int layer = canvas.saveLayerAlpha(0, 0, width, height, (int) (255 * baseAlpha));
        super.dispatchDraw(canvas);
        canvas.restoreToCount(layer);
        if (animator == null) {
            return;
        }
        float band = Math.max(dropoff, 0.01f) * width;
        float start = offset * width;
        float edge = Math.min(0.49f, (1 - intensity) / 2);
        bandPaint.setShader(new LinearGradient(start, 0, start + band, 0,
                new int[]{Color.TRANSPARENT, Color.WHITE, Color.WHITE, Color.TRANSPARENT},
                new float[]{0f, edge, 1 - edge, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(start, 0, start + band, height, bandPaint);
    }
}
