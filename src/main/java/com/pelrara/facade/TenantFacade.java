package com.pelrara.facade;

import com.pelrara.cloud.FeignClient;
import com.pelrara.cloud.FeignToken;
import com.pelrara.entity.Tenant;
import com.pelrara.lang.MultiIndexMap;
import com.pelrara.web.annotation.Api;

import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 租户远程调用接口
 */
@FeignClient(value = "${service.generic:admin}", path = "/unity/tenant")
public interface TenantFacade {

    /**
     * 添加租户
     *
     * @param tenant 租户
     * @return 插入租户id
     */
    @Api
    @PostMapping
    String insert(@RequestBody Tenant tenant);

    /**
     * 更新租户
     *
     * @param tenant 租户
     */
    @Api
    @PutMapping
    void update(@RequestBody Tenant tenant);

    /**
     * 批量添加租户
     *
     * @param tenants 租户
     */
    @Api
    @PostMapping("/insert-list")
    void insertList(@RequestBody List<Tenant> tenants);

    /**
     * 更新列表
     *
     * @param tenants 租户集合
     */
    @Api
    @PostMapping("/update-list")
    void updateList(@RequestBody List<Tenant> tenants);

    /**
     * 获取所有租户
     *
     * @return 所有租户信息
     */
    @Api
    @GetMapping("/")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Tenant> getAll();

    /**
     * 获取租户树
     *
     * @param id 租户id
     * @return 租户树
     */
    @Api
    @GetMapping("/tree")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Tenant> getTreeById(@RequestParam(required = false, value = "id") String id);

    /**
     * 查询租户的下级租户
     *
     * @param id 租户id
     * @return 租户的下级租户集合
     */
    @Api
    @GetMapping("/children")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Tenant> children(@RequestParam("id") String id);

    /**
     * 根据租户Id集合查询租户信息
     *
     * @param ids 租户Id集合
     * @return 租户集合
     */
    @Api
    @PostMapping("/ids")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Tenant> listByIds(@RequestBody String... ids);

    /**
     * 根据租户id删除
     *
     * @param id 租户id
     */
    @Api
    @DeleteMapping("/{id}")
    int deleteById(@PathVariable("id") String id);

    /**
     * 多索引映射
     *
     * @return 多索引映射
     */
    @Api
    @GetMapping("/multi-index-map")
    @FeignToken(obtain = FeignToken.Obtain.client)
    MultiIndexMap<String, String> getMultiIndexMap();
}
