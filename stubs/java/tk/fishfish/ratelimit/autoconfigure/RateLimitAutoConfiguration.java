package tk.fishfish.ratelimit.autoconfigure;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.StringRedisTemplate;

import tk.fishfish.ratelimit.RateLimit;

/**
 * Stand-in for ratelimit-spring-boot-starter's auto-configuration (not served by any registry here):
 * provides the RateLimit bean over the StringRedisTemplate.
 */
@Configuration
public class RateLimitAutoConfiguration {

    @Bean
    public RateLimit rateLimit(StringRedisTemplate redisTemplate) {
        return new RateLimit(redisTemplate);
    }
}
