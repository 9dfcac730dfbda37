package com.lordalia.xiaoy.data.cache;

/**
 * 生成Cache Key的接口方法
 */
public interface ICacheKey {
    /**
     * 固定的Cache Key生成规则
     */
     String buildCacheKey();
}
