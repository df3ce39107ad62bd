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
        new BlockingQueue().remove(50);
    }

    @Test(expected = ExceptionInvalidArgument.class)
    public void zeroTimeoutIsRefused() throws Exception {
        new BlockingQueue().remove(0);
    }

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
}
