package com.lordalia.xiaoy;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test device has no native libraries (robolectric.properties names this shadow): Fresco's image
 * pipeline runs as it does with its native code disabled, on Java buffers and decoders.
 */
@Implements(ImagePipelineExperiments.class)
public class NoNativeFresco {

    @Implementation
    protected boolean isNativeCodeDisabled() {
        return true;
    }
}
