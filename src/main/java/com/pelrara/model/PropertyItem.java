package com.pelrara.model;

/**
 * 属性项
 */
public class PropertyItem<T> {
}
