/*
 * Runs background tasks one at a time on a single worker thread and posts work to the main thread.
 * execute and submit queue runnables on the executor, which runs them in arrival order. runOnMain
 * runs inline when already on the main thread and posts otherwise. After shutdownNow the executor
 * rejects new tasks.
 */
package com.ixtafen.feedback.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class TaskHandler {

  final Handler mainHandler = new Handler(Looper.getMainLooper());
  final ThreadPoolExecutor executor = new SingleThreadExecutor();

  public void execute(Runnable runnable) {
    executor.execute(runnable);
  }

  public void postDelayed(int delay, Runnable runnable) {
    // The delay is in milliseconds, and the runnable runs on the main thread.
    mainHandler.postDelayed(runnable, delay);
  }

  public void runOnMain(final Runnable runnable) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }

  public void shutdownNow() {
    if (!executor.isShutdown()) {
      // Interrupts the running task and drops the queued ones.
      executor.shutdownNow();
    }
  }

  public Future submit(Runnable runnable) {
    return executor.submit(runnable);
  }

  static final class SingleThreadExecutor extends ThreadPoolExecutor {

    public SingleThreadExecutor() {
      // One core thread, one maximum and zero keep-alive; the unbounded queue makes tasks wait
      // instead of being rejected while the worker is busy.
      super(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new WorkerThreadFactory());
    }

    @Override
    protected void finalize() {
      super.finalize();
      shutdown();
    }
  }

  static final class WorkerThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
      Thread thread = new Thread(r, "FeedbackWorker");
      // Worker threads are non-daemon with normal priority, whatever the creating thread has.
      if (thread.isDaemon()) {
        thread.setDaemon(false);
      }
      if (thread.getPriority() != Thread.NORM_PRIORITY) {
        thread.setPriority(Thread.NORM_PRIORITY);
      }
      return thread;
    }
  }
}
