/*
 * Event carrying an int step offset, fixed when the event is built.
 */
package com.belbetix.youyou.model.event;

/**
 * @Description: 设置步数偏移
 */
public class StepSetYYEvent {
    private int step;

    public StepSetYYEvent(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
