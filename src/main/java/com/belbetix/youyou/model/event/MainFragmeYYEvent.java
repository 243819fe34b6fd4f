/*
 * Event asking the home screen to switch to the tab at the given position index.
 */
package com.belbetix.youyou.model.event;

/**
 * @Description: 切换首页tab
 */
public class MainFragmeYYEvent {
    private int position;

    public MainFragmeYYEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
