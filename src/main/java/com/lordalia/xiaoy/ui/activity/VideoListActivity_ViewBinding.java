/*
 * Connects VideoListActivity's annotated view fields to views in an inflated layout, and clears
 * them again. The constructor looks up each id in source, checks the view's type and assigns the
 * activity field. unbind nulls the same fields and can succeed only once.
 */
package com.lordalia.xiaoy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;
import com.lordalia.xiaoy.ui.widget.EmptyView;

public class VideoListActivity_ViewBinding implements Unbinder {

    private VideoListActivity target;

    public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has a
        // different type, so the layout must contain all five views.
        target.mainMineSdv = Utils.findRequiredViewAsType(source, R.id.main_mine_sdv, "field 'mainMineSdv'", SimpleDraweeView.class);
        target.titleVideo = Utils.findRequiredViewAsType(source, R.id.title_video, "field 'titleVideo'", TextView.class);
        target.topLine = Utils.findRequiredViewAsType(source, R.id.top_line, "field 'topLine'", ImageView.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", VerticalGridView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        VideoListActivity target = this.target;
        // target is cleared before the fields are nulled, so a second unbind throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainMineSdv = null;
        target.titleVideo = null;
        target.topLine = null;
        target.gridview = null;
        target.emptyView = null;
    }
}
