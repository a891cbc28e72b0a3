/*
 * Spring component that turns a non-null key into a string, wraps it in TenantIntro and returns
 * its text; a null key gives null.
 */
package com.pelrara.associative;

import com.pelrara.entity.codes.TenantIntro;

import org.springframework.stereotype.Component;

/**
 * 租户名称提供者
 */
@Component
public class TenantNameProvider implements AssociativeProvider
{
	public TenantNameProvider()
	{
	}

	@Override
	public Object associate(Object key)
	{
		if (key != null)
		{
			return new TenantIntro(key.toString()).getText();
		}
		return null;
	}
}
