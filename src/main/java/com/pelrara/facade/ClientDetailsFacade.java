package com.pelrara.facade;

import com.pelrara.cloud.FeignClient;
import com.pelrara.cloud.FeignToken;
import com.pelrara.condition.ClientDetailsCondition;
import com.pelrara.entity.ClientDetails;
import com.pelrara.lang.MultiIndexMap;
import com.pelrara.model.PageResult;
import com.pelrara.model.QueryModel;
import com.pelrara.web.annotation.Api;
import com.pelrara.web.annotation.RequestDecorating;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Oauth2 客户端详情远程调用接口
 */
@FeignClient(value = "${service.generic:admin}", path = "/unity/clientDetails")
public interface ClientDetailsFacade {

    /**
     * 根据应用id获取oauth客户端
     *
     * @param id 应用id
     * @return oauth客户端详情
     */
    @Api
    @GetMapping("/{id}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    ClientDetails id(@PathVariable("id") String id);

    /**
     * 批量删除oauth客户端
     *
     * @param ids oauth客户端id集合
     */
    @Api
    @PostMapping("/batch-delete")
    @FeignToken(obtain = FeignToken.Obtain.client)
    void deleteByIds(@RequestBody String[] ids);

    /**
     * 插入oauth2客户端
     *
     * @param clientDetails oauth2客户端信息
     *
     * @return 插入客户端id
     */
    @Api
    @PostMapping
    String insert(@RequestBody ClientDetails clientDetails);

    /**
     * 更新oauth2客户端信息
     *
     * @param clientDetails oauth2客户端信息
     */
    @Api
    @PutMapping
    void update(@RequestBody ClientDetails clientDetails);

    /**
     * 修改oauth2客户端状态
     *
     * @param id     oauth2客户端id
     * @param status 状态
     */
    @Api
    @PutMapping("/{id}/status")
    void changeStatus(@PathVariable("id") String id, @RequestParam("status") int status);


    /**
     * 按查询条件返回oauth2客户端列表
     *
     * @param condition 查询条件
     *
     * @return oauth2客户端列表
     */
    @Api
    @PostMapping("/query")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<ClientDetails> query(@RequestBody ClientDetailsCondition condition);

    /**
     * 按查询条件分页返回oauth2客户端列表
     *
     * @param queryModel 分页查询条件
     *
     * @return 通用分页结果
     */
    @Api
    @PostMapping("/page")
    @FeignToken(obtain = FeignToken.Obtain.client)
    PageResult<ClientDetails> page(@RequestBody QueryModel<ClientDetailsCondition> queryModel);


    /**
     * 获取oauth2客户端id与客户端名称映射
     *
     * @return oauth2客户端id与客户端名称映射
     */
    @Deprecated
    @Api
    @GetMapping("/name-map")
    @FeignToken(obtain = FeignToken.Obtain.client)
    Map<String, String> getNameMap();

    /**
     * 获取oauth2客户端id与客户端名称映射多索引映射
     *
     * @return oauth2客户端id与客户端名称映射多索引映射
     */
    @Api
    @GetMapping("/multi-index-map")
    @FeignToken(obtain = FeignToken.Obtain.client)
    MultiIndexMap<String, String> getMultiIndexMap();


    /**
     * 批量插入或更新oauth2客户端详情
     *
     * @param clientDetails oauth2客户端详情
     *
     */
    @Api
    @PostMapping("/batch")
    @RequestDecorating("upsert")
    @FeignToken(obtain = FeignToken.Obtain.client)
    void upsertList(@RequestBody List<ClientDetails> clientDetails);

}
