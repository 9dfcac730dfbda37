package com.lordalia.xiaoy.ui.customwidget.v17;

import android.view.View;
import android.view.ViewGroup;

/**
 * An interface for listening to the event when a Row creates a new selected item.
 *
 * @deprecated use {@link OnChildViewHolderSelectedListener} {@link FacetProviderAdapter}
 */
@Deprecated
public interface OnChildSelectedListener {
    /**
     * Called when a child of the <var>parent</var> has been selected.
     *
     * @param parent   The Row where the selection happened.
     * @param view     The view within the AdapterView that was clicked (this will be a view
     *                 provided by the adapter).
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that is selected.
     */
    void onChildSelected(ViewGroup parent, View view, int position, long id);
}
