/*
 * Binds CouponView's annotated fields to views in the inflated coupon layout and clears them again
 * on unbind. The constructor looks up nine required views by id, each with a typed cast, and fails
 * with an error naming the field when a view is missing or of another class. unbind may run only
 * once: a second call throws because target has already been cleared.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;

public class CouponView_ViewBinding implements Unbinder {
    private CouponView target;

    public CouponView_ViewBinding(CouponView target, View source) {
        this.target = target;

        // The quoted field names are used only in the error raised when an id is absent or has the
        // wrong type.
        target.gameName = Utils.findRequiredViewAsType(source, R.id.gameName, "field 'gameName'", TextView.class);
        target.couponTime = Utils.findRequiredViewAsType(source, R.id.coupon_time, "field 'couponTime'", TextView.class);
        target.useCondition = Utils.findRequiredViewAsType(source, R.id.use_condition, "field 'useCondition'", TextView.class);
        target.canUseText = Utils.findRequiredViewAsType(source, R.id.can_use_text, "field 'canUseText'", TextView.class);
        target.simmerBorder = Utils.findRequiredViewAsType(source, R.id.simmerBorder, "field 'simmerBorder'", BorderFrameLayout.class);
        target.couponTimeOut = Utils.findRequiredViewAsType(source, R.id.coupon_time_out, "field 'couponTimeOut'", ImageView.class);
        target.picBackground = Utils.findRequiredViewAsType(source, R.id.pic_background, "field 'picBackground'", ImageView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source,R.id.tv_money,"field 'tvMoney'",TextView.class);
        target.verticalDashLine = Utils.findRequiredViewAsType(source, R.id.vertical_dash_line, "field 'verticalDashLine'", ImageView.class);
    }

    @Override
    public void unbind() {
        CouponView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        // Clearing target before the fields makes any later unbind call fail at the check above.
        this.target = null;

        // Once these references are dropped, any CouponView code that touches these views
        // afterwards would hit null.
        target.gameName = null;
        target.couponTime = null;
        target.useCondition = null;
        target.canUseText = null;
        target.simmerBorder = null;
        target.couponTimeOut = null;
        target.picBackground = null;
        target.tvMoney = null;
        target.verticalDashLine = null;
    }
}
