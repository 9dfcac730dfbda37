/*
 * Shows a modal wait dialog whose only content is an animated image. onCreate inflates the loading
 * layout, points its drawee view at a drawable resource converted to a Uri, and hands loading to
 * the Fresco helper.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FrescoUtils;
import com.lordalia.xiaoy.revised.utils.NetworkUtils2;

/**
 * 等待框
 */
public class LoadingWaitDialog extends Dialog {
    Context context;
    private SimpleDraweeView loadingAnim;

    public LoadingWaitDialog(Context context) {
        // Without a theme argument, the dialog's own LoadingWaitDialog style is applied.
        this(context, R.style.LoadingWaitDialog);
        this.context = context;
    }

    public LoadingWaitDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(context).inflate(R.layout.content_loading_wait_dialog,null);
        loadingAnim = (SimpleDraweeView)contentView.findViewById(R.id.loading_anim);
        // The drawable is addressed as a resource Uri so it goes through the same Fresco loading
        // path as other images.
        Uri uri = NetworkUtils2.getResourceUri(getContext(), R.drawable.animation_loading);
        FrescoUtils.loadUri(uri,loadingAnim);
        setContentView(contentView);
    }

}
