/*
 * Callback mode that XyAdConfig stores; it defaults to FOCUS there.
 */
package com.xy51.libxyad;

public enum CallbackType{
     FOCUS,IMMEDIATELY
}
