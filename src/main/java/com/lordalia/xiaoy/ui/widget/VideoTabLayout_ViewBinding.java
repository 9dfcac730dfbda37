/*
 * Fills VideoTabLayout's tvTitle and titleLine from the inflated view tree and clears them again
 * on unbind. The views must exist in the source, or the lookup fails at bind time.
 */
package com.lordalia.xiaoy.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;

public class VideoTabLayout_ViewBinding implements Unbinder {
    private VideoTabLayout target;

    public VideoTabLayout_ViewBinding(VideoTabLayout target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.titleLine = Utils.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    }

    @Override
    public void unbind() {
        VideoTabLayout target = this.target;
        // Only one unbind is allowed; clearing target makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.titleLine = null;
    }
}
