package com.xy51.libcommon.entity.kklive;

/**
 * One live room of the KK live list; same fields as the data-layer entity.
 */
public class RoomUnit extends com.lordalia.xiaoy.domain.entity.kklive.RoomUnit {
}
