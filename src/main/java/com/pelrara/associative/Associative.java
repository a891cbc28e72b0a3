/*
 * Type annotation, readable at run time, that pairs one or more names with the class of an
 * AssociativeProvider.
 */
package com.pelrara.associative;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 协助注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Associative
{
	String[] name();

	Class<? extends AssociativeProvider> providerClass();
}
