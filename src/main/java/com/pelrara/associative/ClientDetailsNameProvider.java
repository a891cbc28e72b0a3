/*
 * Spring component that maps a key to client display text: a non-null key is turned into a string,
 * wrapped in ClientDetailsIntro, and that intro's text is returned, while a null key gives null.
 */
package com.pelrara.associative;

import com.pelrara.entity.codes.ClientDetailsIntro;

import org.springframework.stereotype.Component;

/**
 * 客户端名称提供者
 */
@Component
public class ClientDetailsNameProvider implements AssociativeProvider
{
	public ClientDetailsNameProvider()
	{
	}

	@Override
	public Object associate(Object key)
	{
		if (key != null)
		{
			return new ClientDetailsIntro(key.toString()).getText();
		}
		return null;
	}
}
