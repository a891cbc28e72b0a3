/*
 * Lombok data holder that groups users, application ids, a department id and role ids. The
 * all-args constructor takes them in that field order.
 */
package com.pelrara.vo;

import com.pelrara.entity.User;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ApplicationUserModel {

    /**
     * 用户对象集合
     */
    private List<User> users;

    /**
     * 应用对象集合
     */
    private List<String> appIds;

    /**
     * 部门id
     */
    private String departmentId;

    /**
     * 角色id集合
     */
    private List<String> roleIds;
}
