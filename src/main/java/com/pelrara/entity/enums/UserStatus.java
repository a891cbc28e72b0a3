/*
 * User review status codes with fixed string values: NO_AUTH "0", NORMAL_AUTH "1" and FAIL_AUTH
 * "2". The text is the label written out and accepted back by PropertyDescriptorConverter.
 */
package com.pelrara.entity.enums;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.model.PropertyDescriptor;

@Associative(name = {"_${name}"}, providerClass = CodeTypeProvider.class)
public enum UserStatus implements PropertyDescriptor {

	/**
	 * 未审核
	 */
	NO_AUTH("0", "未审核"),

	/**
	 * 审核正常
	 */
	NORMAL_AUTH("1", "审核正常"),

	/**
	 * 审核未通过
	 */
	FAIL_AUTH("2", "审核未通过");

	private final String value;

	private final String text;

	UserStatus(String value, String text) {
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
