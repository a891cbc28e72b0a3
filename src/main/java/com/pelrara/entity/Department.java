package com.pelrara.entity;

/**
 * 部门
 */
public class Department {
}
