package com.lordalia.xiaoy.view;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Scales a category tile in on focus and out on blur, and shows the focus overlay only while the
 * tile is focused.
 */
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
            // Cancel and clear first so a scale left over from the previous focus change cannot
            // finish on top of this one.
            this.layout.scaleInAnimation.cancel();
            v.clearAnimation();
            v.setAnimation(this.layout.scaleInAnimation);
            this.layout.scaleInAnimation.setAnimationListener(new SilentAnimationListener());
            this.layout.scaleInAnimation.start();
        } else {
            this.layout.focusLayout.setVisibility(View.GONE);
            this.layout.scaleOutAnimation.cancel();
            v.clearAnimation();
            v.setAnimation(this.layout.scaleOutAnimation);
            this.layout.scaleOutAnimation.setAnimationListener(new ViewClearAnimationListener(v));
            this.layout.scaleOutAnimation.start();
        }
    }

}
