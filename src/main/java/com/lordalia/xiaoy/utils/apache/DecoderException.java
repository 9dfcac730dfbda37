/*
 * Checked exception type that adds only a fixed serialization version to Exception.
 */
package com.lordalia.xiaoy.utils.apache;

public class DecoderException extends Exception {

    private static final long serialVersionUID = 1L;

}
