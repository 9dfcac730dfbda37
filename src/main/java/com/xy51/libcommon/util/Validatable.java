package com.xy51.libcommon.util;

/**
 * A screen part that can tell whether it is still usable.
 */
public interface Validatable {
    boolean isValid();
}
