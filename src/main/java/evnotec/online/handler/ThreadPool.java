package evnotec.online.handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shared background executor. Threads are made on demand and reused; they are daemons, so a
 * Runnable that keeps posting itself never holds the process open.
 */
public class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private int count = 0;

        @Override
        public synchronized Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ThreadPool-" + (++count));
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void post(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
