/*
 * Binds four view fields of a RowItemView to child views looked up by id in a source view, and
 * clears them again in unbind, in the Butter Knife generated-binding pattern.
 */
package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.ui.customwidget.v17.HorizontalGridView;

public class RowItemView_ViewBinding implements Unbinder {
  private RowItemView target;

  public RowItemView_ViewBinding(RowItemView target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type; the message names the
    // field, so the source view must contain all four ids.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.bigVideoItem = Utils.findRequiredViewAsType(source, R.id.big_video_item, "field 'bigVideoItem'", BigVideoItemView.class);
    target.itemGridview = Utils.findRequiredViewAsType(source, R.id.item_gridview, "field 'itemGridview'", HorizontalGridView.class);
    target.leftHead = Utils.findRequiredViewAsType(source, R.id.left_head, "field 'leftHead'", ImageView.class);
  }

  @Override
  public void unbind() {
    RowItemView target = this.target;
    // A binding can be unbound once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.bigVideoItem = null;
    target.itemGridview = null;
    target.leftHead = null;
  }
}
