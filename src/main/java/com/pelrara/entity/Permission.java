package com.pelrara.entity;

/**
 * 权限
 */
public class Permission {
}
