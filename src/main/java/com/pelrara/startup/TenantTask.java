/*
 * Startup runner, inactive under the "test" profile, that loads every tenant through TenantFacade
 * and hands TenantContext a map from each tenant id to its parent id. It then logs how many
 * tenants TenantContext reports.
 */
package com.pelrara.startup;

import com.pelrara.data.TenantContext;
import com.pelrara.entity.Tenant;
import com.pelrara.facade.TenantFacade;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

@Component
@Profile("!test")
public class TenantTask implements CommandLineRunner {

    private Log log = LogFactory.getLog(TenantTask.class);

    @Autowired
    private TenantFacade tenantFacade;


    @Override
    public void run(String... args) {
        log.info("租户上下文初始化开始");
        // The map is built inside a lambda passed to TenantContext.start, so TenantContext
        // controls when the loader runs.
        TenantContext.start(()->{
            List<Tenant> tenants = tenantFacade.getAll();
            Map<String, String> map = Maps.newHashMap();
            for (Tenant tenant : tenants) {
                // If two tenants share an id, the later one's parent id replaces the earlier
                // entry.
                map.put(tenant.getId(), tenant.getParentId());
            }
            return map;
        });

        // The count is read back from TenantContext, not from the local map.
        log.info("租户数量为：" + TenantContext.all().size());
        log.info("租户上下文初始化结束");
    }
}
