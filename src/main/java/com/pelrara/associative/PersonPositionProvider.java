/*
 * Associative provider registered as a Spring component whose associate returns null for every
 * key, null included.
 */
package com.pelrara.associative;

import org.springframework.stereotype.Component;

/**
 * 人员岗位提供者
 */
@Component
public class PersonPositionProvider implements AssociativeProvider
{
	public PersonPositionProvider()
	{
	}

	@Override
	public Object associate(Object key)
	{
		return null;
	}

}
