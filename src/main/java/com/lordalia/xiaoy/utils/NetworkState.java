/*
 * Defines six constants naming network connection states, from none through Ethernet.
 */
package com.lordalia.xiaoy.utils;

public enum NetworkState
{
    NETWORN_NONE, NETWORN_WIFI, TWO_G, THREE_G, AVAILABLE, ETHERNET;
}
