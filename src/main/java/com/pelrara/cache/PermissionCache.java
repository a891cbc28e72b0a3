/*
 * Caches permission lists per key with a five-minute duration, loading a missing key by calling
 * permissionFacade.parents with that key and MemberType.User. The static clear resolves the bean
 * from the application container and drops all entries when given no keys, or only the given ones
 * otherwise.
 */
package com.pelrara.cache;

import com.pelrara.entity.Permission;
import com.pelrara.entity.enums.MemberType;
import com.pelrara.facade.PermissionFacade;
import com.flagwind.application.Application;

import java.time.Duration;
import java.util.List;

import org.springframework.stereotype.Service;

/***
 * @description: 权限配置缓存
 */
@Service
public class PermissionCache extends SingleIndexCache<List<Permission>>
{
	private final PermissionFacade permissionFacade;

	public PermissionCache(PermissionFacade permissionFacade)
	{
		super(Duration.ofMinutes(5L),
				s->permissionFacade.parents(s, MemberType.User));
		this.permissionFacade = permissionFacade;
	}

	public static void clear(String... ids)
	{
		if (ids == null || ids.length == 0)
		{
			Application.resolve(PermissionCache.class).invalidateAll();
		}
		else
		{
			Application.resolve(PermissionCache.class).invalidate(ids);
		}
	}
}
