/*
 * Code enum of five administrative levels, each pairing a code string from "1" to "5" with display
 * text; RegionUtils picks the constant from a region id, and CodeTypeProvider returns its getText.
 */
package com.pelrara.entity.enums;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.model.PropertyDescriptor;

/**
 * 行政区域级别
 */
@Associative(name = {"_${name}"}, providerClass = CodeTypeProvider.class)
public enum RegionType implements PropertyDescriptor {

    Province("1", "省"),

    City("2", "市"),

    County("3", "县"),

    Town("4", "乡镇"),

    Village("5", "村");

    private final String value;

    private final String text;

    RegionType(String value, String text) {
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
