/*
 * Registers the rate-limit filter as a servlet filter over every URL. It is configured after the
 * library's rate-limit auto-configuration and is built from the RateLimit bean and the bound
 * RateLimitProperties.
 */
package com.pelrara.config;

import java.util.Collections;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import tk.fishfish.ratelimit.RateLimit;
import tk.fishfish.ratelimit.autoconfigure.RateLimitAutoConfiguration;

@Configuration
@EnableConfigurationProperties(RateLimitProperties.class)
@AutoConfigureAfter(RateLimitAutoConfiguration.class)
public class RateLimitConfiguration {


    @Autowired
    private RateLimitProperties properties;

    @Bean
    public FilterRegistrationBean<RateLimitFilter> rateLimitFilterFilterRegistrationBean(final RateLimit rateLimit) {
        FilterRegistrationBean<RateLimitFilter> filterRegistrationBean = new FilterRegistrationBean<>(new RateLimitFilter(rateLimit, properties));
        filterRegistrationBean.setUrlPatterns(Collections.singleton("/*"));
        // Among registered filters, lower order values run earlier, so this sets the filter's
        // place in the chain.
        filterRegistrationBean.setOrder(100);
        return filterRegistrationBean;
    }


}
