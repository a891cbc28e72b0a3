/*
 * Login event kinds with display texts "登入" and "登出". Unlike the other enums here, the value is
 * not stored but derived from the constant's position.
 */
package com.pelrara.entity.enums;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.model.PropertyDescriptor;
import com.pelrara.model.annotation.Display;

@Associative(name = { "_${name}" }, providerClass = CodeTypeProvider.class)
@Display("登录类型")
public enum LoginType implements PropertyDescriptor {

    /**
     * 登入
     */
    @Display("登入")
    In("登入"),

    /**
     * 登出
     */
    @Display("登出")
    Out("登出");

    // In yields "0" and Out yields "1". Inserting or reordering constants changes the codes that
    // get stored and matched.
    @Override
    public String getValue() {
        return String.valueOf(this.ordinal());
    }

    private final String text;

    LoginType(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
