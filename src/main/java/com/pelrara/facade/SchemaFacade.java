/*
 * Declares a remote client for the schema (resource) endpoints under /unity/schema. insert and
 * update send a Schema body to "/" by POST and PUT, and carry no FeignToken. Each read method
 * carries FeignToken (obtain = client). getMenuTreeById and children accept an optional id: when
 * it is null, the id query parameter is optional, and the doc states getMenuTreeById then returns
 * the whole tree. getMenuTreeByGrade limits the tree to a maximum level given by max. The
 * id-to-name map exists in a deprecated plain form and a multi-index form.
 */
package com.pelrara.facade;

import com.pelrara.cloud.FeignClient;
import com.pelrara.cloud.FeignToken;
import com.pelrara.entity.Schema;
import com.pelrara.lang.MenuTreeNode;
import com.pelrara.lang.MultiIndexMap;
import com.pelrara.web.annotation.Api;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * In Spring placeholder form, the value resolves the service.generic property and falls back to
 * admin when it is unset. The path prefixes every mapping below, so "/menu-tree/grade" is
 * requested as "/unity/schema/menu-tree/grade".
 */
@FeignClient(value = "${service.generic:admin}", path = "/unity/schema")
public interface SchemaFacade {

    /**
     * 插入资源,并返回资源id
     *
     * @param schema schema
     * @return 资源id
     */
    @Api
    @PostMapping("/")
    String insert(@RequestBody Schema schema);

    /**
     * 更新资源
     *
     * @param schema schema
     */
    @Api
    @PutMapping("/")
    void update(@RequestBody Schema schema);

    /**
     * 获取所有资源
     *
     * @return 资源集合
     */
    @Api
    @GetMapping("/")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Schema> getAll();

    /**
     * 获取根资源
     *
     * @return 根获取根资源
     */
    @Api
    @GetMapping("/root")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Schema> root();


    /**
     * 获取资源树，包含子资源
     *
     * @param id 父资源id，可以为空，如果为空则会获取所有资源树，包含资源动作
     * @return 资源树，包含资源动作
     */
    @Api
    @GetMapping("/menu-tree")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<MenuTreeNode> getMenuTreeById(@RequestParam(name = "id", required = false) String id);




    /**
     * 获取在某层级之内的资源树，包含子资源
     *
     * @param max 最大层级
     * @return 资源树，包含资源动作
     */
    @Api
    @GetMapping("/menu-tree/grade")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<MenuTreeNode> getMenuTreeByGrade(@RequestParam("max") Integer max);


    /**
     * 获取某个父资源下的子资源
     *
     * @param id 父资源id
     * @return 子资源集合
     */
    @Api
    @GetMapping("/children")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Schema> children(@RequestParam(value = "id", required = false) String id);


    /**
     * 获取资源id和资源名称的映射
     *
     * @return 资源id和资源名称的映射
     */
    @Deprecated
    @Api
    @GetMapping("/name-map")
    @FeignToken(obtain = FeignToken.Obtain.client)
    Map<String, String> getNameMap();


    /**
     * 获取资源id和资源名称的多索引映射
     *
     * @return 资源id和资源名称的多索引映射
     */
    @Api
    @GetMapping("/multi-index-map")
    @FeignToken(obtain = FeignToken.Obtain.client)
    MultiIndexMap<String, String> getMultiIndexMap();
}
