package com.lordalia.xiaoy;

import android.view.View;

/**
 * Grows the right tile while it has focus and lets it shrink back when focus leaves.
 */
final class RightImageFocusListener implements View.OnFocusChangeListener {
    private final UseraccountInfActivity activity;

    RightImageFocusListener(UseraccountInfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.rightImage.startAnimation(activity.scaleAnimation);
        } else {
            activity.rightImage.clearAnimation();
        }
    }
}
