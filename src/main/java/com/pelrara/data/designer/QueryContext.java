package com.pelrara.data.designer;

import java.util.HashMap;

/**
 * 查询上下文
 */
public class QueryContext extends HashMap<String, Object> {
}
