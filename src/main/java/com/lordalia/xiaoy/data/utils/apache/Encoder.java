/*
 * Contract for encoding one object into another, throwing commons-codec EncoderException on
 * failure.
 */
package com.lordalia.xiaoy.data.utils.apache;

import org.apache.commons.codec.EncoderException;

public abstract interface Encoder
{
  public abstract Object encode(Object source)
    throws EncoderException;
}
