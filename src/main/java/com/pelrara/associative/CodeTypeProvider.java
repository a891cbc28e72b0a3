/*
 * Returns the display text of a key when it is a PropertyDescriptor or a DataIntro, and null for
 * any other key, including a null key.
 */
package com.pelrara.associative;

import com.pelrara.lang.DataIntro;
import com.pelrara.model.PropertyDescriptor;

import org.springframework.stereotype.Component;

/**
 * 代码类型文本提供者
 */
@Component
public class CodeTypeProvider implements AssociativeProvider
{
	public CodeTypeProvider()
	{
	}

	@Override
	public Object associate(Object key)
	{
		if (key instanceof PropertyDescriptor)
		{
			return ((PropertyDescriptor) key).getText();
		}
		if (key instanceof DataIntro)
		{
			return ((DataIntro) key).getText();
		}
		return null;
	}
}
