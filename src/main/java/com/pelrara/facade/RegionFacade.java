package com.pelrara.facade;

import com.pelrara.cloud.FeignClient;
import com.pelrara.cloud.FeignToken;
import com.pelrara.entity.Region;
import com.pelrara.web.annotation.Api;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

/**
 * 行政区域远程调用接口
 */
@FeignClient(value = "${service.generic:admin}", path = "/unity/region")
public interface RegionFacade {

    /**
     * 根据id获取行政区域
     *
     * @param id 行政区域id
     * @return 行政区域
     */
    @Api
    @GetMapping("/{id}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    Region id(@PathVariable("id") String id);
}
