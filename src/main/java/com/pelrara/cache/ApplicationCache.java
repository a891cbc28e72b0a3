/*
 * Caches applications in three ways, each cache built with a five-minute duration. The inherited
 * cache holds lists keyed by application type value, loaded with applicationFacade.type.
 * singleAppCache holds single applications keyed by id. tenantAppCache holds lists per tenant id,
 * loaded by calling applicationFacade.tenant with a one-element list. Lookups by type or tenant
 * filter those cached lists, and ensureDataByTenantId bulk-loads several tenants and seeds
 * tenantAppCache with the result.
 */
package com.pelrara.cache;

import com.pelrara.entity.Application;
import com.pelrara.entity.enums.ApplicationType;
import com.pelrara.facade.ApplicationFacade;
import com.flagwind.commons.StringUtils;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.assertj.core.util.Lists;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/***
 * @description: 应用程序缓存
 */
@Service
public class ApplicationCache extends SingleIndexCache<List<Application>>
{
	private final ApplicationFacade applicationFacade;

	public ApplicationCache(ApplicationFacade applicationFacade)
	{
		super(Duration.ofMinutes(5L),
				applicationFacade::type);
		this.applicationFacade = applicationFacade;
		this.singleAppCache = new SingleIndexCache(Duration.ofMinutes(5L), applicationFacade::id);
		this.tenantAppCache = new SingleIndexCache(Duration.ofMinutes(5L), t -> applicationFacade.tenant(Lists.newArrayList(t)));
	}

	/**
	 * Reads the whole list for the type and returns the first application whose id matches
	 * ignoring case, or null when none does.
	 */
	public Application id(ApplicationType type, String id)
	{
		return getData(type.getValue())
				.stream()
				.filter(s -> StringUtils.equalsIgnoreCase(s.getId(), id) ).findFirst().orElse(null);
	}

	private SingleIndexCache<Application> singleAppCache;

	public Application id(String id)
	{
		return singleAppCache.getData(id);
	}

	private SingleIndexCache<List<Application>> tenantAppCache;

	public List<Application> getDataByTenantId(String tenantId)
	{
		return tenantAppCache.getData(tenantId);
	}

	public Application getDataByTenantId(String tenantId,String id)
	{
		// A missing tenant list is treated as empty, so the result is null rather than an
		// exception; id matching here is case-sensitive, unlike in id(type, id).
		List<Application> applications=Optional.ofNullable(tenantAppCache.getData(tenantId)).orElse(Lists.newArrayList());
		return applications.stream().filter(a->StringUtils.equals(a.getId(),id)).findFirst().orElse(null);
	}

	/**
	 * 清理租户下的应用缓存
	 * @param id
	 */
	public void clearDataByTenantId(String id){
		// A null or empty tenant id clears every tenant entry, not just one.
		if(StringUtils.isEmpty(id)){
			tenantAppCache.invalidateAll();
		}
		else {
			tenantAppCache.invalidate(id);
		}
	}

	/**
	 * 确保租户下的应用缓存
	 * @param ids
	 */
	public Map<String,List<Application>> ensureDataByTenantId(List<String> ids) {

		if (CollectionUtils.isEmpty(ids)) {
			return new HashMap<>(0);
		}
		List<Application> list = applicationFacade.tenant(ids);
		// groupingBy creates keys only for tenants that have applications, so a requested tenant
		// with none is neither returned nor seeded into the cache. For example, ids [a, b] with
		// applications only under a give {a: [...]}. An application with a null tenant id makes
		// groupingBy throw.
		Map<String, List<Application>> listMap = list.stream().collect(Collectors.groupingBy(s -> s.getTenantId()));
		listMap.forEach((k, v) -> tenantAppCache.put(k, Optional.ofNullable(v).orElse(Lists.newArrayList())));
		return listMap;
	}

	/***
	 * @description: 重置缓存
	 * @param types: 为空清理所有缓存
	 * @return: void
	 */
	public static void clear(String... types)
	{
		// No arguments, or a null array, clears all type lists; otherwise only the named type
		// values are dropped, and this method leaves the tenant and single-id caches as they are.
		if (types == null || types.length == 0)
		{
			com.flagwind.application.Application.resolve(ApplicationCache.class).invalidateAll();
		}
		else
		{
			com.flagwind.application.Application.resolve(ApplicationCache.class).invalidate(types);
		}
	}
}
