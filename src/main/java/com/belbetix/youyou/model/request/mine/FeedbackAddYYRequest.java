/*
 * Feedback request: the common fields plus the content text, which is null until set.
 */
package com.belbetix.youyou.model.request.mine;

import com.belbetix.youyou.model.request.CommonYYRequest;

/**
 * @Description: 新增反馈
 */
public class FeedbackAddYYRequest extends CommonYYRequest {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
