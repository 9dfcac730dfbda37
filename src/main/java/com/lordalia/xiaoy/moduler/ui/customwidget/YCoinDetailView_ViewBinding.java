/*
 * Connects YCoinDetailView's three text fields and its border frame to views found by id under the
 * source view, and unbind releases those references again.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordalia.xiaoy.R;

public class YCoinDetailView_ViewBinding implements Unbinder {
    private YCoinDetailView target;

    public YCoinDetailView_ViewBinding(YCoinDetailView target, View source) {
        this.target = target;

        target.detailTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", TextView.class);
        target.detailTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.detail_time, "field 'detailTime'", TextView.class);
        target.ycoinNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ycoin_num, "field 'ycoinNum'", TextView.class);
        // The border is cast to BorderFrameLayout, so a view of another type under this id makes
        // the lookup throw.
        target.simmerBorder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.simmerBorder, "field 'simmerBorder'", BorderFrameLayout.class);
    }

    @Override
    public void unbind() {
        YCoinDetailView target = this.target;
        // Unbinding twice throws because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailTitle = null;
        target.detailTime = null;
        target.ycoinNum = null;
        target.simmerBorder = null;
    }
}
