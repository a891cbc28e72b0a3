package com.pelrara.model;

/**
 * 显示项
 */
public class DisplayItem {
}
