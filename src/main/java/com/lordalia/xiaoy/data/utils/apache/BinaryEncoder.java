/*
 * Encoder variant turning a byte array into a byte array, throwing EncoderException on failure.
 */
package com.lordalia.xiaoy.data.utils.apache;

import org.apache.commons.codec.EncoderException;

public abstract interface BinaryEncoder extends Encoder
{
  public abstract byte[] encode(byte[] data)
    throws EncoderException;
}
