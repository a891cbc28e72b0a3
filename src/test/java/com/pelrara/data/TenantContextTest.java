/*
 * Checks how TenantContext expands a tenant id by strategy over a parent map in which root has
 * children a and b, a has a1, and a1 has a11. Children yields the id and its direct children,
 * while Childrens yields the id and every descendant. The loaded map is saved before the test and
 * restored in finally, because the context is shared across tests.
 */
package com.pelrara.data;

import static org.assertj.core.api.Assertions.assertThat;

import com.pelrara.annotation.Tenant.TenantStrategy;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TenantContextTest {

    @Test
    void getValuesFollowsStrategy() {
        Map<String, String> parents = new HashMap<>();
        parents.put("a", "root");
        parents.put("b", "root");
        parents.put("a1", "a");
        parents.put("a11", "a1");
        Map<String, String> loaded = TenantContext.all();
        TenantContext.start(() -> parents);
        try {
            TenantContext context = TenantContext.instance();
            assertThat(context.getValues(TenantStrategy.Children, "root")).containsExactlyInAnyOrder("root", "a", "b");
            assertThat(context.getValues(TenantStrategy.Childrens, "root"))
                    .containsExactlyInAnyOrder("root", "a", "b", "a1", "a11");
            // A leaf has no descendants, so only the id itself comes back.
            assertThat(context.getValues(TenantStrategy.Childrens, "a11")).containsExactly("a11");
        } finally {
            TenantContext.start(() -> loaded);
        }
    }
}
