/*
 * Meta-annotated with OpenFeign's @FeignClient, this lets an interface name its target service and
 * base path; @AliasFor forwards value and path to the OpenFeign attributes of the same names.
 */
package com.pelrara.cloud;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;

/**
 * 远程调用客户端，即指定服务与路径的 OpenFeign 客户端
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@org.springframework.cloud.openfeign.FeignClient
public @interface FeignClient {

    @AliasFor(annotation = org.springframework.cloud.openfeign.FeignClient.class, attribute = "value")
    String value() default "";

    @AliasFor(annotation = org.springframework.cloud.openfeign.FeignClient.class, attribute = "path")
    String path() default "";
}
