/*
 * Process-wide holder of a tenant-to-parent map; start swaps in a copy of the supplier's map, and
 * getValues walks it breadth first to list a tenant and its descendants.
 */
package com.pelrara.data;

import com.pelrara.annotation.Tenant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * 租户上下文，保存租户id与上级租户id的映射
 */
public final class TenantContext {

    private static final TenantContext INSTANCE = new TenantContext();

    /**
     * Volatile so other threads see the map installed by start.
     */
    private volatile Map<String, String> parents = Collections.emptyMap();

    private TenantContext() {
    }

    public static TenantContext instance() {
        return INSTANCE;
    }

    public static void start(Supplier<Map<String, String>> supplier) {
        INSTANCE.parents = new HashMap<>(supplier.get());
    }

    public static Map<String, String> all() {
        return INSTANCE.parents;
    }

    /**
     * Children: 本租户及直接下级；Childrens: 本租户及所有下级
     */
    public List<String> getValues(Tenant.TenantStrategy strategy, String tenantId) {
        List<String> values = new ArrayList<>();
        values.add(tenantId);
        // values grows while scanned: with t-a1→t-a→t-root, Childrens from t-root yields t-root,
        // t-a, t-a1, while Children stops after one pass at t-root, t-a; the contains check keeps
        // cycles from looping.
        for (int i = 0; i < values.size(); i++) {
            String parentId = values.get(i);
            parents.forEach((id, parent) -> {
                if (Objects.equals(parent, parentId) && !values.contains(id)) {
                    values.add(id);
                }
            });
            if (strategy == Tenant.TenantStrategy.Children) {
                break;
            }
        }
        return values;
    }
}
