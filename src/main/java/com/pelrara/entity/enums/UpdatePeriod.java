/*
 * Data update periods with fixed string values "1" to "8", in order: Realtime, Daily, Weekly,
 * Monthly, Quarterly, Annually, Irregular and Other. Each constant's @Display label repeats the
 * text passed to its constructor. The values come from the constructor, not the ordinal, so they
 * stay the same if the constants move.
 */
package com.pelrara.entity.enums;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.model.PropertyDescriptor;
import com.pelrara.model.annotation.Display;

/**
 * 更新周期
 */
@Associative(name = {"_${name}"}, providerClass = CodeTypeProvider.class)
public enum UpdatePeriod implements PropertyDescriptor {

    /**
     * 实时
     */
    @Display(value = "实时")
    Realtime("1", "实时"),

    /**
     * 每天
     */
    @Display(value = "每天")
    Daily("2", "每天"),

    /**
     * 每周
     */
    @Display(value = "每周")
    Weekly("3", "每周"),

    /**
     * 每月
     */
    @Display(value = "每月")
    Monthly("4", "每月"),

    /**
     * 每季度
     */
    @Display(value = "每季度")
    Quarterly("5", "每季度"),

    /**
     * 每年
     */
    @Display(value = "每年")
    Annually("6", "每年"),

    /**
     * 不定期更新
     */
    @Display(value = "不定期更新")
    Irregular("7", "不定期更新"),

    /**
     * 其他
     */
    @Display(value = "其他")
    Other("8", "其他");

    private final String value;

    private final String text;

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String getText() {
        return this.text;
    }

    // The value is the stored code and the text is the label shown to users.
    // PropertyDescriptorConverter matches either, ignoring case, when reading cells.
    UpdatePeriod(String value, String text) {
        this.value = value;
        this.text = text;
    }
}
