/*
 * Application status codes, each with a fixed string value and display text: Normal is "1"/"正常"
 * and Abnormal is "0"/"异常". The values are set in the constructor rather than taken from the
 * ordinal, so reordering the constants does not change them.
 */
package com.pelrara.entity.enums;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.model.PropertyDescriptor;
import com.pelrara.model.annotation.Display;

/**
 * 应用状态
 */
@Associative(name = {"_${name}"}, providerClass = CodeTypeProvider.class)
public enum ApplicationStatus implements PropertyDescriptor {

	@Display("正常")
	Normal("1", "正常"),

	@Display("异常")
	Abnormal("0", "异常");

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

	ApplicationStatus(String value, String text) {
		this.value = value;
		this.text = text;
	}
}
