/*
 * parse accepts a name, a value or a text, and an unmatched input gives null rather than an
 * exception.
 */
package com.pelrara.entity.enums;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class TerminalTypeTest {

    @Test
    void parsesByNameValueOrText() {
        assertThat(TerminalType.parse("IOS")).isEqualTo(TerminalType.IOS);
        // The value 0 maps to Android.
        assertThat(TerminalType.parse("0")).isEqualTo(TerminalType.Android);
        assertThat(TerminalType.parse("服务端")).isEqualTo(TerminalType.Server);
        assertThat(TerminalType.parse("unknown")).isNull();
    }
}
