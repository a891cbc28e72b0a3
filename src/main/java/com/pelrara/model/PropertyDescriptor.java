/*
 * Implemented by the code enums; CodeTypeProvider reads getText through it.
 */
package com.pelrara.model;

/**
 * 属性描述，值与文本
 */
public interface PropertyDescriptor {

    String getValue();

    String getText();
}
