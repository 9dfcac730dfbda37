/*
 * Binds VipCenterActivity's views and routes focus changes of its two buttons to hasFocused. The
 * constructor keeps its own references to both buttons, so unbind can still detach their listeners
 * after the activity's fields are nulled.
 */
package com.lordalia.xiaoy.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;

public class VipCenterActivity_ViewBinding implements Unbinder {

    private VipCenterActivity target;

    /**
     * Retained button references, used only by unbind to remove the focus listeners.
     */
    private View vipCenterButtonView;
    private View vipCenterMonthButtonView;

    public VipCenterActivity_ViewBinding(VipCenterActivity target, View source) {
        this.target = target;

        target.vipCenterDefault = Utils.findRequiredViewAsType(source, R.id.vip_center_default, "field 'vipCenterDefault'", ImageView.class);

        // Uses the untyped lookup because the field is a plain View. The description names both
        // the field and the method, for the error message thrown if the id is missing.
        target.vipCenterButton = Utils.findRequiredView(source, R.id.vip_center_button, "field 'vipCenterButton' and method 'hasFocused'");
        vipCenterButtonView = target.vipCenterButton;
        // Passes the focused view on to hasFocused, whose switch on the view id decides which card
        // animates.
        vipCenterButtonView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                target.hasFocused(view, hasFocus);
            }
        });

        target.vipCenterMonth = Utils.findRequiredViewAsType(source, R.id.vip_center_month, "field 'vipCenterMonth'", ImageView.class);

        // Same pattern as the membership button: required lookup, retained reference, and a focus
        // listener that calls hasFocused.
        target.vipCenterMonthButton = Utils.findRequiredView(source, R.id.vip_center_month_button, "field 'vipCenterMonthButton' and method 'hasFocused'");
        vipCenterMonthButtonView = target.vipCenterMonthButton;
        vipCenterMonthButtonView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                target.hasFocused(view, hasFocus);
            }
        });

        // Typed lookups throw an exception if the id is missing or the view is not the expected
        // class.
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", ConstraintLayout.class);
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        VipCenterActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vipCenterDefault = null;
        target.vipCenterButton = null;
        target.vipCenterMonth = null;
        target.vipCenterMonthButton = null;
        target.rightTv = null;
        target.rightLayout = null;
        target.leftLayout = null;

        // Listeners are removed through the retained references, since the activity fields were
        // just nulled; otherwise the buttons would keep calling hasFocused on the unbound
        // activity.
        vipCenterButtonView.setOnFocusChangeListener(null);
        vipCenterButtonView = null;
        vipCenterMonthButtonView.setOnFocusChangeListener(null);
        vipCenterMonthButtonView = null;
    }
}
