package com.pelrara.facade;

import com.pelrara.cloud.FeignClient;
import com.pelrara.cloud.FeignToken;
import com.pelrara.entity.ActionLog;
import com.pelrara.web.annotation.Api;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 操作日志远程调用接口
 */
@FeignClient(value = "${service.generic:admin}", path = "/unity/action-log")
public interface ActionLogFacade {

    /**
     * 插入操作日志信息
     *
     * @param actionLog 操作日志信息
     */
    @Api
    @PostMapping
    @FeignToken(obtain = FeignToken.Obtain.client)
    void insertAsync(@RequestBody ActionLog actionLog);

}
