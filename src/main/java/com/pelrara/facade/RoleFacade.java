/*
 * Declares a remote client for the role endpoints under /unity/role, on the service named by the
 * service.generic property (admin when unset). Each method carries FeignToken (obtain = client).
 * All but getPersonRoleMap also carry Api. Reads cover roles by ids, user, person, department,
 * tenant and member; relation views; and id-to-name maps in a plain form (deprecated) and a
 * multi-index form. getUserRoleMap and getPersonRoleMap take varargs that go out as a JSON array
 * body, so calling with no ids sends an empty array. They return lists of display items keyed by
 * the given ids. Writes are synchronize (member id and type as query parameters, roles in the
 * body), upsertList (POST /batch, tagged with RequestDecorating("upsert")) and deleteByIds (a
 * DELETE carrying an id list body and returning a count). queryByNames and queryByTenantIds are
 * default methods with local bodies.
 */
package com.pelrara.facade;

import com.pelrara.cloud.FeignClient;
import com.pelrara.cloud.FeignToken;
import com.pelrara.entity.Role;
import com.pelrara.entity.enums.MemberType;
import com.pelrara.lang.MultiIndexMap;
import com.pelrara.model.DisplayItem;
import com.pelrara.vo.RoleRelation;
import com.pelrara.web.annotation.Api;
import com.pelrara.web.annotation.RequestDecorating;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 角色远程调用接口
 */
@FeignClient(value = "${service.generic:admin}", path = "/unity/role")
public interface RoleFacade {

    /**
     * 根据角色id数组获取到对应的角色信息,包括角色名,角色code(用于解决查询不到删除角色异常)
     *
     * @param ids 角色id集合
     * @return 角色合集
     */
    @Api
    @PostMapping("/ids")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Role> ids(@RequestBody String[] ids);

