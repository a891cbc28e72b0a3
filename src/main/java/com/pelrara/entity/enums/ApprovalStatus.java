/*
 * Approval status codes with fixed string values: Approved "1", UnApproved "0" and Pending "-1".
 * Each constant's @Display label repeats the text passed to its constructor, so both give the same
 * label.
 */
package com.pelrara.entity.enums;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.model.PropertyDescriptor;
import com.pelrara.model.annotation.Display;

/**
 * 审批状态
 */
@Associative(name = {"_${name}"}, providerClass = CodeTypeProvider.class)
public enum ApprovalStatus implements PropertyDescriptor {

	@Display("已授权")
	Approved("1", "已授权"),

	@Display("已驳回")
	UnApproved("0", "已驳回"),

	@Display("待授权")
	Pending("-1", "待授权");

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

	ApprovalStatus(String value, String text) {
		this.value = value;
		this.text = text;
	}
}
