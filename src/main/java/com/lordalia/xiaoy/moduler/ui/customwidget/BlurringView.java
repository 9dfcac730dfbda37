package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.ResourceIds;

@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) public class BlurringView extends ImageView {

    /**
     * The {@link android.view.View} which will be blurred to the
     * background of this {@link android.widget.ImageView}.
     */
    private View blurredView;

    /**
     * We flatten the hierarchy of the {@link BlurringView#blurredView} into
     * this {@link android.graphics.Canvas}. Once we are done drawing the whole hierarchy we pass the
     * resulting {@link android.graphics.Bitmap} to a {@link android.renderscript.Script} which
     * will blur the bitmap and store it within
     * {@link BlurringView#blurredBitmap}.
     */
    private Canvas inputCanvas;

    /**
     * This bitmap is used as a buffer for input values for the
     * {@link android.renderscript.ScriptIntrinsicBlur} script.
     */
    private Bitmap inputBitmap;

    /**
     * The resulting blurred {@link android.graphics.Bitmap} gets hold by this
     * bitmap. It will be drawn by this {@link android.widget.ImageView} to the
     * background of it.
     */

    private Bitmap blurredBitmap;

    /**
     * The RenderScript context used to run the blur script.
     */
    private RenderScript renderScript;

    /**
     * Defines the factor which will be applied the measured width and height
     * of this {@link android.widget.ImageView}. Less means better performance and
     * worse quality.
     */
    private int downsampleFactor;

    /**
     * The overlay color ontop of the background.
     */
    private int overlayColor;

    private ScriptIntrinsicBlur blurScript;

    private int blurRadius;

    private Allocation blurOutputAllocation;

    private Allocation blurInputAllocation;

    private boolean dirty;

    private int lastWidth;

    private int lastHeight;

    /**
     * Initializes required objects.
     *
     * @param context
     *         The current context which the view belongs to.
     * @param attrs
     *         The XMl attributes which could be applied within the layout
     *         definition of this view.
     */
    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = getResources();
        int defaultBlurRadius = res.getInteger(R.integer.default_blur_radius);
        int defaultDownsampleFactor =  res.getInteger(R.integer.default_downsample_factor);
        int defaultOverlayColor = res.getColor(R.color.default_overlay_color);

        // This must run before setBlurRadius below, which uses blurScript.
        initRenderScript(context);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.PxBlurringView);

        // The indexes 0, 1 and 2 rely on the attribute order of PxBlurringView: radius, downsample
        // factor, then overlay color.
        setBlurRadius(a.getInt(0, defaultBlurRadius));
        setDownsampleFactor(a.getInt(1,  defaultDownsampleFactor));
        setOverlayColor(a.getColor(2, defaultOverlayColor));
        a.recycle();
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView != null) {
            if (prepareBitmaps()) {
                // The input is reset every frame so pixels from the previous frame don't bleed
                // through. A solid-color background is used as the fill, and anything else clears
                // to transparent.
                if (blurredView.getBackground() != null
                        && blurredView.getBackground() instanceof ColorDrawable) {
                    inputBitmap.eraseColor(((ColorDrawable) blurredView.getBackground()).getColor());
                } else {
                    inputBitmap.eraseColor(0);
                }
                blurredView.draw(inputCanvas);
                blur();
                canvas.save();
                // Moves the drawing to where blurredView sits relative to this view. The scale
                // undoes the downsampling: a 400x300 view with factor 4 blurs a 100x75 bitmap,
                // which is drawn back at 400x300.
                canvas.translate(blurredView.getX() - getX(), blurredView.getY() - getY());
                canvas.scale(downsampleFactor, downsampleFactor);
                canvas.drawBitmap(blurredBitmap, 0, 0, null);
                canvas.restore();
            }
            // The overlay is drawn even when the bitmaps could not be prepared.
            canvas.drawColor(overlayColor);
        }
    }

    public void setBlurRadius(int radius) {
        // ScriptIntrinsicBlur accepts only radii greater than 0 and up to 25, and throws outside
        // that range.
        blurScript.setRadius(radius);
        blurRadius = radius;
    }

    /**
     * Sets the downsample factor used to scale down the underlying bitmap
     * before and after blurring. The larger the factor the faster the blur
     * but also the larger the quality decrease.
     * Must be greater than zero.
     *
     * @param factor
     *         The factor by which the width and height of this
     *         {@link android.widget.ImageView} are divided.
     */
    public void setDownsampleFactor(int factor) {
        if (factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }

        // Only a real change marks the buffers dirty, so setting the same factor again does not
        // force a rebuild.
        if (downsampleFactor != factor) {
            // the factor actually changed
            downsampleFactor = factor;
            dirty = true;
        }
    }

    /**
     * The color which will be overlaid upon the background.
     *
     * @param color
     *         The color which will be overlaid.
     */
    public void setOverlayColor(int color) {
        overlayColor = color;
    }

    /**
     * Prepares the {@link android.renderscript.Script} which will be responsible for blurring the view's background.
     *
     * @param context
     *         The current context
     */
    private void initRenderScript(Context context) {
        renderScript = RenderScript.create(context);

        // U8_4 elements match the ARGB_8888 bitmaps the blur reads and writes.
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

    }

    protected boolean prepareBitmaps() {
        int width = blurredView.getWidth();
        int height = blurredView.getHeight();

        // Buffers are rebuilt on first draw, after a factor change, or when blurredView changes
        // size.
        if (inputCanvas == null
                || dirty || lastWidth != width
                || lastHeight != height) {
            dirty = false;
            lastWidth = width;
            lastHeight = height;
            // Integer division drops the remainder: a width of 401 with factor 4 gives 100.
            int scaledWidth = width / downsampleFactor;
            int scaledHeight = height / downsampleFactor;

            // Bitmaps are kept when the scaled size is unchanged. The canvas and allocations are
            // rebuilt anyway because they are tied to inputBitmap and the factor.
            if (blurredBitmap == null || blurredBitmap.getWidth() != scaledWidth
                    || blurredBitmap.getHeight() != scaledHeight) {
                inputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight,
                        Bitmap.Config.ARGB_8888);
                if (inputBitmap == null) {
                    return false;
                }

                blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight,
                        Bitmap.Config.ARGB_8888);
                if (blurredBitmap == null) {
                    return false;
                }
            }

            inputCanvas = new Canvas(inputBitmap);
            // The scale lets blurredView draw at its full size while landing in the smaller
            // bitmap.
            inputCanvas.scale(1 / (float) downsampleFactor, 1 / (float) downsampleFactor);

            blurInputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);

            blurOutputAllocation = Allocation.createTyped(renderScript,
                    blurInputAllocation.getType());

        }
        return true;
    }

    /**
     * Performs the blurring of the view's background.
     */
    protected void blur() {
        // The input is copied in on every frame because the canvas has just drawn into
        // inputBitmap.
        blurInputAllocation.copyFrom(inputBitmap);
        blurScript.setInput(blurInputAllocation);

        blurScript.forEach(blurOutputAllocation);
        blurOutputAllocation.copyTo(blurredBitmap);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (renderScript == null) {
            initRenderScript(getContext());
            blurScript.setRadius(blurRadius);
            dirty = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (renderScript != null) {
            // Releases the RenderScript context created in the constructor or on reattach.
            renderScript.destroy();
            renderScript = null;
        }
    }
}
