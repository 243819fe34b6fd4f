/*
 * Supplies two process-wide executors: one background thread and the main thread.
 */
package com.zenreren.adsdk.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池和主线程执行器
 */
public class DefaultExecutorSupplier {
    /**
     * A single thread runs background tasks one at a time in submission order, and as a daemon it
     * does not keep the JVM from exiting.
     */
    private final ExecutorService mBackgroundTasks = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "xz-ad-background");
        thread.setDaemon(true);
        return thread;
    });
    private final Executor mMainThreadTasks = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Always posts, so even a call made on the main thread runs the task later, not
            // inline.
            handler.post(command);
        }
    };

    private DefaultExecutorSupplier() {
    }

    private static class DefaultExecutorSupplierHolder {
        /**
         * The holder class gives lazy, thread-safe creation of the single instance on the first
         * getInstance call.
         */
        private static final DefaultExecutorSupplier HOLDER = new DefaultExecutorSupplier();
    }

    public static DefaultExecutorSupplier getInstance() {
        return DefaultExecutorSupplierHolder.HOLDER;
    }

    public Executor forBackgroundTasks() {
        return mBackgroundTasks;
    }

    public Executor forMainThreadTasks() {
        return mMainThreadTasks;
    }
}
