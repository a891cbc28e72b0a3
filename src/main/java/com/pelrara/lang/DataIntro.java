/*
 * Base for value-and-text items whose subclasses share loaded data through one static cache keyed
 * by class name and key.
 */
package com.pelrara.lang;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.time.Duration;
import java.util.function.Supplier;

/**
 * 数据简介，按类型与键缓存共享数据
 */
public abstract class DataIntro {

    private static final Cache<String, Object> DATA = CacheBuilder.newBuilder()
            .expireAfterWrite(Duration.ofMinutes(5L))
            .build();

    public abstract String getValue();

    public abstract String getText();

    /**
     * 加载一次并保留，五分钟后重新加载；空结果不保留
     */
    @SuppressWarnings("unchecked")
    protected <T> T synchronizeData(Class<?> type, String key, Supplier<T> supplier) {
        // The class-name prefix keeps equal keys of different types apart: key "7" for two types
        // makes two entries.
        String cacheKey = type.getName() + ":" + key;
        Object data = DATA.getIfPresent(cacheKey);
        if (data == null) {
            // Double-checked under the cache lock so concurrent misses call the supplier once; the
            // lock is shared by all types, so one slow load blocks the others.
            synchronized (DATA) {
                data = DATA.getIfPresent(cacheKey);
                if (data == null) {
                    data = supplier.get();
                    if (data != null) {
                        DATA.put(cacheKey, data);
                    }
                }
            }
        }
        return (T) data;
    }
}
