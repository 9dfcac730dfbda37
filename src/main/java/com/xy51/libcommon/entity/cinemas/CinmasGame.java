package com.xy51.libcommon.entity.cinemas;

import java.io.Serializable;

/**
 * A game shown beside a game video.
 */
public class CinmasGame implements Serializable {
}
