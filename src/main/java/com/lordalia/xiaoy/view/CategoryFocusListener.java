/*
 * Drives the focus effect for a category view: gaining focus shows the layout's focus frame and
 * plays its zoom-in animation, and losing focus removes the frame and plays zoom-out. Both
 * Animation objects belong to the CategoryLayout and are reused, so each is cancelled before it is
 * reattached.
 */
package com.lordalia.xiaoy.view;

import android.annotation.SuppressLint;
import android.view.View;

final class CategoryFocusListener implements View.OnFocusChangeListener {
    private CategoryLayout layout;

    CategoryFocusListener(CategoryLayout layout) {
        this.layout = layout;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.layout.focusLayout.setVisibility(View.VISIBLE);
            this.layout.zoomInAnimation.cancel();
            v.clearAnimation();
            v.setAnimation(this.layout.zoomInAnimation);
            this.layout.zoomInAnimation.setAnimationListener(new SilentAnimationListener());
            this.layout.zoomInAnimation.start();
        } else {
            this.layout.focusLayout.setVisibility(View.GONE);
            this.layout.zoomOutAnimation.cancel();
            v.clearAnimation();
            v.setAnimation(this.layout.zoomOutAnimation);
            // Unlike zoom-in's SilentAnimationListener, zoom-out gets a ViewClearAnimationListener
            // bound to this view.
            this.layout.zoomOutAnimation.setAnimationListener(new ViewClearAnimationListener(v));
            this.layout.zoomOutAnimation.start();
        }
    }

}
