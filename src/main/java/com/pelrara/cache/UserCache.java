/*
 * Caches users with a five-minute duration in a multi-index cache loaded through
 * userFacade.getByKey. get and getName read through getData, while getByUsername goes to the
 * facade directly and leaves the cache unchanged. ensureCache loads the ids not yet present with
 * one multiGetById call and hands each user to put, which lets the base cache choose its keys.
 */
package com.pelrara.cache;

import com.pelrara.entity.User;
import com.pelrara.facade.UserFacade;
import com.flagwind.application.Application;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 用户信息缓存
 */
@Service
public class UserCache extends MultiIndexCache<User>
{
	private final UserFacade userFacade;

	public UserCache(UserFacade userFacade)
	{
		super(Duration.ofMinutes(5L),
				userFacade::getByKey);
		this.userFacade = userFacade;
	}


	public ConcurrentMap<String, User> all(){
		return asMap();
	}

	public String getName(String id)
	{
		return Optional.ofNullable(getData(id)) .map(User::getName) .orElse(null);
	}

	@Override
	public User getIfPresent(String id)
	{
		User info = super.getIfPresent(id);
		// A cached user with a null or empty id counts as absent, so ensureCache will fetch it
		// again.
		if (info != null && StringUtils.isNotEmpty(info.getId()))
		{
			return info;
		}
		return null;
	}

	public User get(String key)
	{

		return getData(key);
	}

	public User getByUsername(String username)
	{
		return userFacade.username(username);
	}

	/**
	 * 预加载指定ID中尚未缓存的数据
	 * @param ids
	 */
	public void ensureCache(String... ids){
		if(ids==null || ids.length==0){
			return;
		}
		// The presence check precedes the lock, so concurrent callers may fetch the same ids; the
		// repeated put then replaces the entry.
		List<String>  notLoadIds=Arrays.stream(ids).filter(s->getIfPresent(s)==null).collect(Collectors.toList());
		if (notLoadIds.size() > 0)
		{
			synchronized (this)
			{
				userFacade.multiGetById(notLoadIds.toArray(new String[notLoadIds.size()]))
						.forEach(s -> put(s));
			}
		}
	}

	public static void clear(String... ids)
	{
		if (ids == null || ids.length == 0)
		{
			Application.resolve(UserCache.class).invalidateAll();
		}
		else
		{
			Application.resolve(UserCache.class).invalidate(ids);
		}
	}
}
