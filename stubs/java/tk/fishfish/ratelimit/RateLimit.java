package tk.fishfish.ratelimit;

import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Stand-in for ratelimit-spring-boot-starter's RateLimit (not served by any registry here):
 * a fixed-window counter in Redis.
 */
public class RateLimit {

    private final StringRedisTemplate redisTemplate;

    public RateLimit(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /**
     * True while no more than limit acquisitions of key were made in the current window of expire seconds.
     */
    public boolean tryAcquire(String key, int limit, int expire) {
        Long count = redisTemplate.opsForValue().increment(key);
        if (count != null && count == 1L) {
            redisTemplate.expire(key, expire, TimeUnit.SECONDS);
        }
        return count != null && count <= limit;
    }
}
