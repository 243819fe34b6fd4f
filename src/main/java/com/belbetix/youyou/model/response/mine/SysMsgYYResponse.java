/*
 * Response holding a list of messages under messagearr. Each MessagearrBean carries a title,
 * content and a time kept as an unparsed string.
 */
package com.belbetix.youyou.model.response.mine;

import com.belbetix.youyou.model.response.CommonYYResponse;

import java.util.List;

/**
 * @Description: 系统消息
 */
public class SysMsgYYResponse extends CommonYYResponse {
    private List<MessagearrBean> messagearr;

    public List<MessagearrBean> getMessagearr() {
        return messagearr;
    }

    public void setMessagearr(List<MessagearrBean> messagearr) {
        this.messagearr = messagearr;
    }

    public static class MessagearrBean {
        private String title;
        private String content;
        /**
         * time is kept as text, and nothing here parses or sorts by it, so messages stay in the
         * order the list was set.
         */
        private String time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
