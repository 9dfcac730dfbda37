/*
 * Image view that posts the registered BindImageCallback after each setImageURI call, to run about
 * 10 ms later on the view's message queue. Nothing is posted when no callback is set at the time
 * of the call.
 */
package com.lordalia.xiaoy.ui;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 设置图片地址后稍作延迟通知回调
 */

public class XYImageView extends SimpleDraweeView {

    private BindImageCallback callback;

    public XYImageView(Context context) {
        super(context);
    }

    public void setBindImageCallback(BindImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if(null!=callback){
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onBind();
                }
            }, 10);
        }
    }

    public interface BindImageCallback {
        void onBind();
    }
}
