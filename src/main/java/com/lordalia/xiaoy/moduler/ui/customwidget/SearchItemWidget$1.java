package com.lordalia.xiaoy.moduler.ui.customwidget;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;

/**
 * Fresco listener that marks the widget's image as loaded. widget must be assigned before a
 * request completes.
 */
class SearchItemWidget$1 extends BaseControllerListener {
    SearchItemWidget widget;
    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        widget.imageLoaded = true;
        // Focus animations are skipped until the image loads, so the mask alpha is set here to
        // match the current focus state.
        if (widget.focused) {
            widget.mask.setAlpha(0f);
        } else {
            widget.mask.setAlpha(1f);
        }
        if (widget.getParent() != null) {
            ((View) widget.getParent()).invalidate();
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
    }
}
