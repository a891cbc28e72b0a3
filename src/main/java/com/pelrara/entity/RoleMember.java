package com.pelrara.entity;

/**
 * 角色成员
 */
public class RoleMember {
}
