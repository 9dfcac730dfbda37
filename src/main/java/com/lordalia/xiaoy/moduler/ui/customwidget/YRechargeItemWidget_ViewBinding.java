/*
 * Fills the five annotated view fields of YRechargeItemWidget by looking up their ids under the
 * source view, and unbind clears them so the widget drops its view references.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordalia.xiaoy.R;

public class YRechargeItemWidget_ViewBinding implements Unbinder {
    private YRechargeItemWidget target;

    public YRechargeItemWidget_ViewBinding(YRechargeItemWidget target, View source) {
        this.target = target;

        // Each lookup casts to the field's type and throws, naming the field, if the id is absent
        // or the type does not match.
        target.simmerBorder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.simmerBorder, "field 'simmerBorder'", BorderFrameLayout.class);
        target.llContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
        target.iconCoin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon_coin, "field 'iconCoin'", ImageView.class);
        target.tvYCoin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_y_coin, "field 'tvYCoin'", TextView.class);
        target.tvMoney = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    }

    @Override
    public void unbind() {
        YRechargeItemWidget target = this.target;
        // Calling unbind again throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.simmerBorder = null;
        target.llContent = null;
        target.iconCoin = null;
        target.tvYCoin = null;
        target.tvMoney = null;
    }
}
