package com.xy51.libcommon.event;

/**
 * Posted after a video or VIP package has been paid for.
 */
public class VideoBuyEvent {
}
