/*
 * Lombok data record for one action log entry linking an application and an action, with creator,
 * cost, creation time, status and error text.
 */
package com.pelrara.entity;

import com.pelrara.entity.enums.ApplicationStatus;

import java.sql.Timestamp;

import lombok.Data;

/**
 * 操作日志
 */
@Data
public class ActionLog {

    private String id;

    private String applicationId;

    private String actionId;

    private String name;

    private String description;

    private String creator;

    /**
     * Primitive, so an unset cost reads as 0 rather than null.
     */
    private long cost;

    private Timestamp createTime;

    private ApplicationStatus status;

    private String error;
}
