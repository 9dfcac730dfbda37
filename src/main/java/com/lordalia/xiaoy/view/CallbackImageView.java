/*
 * Image view that, after a bitmap is set while a callback is registered, posts an ImageBindTask
 * about 10 ms later on the view's message queue, which then calls the callback's onImageSet.
 */
package com.lordalia.xiaoy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public final class CallbackImageView extends ImageView {
    /**
     * callback
     */
    ImageBindCallback callback;

    public CallbackImageView(Context context) {
        super(context);
    }

    /**
     * set callback
     *
     * @param callback image bind callback
     */
    public final void setBindImageCallback(ImageBindCallback callback) {
        this.callback = callback;
    }

    /**
     * set bitmap image
     *
     * @param bitmap bitmap
     */
    @Override
    public final void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        if (callback != null) {
            // Posting runs the callback after this call returns. The task reads the callback field
            // when it runs, not when it is posted.
            postDelayed(new ImageBindTask(this), 10);
        }
    }
}
