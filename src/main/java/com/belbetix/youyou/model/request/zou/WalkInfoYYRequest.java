/*
 * Request body that adds one long value, work, to the fields inherited from CommonYYRequest.
 */
package com.belbetix.youyou.model.request.zou;

import com.belbetix.youyou.model.request.CommonYYRequest;

/**
 * @Description: 走路信息
 */
public class WalkInfoYYRequest extends CommonYYRequest {
    private long work;

    public long getWork() {
        return work;
    }

    public void setWork(long work) {
        this.work = work;
    }
}
