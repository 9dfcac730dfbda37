/*
 * Root layout of CategoryTabFragment. On each focus change while the last page is shown, it
 * records whether focus sits at the right edge, and handlePageKey then swallows DPAD_RIGHT.
 */
package com.lordalia.xiaoy.emulator;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordalia.xiaoy.ui.download.GameDetailItemView;
import com.lordalia.xiaoy.ui.download.GameItemView;

final class TabPageLayout extends RelativeLayout
{
    private CategoryTabFragment owner;
    /**
     * Written only while the last page is shown; on other pages it keeps its previous value.
     */
    boolean reachedEdge;

    public TabPageLayout(CategoryTabFragment fragment, Context context)
    {
        super(context);
        owner = fragment;
    }

    @Override
    public final void requestChildFocus(View child, View focused)
    {
        super.requestChildFocus(child, focused);

        // The last page is the one where, for example with 3 pages, currentPage is 2.
        if(owner.pageCount == owner.currentPage + 1) {
            // The edge counts as reached when nothing lies to the right and a game item lies to
            // the left.
            View nextFocus = focused.focusSearch(View.FOCUS_RIGHT);
            View prevFocus = focused.focusSearch(View.FOCUS_LEFT);
            if(nextFocus == null && (prevFocus instanceof GameItemView || prevFocus instanceof GameDetailItemView)) {
                reachedEdge = true;
            } else {
                reachedEdge = false;
            }
        }
    }
}
