/*
 * Checks RateLimitFilter against the live application and Redis, where a burst from one caller is
 * refused and reported to the security log, and then directly with hand-made RateLimit objects.
 * The properties bean is shared with other tests, so it is enabled only inside try and switched
 * off again in finally.
 */
package com.pelrara.config;

import com.pelrara.SentLogs;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import tk.fishfish.ratelimit.RateLimit;

import static com.pelrara.SecurityApplicationTests.get;
import static org.assertj.core.api.Assertions.assertThat;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class RateLimitTests {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private SentLogs sentLogs;
    @Autowired
    private RateLimitProperties properties;

    @Test
    void burstOfOneCallerIsRefusedAndLogged() {
        sentLogs.clear();
        List<Integer> statuses = new ArrayList<>();
        properties.setEnable(true);
        // Enabling the shared bean for the burst; the finally block switches it off so later tests
        // in the same context are not limited.
        properties.setUserSeconds(3);
        try {
            for (int i = 0; i < 8; i++) {
                statuses.add(get(rest, "token-alice", "/demo/me", String.class).getStatusCodeValue());
            }
            // The first of alice's eight calls passes and at least one later call is refused with
            // 429.
            assertThat(statuses).startsWith(200).contains(429);
            // bob is still let through, so the count is kept per caller.
            assertThat(get(rest, "token-bob", "/demo/me", String.class).getStatusCodeValue()).isEqualTo(200);
        } finally {
            properties.setEnable(false);
        }
        // Each refusal is reported to /unity/security-log as RATE_LIMIT with alice as creator.
        assertThat(sentLogs.to("/unity/security-log")).isNotEmpty()
                .allMatch(l -> l.contains("\"securityType\":\"RATE_LIMIT\"") && l.contains("\"creator\":\"alice\""));
        // The log requests carry alice's own token and no other.
        assertThat(sentLogs.tokens("/unity/security-log")).containsOnly("Bearer token-alice");
    }

    private static int filter(boolean enable, RateLimit rateLimit) throws Exception {
        RateLimitProperties properties = new RateLimitProperties();
        properties.setEnable(enable);
        MockFilterChain chain = new MockFilterChain();
        new RateLimitFilter(rateLimit, properties).doFilter(new MockHttpServletRequest(), new MockHttpServletResponse(), chain);
        // MockFilterChain keeps the request only when the filter passed it on, so 1 means it
        // passed and 0 means it was stopped.
        return chain.getRequest() == null ? 0 : 1;
    }

    @Test
    void disabledOrFailingLimiterLetsRequestsPass() throws Exception {
        // The overrides never use Redis, so a null template is enough.
        RateLimit refusing = new RateLimit(null) {
            @Override
            public boolean tryAcquire(String key, int limit, int expire) {
                return false;
            }
        };
        RateLimit failing = new RateLimit(null) {
            @Override
            public boolean tryAcquire(String key, int limit, int expire) {
                throw new IllegalStateException("redis down");
            }
        };
        // With the limiter disabled, even one that refuses every call does not stop the request.
        assertThat(filter(false, refusing)).isEqualTo(1);
        // Enabled but throwing, the limiter still lets the request through.
        assertThat(filter(true, failing)).isEqualTo(1);
    }
}
