package com.xy51.libcommon.entity.coupon;

import java.io.Serializable;

public class CouponBg implements Serializable {
}
