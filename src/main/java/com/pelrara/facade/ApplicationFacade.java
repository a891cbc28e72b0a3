/*
 * Declares a remote client for the application endpoints under /unity/application, on the service
 * named by the service.generic property (admin when unset). Each method maps to one HTTP verb and
 * sub-path, and carries the Api and FeignToken (obtain = client) markers. Ids are bound as path
 * variables, and entities, conditions and id lists travel as JSON request bodies. detail is also
 * Cacheable in the base:application cache, keyed by the first argument plus ":detail", so id "42"
 * is stored as "42:detail". While Spring caching is active, a repeat call with the same id can be
 * answered from the cache, and no method here evicts that entry. deleteByIds is sent as a POST to
 * /batch, tagged with RequestDecorating("delete"), and returns a count.
 */
package com.pelrara.facade;

import com.pelrara.cloud.FeignClient;
import com.pelrara.cloud.FeignToken;
import com.pelrara.condition.ApplicationCondition;
import com.pelrara.entity.Application;
import com.pelrara.entity.ApplicationAction;
import com.pelrara.web.annotation.Api;
import com.pelrara.web.annotation.RequestDecorating;
import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 应用远程调用接口
 */
@FeignClient(value = "${service.generic:admin}", path = "/unity/application")
public interface ApplicationFacade {

    /**
     * 根据应用类型获取应用
     *
     * @param type 应用类型
     *
     * @return 应用集合
     */
    @Api
    @GetMapping("/type/{type}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Application> type(@PathVariable("type") String type);


    /**
     * 根据租户信息得到对应的应用
     *
     * @param tenantIds 租户id集合
     *
     * @return 返回租户对应的应用
     */
    @Api
    @PostMapping("/tenant")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Application> tenant(@RequestBody List<String> tenantIds);


    /**
     * 根据条件查询应用
     *
     * @param condition 查询条件
     *
     * @return 应用集合
     */
    @Api
    @PostMapping("/list")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Application> query(@RequestBody ApplicationCondition condition);

    /**
     * 根据应用id获取到应用操作关联关系合集
     *
     * @param id 应用id
     * @return 应用操作关联关系
     */
    @Api
    @PostMapping("/mapping/{id}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<ApplicationAction> getMappingById(@PathVariable("id") String id);

    /**
     * 根据客户端id获取应用
     *
     * @param clientId 客户端id
     *
     * @return 应用集合
     */
    @Api
    @GetMapping("/clientId/{clientId}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Application> getClientId(@PathVariable("clientId") String clientId);


    /**
     * 获取应用基本信息
     *
     * @param id 应用id
     *
     * @return 应用基本信息
     */
    @Api
    @Cacheable(value = "base:application", key = "#p0 + ':detail'")
    @GetMapping("/detail/{id}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    Application detail(@PathVariable("id") String id);


    /**
     * 根据id获取应用信息
     *
     * @param id 应用id
     *
     * @return 应用信息
     */
    @Api
    @GetMapping("/id/{id}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    Application id(@PathVariable("id") String id);


    /**
     * 新增应用
     *
     * @param application 新增应用信息
     *
     * @return 新增应用id
     */
    @Api
    @PostMapping
    @FeignToken(obtain = FeignToken.Obtain.client)
    String insert(@RequestBody Application application);


    /**
     * 更新应用
     *
     * @param application 更新应用信息
     */
    @Api
    @PutMapping
    @FeignToken(obtain = FeignToken.Obtain.client)
    void update(@RequestBody Application application);


    /**
     * 根据id删除应用
     *
     * @param id 应用id
     *
     * @return 删除个数
     */
    @Api
    @DeleteMapping("/{id}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    int deleteById(@PathVariable("id") String id);


    /**
     * 根据应用id集合批量删除应用
     *
     * @param ids 应用id集合
     *
     * @return 删除个数
     */
    @Api
    @PostMapping("/batch")
    @RequestDecorating("delete")
    @FeignToken(obtain = FeignToken.Obtain.client)
    int deleteByIds(@RequestBody String[] ids);


    /**
     * 根据id批量查询应用
     *
     * @param ids 查询条件应用id合集
     *
     * @return 查询到的应用信息
     */
    @Api
    @GetMapping("/id")
    @FeignToken(obtain = FeignToken.Obtain.client)
    default List<Application> ids(@RequestBody String[] ids) {
        // Whenever this default body runs, it never reads ids and returns a new, empty, mutable
        // list built by Guava. An empty array, a null array or duplicate ids all give the same
        // empty result.
        return Lists.newArrayList();
    }
}
