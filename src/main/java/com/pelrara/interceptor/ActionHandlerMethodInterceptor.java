/*
 * Registers request handler methods annotated with Action: preHandle selects them, and postHandle
 * turns each one into an Action entity appended to the list that ActionTask holds.
 */
package com.pelrara.interceptor;

import com.pelrara.annotation.Action;
import com.pelrara.startup.ActionTask;
import com.pelrara.web.rest.HandlerMethodInterceptor;

import java.lang.reflect.Method;
import java.sql.Timestamp;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;

@Component
public class ActionHandlerMethodInterceptor implements HandlerMethodInterceptor {
    private static final Logger log = LoggerFactory.getLogger(ActionHandlerMethodInterceptor.class);

    /**
     * Injected as a lazy proxy, so the ActionTask bean is resolved only when postHandle first uses
     * it.
     */
    @Lazy
    @Autowired
    private ActionTask actionTask;

    @Override
    public boolean preHandle(Object handler, Method method, RequestMappingInfo requestMappingInfo) {
        try {
            // Only methods carrying Action are selected; a failure during the check is logged and
            // the method is treated as not selected.
            return method.getAnnotation(Action.class) != null;
        } catch (Exception e) {
            log.error(e.getMessage());
            return false;
        }
    }

    @Override
    public void postHandle(Object handler, Method method, RequestMappingInfo requestMappingInfo) {
        try {
            Action annotation = method.getAnnotation(Action.class);

            String id = annotation.id();
            if (StringUtils.isBlank(id)) {
                // Without an explicit id, the class and method names form one: method save in
                // a.b.Foo gives a-b-Foo-save, the same scheme ActionLogInterceptor uses when the
                // annotation has no id.
                id = (method.getDeclaringClass().getName() + "." + method.getName()).replace(".", "-");
            }

            Object[] urls = requestMappingInfo.getPatternsCondition().getPatterns().toArray();
            // Only the first mapped pattern is stored, taken in the pattern set's iteration order.
            String url = urls[0].toString();

            com.pelrara.entity.Action action = new com.pelrara.entity.Action();

            action.setId(id);
            action.setName(annotation.name());
            action.setDescription(annotation.description());
            action.setUri(annotation.uri());
            action.setUrl(url);
            action.setDisabled(false);
            action.setTimestamp(new Timestamp(System.currentTimeMillis()));

            actionTask.getActionList().add(action);
        } catch (Exception e) {
            // Any failure is logged with its message only, and that method is then absent from the
            // list.
            log.error(e.getMessage());
        }
    }
}
