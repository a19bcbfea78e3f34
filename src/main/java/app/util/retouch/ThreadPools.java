/*
 * Holds one shared executor. It keeps 6 core threads, grows to at most 20, retires extra threads
 * after 3 seconds idle, and queues waiting work in a bounded 16-slot queue.
 */
package app.util.retouch;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared thread pool; tasks rejected when the pool and queue are full are dropped.
 */
public class ThreadPools {

    /**
     * Threads beyond the 6 core ones start only after these 16 slots fill, so at most 36 tasks are
     * held at once: 20 running and 16 waiting.
     */
    public static final BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(16);

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        // Counting starts at 0, so threads are named "myThreadPool thread:0", then ":1", and so
        // on.
        public final AtomicInteger threadCounter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, new StringBuilder("myThreadPool thread:").append(threadCounter.getAndIncrement()).toString());
        }
    };

    /**
     * With 36 tasks already held, a 37th reaches the empty handler, and execute returns normally
     * without running it.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            6,
            20,
            3000L,
            TimeUnit.MILLISECONDS,
            workQueue,
            threadFactory,
            (r, e) -> {

            }
    );
}
