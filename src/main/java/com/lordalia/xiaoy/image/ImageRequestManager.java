package com.lordalia.xiaoy.image;

import com.android.volley.k;

/**
 * Holds the request queue that the old version's picture requests go through.
 */
public class ImageRequestManager {
    private final k imageQueue;

    public ImageRequestManager(k imageQueue) {
        this.imageQueue = imageQueue;
    }
}
