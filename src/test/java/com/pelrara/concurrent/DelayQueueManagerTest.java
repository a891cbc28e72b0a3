/*
 * Checks that DelayQueueManager runs a task only after its delay, and that its worker keeps going
 * after a task throws. Latches with timeouts stand in for waiting on the worker thread.
 */
package com.pelrara.concurrent;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class DelayQueueManagerTest {

    private final DelayQueueManager manager = new DelayQueueManager();

    /**
     * Wraps a Runnable as an anonymous TaskBase named t.
     */
    private static TaskBase task(Runnable body) {
        return new TaskBase("t") {
            @Override
            public void execute() {
                body.run();
            }
        };
    }

    @Test
    void runsTaskOnlyAfterDelay() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        manager.put(new DelayTask(task(done::countDown), 300));
        // After 100 ms the 300 ms delay has not passed, so the latch must still be closed.
        assertThat(done.await(100, TimeUnit.MILLISECONDS)).isFalse();
        assertThat(done.await(2, TimeUnit.SECONDS)).isTrue();
    }

    @Test
    void failingTaskDoesNotStopThread() throws InterruptedException {
        // The count of two can reach zero only if the throwing task and the later one both run.
        CountDownLatch done = new CountDownLatch(2);
        manager.put(new DelayTask(task(() -> {
            done.countDown();
            throw new IllegalStateException("boom");
        }), 0));
        // This task is due 50 ms after the throwing one, so it runs only if the worker survived
        // the exception.
        manager.put(new DelayTask(task(done::countDown), 50));
        assertThat(done.await(2, TimeUnit.SECONDS)).isTrue();
    }
}
