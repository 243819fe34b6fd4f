package com.belbetix.youyou.model.event;

/**
 * @Description: 回到前台刷新任务页
 */
public class ReloadBackYYEvent {
}
