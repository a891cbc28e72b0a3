/*
 * Unit-tests UserCache against a Mockito mock of UserFacade and counts facade calls to show when
 * the cache loads and when it serves a stored user.
 */
package com.pelrara.cache;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

import com.pelrara.entity.User;
import com.pelrara.facade.UserFacade;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class UserCacheTest
{
	private final UserFacade facade = mock(UserFacade.class);

	private final UserCache cache = new UserCache(facade);

	private static User user(String id, String username)
	{
		User user = new User();
		user.setId(id);
		user.setUsername(username);
		return user;
	}

	@Test
	void getCachesLoadAndInvalidateDropsIt()
	{
		User bob = user("u-2", "bob");
		when(facade.getByKey("bob")).thenReturn(bob);
		// The second get is served from the cache, which is why the facade is called only once.
		assertThat(cache.get("bob")).isSameAs(bob);
		assertThat(cache.get("bob")).isSameAs(bob);
		verify(facade, times(1)).getByKey("bob");
		// After invalidate the next get loads again, bringing the count to two.
		cache.invalidate("bob");
		assertThat(cache.get("bob")).isSameAs(bob);
		verify(facade, times(2)).getByKey("bob");
	}

	@Test
	void nullLoadIsNotKept()
	{
		// The unstubbed mock returns null, and because null is not stored, each get calls the
		// facade.
		assertThat(cache.get("none")).isNull();
		assertThat(cache.get("none")).isNull();
		verify(facade, times(2)).getByKey("none");
	}

	@Test
	void ensureCacheStoresUnderIdAndUsername()
	{
		User alice = user("u-1", "alice");
		// The stub answers only the exact id array that ensureCache passes on.
		when(facade.multiGetById(new String[]{"u-1"})).thenReturn(Collections.singletonList(alice));
		cache.ensureCache("u-1");
		assertThat(cache.get("u-1")).isSameAs(alice);
		assertThat(cache.get("alice")).isSameAs(alice);
		// Both the id and the username lookups come from what ensureCache stored, so getByKey is
		// never called.
		verify(facade, never()).getByKey(any());
	}
}
