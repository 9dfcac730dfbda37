/*
 * Supplies the view whose focus a grid checks and the layout that hosts the grid's focus probe.
 */
package com.lordalia.xiaoy.view;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * container view
 */
public interface ContainerView {
    View getFocusTarget();

    RelativeLayout getContainer();
}
