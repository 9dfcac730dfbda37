package com.lordalia.xiaoy.domain.entity.cinemas;

/**
 * Game videos of the cinema page; the same entity as com.xy51.libcommon.entity.cinemas.Cinemas.
 */
public class Cinemas extends com.xy51.libcommon.entity.cinemas.Cinemas {
}
