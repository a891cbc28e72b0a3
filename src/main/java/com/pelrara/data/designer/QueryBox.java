/*
 * Creates an empty QueryContext and lets each injected QueryBoxConfigurer fill it from the model
 * in list order; later configurers see, and may overwrite, entries put by earlier ones.
 */
package com.pelrara.data.designer;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 查询盒子，按顺序交由各配置器构建查询上下文
 */
@Component
public class QueryBox {

    /**
     * 查询模型
     */
    public static class Model {
    }

    private final List<QueryBoxConfigurer> configurers;

    public QueryBox(List<QueryBoxConfigurer> configurers) {
        this.configurers = configurers;
    }

    public QueryContext createContext(Model model) {
        QueryContext context = new QueryContext();
        for (QueryBoxConfigurer configurer : configurers) {
            configurer.configure(model, context);
        }
        return context;
    }
}
