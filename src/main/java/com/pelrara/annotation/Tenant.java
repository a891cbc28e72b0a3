package com.pelrara.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 租户
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Tenant {

    /**
     * 租户范围策略
     */
    enum TenantStrategy {
        /**
         * 本租户及直接下级
         */
        Children,
        /**
         * 本租户及所有下级
         */
        Childrens
    }
}
