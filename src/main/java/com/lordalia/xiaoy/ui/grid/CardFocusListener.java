/*
 * Drives the zoom effect for the cards of a RecommendCardsView: a card gaining focus grows with
 * the owner's shared focusInAnim, and a card losing focus shrinks with focusOutAnim. Each
 * transition cancels the shared animation, detaches any animation on the view, then attaches and
 * starts it again. The losing card is stored in owner.focusedView, so the next card to gain focus
 * clears leftover animations on every other item except that one.
 */
package com.lordalia.xiaoy.ui.grid;

import android.view.View;

final class CardFocusListener implements View.OnFocusChangeListener {

    RecommendCardsView owner;

    CardFocusListener(RecommendCardsView game) {
        owner = game;
    }

    /**
     * 用于手动清除其他view的动画
     */
    private void clearOtherAnimations() {
        // Walks owner.items, which holds the emulator card followed by the seven other cards.
        for (int i = 0; i < owner.items.size(); i++) {
            View view = owner.items.get(i);
            if (view != owner.focusedView) {
                view.clearAnimation();
            }
        }
    }

    /**
     * 焦点控制 <br>
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        if (v == owner.emulatorCard) {
            // Raises the card above its siblings so that the enlarged or shrinking card is drawn
            // over its neighbours.
            v.bringToFront();
            if (hasFocus) {
                clearOtherAnimations();
                owner.focusInAnim.cancel();
                v.clearAnimation();
                v.setAnimation(owner.focusInAnim);
                owner.focusInAnim.start();
                owner.focusInAnim.setAnimationListener(new ParentInvalidateListener(this));
            } else {
                // Recorded before the next card gains focus, so that card's clearOtherAnimations
                // call leaves this shrink running.
                owner.focusedView = v;
                owner.focusOutAnim.cancel();
                v.clearAnimation();
                v.setAnimation(owner.focusOutAnim);
                owner.focusOutAnim.start();
                owner.focusOutAnim.setAnimationListener(new ViewAnimationResetListener(v));
            }
        } else {
            v.bringToFront();
            if (hasFocus) {
                clearOtherAnimations();
                owner.focusInAnim.cancel();
                v.clearAnimation();
                v.setAnimation(owner.focusInAnim);
                owner.focusInAnim.start();
            } else {
                owner.focusedView = v;
                owner.focusOutAnim.cancel();
                v.clearAnimation();
                v.setAnimation(owner.focusOutAnim);
                owner.focusOutAnim.start();
                owner.focusOutAnim.setAnimationListener(new ViewAnimationClearListener(v));
            }
        }
    }
}
