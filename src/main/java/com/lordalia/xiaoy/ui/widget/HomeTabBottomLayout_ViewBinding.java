/*
 * Does the field binding for HomeTabBottomLayout. The constructor looks up each annotated view by
 * id in the inflated content and assigns it, and unbind clears those fields again. This instance
 * is the Unbinder that the layout keeps.
 */
package com.lordalia.xiaoy.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalia.xiaoy.R;

public class HomeTabBottomLayout_ViewBinding implements Unbinder {
  private HomeTabBottomLayout target;

  public HomeTabBottomLayout_ViewBinding(HomeTabBottomLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class, so a mismatched layout fails here during construction.
    target.tabItemMine = Utils.findRequiredViewAsType(source, R.id.home_tab_item_mine, "field 'tabItemMine'", TabBottomItem.class);
    target.tabItemSelection = Utils.findRequiredViewAsType(source, R.id.tab_item_selection, "field 'tabItemSelection'", TabBottomItem.class);
    target.tabItemClassify = Utils.findRequiredViewAsType(source, R.id.tab_item_classify, "field 'tabItemClassify'", TabBottomItem.class);
    target.tabItemSearch = Utils.findRequiredViewAsType(source, R.id.tab_item_search, "field 'tabItemSearch'", TabBottomItem.class);
    target.tabItemFeedback = Utils.findRequiredViewAsType(source, R.id.tab_item_feedback, "field 'tabItemFeedback'", TabBottomItem.class);
    target.tabItemTime = Utils.findRequiredViewAsType(source, R.id.tab_item_time, "field 'tabItemTime'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeTabBottomLayout target = this.target;
    // A second unbind call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabItemMine = null;
    target.tabItemSelection = null;
    target.tabItemClassify = null;
    target.tabItemSearch = null;
    target.tabItemFeedback = null;
    target.tabItemTime = null;
  }
}
