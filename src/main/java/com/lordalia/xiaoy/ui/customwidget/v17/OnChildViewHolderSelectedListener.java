package com.lordalia.xiaoy.ui.customwidget.v17;

import android.support.v7.widget.RecyclerView;

/**
 * A listener for the event when a Row creates a new selected item.
 */
public abstract class OnChildViewHolderSelectedListener {
    /**
     * Called when a child ViewHolder of the <var>parent</var> has been selected.
     *
     * @param parent   The Row where the selection happened.
     * @param child    The ViewHolder within the Row that was clicked.
     * @param position The position of the ViewHolder in the Row adapter.
     * @param subposition The position of the ViewHolder in the Row.
     */
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child,
            int position, int subposition) {
    }
}
