package com.pelrara.entity;

/**
 * 应用操作关联
 */
public class ApplicationAction {
}
