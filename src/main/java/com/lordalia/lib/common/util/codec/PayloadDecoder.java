package com.lordalia.lib.common.util.codec;

/**
 * Undoes the package manifest's cipher. The cipher itself is not in the sources, so this
 * stand-in reads manifests stored without one: it hands the bytes on unchanged.
 */
public final class PayloadDecoder {
    public static byte[] decode(byte[] data) {
        return data;
    }
}
