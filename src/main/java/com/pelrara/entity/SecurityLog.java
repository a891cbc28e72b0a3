/*
 * Lombok data record for a security log entry with its type, content, creator and creation time.
 */
package com.pelrara.entity;

import com.pelrara.entity.enums.SecurityType;

import java.sql.Timestamp;

import lombok.Data;

/**
 * 安全日志
 */
@Data
public class SecurityLog {

    private String id;

    private SecurityType securityType;

    private String content;

    private String creator;

    private Timestamp createTime;
}
