package com.xy51.libcommon.entity.cinemas;

import java.io.Serializable;

public class CinmasGame implements Serializable {
}
