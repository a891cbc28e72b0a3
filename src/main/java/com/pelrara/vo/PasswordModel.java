package com.pelrara.vo;

/**
 * 密码修改模型
 */
public class PasswordModel {
}
