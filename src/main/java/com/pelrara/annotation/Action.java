/*
 * Method annotation, kept at run time for reflection, that tags a handler with action attributes;
 * every attribute defaults to an empty string.
 */
package com.pelrara.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 操作标识，id 可为参数上的 SpEL 表达式
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Action {

    String id() default "";

    String name() default "";

    String description() default "";

    String uri() default "";
}
