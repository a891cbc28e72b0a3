/*
 * Holds every role relation as one list under the single key "all" in a Guava cache that expires
 * five minutes after writing. Lookups by person id, user id or username filter that list, ignoring
 * case. The first call after expiry or invalidation reloads the full list through
 * roleFacade.getRoleRelations, and the getText methods join the matching relation texts with
 * commas.
 */
package com.pelrara.cache;

import com.pelrara.exception.ExceptionUtils;
import com.pelrara.facade.RoleFacade;
import com.pelrara.vo.RoleRelation;
import com.flagwind.application.Application;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 角色关联缓存
 */
@Deprecated
@Service
public class RoleRelationCache
{
	protected final Cache<String, List<RoleRelation>> cache = CacheBuilder.newBuilder()
			.expireAfterWrite(Duration.ofMinutes(5L))
			.build();

	public long size()
	{
		// Only the key "all" is stored by this class, so the size is zero or one.
		return cache.size();
	}

	public List<RoleRelation> all()
	{
		try
		{
			// The unlocked read serves the common case; only a miss takes the lock, so one thread
			// at a time runs the loader while others wait and then find the stored list.
			List<RoleRelation> info = cache.getIfPresent("all");
			if (info != null)
			{
				return info;
			}
			synchronized (cache)
			{
				return cache.get("all", () -> roleFacade.getRoleRelations());
			}
		}
		catch (ExecutionException e)
		{
			// A checked exception from the loader arrives as ExecutionException and is rethrown as
			// an API exception; if the loader returns null, Guava throws its own unchecked
			// exception instead.
			throw ExceptionUtils.api("获取角色关联缓存失败", e);
		}
	}

	public void invalidateAll()
	{
		cache.invalidateAll();
	}

	/**
	 * 根据人员id获取角色name
	 *
	 * @param personId
	 * @return
	 */
	public String getTextByPersonId(String personId)
	{
		return getRelationsByPersonId(personId).stream()
				.map(RoleRelation::getText)
				.collect(Collectors.joining(","));
	}

	/**
	 * 根据用户名获取角色name
	 *
	 * @param username
	 * @return
	 */
	public String getTextByUsername(String username)
	{
		return getRelationsByUsername(username)
				.stream()
				.map(RoleRelation::getText)
				.collect(Collectors.joining(","));
	}

	/**
	 * 根据UserId获取角色name
	 *
	 * @param userId
	 * @return
	 */
	public String getTextByUserId(String userId)
	{
		return getRelationsByUserId(userId).stream()
				.map(RoleRelation::getText)
				.collect(Collectors.joining(","));
	}

	/**
	 * 根据personId获取角色关联
	 *
	 * @param personId
	 * @return
	 */
	public List<RoleRelation> getRelationsByPersonId(String personId)
	{
		// A null personId matches relations whose personId is also null, since equalsIgnoreCase
		// treats two nulls as equal.
		return all().stream()
				.filter(s -> StringUtils.equalsIgnoreCase(s.getPersonId(), personId))
				.collect(Collectors.toList());
	}

	/**
	 * 根据UserId获取角色关联
	 *
	 * @param userId
	 * @return
	 */
	public List<RoleRelation> getRelationsByUserId(String userId)
	{
		return all().stream()
				.filter(s -> StringUtils.equalsIgnoreCase(s.getUserId(), userId))
				.collect(Collectors.toList());
	}

	/**
	 * 根据用户名获取角色关联
	 *
	 * @param username
	 * @return
	 */
	public List<RoleRelation> getRelationsByUsername(String username)
	{
		return all().stream()
				.filter(s -> StringUtils.equalsIgnoreCase(s.getUsername(), username))
				.collect(Collectors.toList());
	}


	public static void clear()
	{
		Application.resolve(RoleRelationCache.class).invalidateAll();
	}

	private final RoleFacade roleFacade;

	public RoleRelationCache(RoleFacade roleFacade)
	{
		this.roleFacade = roleFacade;
	}

}
