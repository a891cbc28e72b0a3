package com.pelrara.facade;

import com.pelrara.cloud.FeignClient;
import com.pelrara.cloud.FeignToken;
import com.pelrara.entity.Permission;
import com.pelrara.entity.enums.MemberType;
import com.pelrara.web.annotation.Api;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 应用模块权限远程调用接口
 */
@FeignClient(value = "${service.generic:admin}", path = "/unity/permission")
public interface PermissionFacade {

    /**
     * 根据类型和id
     *
     * @param memberId   公共数据权限id
     * @param memberType 成员类型
     *
     * @return 公共数据权限列表
     */
    @Api
    @GetMapping("/parents")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Permission> parents(@RequestParam("memberId") String memberId, @RequestParam("memberType") MemberType memberType);

}
