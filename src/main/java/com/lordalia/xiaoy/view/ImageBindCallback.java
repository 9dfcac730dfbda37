/*
 * CallbackImageView notifies this shortly after a bitmap has been set on it.
 */
package com.lordalia.xiaoy.view;

public interface ImageBindCallback {
    void onImageSet();
}
