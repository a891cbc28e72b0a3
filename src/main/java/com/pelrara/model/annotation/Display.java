/*
 * Runtime annotation placing a display name on a class or field; value has no default, so it must
 * be given.
 */
package com.pelrara.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 显示名称
 */
@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Display {

    String value();
}
