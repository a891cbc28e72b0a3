/*
 * Cache that stores a value under every non-null key its indexes() returns, as well as under any
 * key it was put with.
 */
package com.pelrara.cache;

import java.time.Duration;

/**
 * 多索引缓存，一个值存于其每个键下
 */
public class MultiIndexCache<T extends MultiIndexCache.Indexed> extends SingleIndexCache<T>
{
	/**
	 * 可按多个键检索的数据
	 */
	public interface Indexed
	{
		String[] indexes();
	}

	public MultiIndexCache(Duration expireAfterWrite, Loader<T> loader)
	{
		super(expireAfterWrite, loader);
	}

	@Override
	public void put(String key, T value)
	{
		super.put(key, value);
		put(value);
	}

	public void put(T value)
	{
		for (String key : value.indexes())
		{
			// Guava caches reject null keys, hence the check.
			if (key != null)
			{
				cache.put(key, value);
			}
		}
	}
}
