package com.pelrara.facade;

import com.pelrara.cloud.FeignClient;
import com.pelrara.entity.SecurityLog;
import com.pelrara.web.annotation.Api;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 安全日志
 *
 */
@FeignClient(value = "${service.generic:admin}", path = "/unity/security-log")
public interface SecurityLogFacade {


    /**
     * 插入安全日志
     *
     * @param securityLog 安全日志
     * @return 插入安全日志id
     */
    @Api
    @PostMapping
    String insert(@RequestBody SecurityLog securityLog);
}
