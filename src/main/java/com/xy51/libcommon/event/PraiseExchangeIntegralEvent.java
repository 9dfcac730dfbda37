/*
 * Serializable event with no fields, so receivers can tell it only by class.
 */
package com.xy51.libcommon.event;

import java.io.Serializable;

public class PraiseExchangeIntegralEvent implements Serializable{
}
