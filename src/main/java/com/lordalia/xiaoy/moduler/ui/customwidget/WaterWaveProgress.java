package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round "water ball" progress: a ring, water that rises with the progress and waves while
 * shown, and the percentage written in the middle.
 */
public class WaterWaveProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path circlePath = new Path();

    private int progress;
    private int maxProgress = 100;
    private float waveSpeed = 0.02f;
    private float waveOffset;
    private float ringWidth;
    private float progress2WaterWidth;
    private boolean showProgress = true;
    private boolean showNumerical = true;

    public WaterWaveProgress(Context context) {
        this(context, null);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setWaveSpeed(float waveSpeed) {
        this.waveSpeed = waveSpeed;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setShowNumerical(boolean showNumerical) {
        this.showNumerical = showNumerical;
    }

    public void setFontSize(int fontSize) {
        textPaint.setTextSize(fontSize);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setmRingBgColor(int color) {
        ringPaint.setColor(color);
    }

    public void setmWaterColor(int color) {
        waterPaint.setColor(color);
    }

    public void setWaterBgColor(int color) {
        waterBgPaint.setColor(color);
    }

    public void setRingWidth(float ringWidth) {
        this.ringWidth = ringWidth;
        ringPaint.setStrokeWidth(ringWidth);
    }

    /** Gap between the ring and the water. */
    public void setProgress2WaterWidth(float width) {
        this.progress2WaterWidth = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy) - ringWidth / 2f;
        if (outer <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, outer, ringPaint);
        float r = outer - ringWidth / 2f - progress2WaterWidth;
        canvas.drawCircle(cx, cy, r, waterBgPaint);
        if (showProgress) {
            circlePath.reset();
            circlePath.addCircle(cx, cy, r, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(circlePath);
            float level = cy + r - 2 * r * progress / maxProgress;
            float amplitude = r / 10f;
            wavePath.reset();
            wavePath.moveTo(cx - r, cy + r);
            for (float x = cx - r; x <= cx + r; x += 2) {
                double angle = (x - cx + r) / (2 * r) * 2 * Math.PI + waveOffset;
                wavePath.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
            }
            wavePath.lineTo(cx + r, cy + r);
            wavePath.close();
            canvas.drawPath(wavePath, waterPaint);
            canvas.restore();
        }
        if (showNumerical) {
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(progress * 100 / maxProgress + "%", cx, baseline, textPaint);
        }
        if (getVisibility() == VISIBLE && showProgress) {
            waveOffset += waveSpeed * 2 * Math.PI;
            postInvalidateOnAnimation();
        }
    }
}
