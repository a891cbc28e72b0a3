/*
 * Runtime method annotation with one required string; there is no default, so each use must supply
 * value.
 */
package com.pelrara.web.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求修饰，区分同一路径的不同请求
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestDecorating {

    String value();
}
