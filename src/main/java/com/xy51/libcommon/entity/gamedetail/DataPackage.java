package com.xy51.libcommon.entity.gamedetail;

import java.io.Serializable;

public class DataPackage implements Serializable {
}
