/*
 * Pauses the shared Fresco image pipeline while a RecyclerView is dragged or flung and resumes it
 * once scrolling is idle, so image requests wait until the list stops.
 */
package com.lordalia.xiaoy.ui.a;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

public class ImageScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            resumeImageLoading();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            pauseImageLoading();
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            pauseImageLoading();
        }
    }

    private void pauseImageLoading() {
        Fresco.getImagePipeline().pause();
    }

    private void resumeImageLoading() {
        Fresco.getImagePipeline().resume();
    }
}
