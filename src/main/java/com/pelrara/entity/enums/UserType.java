/*
 * User kinds with fixed string values: Server "0", Mobile "1" and Police "2". The text is the
 * label written out and accepted back by PropertyDescriptorConverter.
 */
package com.pelrara.entity.enums;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.model.PropertyDescriptor;

/**
 * <p>用户类型</p>
 *
 */
@Associative(name = {"_${name}"}, providerClass = CodeTypeProvider.class)
public enum UserType implements PropertyDescriptor {

    Server("0", "后台用户"),

    Mobile("1", "普通用户"),

    Police("2", "民警用户");

    private final String value;

    private final String text;

    UserType(String value, String text) {
        this.value = value;
        this.text = text;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getText() {
        return text;
    }
}
