/*
 * Rejects requests that go over a platform-wide or a per-user rate limit. If the limit is
 * disabled, every request passes straight through. Otherwise it asks the RateLimit for one shared
 * global key and one key per username. The request continues only when both succeed. When either
 * fails, it answers 429 and writes a security log entry.
 */
package com.pelrara.config;

import com.pelrara.entity.enums.SecurityType;
import com.pelrara.security.UserContext;
import com.pelrara.util.SecurityLogUtil;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.filter.OncePerRequestFilter;

import tk.fishfish.ratelimit.RateLimit;

public class RateLimitFilter extends OncePerRequestFilter {

    private static final Logger log = LoggerFactory.getLogger(RateLimitFilter.class);

    private final RateLimit rateLimit;
    private final RateLimitProperties properties;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {

        // When limiting is disabled, the rate limiter is never called.
        if (!properties.isEnable()) {
            filterChain.doFilter(request, response);
            return;
        }

        // Both flags start true, so an exception lets the request through. If the global call
        // throws, both stay true. If the user call throws, the global result is kept.
        boolean globalAcquire = true;
        boolean userAcquire = true;
        try {
            globalAcquire = rateLimit.tryAcquire("security:rateLimit:global", properties.getGlobalSeconds(), 1);
            // The key is built per username, so each user gets a separate limit, apart from the
            // global key that all requests share.
            userAcquire = rateLimit.tryAcquire("security:rateLimit:username:" + UserContext.username(), properties.getUserSeconds(), 1);
        } catch (Exception e) {
            logger.error("限流错误", e);
        }

        if (globalAcquire && userAcquire) {
            // 通过并过滤
            filterChain.doFilter(request, response);
        } else {
            // The chain is not continued here, so the request ends with 429 Too Many Requests and
            // is then logged against the username.
            response.sendError(HttpStatus.TOO_MANY_REQUESTS.value());
            SecurityLogUtil.insertSecurityLog(UserContext.username(), SecurityType.RATE_LIMIT, "访问超过平台限制");
        }
    }

    public RateLimitFilter(RateLimit rateLimit, RateLimitProperties properties) {
        this.rateLimit = rateLimit;
        this.properties = properties;
    }
}
