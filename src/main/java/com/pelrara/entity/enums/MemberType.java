/*
 * Code enum whose single constant pairs a stored code with display text; the @Associative
 * annotation names CodeTypeProvider, which returns getText for any PropertyDescriptor.
 */
package com.pelrara.entity.enums;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.model.PropertyDescriptor;

/**
 * 成员类型
 */
@Associative(name = {"_${name}"}, providerClass = CodeTypeProvider.class)
public enum MemberType implements PropertyDescriptor {

    User("0", "用户");

    private final String value;

    private final String text;

    MemberType(String value, String text) {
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
