/*
 * Checks that synchronizeData keeps one value per class and key and runs the loader only on a
 * miss.
 */
package com.pelrara.lang;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class DataIntroTest {

    static class A extends DataIntro {
        @Override
        public String getValue() {
            return null;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    static class B extends A {
    }

    @Test
    void cachesPerClassAndKey() {
        DataIntro intro = new A();
        // A random key keeps the test free of any value already stored under a fixed key.
        String key = "k-" + UUID.randomUUID();
        AtomicInteger loads = new AtomicInteger();
        assertThat((String) intro.synchronizeData(A.class, key, () -> "v" + loads.incrementAndGet())).isEqualTo("v1");
        assertThat((String) intro.synchronizeData(A.class, key, () -> "v" + loads.incrementAndGet())).isEqualTo("v1");
        // The second call reused the stored v1, so the loader ran only once.
        assertThat(loads).hasValue(1);
        // Subclass B gets its own slot under the same key, so its loader runs.
        assertThat((String) intro.synchronizeData(B.class, key, () -> "b")).isEqualTo("b");
        assertThat((String) intro.synchronizeData(A.class, key + "2", () -> "a2")).isEqualTo("a2");
    }
}
