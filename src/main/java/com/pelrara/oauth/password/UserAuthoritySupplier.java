package com.pelrara.oauth.password;

import com.pelrara.entity.User;

import java.util.Set;

/**
 * 用户密码授权接口
 * 
 *
 */
public interface UserAuthoritySupplier {

    /**
     * 判断是否匹配
     * 
     * @param user 用户详细信息
     * @return 是否匹配
     */
    boolean match(User user);

    /**
     * 提供用户授权信息。
     * 
     * @param user 用户详细信息
     * @return 权限列表
     */
    Set<String> supply(User user);
}
