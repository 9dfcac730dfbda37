package com.lordalia.xiaoy.domain.entity.cinemas;

/**
 * One game video with its episodes and games; the same entity as com.xy51.libcommon.entity.cinemas.CinemasInfo.
 */
public class CinemasInfo extends com.xy51.libcommon.entity.cinemas.CinemasInfo {
}
