/*
 * Application type codes, each with a fixed string value and text. UNKNOWN is "-1", ENTRY "0",
 * APPLY "1", LINGLONG "2" and All "9". The values are not contiguous and do not follow the
 * ordinals.
 */
package com.pelrara.entity.enums;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.model.PropertyDescriptor;

/**
 * 应用类型
 */
@Associative(name = {"_${name}"}, providerClass = CodeTypeProvider.class)
public enum ApplicationType implements PropertyDescriptor {

	UNKNOWN("-1", "未知"),

	ENTRY("0", "应用接入"),

	APPLY("1", "应用申请"),

	LINGLONG("2", "灵珑应用"),

	All("9", "全部");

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

	ApplicationType(String value, String text) {
		this.value = value;
		this.text = text;
	}
}
