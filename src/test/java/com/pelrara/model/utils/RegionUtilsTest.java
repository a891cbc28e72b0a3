/*
 * getRegionType grades a code by its trailing zeros: in six digits, four zeros make a province,
 * two a city and none a county; a twelve-digit code ending in 000 is a town, otherwise a village.
 */
package com.pelrara.model.utils;

import static org.assertj.core.api.Assertions.assertThat;

import com.pelrara.entity.enums.RegionType;

import org.junit.jupiter.api.Test;

class RegionUtilsTest {

    @Test
    void gradesByTrailingZeros() {
        assertThat(RegionUtils.getRegionType("110000")).isEqualTo(RegionType.Province);
        assertThat(RegionUtils.getRegionType("110100")).isEqualTo(RegionType.City);
        assertThat(RegionUtils.getRegionType("110101")).isEqualTo(RegionType.County);
        assertThat(RegionUtils.getRegionType("110101001000")).isEqualTo(RegionType.Town);
        assertThat(RegionUtils.getRegionType("110101001001")).isEqualTo(RegionType.Village);
    }
}
