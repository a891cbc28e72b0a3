/*
 * Single-method contract that maps a key object to an associated value.
 */
package com.pelrara.associative;

/**
 * 协助提供者
 */
public interface AssociativeProvider
{
	Object associate(Object key);
}
