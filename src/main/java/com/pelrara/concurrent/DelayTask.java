/*
 * Wraps a TaskBase with an absolute due time of creation time plus the delay in milliseconds; the
 * remaining delay is recomputed from the clock on each call, and tasks compare by it so the
 * earliest due comes first.
 */
package com.pelrara.concurrent;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * 延迟任务
 */
public class DelayTask implements Delayed {

    private final TaskBase task;

    private final long expireTime;

    public DelayTask(TaskBase task, long delayMillis) {
        this.task = task;
        this.expireTime = System.currentTimeMillis() + delayMillis;
    }

    public TaskBase getTask() {
        return task;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        return unit.convert(expireTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed other) {
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
    }
}
