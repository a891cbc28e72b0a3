package com.pelrara.entity;

/**
 * 客户端详情
 */
public class ClientDetails {
}
