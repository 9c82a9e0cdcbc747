/*
 * Fixed-size pool of background threads whose queue runs the most recently submitted task first.
 * submit wraps each task in a PriorityFuture stamped with a rising sequence number. The
 * PriorityBlockingQueue orders waiting futures by reverse sequence. Each worker thread drops to
 * background priority before running its task.
 */
package com.ixtafen.nativead;

import android.os.Process;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class PriorityThreadPool extends ThreadPoolExecutor {

    /**
     * 8 threads on multi-core devices and 4 on single-core; core and maximum sizes are equal, so
     * the pool never grows past this.
     */
    private static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() > 1 ? 8 : 4;

    private int sequence;

    public PriorityThreadPool() {
        super(CORE_POOL_SIZE, CORE_POOL_SIZE, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new PriorityThread(r);
            }
        });
    }

    static class PriorityThread extends Thread {

        public PriorityThread(Runnable target) {
            super(target);
        }

        @Override
        public void run() {
            // Set inside run so that the priority applies to the worker thread itself.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }

    // Later submissions have a higher sequence and run first
    private static final class PriorityFuture extends FutureTask implements Comparable {
        int sequence;

        PriorityFuture(Runnable runnable, int sequence) {
            super(runnable, null);
            this.sequence = sequence;
        }

        public int compareSequence(PriorityFuture other) {
            // For example, with this at 3 and other at 5 the result is 2, so the future with
            // sequence 5 sorts ahead.
            return other.sequence - this.sequence;
        }

        @Override
        public int compareTo(Object o) {
            return compareSequence((PriorityFuture) o);
        }
    }

    @Override
    public Future submit(Runnable r) {
        // Each call takes the next sequence number, so the newest submission outranks every
        // waiting one.
        PriorityFuture result = new PriorityFuture(r, sequence++);
        this.execute(result);
        return result;
    }
}
