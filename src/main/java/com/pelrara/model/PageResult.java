/*
 * Lombok page holder of a list of rows and a total count; of fills both in one call.
 */
package com.pelrara.model;

import java.util.List;

import lombok.Data;

/**
 * 分页结果
 */
@Data
public class PageResult<T> {

    private List<T> data;

    private long total;

    public static <T> PageResult<T> of(List<T> data, long total) {
        PageResult<T> result = new PageResult<>();
        result.setData(data);
        result.setTotal(total);
        return result;
    }
}
