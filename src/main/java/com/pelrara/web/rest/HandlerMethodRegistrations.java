/*
 * Supplies Spring MVC with a RequestMappingHandlerMapping subclass whose registerHandlerMethod
 * registers the mapping as usual, then offers handler, method and mapping to each
 * HandlerMethodInterceptor bean in @Order order.
 */
package com.pelrara.web.rest;

import java.lang.reflect.Method;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcRegistrations;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * 请求映射注册每个处理方法时，依次交给各 HandlerMethodInterceptor
 */
@Component
public class HandlerMethodRegistrations implements WebMvcRegistrations {

    /**
     * Resolved at every registration, so having no interceptor beans is allowed and simply runs
     * none.
     */
    private final ObjectProvider<HandlerMethodInterceptor> interceptors;

    public HandlerMethodRegistrations(ObjectProvider<HandlerMethodInterceptor> interceptors) {
        this.interceptors = interceptors;
    }

    @Override
    public RequestMappingHandlerMapping getRequestMappingHandlerMapping() {
        return new RequestMappingHandlerMapping() {
            @Override
            protected void registerHandlerMethod(Object handler, Method method, RequestMappingInfo mapping) {
                // Registering first means interceptors only see accepted mappings; a mapping that
                // clashes with an existing one throws here before any interceptor runs.
                super.registerHandlerMethod(handler, method, mapping);
                interceptors.orderedStream().forEach(interceptor -> {
                    if (interceptor.preHandle(handler, method, mapping)) {
                        interceptor.postHandle(handler, method, mapping);
                    }
                });
            }
        };
    }
}
