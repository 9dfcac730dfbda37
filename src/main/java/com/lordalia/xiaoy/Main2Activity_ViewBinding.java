/*
 * Generated ButterKnife binding that looks up the two required views in the source view and
 * assigns them to the activity's fields by type. unbind nulls both fields and detaches from the
 * activity, so it works only once.
 */
package com.lordalia.xiaoy;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordalia.xiaoy.moduler.ui.customwidget.NewLoadingDate;

public class Main2Activity_ViewBinding implements Unbinder {
    private Main2Activity target;

    public Main2Activity_ViewBinding(Main2Activity target, View source) {
        this.target = target;

        target.mainMineSDV = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_mine_sdv, "field 'mainMineSDV'", SimpleDraweeView.class);
        target.mainLoading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_loading, "field 'mainLoading'", NewLoadingDate.class);
    }

    @Override
    public void unbind() {
        Main2Activity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainMineSDV = null;
        target.mainLoading = null;
    }
}
