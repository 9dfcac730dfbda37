/*
 * Fills HeadPicView's headPic and headPicLl fields from the views with ids head_pic and
 * head_pic_ll in the source view. unbind nulls them and the stored target.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.lordalia.xiaoy.R;

public class HeadPicView_ViewBinding implements Unbinder {
  private HeadPicView target;

  public HeadPicView_ViewBinding(HeadPicView target, View source) {
    this.target = target;

    target.headPic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.head_pic, "field 'headPic'", ImageView.class);
    target.headPicLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.head_pic_ll, "field 'headPicLl'", LinearLayout.class);

  }

  @Override
  public void unbind() {
    HeadPicView target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPic = null;
    target.headPicLl = null;

  }
}
