package com.lordalia.xiaoy.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Zooms a topic tile in on focus and out on blur, showing its focus frame only while focused.
 */
final class TopicFocusListener implements View.OnFocusChangeListener {
    private TopicItemLayout layout;

    TopicFocusListener(TopicItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        Animation animation = hasFocus ? layout.zoomInAnimation : layout.zoomOutAnimation;
        layout.focusLayer.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        animation.cancel();
        v.clearAnimation();
        v.setAnimation(animation);
        animation.setAnimationListener(hasFocus ? new SilentAnimationListener() : new ViewClearAnimationListener(v));
        animation.start();
    }
}
