package com.pelrara.vo;

/**
 * 用户角色模型
 */
public class UserRoleModel {
}
