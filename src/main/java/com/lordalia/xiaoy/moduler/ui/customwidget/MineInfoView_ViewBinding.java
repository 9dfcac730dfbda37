/*
 * ButterKnife binding for MineInfoView. The constructor assigns each annotated field from the
 * source view, and unbind nulls those fields again.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;

public class MineInfoView_ViewBinding implements Unbinder
{
    private MineInfoView target;

    public MineInfoView_ViewBinding(MineInfoView target, View source)
    {
        this.target = target;

        // Each lookup checks that the ID exists and that the view has the expected class, and
        // throws IllegalStateException otherwise. The quoted field name goes into that error
        // message.
        target.mineInfoId = Utils.findRequiredViewAsType(source, R.id.mine_info_id, "field 'mineInfoId'", TextView.class);
        target.mineInfoIv = Utils.findRequiredViewAsType(source, R.id.mine_info_iv, "field 'mineInfoIv'", ImageView.class);
        target.mineInfoBt = Utils.findRequiredViewAsType(source, R.id.mine_info_bt, "field 'mineInfoBt'", Button.class);
        target.btnSimmerBorder = Utils.findRequiredViewAsType(source, R.id.btn_simmerBorder, "field 'btnSimmerBorder'", BorderFrameLayout.class);
        target.simmerBorder = Utils.findRequiredViewAsType(source, R.id.simmerBorder, "field 'simmerBorder'", BorderFrameLayout.class);
        target.mineInfoLl = Utils.findRequiredViewAsType(source, R.id.mine_info_ll, "field 'mineInfoLl'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        MineInfoView target = this.target;
        // A second unbind finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mineInfoId = null;
        target.mineInfoIv = null;
        target.mineInfoBt = null;
        target.btnSimmerBorder = null;
        target.simmerBorder = null;
        target.mineInfoLl = null;
    }
}
