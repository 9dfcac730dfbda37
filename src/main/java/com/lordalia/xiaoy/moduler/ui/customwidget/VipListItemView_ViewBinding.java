/*
 * Binds and clears VipListItemView's four annotated fields. The constructor looks up each id under
 * the given source view and casts it, and unbind nulls the fields so the row no longer holds its
 * views.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordalia.xiaoy.R;

public class VipListItemView_ViewBinding implements Unbinder {
    private VipListItemView target;

    public VipListItemView_ViewBinding(VipListItemView target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has the wrong type.
        target.ivBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.tvHowLong = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_how_long, "field 'tvHowLong'", TextView.class);
        target.tvDiscountedPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_discounted_price, "field 'tvDiscountedPrice'", TextView.class);
        target.tvOriginalPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        VipListItemView target = this.target;
        // A second unbind throws, since the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBg = null;
        target.tvHowLong = null;
        target.tvDiscountedPrice = null;
        target.tvOriginalPrice = null;
    }
}
