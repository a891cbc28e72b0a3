package com.pelrara.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = RateLimitProperties.PREFIX)
public class RateLimitProperties {
	/**
	 * Bound from pelrara.ratelimit; disabled by default, periods default to 300 seconds global and
	 * 10 per user.
	 */
	public static final String PREFIX = "pelrara.ratelimit";
    /**
     * 是否启用
     */
    private boolean enable = false;

    /**
     * 全局周期(秒)
     */
    private int globalSeconds = 300;

    /**
     * 用户周期(秒)
     */
    private int userSeconds = 10;

}
