package com.pelrara.facade;

import com.pelrara.cloud.FeignClient;
import com.pelrara.cloud.FeignToken;
import com.pelrara.entity.Department;
import com.pelrara.web.annotation.Api;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

/**
 * 部门远程调用接口
 */
@FeignClient(value = "${service.generic:admin}", path = "/unity/department")
public interface DepartmentFacade {

    /**
     * 根据用户名获取用户所在部门
     *
     * @param username 用户名
     * @return 部门
     */
    @Api
    @GetMapping("/username/{username}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    Department username(@PathVariable("username") String username);
}
