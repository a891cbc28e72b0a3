/*
 * Static accessors over the current SecurityContext: details returns the authenticated OAuth2
 * principal, and the other methods read its name or attributes, each yielding null when there is
 * no such principal or attribute.
 */
package com.pelrara.security;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.core.OAuth2AuthenticatedPrincipal;

/**
 * 当前请求的认证用户，取自令牌校验的结果
 */
public final class UserContext {

    private UserContext() {
    }

    /**
     * 当前认证主体，匿名时为 null
     */
    public static OAuth2AuthenticatedPrincipal details() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // A principal of any other type, as with non-OAuth2 authentication, is treated the same as
        // no authentication.
        if (authentication != null && authentication.getPrincipal() instanceof OAuth2AuthenticatedPrincipal) {
            return (OAuth2AuthenticatedPrincipal) authentication.getPrincipal();
        }
        return null;
    }

    /**
     * 用户名，客户端令牌时为客户端id
     */
    public static String username() {
        OAuth2AuthenticatedPrincipal details = details();
        return details == null ? null : details.getName();
    }

    public static String userId() {
        return attribute("userId");
    }

    public static String personId() {
        return attribute("personId");
    }

    public static String tenantId() {
        return attribute("tenantId");
    }

    private static String attribute(String name) {
        OAuth2AuthenticatedPrincipal details = details();
        // getAttribute casts to the caller's type, so an attribute stored as a non-string fails
        // here with ClassCastException.
        return details == null ? null : details.getAttribute(name);
    }
}
