/*
 * Spring component that turns a non-null key into a string, wraps it in UserIntro and returns its
 * text; a null key gives null.
 */
package com.pelrara.associative;

import com.pelrara.entity.codes.UserIntro;

import org.springframework.stereotype.Component;

/**
 * 用户姓名提供者
 */
@Component
public class UserNameProvider implements AssociativeProvider
{
	public UserNameProvider()
	{
	}

	@Override
	public Object associate(Object key)
	{
		if (key != null)
		{
			return new UserIntro(key.toString()).getText();
		}
		return null;
	}
}
