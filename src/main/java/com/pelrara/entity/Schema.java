package com.pelrara.entity;

/**
 * 架构
 */
public class Schema {
}
