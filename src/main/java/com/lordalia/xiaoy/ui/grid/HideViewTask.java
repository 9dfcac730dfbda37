package com.lordalia.xiaoy.ui.grid;

import android.view.View;

/**
 * Hides a view with INVISIBLE, which keeps its layout space.
 */
public final class HideViewTask implements Runnable {
    private ContentLayout target;

    public HideViewTask(ContentLayout view) {
        this.target = view;
    }

    @Override
    public final void run() {
        if (((View) target).getVisibility() != View.INVISIBLE)
            ((View) target).setVisibility(View.INVISIBLE);
    }
}
