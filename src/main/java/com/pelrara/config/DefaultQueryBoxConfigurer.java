/*
 * Fills a query context with values taken from the signed-in user, so that query definitions can
 * refer to them by key. Nothing is added when there are no user details. Otherwise it adds the
 * user's name, person id and tenant id, plus two tenant id lists, each quoted and comma-joined. It
 * then looks the user up in the cache to add the user, region and department ids, and a region
 * grade when a region is set.
 */
package com.pelrara.config;

import com.pelrara.annotation.Tenant;
import com.pelrara.cache.UserCache;
import com.pelrara.data.TenantContext;
import com.pelrara.data.designer.QueryBox;
import com.pelrara.data.designer.QueryBoxConfigurer;
import com.pelrara.data.designer.QueryContext;
import com.pelrara.entity.User;
import com.pelrara.model.utils.RegionUtils;
import com.pelrara.security.UserContext;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Order(1)
@Component
public class DefaultQueryBoxConfigurer implements QueryBoxConfigurer {

    @Lazy
    @Autowired
    private UserCache userCache;

    @Override
    public void configure(QueryBox.Model model, QueryContext context) {
        if (Objects.nonNull(UserContext.details())) {

            // 添加便于使用的上下文常量
            context.put("username", UserContext.username());
            context.put("personId", UserContext.personId());
            context.put("tenantId", UserContext.tenantId());

            // Two different strategies, Children and Childrens, give the two lists stored under
            // the separate keys below.
            List<String> keys = TenantContext.instance().getValues(Tenant.TenantStrategy.Children, UserContext.tenantId());
            // Each id is wrapped in single quotes and joined with commas, so ids a and b give
            // 'a','b'. An empty list gives an empty string.
            context.put("tenant_children_ids", keys.stream().map(tenantId -> "'" + tenantId + "'").collect(Collectors.joining(",")));
            keys = TenantContext.instance().getValues(Tenant.TenantStrategy.Childrens, UserContext.tenantId());
            context.put("tenant_childrens_ids", keys.stream().map(tenantId -> "'" + tenantId + "'").collect(Collectors.joining(",")));

            // A cache miss yields null, which skips the user, region, department and grade keys.
            User user = userCache.get(UserContext.userId());
            if (Objects.nonNull(user)) {
                context.put("userId", user.getId());
                context.put("regionId", user.getRegionId());
                context.put("departmentId", user.getDepartmentId());

                // This guard keeps an empty or null region id away from RegionUtils.getRegionType.
                if (StringUtils.isNotEmpty(user.getRegionId())) {
                    context.put("regionGrade", RegionUtils.getRegionType(user.getRegionId()).getValue());
                }
            }
        }
    }
}
