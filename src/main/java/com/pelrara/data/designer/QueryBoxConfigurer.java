/*
 * Callback that adds entries to a QueryContext for a given query model.
 */
package com.pelrara.data.designer;

/**
 * 查询盒子配置器
 */
public interface QueryBoxConfigurer {

    void configure(QueryBox.Model model, QueryContext context);
}
