package com.lordalia.xiaoy.ui.grid;

import android.view.View;

/**
 * Hides a content layout's highlight view with INVISIBLE, which keeps its layout space.
 */
public final class HideViewTask implements Runnable {
    private ContentLayout target;

    public HideViewTask(ContentLayout view) {
        this.target = view;
    }

    @Override
    public final void run() {
        if (target.getHighlightView().getVisibility() != View.INVISIBLE)
            target.getHighlightView().setVisibility(View.INVISIBLE);
    }
}
