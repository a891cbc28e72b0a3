/*
 * Security event kinds, each with a fixed string value and a display text. The six values run "0"
 * for LOGIN_FAIL through "5" for PASSWORD_EXPIRED in declaration order. They are set in the
 * constructor, so they stay the same if the constants move.
 */
package com.pelrara.entity.enums;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.model.PropertyDescriptor;

@Associative(name = {"_${name}"}, providerClass = CodeTypeProvider.class)
public enum SecurityType implements PropertyDescriptor {

    LOGIN_FAIL ("0", "登录失败超过限制"),

    ACCOUNT_EXPIRED("1", "账号过期"),

    RATE_LIMIT("2", "限流"),

    MULTI_SESSION("3", "多端登录"),

    LOGIN_REPEAT("4", "短时间重复登录"),

    PASSWORD_EXPIRED("5", "密码过期");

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

    SecurityType(String value, String text) {
        this.value = value;
        this.text = text;
    }
}
