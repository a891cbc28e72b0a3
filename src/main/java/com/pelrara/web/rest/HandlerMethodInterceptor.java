/*
 * Two-step hook per registered handler method; HandlerMethodRegistrations calls postHandle only
 * when preHandle returns true.
 */
package com.pelrara.web.rest;

import java.lang.reflect.Method;

import org.springframework.web.servlet.mvc.method.RequestMappingInfo;

/**
 * 处理方法注册拦截器，请求映射注册每个处理方法时调用
 */
public interface HandlerMethodInterceptor {

    boolean preHandle(Object handler, Method method, RequestMappingInfo info);

    void postHandle(Object handler, Method method, RequestMappingInfo info);
}
