package com.pelrara.facade;

import com.pelrara.cloud.FeignClient;
import com.pelrara.cloud.FeignToken;
import com.pelrara.condition.ApplicationActionCondition;
import com.pelrara.entity.Action;
import com.pelrara.model.PropertyItem;
import com.pelrara.web.annotation.Api;

import java.util.HashMap;
import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 操作信息远程调用接口
 */
@FeignClient(value = "${service.generic:admin}", path = "/unity/action")
public interface ActionFacade {

    /**
     * 检查操作是否存在
     *
     * @param id 操作id
     *
     * @return 存在则返回true，不存在则返回false
     */
    @Api
    @GetMapping("/exist")
    @FeignToken(obtain = FeignToken.Obtain.client)
    boolean exist(@RequestParam("id") String id);

    /**
     * 更新操作信息
     *
     * @param action 操作信息
     */
    @Api
    @PutMapping
    void update(@RequestBody Action action);

    /**
     * 插入操作信息，并返回操作id
     *
     * @param action 操作信息
     *
     * @return 操作id
     */
    @Api
    @PostMapping
    @FeignToken(obtain = FeignToken.Obtain.client)
    String insert(@RequestBody Action action);

    /**
     * 批量插入或更新操作信息
     *
     * @param actions 操作信息列表
     */
    @Api
    @PostMapping("/upsert-batch")
    @FeignToken(obtain = FeignToken.Obtain.client)
    void upsertList(@RequestBody List<Action> actions);

    /**
     * 批量应用，将操作id及应用id依次对应
     *
     * @param actions 操作信息
     */
    @Api
    @PostMapping("/batch/apply")
    @FeignToken(obtain = FeignToken.Obtain.client)
    void applyAsync(@RequestBody List<Action> actions);


    /**
     * 通过操作分类判断操作是否应用
     *
     * @param condition 查询条件
     *
     * @return 操作是否应用
     */
    @Api
    @PostMapping(value = "/aggregate-count/action")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<PropertyItem<Long>> countByAction(@RequestBody ApplicationActionCondition condition);

    /**
     * 根据操作id获取操作信息
     *
     * @param id 操作id
     *
     * @return 操作信息
     */
    @Api
    @GetMapping("/{id}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    Action getById(@PathVariable("id") String id);


    /**
     * 更新操作状态
     *
     * @param fields 字段信息
     * @param id     操作id
     */
    @Api
    @PutMapping("/{id}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    void modify(@RequestBody HashMap<String, Object> fields, @PathVariable("id") String id);


    /**
     * 根据操作id删除操作
     *
     * @param id 操作id
     *
     * @return 删除个数
     */
    @DeleteMapping("/{id}")
    int deleteById(@PathVariable("id") String id);

}
