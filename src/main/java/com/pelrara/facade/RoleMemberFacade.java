package com.pelrara.facade;

import com.pelrara.cloud.FeignClient;
import com.pelrara.cloud.FeignToken;
import com.pelrara.entity.RoleMember;
import com.pelrara.web.annotation.Api;
import com.pelrara.web.annotation.RequestDecorating;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 角色成员远程调用接口
 */
@FeignClient(value = "${service.generic:admin}", path = "/unity/roleMember")
public interface RoleMemberFacade {

    /**
     * 根据角色id查询角色人员
     *
     * @param roleIds 角色id集合
     *
     * @return 角色人员
     */
    @Api
    @PostMapping("/queryByRoleId")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<RoleMember> queryByRoleId(@RequestBody List<String> roleIds);


    /**
     * 批量插入或更新角色成员信息
     *
     * @param roleMembers 角色成员信息列表
     */
    @Api
    @PostMapping(value = "/batch")
    @RequestDecorating("upsert")
    @FeignToken(obtain = FeignToken.Obtain.client)
    void upsertList(@RequestBody List<RoleMember> roleMembers);


    /**
     * 更新用户与角色的关联关系
     *
     * @param userRoles 用户与角色id集合的映射
     */
    @Api
    @PostMapping(value = "/updateUserRoleRelations")
    @FeignToken(obtain = FeignToken.Obtain.client)
    void updateUserRoleRelations(@RequestBody Map<String, List<String>> userRoles);


    /**
     * 根据userId查询成员与角色关系
     *
     * @param userIds 用户id集合
     * @return 角色用户关系信息
     */
    @Api
    @PostMapping(value = "/queryByUserId")
    @FeignToken(obtain = FeignToken.Obtain.client)
    List<RoleMember> queryByUserId(@RequestBody List<String> userIds);

    /**
     * 删除角色和member关系
     *
     * @param memberIds 成员id (important 注意这里不是删除角色关联的用户id,而是角色关联的成员id)
     * @param roleId    角色id
     */
    @Api
    @FeignToken(obtain = FeignToken.Obtain.client)
    @PostMapping("/removeMembersOfRole")
    void removeMembersOfRole(@RequestBody List<String> memberIds, @RequestParam("roleId") String roleId);
}
