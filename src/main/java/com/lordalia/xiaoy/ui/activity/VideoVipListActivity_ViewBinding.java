/*
 * Binds VideoVipListActivity's single grid field to the layout and clears it again in unbind.
 */
package com.lordalia.xiaoy.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.VerticalGridView;

public class VideoVipListActivity_ViewBinding implements Unbinder {

    private VideoVipListActivity target;

    public VideoVipListActivity_ViewBinding(VideoVipListActivity target, View source) {
        this.target = target;

        // Throws an exception if the layout has no view with this id or that view is not a
        // VerticalGridView.
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", VerticalGridView.class);
    }

    @Override
    public void unbind() {
        VideoVipListActivity target = this.target;
        // target is cleared first, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridview = null;
    }
}
