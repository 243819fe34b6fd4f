/*
 * Event carrying the latest step count as a long, fixed at construction.
 */
package com.belbetix.youyou.model.event;

/**
 * @Description: 步数更新
 */
public class StepUpdateYYEvent {
    private long step;

    public StepUpdateYYEvent(long step) {
        this.step = step;
    }

    public long getStep() {
        return step;
    }
}
