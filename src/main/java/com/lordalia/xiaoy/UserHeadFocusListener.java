package com.lordalia.xiaoy;

import android.view.View;

/**
 * Grows the head tile while it has focus and lets it shrink back when focus leaves.
 */
final class UserHeadFocusListener implements View.OnFocusChangeListener {
    private final UseraccountInfActivity activity;

    UserHeadFocusListener(UseraccountInfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.userHeadButton.startAnimation(activity.scaleAnimation);
        } else {
            activity.userHeadButton.clearAnimation();
        }
    }
}
