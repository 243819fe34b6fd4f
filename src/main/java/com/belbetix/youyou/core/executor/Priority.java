package com.belbetix.youyou.core.executor;

/**
 * @Description: 优先级
 * 即定义了枚举的顺序，LOW
 */
public enum Priority {
    /**
     * Declaration order is the ranking: later constants run first in PriorityThreadPoolExecutor.
     */
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
