/*
 * Event-log request: the common fields plus postion, logtype, page and event strings. Each stays
 * null until the caller sets it.
 */
package com.belbetix.youyou.model.request;

/**
 * @Description: 埋点事件上报
 */
public class EventLogYYRequest extends CommonYYRequest {
    /**
     * The field and its accessors use the spelling postion; the serialized key follows the getter
     * name.
     */
    private String postion;
    private String logtype;
    private String page;
    private String event;

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public String getLogtype() {
        return logtype;
    }

    public void setLogtype(String logtype) {
        this.logtype = logtype;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
