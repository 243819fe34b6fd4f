package com.belbetix.youyou.core.executor;

/**
 * A task with a Priority, as PriorityThreadPoolExecutor.submit takes it.
 */
public abstract class PriorityRunnable implements Runnable {
    private final Priority priority;

    public PriorityRunnable(Priority priority) {
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }
}
