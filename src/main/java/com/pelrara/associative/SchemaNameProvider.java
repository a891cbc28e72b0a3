/*
 * Spring component that turns a non-null key into a string, wraps it in SchemaIntro and returns
 * its text; a null key gives null.
 */
package com.pelrara.associative;

import com.pelrara.entity.codes.SchemaIntro;

import org.springframework.stereotype.Component;

/**
 * 架构名称协助提供者
 */
@Component
public class SchemaNameProvider implements AssociativeProvider
{
	public SchemaNameProvider()
	{
	}

	@Override
	public Object associate(Object key)
	{
		if (key != null)
		{
			return new SchemaIntro(key.toString()).getText();
		}
		return null;
	}
}
