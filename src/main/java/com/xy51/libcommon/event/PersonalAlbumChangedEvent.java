package com.xy51.libcommon.event;

import java.io.Serializable;

/**
 * 个人相册变化
 */
public class PersonalAlbumChangedEvent implements Serializable {
}
