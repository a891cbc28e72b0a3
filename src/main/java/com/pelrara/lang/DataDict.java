/*
 * Immutable holder of a dictionary type and an entry id.
 */
package com.pelrara.lang;

/**
 * 数据字典项
 */
public class DataDict {

    private final String type;

    private final String id;

    public DataDict(String type, String id) {
        this.type = type;
        this.id = id;
    }
}
