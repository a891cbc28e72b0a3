/*
 * Runtime method annotation naming where a Feign call's token comes from; obtain has no default,
 * so every use must give it.
 */
package com.pelrara.cloud;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 远程调用所用令牌的获取方式
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FeignToken {

    Obtain obtain();

    enum Obtain {
        client, parent
    }
}
