/*
 * Serializable data record for an action; Lombok @Data generates accessors, equals, hashCode and
 * toString over all fields.
 */
package com.pelrara.entity;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;

/**
 * 操作
 */
@Data
public class Action implements Serializable {

    private String id;

    private String name;

    private String description;

    private String uri;

    private String url;

    private Boolean disabled;

    private Timestamp timestamp;

    /**
     * 每日配额
     */
    private Long count;
}
