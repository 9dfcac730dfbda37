package com.xy51.libcommon.event;

import java.io.Serializable;

/**
 * 用户标签更改
 */
public class UserLabelChangeEvent implements Serializable{
}
