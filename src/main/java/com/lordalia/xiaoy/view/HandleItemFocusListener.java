package com.lordalia.xiaoy.view;

import android.view.View;

/**
 * Shows the focus frame and grows the gamepad tile while it has focus; hides the frame and
 * shrinks the tile back when focus leaves.
 */
final class HandleItemFocusListener implements View.OnFocusChangeListener {
    private final GameHandleItemLayout itemLayout;

    HandleItemFocusListener(GameHandleItemLayout itemLayout) {
        this.itemLayout = itemLayout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        view.clearAnimation();
        if (hasFocus) {
            itemLayout.focusLayout.setVisibility(View.VISIBLE);
            view.startAnimation(itemLayout.showAnimation);
        } else {
            itemLayout.focusLayout.setVisibility(View.GONE);
            view.startAnimation(itemLayout.hideAnimation);
        }
    }
}
