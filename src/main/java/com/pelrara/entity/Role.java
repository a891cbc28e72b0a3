/*
 * Lombok data record with a role id and name.
 */
package com.pelrara.entity;

import lombok.Data;

/**
 * 角色
 */
@Data
public class Role {

    private String id;

    private String name;
}
