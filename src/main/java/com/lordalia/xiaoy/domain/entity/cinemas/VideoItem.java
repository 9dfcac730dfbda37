package com.lordalia.xiaoy.domain.entity.cinemas;

/**
 * One game video; the same entity as com.xy51.libcommon.entity.cinemas.VideoItem.
 */
public class VideoItem extends com.xy51.libcommon.entity.cinemas.VideoItem {
}
