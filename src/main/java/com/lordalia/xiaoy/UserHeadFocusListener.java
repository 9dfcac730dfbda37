package com.lordalia.xiaoy;

import android.view.View;

/**
 * Enlarges a focused tile of the account screen with the screen's scale animation and drops the
 * animation when the tile loses focus.
 */
class UserHeadFocusListener implements View.OnFocusChangeListener {
    private final UseraccountInfActivity activity;

    UserHeadFocusListener(UseraccountInfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            view.startAnimation(activity.scaleAnimation);
        } else {
            view.clearAnimation();
        }
    }
}
