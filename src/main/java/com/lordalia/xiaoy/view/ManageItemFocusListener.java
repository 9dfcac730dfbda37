/*
 * Focus listener for a ManageItemLayout item. On gaining focus it shows the focus layout and plays
 * the layout's enterAnimation on the view. On losing focus it hides that layout and plays
 * exitAnimation, whose listener clears the animation from the view when it ends.
 */
package com.lordalia.xiaoy.view;

import android.annotation.SuppressLint;
import android.view.View;

final class ManageItemFocusListener implements View.OnFocusChangeListener {
    private ManageItemLayout itemLayout;

    ManageItemFocusListener(ManageItemLayout managerItemLayout) {
        itemLayout = managerItemLayout;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            itemLayout.focusLayout.setVisibility(View.VISIBLE);
            // The enter and exit animations belong to the layout, so each is cancelled and the
            // view's previous animation cleared before it is set again and restarted.
            itemLayout.enterAnimation.cancel();
            view.clearAnimation();
            view.setAnimation(itemLayout.enterAnimation);
            itemLayout.enterAnimation.setAnimationListener(new NoOpAnimationListener());
            itemLayout.enterAnimation.start();
            return;
        }
        itemLayout.focusLayout.setVisibility(View.GONE);
        itemLayout.exitAnimation.cancel();
        view.clearAnimation();
        view.setAnimation(itemLayout.exitAnimation);
        itemLayout.exitAnimation.setAnimationListener(new ClearAnimationOnEndListener(view));
        itemLayout.exitAnimation.start();
    }
}
