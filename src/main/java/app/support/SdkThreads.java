package app.support;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkThreads {

    private static Dispatcher overrideDispatcher = null;
    private static PoolDispatcher poolDispatcher = new PoolDispatcher();

    public static void dispatch(Runnable task) {
        if (poolDispatcher != null) {
            if (Thread.currentThread().getName().startsWith("IxtafenSdk")) {
                task.run();
            } else {
                poolDispatcher.execute(task);
            }
        } else if (overrideDispatcher != null) {
            overrideDispatcher.execute(task);
        } else {
            task.run();
        }
    }

    public interface Dispatcher {
        void execute(Runnable task);
    }

    private static class SdkThreadFactory implements ThreadFactory {

        AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName(String.format(Locale.getDefault(), "IxtafenSdk-%02d", threadCounter.getAndIncrement()));
            return thread;
        }
    }

    private static class PoolDispatcher implements Dispatcher {

        private static final AtomicBoolean started = new AtomicBoolean(false);

        private static Executor executor;

        @Override
        public void execute(Runnable task) {
            synchronized (PoolDispatcher.class) {
                if (!started.getAndSet(true)) {
                    executor = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 3L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                            new SdkThreadFactory());
                }
            }
            executor.execute(task);
        }
    }
}
