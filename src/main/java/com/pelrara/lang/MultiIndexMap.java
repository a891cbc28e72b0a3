package com.pelrara.lang;

import java.util.HashMap;

/**
 * 多索引映射，一个值存于多个键下
 */
public class MultiIndexMap<K, V> extends HashMap<K, V> {
}
