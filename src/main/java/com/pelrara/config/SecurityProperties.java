package com.pelrara.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 常量配置
 *
 */
@Data
@Configuration
@ConfigurationProperties(prefix = SecurityProperties.PREFIX)
public class SecurityProperties {
    /**
     * Binds under pelrara.security; the Boolean fields stay null when unset, unlike the primitive
     * flags.
     */
    public static final String PREFIX = "pelrara.security";
    /**
     * Fixed rsa constant; it is not bound from configuration.
     */
    public static final String DEFAULT_PASSWORD_ENCRYPT_TYPE = "rsa";

    /**
     * 登录使用的默认密码
     */
    private String defaultPassword = "<DEFAULT_PASSWORD>";

    /**
     * 前端是否加密  true ， false
     */
    private boolean frontEndEncrypted = false;

    /**
     * 密码传输加密方式
     */
    private String passwordEncryptType;

    /**
     * 请求传输加密方式
     */
    private String requestEncryptType;

    /**
     * 启动是否检查默认密码
     */
    private Boolean checkDefaultPassword;

    /**
     * 前端是否检查密码到期  true ， false
     */
    private Boolean frontEndCheckExpirePassword;
}
