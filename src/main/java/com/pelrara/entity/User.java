/*
 * Lombok user record made indexable for MultiIndexCache; either of its two index keys may be null,
 * and that cache skips null keys.
 */
package com.pelrara.entity;

import com.pelrara.cache.MultiIndexCache;

import lombok.Data;

/**
 * 用户
 */
@Data
public class User implements MultiIndexCache.Indexed {

    private String id;

    private String name;

    private String username;

    private String regionId;

    private String departmentId;

    /**
     * 按id与用户名检索
     */
    @Override
    public String[] indexes() {
        return new String[]{id, username};
    }
}
