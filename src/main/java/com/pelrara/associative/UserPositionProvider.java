/*
 * Associative provider registered as a Spring component whose associate returns null for every
 * key, null included.
 */
package com.pelrara.associative;

import org.springframework.stereotype.Component;

/**
 * 用户岗位提供者
 */
@Component
public class UserPositionProvider implements AssociativeProvider
{
	public UserPositionProvider()
	{
	}

	@Override
	public Object associate(Object key)
	{
		return null;
	}

}
