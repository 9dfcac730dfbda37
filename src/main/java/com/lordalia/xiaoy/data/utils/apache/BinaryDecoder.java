/*
 * Decoder variant turning a byte array into a byte array, throwing DecoderException on failure.
 */
package com.lordalia.xiaoy.data.utils.apache;

import org.apache.commons.codec.DecoderException;

public abstract interface BinaryDecoder extends Decoder
{
  public abstract byte[] decode(byte[] data)
    throws DecoderException;
}
