package com.pelrara.oauth.client;

import com.pelrara.entity.ClientDetails;

import java.util.Set;

/**
 * 客户端密码授权接口
 * 
 *
 */
public interface ClientAuthoritySupplier {

    /**
     * 判断是否匹配
     * 
     * @param client 客户端详细信息
     * @return 是否匹配
     */
    boolean match(ClientDetails client);

    /**
     * 提供客户端授权信息。
     * 
     * @param client 客户端详细信息
     * @return 权限列表
     */
    Set<String> supply(ClientDetails client);
}
