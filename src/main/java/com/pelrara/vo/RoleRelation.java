/*
 * Lombok record linking a role's text to a user id, username and person id.
 */
package com.pelrara.vo;

import lombok.Data;

/**
 * 角色关联
 */
@Data
public class RoleRelation {

    private String userId;

    private String username;

    private String personId;

    /**
     * 角色名称
     */
    private String text;
}
