/*
 * Terminal kinds whose value is the ordinal as a string: Android "0" through Server "5". parse
 * finds a constant by its name, that value or its display text, and returns null when nothing
 * matches.
 */
package com.pelrara.entity.enums;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.model.PropertyDescriptor;

@Associative(name = { "_${name}" }, providerClass = CodeTypeProvider.class)
public enum TerminalType implements PropertyDescriptor {

	/**
	 * 安卓
	 */
	Android ("安卓"),

	/**
	 * IOS
	 */
	IOS ("苹果"),

	/**
	 * WP
	 */
	WP ("WP"),

	/**
	 * web端
	 */
	Web ("Web"),

	/**
	 * 客户端
	 */
	Client ("客户端"),

	/**
	 * 服务端
	 */
	Server ("服务端");

	/**
	 * 根据名称、值或文本，查找终端类型
	 *
	 * @param type 终端类型名称、值或文本
	 * @return 枚举，未找到时为 null
	 */
	public static TerminalType parse(String type) {
		// Each constant checks name, then value, then text, and the first constant in declaration
		// order wins. For example, "1" and "苹果" both give IOS. A null type equals none of these,
		// so it returns null.
		for (TerminalType ct : TerminalType.values()) {
			if (ct.name().equals(type) || ct.getValue().equals(type) || ct.getText().equals(type)) {
				return ct;
			}
		}
		return null;
	}

    @Override
    public String getValue() {
        // Derived from position, so adding or reordering constants changes the codes that parse
        // accepts.
        return String.valueOf(this.ordinal());
    }
	
	private final String text;

    TerminalType(String text) {
        this.text = text;
    }

	@Override
	public String getText() {
		return text;
	}
}
