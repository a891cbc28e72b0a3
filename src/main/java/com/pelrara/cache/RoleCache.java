/*
 * Caches roles by id, plus two side caches: one of role lists per user id and one of role relation
 * lists, each built with a five-minute duration. Roles load one at a time through
 * roleFacade.getById, or in bulk through ensureCache, which fetches only ids not yet present.
 * Relation lookups build a kind:value key that getRelations dispatches to the matching facade
 * call, and the getText methods join the relation texts with commas.
 */
package com.pelrara.cache;

import com.pelrara.entity.Role;
import com.pelrara.exception.ExceptionUtils;
import com.pelrara.facade.RoleFacade;
import com.pelrara.vo.RoleRelation;
import com.flagwind.application.Application;
import com.google.common.collect.Lists;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class RoleCache extends SingleIndexCache<Role>
{
	private final RoleFacade roleFacade;
	public RoleCache(RoleFacade roleFacade)
	{
		super(Duration.ofMinutes(5L),
				roleFacade::getById);
		this.roleFacade = roleFacade;
		// relationCache is given getRelations as its function, so its keys must use the kind:value
		// form that method parses.
		this.relationCache = new SingleIndexCache<List<RoleRelation>>(Duration.ofMinutes(5L),this::getRelations);
		this.userRoleCache = new SingleIndexCache<List<Role>>(Duration.ofMinutes(5L),roleFacade::userId);
	}

	public ConcurrentMap<String, Role> all(){
		return asMap();
	}
	
	public String getName(String id)
	{
		// Returns null both when the role cannot be found and when it has no name.
		return Optional.ofNullable(get(id)).map(Role::getName) .orElse(null);
	}

	public Role get(String id)
	{
		return getData(id);
	}

	public List<Role> getByIds(List<String> ids)
	{
		// Ids whose role cannot be loaded are dropped, so the result can be shorter than the
		// input; a null or empty list gives a new empty list.
		if(CollectionUtils.isEmpty(ids)){
			return Lists.newArrayList();
		}
		return ids.stream()
				.map(this::getData)
				.filter(Objects::nonNull)
				.collect(Collectors.toList());


	}

	protected List<RoleRelation> getRelations(String key)
	{
		// Example: "userId:42" splits into two parts and calls getRelationsByUserId("42").
		// "username:a:b" yields three parts and "userId:" yields one, because split drops the
		// trailing empty part; both return an empty list.
		String[] keys = key.split(":");
		if (keys.length != 2)
		{
			return new ArrayList<>();
		}
		switch (keys[0])
		{
			case "userId":
				return roleFacade.getRelationsByUserId(keys[1]);
			case "username":
				return roleFacade.getRelationsByUsername(keys[1]);
			case "personId":
				return roleFacade.getRelationsByPersonId(keys[1]);
			case "departmentId":
				return roleFacade.getRelationsByDepartmentId(keys[1]);
			default:
				// Any other kind prefix raises a runtime exception rather than returning an empty
				// result.
				throw ExceptionUtils.runtime("不支持的检索方法:" + keys[0]);
		}
	}

	/**
	 * 根据人员id获取角色name
	 *
	 * @param personId
	 * @return
	 */
	public String getTextByPersonId(String personId)
	{
		// An empty relation list joins to an empty string, not null.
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
		return getRelationsByUsername(username) .stream() .map(RoleRelation::getText) .collect(Collectors.joining(","));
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
		// These lookups call getRelations directly with a prefixed key, so a value containing a
		// colon yields an empty list.
		return getRelations("personId:" + personId);
	}

	/**
	 * 根据UserId获取角色关联
	 *
	 * @param userId
	 * @return
	 */
	public List<RoleRelation> getRelationsByUserId(String userId)
	{
		return getRelations("userId:" + userId);
	}

	/**
	 * 根据部门id获取角色关联
	 *
	 * @param departmentId
	 * @return
	 */
	public List<RoleRelation> getRelationsByDepartmentId(String departmentId)
	{
		return getRelations("departmentId:" + departmentId);
	}

	/**
	 * 根据用户名获取角色关联
	 *
	 * @param username
	 * @return
	 */
	public List<RoleRelation> getRelationsByUsername(String username)
	{
		return getRelations("username:" + username);
	}

	private SingleIndexCache<List<RoleRelation>> relationCache;

	private SingleIndexCache<List<Role>> userRoleCache;

	public List<Role> userId(String userId){
		return userRoleCache.getData(userId);
	}

	@Override
	public void invalidate(String... keys)
	{
		// The same keys are passed to both side caches, so one call clears a key wherever it
		// appears.
		super.invalidate(keys);
		relationCache.invalidate(keys);
		userRoleCache.invalidate(keys);
	}


	/**
	 * 预加载指定ID中尚未缓存的数据
	 * @param ids
	 */
	public void ensureCache(String... ids){
		if(ids==null || ids.length==0){
			return;
		}
		// The presence check runs outside the lock, so concurrent callers can fetch the same ids;
		// each put then overwrites the entry with the loaded role, keyed by its own id.
		List<String>  notLoadIds= Arrays.stream(ids).filter(s->getIfPresent(s)==null).collect(Collectors.toList());
		if (notLoadIds.size() > 0)
		{
			synchronized (this)
			{
				roleFacade.ids(notLoadIds.toArray(new String[notLoadIds.size()])).forEach(s -> put(s.getId(), s));
			}
		}
	}

	public static void clear(String... ids)
	{
		if (ids == null || ids.length == 0)
		{
			Application.resolve(RoleCache.class).invalidateAll();
		}
		else
		{
			Application.resolve(RoleCache.class).invalidate(ids);
		}
	}
}
