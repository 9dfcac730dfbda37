/*
 * Event carrying one public int flag, which stays -1 until a sender assigns it.
 */
package com.xy51.libcommon.event;

import java.io.Serializable;

//刷新订单列表
public class RefreshOrderListByFlagEvent implements Serializable {

    public int flag = -1;
}
