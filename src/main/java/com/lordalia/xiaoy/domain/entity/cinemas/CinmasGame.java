package com.lordalia.xiaoy.domain.entity.cinemas;

/**
 * A game shown beside a game video; the same entity as com.xy51.libcommon.entity.cinemas.CinmasGame.
 */
public class CinmasGame extends com.xy51.libcommon.entity.cinemas.CinmasGame {
}
