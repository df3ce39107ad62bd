/*
 * Tests BlockingQueue's first-in-first-out order, its untimed and timed remove, the exceptions for
 * an empty timed wait and for a zero timeout, and waking a blocked remover from another thread.
 */
package com.valtarex.lib.util;

import static org.junit.Assert.assertEquals;

import com.valtarex.lib.exceptions.ExceptionInvalidArgument;
import com.valtarex.lib.exceptions.ExceptionNoValue;

import org.junit.Test;

public class BlockingQueueTest {

    @Test
    public void firstInFirstOut() throws Exception {
        BlockingQueue queue = new BlockingQueue();
        queue.add("one");
        queue.add("two");

        assertEquals("one", queue.remove());
        assertEquals("two", queue.remove(1000));
        assertEquals(0, queue.size());
    }

    @Test(expected = ExceptionNoValue.class)
    public void timedRemoveOnEmptyQueueThrows() throws Exception {
        // Waiting 50 ms with nothing added ends in ExceptionNoValue, not in a null result.
        new BlockingQueue().remove(50);
    }

    @Test(expected = ExceptionInvalidArgument.class)
    public void zeroTimeoutIsRefused() throws Exception {
        // A timeout of 0 is rejected outright rather than taken as a wait without limit.
        new BlockingQueue().remove(0);
    }

    /**
     * The 5000 ms JUnit timeout turns a remove that never wakes into a test failure instead of a
     * hung run.
     */
    @Test(timeout = 5000)
    public void blockedRemoveReturnsWhatAnotherThreadAdds() throws Exception {
        final BlockingQueue queue = new BlockingQueue();
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                queue.add("late");
            }
        }.start();

        assertEquals("late", queue.remove());
    }

    @Test(timeout = 5000)
    public void timedRemoveThatLosesTheElementWaitsForTheNext() throws Exception {
        final BlockingQueue queue = new BlockingQueue();
        final Object[] result = new Object[1];
        Thread waiting = new Thread() {
            public void run() {
                try {
                    result[0] = queue.remove(3000);
                } catch (Exception e) {
                    result[0] = e;
                }
            }
        };
        waiting.start();
        // Polls until the worker is parked in its timed wait, so that the add below happens while
        // it waits.
        while (waiting.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(10);
        }
        // another consumer takes the element before the waiting one gets the lock
        synchronized (queue.m_vQueue) {
            queue.add("first");
            assertEquals("first", queue.remove(1000));
        }
        Thread.sleep(100);
        queue.add("second");
        waiting.join();

        assertEquals("second", result[0]);
    }
}
