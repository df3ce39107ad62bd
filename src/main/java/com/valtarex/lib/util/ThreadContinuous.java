package com.valtarex.lib.util;

/** a thread that performs its task once a round, pausing between rounds,
 *  until it is interrupted; it then cleans up once */
public abstract class ThreadContinuous extends Thread {
    /** flags read by the loops of this package; nothing sets them */
    static int flowControl = 0;
    static int loopExitFlag = 0;

    /** pause in milliseconds between two rounds */
    private final long pause;

    public ThreadContinuous(long pause) {
        this.pause = pause;
    }

    /** the work done once a round */
    public abstract void performTask();

    /** called once after the last round */
    protected void cleanup() {
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                performTask();
                Thread.sleep(pause);
            }
        }
        catch (InterruptedException e) {
            // interrupted while pausing: stop
        }
        finally {
            cleanup();
        }
    }
}
