/*
 * Lombok data record holding only a region id.
 */
package com.pelrara.entity;

import lombok.Data;

/**
 * 行政区域
 */
@Data
public class Region {

    private String id;
}
