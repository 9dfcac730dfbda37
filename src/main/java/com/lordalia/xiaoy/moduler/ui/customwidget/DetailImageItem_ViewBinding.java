/*
 * Binds DetailImageItem's three annotated fields (the image view, the simmerBorder frame and the
 * text view) to views in the inflated layout, and clears them in unbind. A missing or mistyped id
 * makes the constructor fail with an error naming the field, and calling unbind twice throws.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.R;

public class DetailImageItem_ViewBinding implements Unbinder {
    private DetailImageItem target;

    public DetailImageItem_ViewBinding(DetailImageItem target, View source) {
        this.target = target;

        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
        target.simmerBorder = Utils.findRequiredViewAsType(source, R.id.simmerBorder, "field 'simmerBorder'", BorderFrameLayout.class);
        target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", TextView.class);
    }

    @Override
    public void unbind() {
        DetailImageItem target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        // target is cleared first so that the null check above rejects any later unbind.
        this.target = null;

        target.ivPic = null;
        target.simmerBorder = null;
        target.tvPic = null;
    }
}
