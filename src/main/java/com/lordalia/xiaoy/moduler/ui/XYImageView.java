/*
 * SimpleDraweeView that, after each setImageURI, posts onImageBound on the view's queue 10 ms
 * later. It only fires when a callback was set before the call.
 */
package com.lordalia.xiaoy.moduler.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Description : 支持加载fresco的ImageView
 */
public class XYImageView extends SimpleDraweeView {

    private BindImageCallback bindImageCallback;

    public void setBindImageCallback(BindImageCallback callback) {
        this.bindImageCallback = callback;
    }

    protected XYImageView() {
        super(null);
    }

    public XYImageView(Context context) {
        super(context);
    }

    public XYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (bindImageCallback != null) {
            // Runs once per setImageURI call, 10 ms after the URI is handed to Fresco, with no
            // check on whether loading finished.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindImageCallback.onImageBound();
                }
            }, 10);
        }
    }

    public interface BindImageCallback {
        void onImageBound();
    }
}