    /**
     * 根据用户Id调用此接口获取用户角色
     *
     * @param userId 用户Id
     * @return 角色信息
     */
    @Api
    @GetMapping(value = "/user-id/{userId}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Role> userId(@PathVariable(value = "userId") String userId);

    /**
     * 根据角色Id调用此接口获取角色明细信息
     *
     * @param id 角色Id
     * @return 角色信息
     */
    @Api
    @GetMapping(value = "/{id}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    Role getById(@PathVariable(value = "id") String id);

    /**
     * 返回用户与角色映射集合
     *
     * @param userIds 用户ID
     * @return 用户与角色映射集合
     */
    @Api
    @PostMapping(value = "/user-role-map")
    @FeignToken(obtain = FeignToken.Obtain.client)
    Map<String, List<DisplayItem>> getUserRoleMap(@RequestBody String... userIds);

    /**
     * 返回人员与角色映射集合 -- 用于获取用户默认角色
     *
     * @param personIds 人员ID
     * @return 人员与角色映射集合
     */
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping(value = "/person-role-map")
    Map<String, List<DisplayItem>> getPersonRoleMap(@RequestBody String... personIds);

    /**
     * 获取角色关系信息
     *
     * @return 角色关系
     */
    @Api
    @GetMapping("/role-relation")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<RoleRelation> getRoleRelations();

    /**
     * 根据用户Id获取用户角色关系信息
     *
     * @param userId 用户Id
     * @return 角色关系信息
     */
    @Api
    @GetMapping("/relation/user-id/{userId}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<RoleRelation> getRelationsByUserId(@PathVariable(value = "userId") String userId);
    /**
     * 根据用户名称获取用户角色关系信息
     *
     * @param username 用户名称
     * @return 角色关系信息
     */
    @Api
    @GetMapping("/relation/username/{username}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<RoleRelation> getRelationsByUsername(@PathVariable(value = "username") String username);

    /**
     * 根据人员Id获取用户-角色关系信息
     *
     * @param personId 人员Id
     * @return 角色关系信息
     */
    @Api
    @GetMapping("/relation/person-id/{personId}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<RoleRelation> getRelationsByPersonId(@PathVariable(value = "personId") String personId);

    /**
     * 根据机构Id获取用户-角色关系信息
     *
     * @param departmentId 机构Id
     * @return 角色信息
     */
    @Api
    @GetMapping("/relation/department-id/{departmentId}")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<RoleRelation> getRelationsByDepartmentId(@PathVariable(value = "departmentId") String departmentId);

    /**
     * 同步成员的角色
     *
     * @param memberId   成员id
     * @param memberType 成员类别
     * @param roles      角色列表
     */
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/synchronize")
    void synchronize(@RequestParam(value = "memberId") String memberId,
                     @RequestParam(value = "memberType") MemberType memberType, @RequestBody List<Role> roles);

    /**
     * 获取成员的角色
     *
     * @param memberId   成员id
     * @param memberType 成员类别
     * @return 角色信息集合
     */
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/member")
    List<Role> member(@RequestParam(value = "memberId") String memberId, @RequestParam(value = "memberType") MemberType memberType);

    /**
     * 获取所有角色
     *
     * @return 角色集合
     */
    @Api
    @GetMapping("/")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Role> getAll();

    /**
     * 获取角色代码与角色名称的映射集合
     *
     * @return 角色代码与角色名称的映射集合
     */
    @Deprecated
    @Api
    @GetMapping("/name-map")
    @FeignToken(obtain = FeignToken.Obtain.client)
    Map<String, String> getNameMap();

    /**
     * 获取角色代码与角色名称多索引映射集合
     *
     * @return 角色代码与角色名称多索引映射集合
     */
    @Api
    @GetMapping("/multi-index-map")
    @FeignToken(obtain = FeignToken.Obtain.client)
    MultiIndexMap<String, String> getMultiIndexMap();

    /**
     * 根据租户id查询角色
     *
     * @param tenantId 租户id
     * @return 角色集合
     */
    @Api
    @GetMapping(value = "/queryByTenantId")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<Role> queryByTenantId(@RequestParam("tenantId") String tenantId);

    /**
     * 批量插入或更新角色列表
     *
     * @param roles 角色列表
     */
    @Api
    @PostMapping(value = "/batch")
    @RequestDecorating("upsert")
    @FeignToken(obtain = FeignToken.Obtain.client)
    void upsertList(@RequestBody List<Role> roles);

    /**
     * 根据机构id查询角色
     *
     * @param departmentId 机构id
     * @return 角色集合
     */
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @GetMapping("/queryByDepartmentId")
    List<Role> queryByDepartmentId(@RequestParam("departmentId") String departmentId);

    /**
     * 通过id列表删除
     *
     * @param ids id列表
     */
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @DeleteMapping("/deleteByIds")
    int deleteByIds(@RequestBody List<String> ids);

    /**
     * 批量根据名称查询
     *
     * @param names 名称
     * @return 角色集合
     */
    @Api
    @GetMapping("/queryByNames")
    @FeignToken(obtain = FeignToken.Obtain.client)
    default List<Role> queryByNames(@RequestParam("names") String... names) {
        // This default body never reads names and returns a new, empty, mutable list built by
        // Guava. Calling with no names, with duplicates or with a null array therefore gives the
        // same empty result whenever this body runs.
        return Lists.newArrayList();
    }

    /**
     * 批量根据租户id查询
     *
     * @param tenantIds 租户id
     * @return 角色集合
     */
    @Api
    @GetMapping("/queryByTenantIds")
    @FeignToken(obtain = FeignToken.Obtain.client)
    default List<Role> queryByTenantIds(@RequestParam("tenantIds") String... tenantIds) {
        // As with queryByNames, this body ignores tenantIds and returns a fresh, empty Guava-built
        // list. The result is empty for any input, including zero or repeated tenant ids.
        return Lists.newArrayList();
    }
}
