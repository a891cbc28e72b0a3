/*
 * Builds a filter chain in which every request must be authenticated and bearer tokens are checked
 * by opaque-token introspection; a missing or unknown token yields 401, as the tests check.
 */
package com.pelrara.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.web.SecurityFilterChain;

/**
 * 每个请求都须带有效令牌，令牌在登录服务校验（不透明令牌）
 */
@Configuration
public class ResourceServerConfiguration {

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        http.authorizeRequests().anyRequest().authenticated();
        http.oauth2ResourceServer().opaqueToken();
        return http.build();
    }
}
