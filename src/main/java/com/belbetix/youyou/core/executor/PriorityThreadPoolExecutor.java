/*
 * Runs tasks on a thread pool whose queue orders waiting work by Priority instead of by arrival.
 * submit wraps each PriorityRunnable in a PriorityFutureTask, and the PriorityBlockingQueue orders
 * these through compareTo, so a freed worker takes the highest-priority waiting task. Running
 * tasks are not interrupted by later, more urgent ones.
 */
package com.belbetix.youyou.core.executor;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 将任务封装成我们的任务(FutureTask)，然后比较我们的优先级，接着才让我们的任务执行
 */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * @param corePoolSize    核心线程数
     * @param maximumPoolSize 最大线程数
     * @param keepAliveTime   存活时间
     * @param unit
     * @param threadFactory
     */
    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory) {
        // The queue is unbounded, so ThreadPoolExecutor never finds it full and never starts
        // threads beyond corePoolSize; maximumPoolSize has no effect.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new PriorityBlockingQueue<Runnable>(), threadFactory);
    }

    /**
     * 绑定我们的 PriorityRunnable
     *
     * @param runnable PriorityRunnable
     * @return
     */
    @Override
    public Future<?> submit(Runnable runnable) {
        // The argument must be a PriorityRunnable or the cast throws ClassCastException; the
        // returned Future yields null when done.
        PriorityFutureTask priorityFutureTask = new PriorityFutureTask((PriorityRunnable) runnable);
        execute(priorityFutureTask);
        return priorityFutureTask;
    }

    /**
     * 得到PriorityRunnable的优先级
     */
    private static final class PriorityFutureTask extends FutureTask<PriorityRunnable>
            implements Comparable<PriorityFutureTask> {

        // 获得 priorityRunnable的优先级，以便进行比较
        private final PriorityRunnable priorityRunnable;

        public PriorityFutureTask(PriorityRunnable priorityRunnable) {
            super(priorityRunnable, null);
            this.priorityRunnable = priorityRunnable;
        }

        @Override
        public int compareTo(PriorityFutureTask priorityFutureTask) {
            Priority thisPriority = priorityRunnable.getPriority();
            Priority otherPriority = priorityFutureTask.priorityRunnable.getPriority();
            // Higher ordinal sorts first: this HIGH (2) against other LOW (0) gives 0 - 2 = -2, so
            // this task leaves the queue earlier. Equal priorities give 0, and their relative
            // order is not fixed.
            return otherPriority.ordinal() - thisPriority.ordinal();
        }
    }
}
