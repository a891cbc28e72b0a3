/*
 * Holds DelayTasks in a DelayQueue and runs each one, once due, on one daemon thread started in
 * the constructor; tasks run one after another, and an exception from a task is logged under its
 * name without stopping the loop.
 */
package com.pelrara.concurrent;

import java.util.concurrent.DelayQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 延迟队列管理，到期的任务由守护线程执行
 */
@Component
public class DelayQueueManager {

    private static final Logger log = LoggerFactory.getLogger(DelayQueueManager.class);

    private final DelayQueue<DelayTask> queue = new DelayQueue<>();

    public DelayQueueManager() {
        Thread thread = new Thread(this::consume, "delay-queue");
        thread.setDaemon(true);
        thread.start();
    }

    public void put(DelayTask task) {
        queue.put(task);
    }

    private void consume() {
        while (true) {
            DelayTask task;
            try {
                task = queue.take();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and ends the thread; tasks still queued then never
                // run.
                Thread.currentThread().interrupt();
                return;
            }
            try {
                task.getTask().execute();
            } catch (Exception e) {
                log.error("延迟任务执行异常: {}", task.getTask().getName(), e);
            }
        }
    }
}
