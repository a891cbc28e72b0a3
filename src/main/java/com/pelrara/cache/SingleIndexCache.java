/*
 * Guava cache with expiry after write, read through a Loader: getData returns a cached value or
 * loads, stores and returns it, while put, invalidate and asMap all work on the same underlying
 * cache.
 */
package com.pelrara.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.time.Duration;
import java.util.concurrent.ConcurrentMap;

/**
 * 单索引缓存
 */
public class SingleIndexCache<T>
{
	/**
	 * 按键加载数据
	 */
	@FunctionalInterface
	public interface Loader<T>
	{
		T load(String key);
	}

	/**
	 * Protected so subclasses can store one value under extra keys.
	 */
	protected final Cache<String, T> cache;

	private final Loader<T> loader;

	public SingleIndexCache(Duration expireAfterWrite, Loader<T> loader)
	{
		// Entries expire a fixed time after their last write, not after their last read.
		this.cache = CacheBuilder.newBuilder().expireAfterWrite(expireAfterWrite).build();
		this.loader = loader;
	}

	public T getData(String key)
	{
		// A null load is returned but not kept, so the next call asks the loader again.
		T value = getIfPresent(key);
		if (value == null)
		{
			value = loader.load(key);
			if (value != null)
			{
				put(key, value);
			}
		}
		return value;
	}

	public T getIfPresent(String key)
	{
		return cache.getIfPresent(key);
	}

	public void put(String key, T value)
	{
		cache.put(key, value);
	}

	public void invalidate(String... keys)
	{
		for (String key : keys)
		{
			cache.invalidate(key);
		}
	}

	public void invalidateAll()
	{
		cache.invalidateAll();
	}

	public ConcurrentMap<String, T> asMap()
	{
		return cache.asMap();
	}
}
