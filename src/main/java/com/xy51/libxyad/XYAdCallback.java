/*
 * Caller hooks: initSuccess receives the loaded AdInfo and adFail reports a load failure.
 */
package com.xy51.libxyad;

public interface XYAdCallback {
   //初始化成功时候获取的ad
    void initSuccess(AdInfo adInfo);
   //广告加载失败
    void adFail();
}
