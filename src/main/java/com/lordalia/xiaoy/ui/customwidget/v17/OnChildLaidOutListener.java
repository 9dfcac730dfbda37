package com.lordalia.xiaoy.ui.customwidget.v17;

import android.view.View;
import android.view.ViewGroup;

/**
 * An interface that listens to layout of a child in base grid view (GridView, ListView.)
 */
public interface OnChildLaidOutListener {
    /**
     * Callback when child is laid out.
     *
     * @param parent Parent grid view where the child was laid out.
     * @param view The child view.
     * @param position index of child view within adapter.
     * @param id Row id of the child view from adapter, -1 if unknown.
     */
    void onChildLaidOut(ViewGroup parent, View view, int position, long id);
}
