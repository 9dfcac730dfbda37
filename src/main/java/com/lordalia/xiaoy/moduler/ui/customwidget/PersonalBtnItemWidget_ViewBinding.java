/*
 * Connects and disconnects the widget's annotated view fields. ButterKnife.bind finds this class
 * by name, and the constructor looks up each child by id in source and assigns it with the
 * expected type. Calling unbind sets the fields back to null.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;

public class PersonalBtnItemWidget_ViewBinding implements Unbinder {
  private PersonalBtnItemWidget target;

  public PersonalBtnItemWidget_ViewBinding(PersonalBtnItemWidget target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view found has a different type.
    target.simmerBorder = Utils.findRequiredViewAsType(source, R.id.simmerBorder, "field 'simmerBorder'", BorderFrameLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    target.btnIcon = Utils.findRequiredViewAsType(source, R.id.btn_icon, "field 'btnIcon'", ImageView.class);
    target.btnName = Utils.findRequiredViewAsType(source, R.id.btn_name, "field 'btnName'", TextView.class);
    target.btnSubTitle = Utils.findRequiredViewAsType(source, R.id.btn_sub_title, "field 'btnSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalBtnItemWidget target = this.target;
    // A second call to unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simmerBorder = null;
    target.llContent = null;
    target.btnIcon = null;
    target.btnName = null;
    target.btnSubTitle = null;
  }
}
