package com.pelrara.model;

/**
 * 查询模型
 */
public class QueryModel<T> {
}
