/*
 * Maps a region id to a RegionType by the length left after trailing zeros are removed.
 */
package com.pelrara.model.utils;

import com.pelrara.entity.enums.RegionType;

import org.apache.commons.lang3.StringUtils;

/**
 * 行政区划代码工具
 */
public final class RegionUtils {

    private RegionUtils() {
    }

    /**
     * 按去掉末尾零后的有效位数判断级别：省 2 位，市 4 位，县 6 位，乡镇 9 位，村 12 位
     */
    public static RegionType getRegionType(String regionId) {
        // stripEnd drops trailing zeros only: "110100000000" becomes "1101", length 4, so City; a
        // null id throws here.
        int length = StringUtils.stripEnd(regionId, "0").length();
        if (length <= 2) {
            return RegionType.Province;
        }
        if (length <= 4) {
            return RegionType.City;
        }
        if (length <= 6) {
            return RegionType.County;
        }
        if (length <= 9) {
            return RegionType.Town;
        }
        return RegionType.Village;
    }
}
