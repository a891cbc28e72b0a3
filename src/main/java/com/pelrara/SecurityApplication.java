/*
 * Boots the Spring application with caching turned on and Feign client interfaces scanned from the
 * facade package, then hands the built container to Application.setContext.
 */
package com.pelrara;

import com.flagwind.application.Application;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 安全服务启动类，启动时把容器交给 Application；缓存注解生效，缓存存于 Redis
 */
@SpringBootApplication
@EnableCaching
@EnableFeignClients(basePackages = "com.pelrara.facade")
public class SecurityApplication implements ApplicationContextAware {

    public static void main(String[] args) {
        SpringApplication.run(SecurityApplication.class, args);
    }

    /**
     * Spring calls this once for this bean while the context is starting.
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        Application.setContext(applicationContext);
    }
}
