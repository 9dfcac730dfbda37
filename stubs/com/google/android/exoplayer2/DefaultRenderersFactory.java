// Stand-in for ExoPlayer 2.9's DefaultRenderersFactory (library not served): no renderers exist here.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
