/*
 * Named unit of work; subclasses supply execute, and the name appears in the delay queue's error
 * log.
 */
package com.pelrara.concurrent;

/**
 * 任务基类
 */
public abstract class TaskBase {

    private final String name;

    protected TaskBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void execute();
}
