package com.lordalia.xiaoy.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A ring of eight dots; the brightest, largest dot goes round once per cycle and the ones behind
 * it fade and shrink.
 */
public class DefaultIndicator extends Indicator {
    private static final int DOTS = 8;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float cx = getTarget().getWidth() / 2f;
        float cy = getTarget().getHeight() / 2f;
        float dot = Math.min(cx, cy) / 5f;
        float ring = Math.min(cx, cy) - dot;
        int head = (int) (progress * DOTS) % DOTS;
        int alpha = paint.getAlpha();
        for (int i = 0; i < DOTS; i++) {
            int age = (head - i + DOTS) % DOTS;
            float scale = 1f - age * 0.08f;
            double angle = 2 * Math.PI * i / DOTS;
            paint.setAlpha((int) (alpha * (1f - age * 0.1f)));
            canvas.drawCircle(cx + ring * (float) Math.cos(angle), cy + ring * (float) Math.sin(angle), dot * scale, paint);
        }
        paint.setAlpha(alpha);
    }
}
