/*
 * Fills TitleItemView's four bound fields from the source view by ID, using ButterKnife's required
 * lookups, and clears them again on unbind.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;

public class TitleItemView_ViewBinding implements Unbinder {
    private TitleItemView target;

    public TitleItemView_ViewBinding(TitleItemView target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        target.leftHead = Utils.findRequiredViewAsType(source, R.id.left_head, "field 'leftHead'", ImageView.class);
        // itemBg is a plain View field, so its lookup needs no type.
        target.itemBg = Utils.findRequiredView(source, R.id.item_bg, "field 'itemBg'");
    }

    @Override
    public void unbind() {
        TitleItemView target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleTv = null;
        target.rootLayout = null;
        target.leftHead = null;
        target.itemBg = null;
    }
}
