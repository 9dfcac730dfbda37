/*
 * Contract for decoding one object into another, throwing commons-codec DecoderException on
 * failure.
 */
package com.lordalia.xiaoy.data.utils.apache;

import org.apache.commons.codec.DecoderException;

public abstract interface Decoder
{
  public abstract Object decode(Object source)
    throws DecoderException;
}
