/*
 * Binds SwitchTypeDialog's two buttons and border by id and routes clicks on both buttons to
 * onViewClicked through debounced listeners. Focus is not wired here, because the dialog registers
 * itself as the buttons' focus listener. unbind clears the fields and click listeners and throws
 * if called twice.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.BorderFrameLayout;

public class SwitchTypeDialog_ViewBinding implements Unbinder {
  private SwitchTypeDialog target;

  private View phoneNumView;

  private View peopleView;

  /**
   * source is the view tree the dialog was bound against; every lookup throws if its id is missing
   * or the type differs.
   */
  public SwitchTypeDialog_ViewBinding(final SwitchTypeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_phoneNum, "field 'btnPhoneNum' and method 'onViewClicked'");
    target.btnPhoneNum = Utils.castView(view, R.id.btn_phoneNum, "field 'btnPhoneNum'", Button.class);
    phoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_people, "field 'btnPeople' and method 'onViewClicked'");
    target.btnPeople = Utils.castView(view, R.id.btn_people, "field 'btnPeople'", Button.class);
    peopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dialogBorder = Utils.findRequiredViewAsType(source, R.id.dialog_border, "field 'dialogBorder'", BorderFrameLayout.class);
  }

  @Override
  public void unbind() {
    SwitchTypeDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnPhoneNum = null;
    target.btnPeople = null;
    target.dialogBorder = null;

    // The saved button views are needed here because the target's button fields were nulled just
    // above.
    phoneNumView.setOnClickListener(null);
    phoneNumView = null;
    peopleView.setOnClickListener(null);
    peopleView = null;
  }
}
