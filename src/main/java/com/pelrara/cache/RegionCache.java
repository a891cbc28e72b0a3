/*
 * Caches regions by id with a five-minute duration, loaded through regionFacade.id; get reads
 * through getData, and the static clear drops all ids, or only the given ones, from the bean
 * resolved from the application container.
 */
package com.pelrara.cache;

import com.pelrara.entity.Region;
import com.pelrara.facade.RegionFacade;
import com.flagwind.application.Application;

import java.time.Duration;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/***
 * @description: 行政区域缓存
 */
@Service
public class RegionCache extends SingleIndexCache<Region>
{
	private final RegionFacade regionFacade;

	public RegionCache(RegionFacade regionFacade)
	{
		super(Duration.ofMinutes(5L),
				regionFacade::id);
		this.regionFacade = regionFacade;
	}

	public static void clear(String... ids)
	{
		if (ids == null || ids.length == 0)
		{
			Application.resolve(RegionCache.class).invalidateAll();
		}
		else
		{
			Application.resolve(RegionCache.class).invalidate(ids);
		}
	}

	@Override
	public Region getIfPresent(String id)
	{
		// A cached region whose id is null or empty is reported as absent, so callers of
		// getIfPresent see it as a miss.
		Region info = super.getIfPresent(id);
		if (info != null && StringUtils.isNotEmpty(info.getId())){
			return info;
		}
		return null;
	}

	public Region get(String id)
	{
		return getData(id);
	}

}
