/*
 * Response whose payload is a flat list of DataBean entries under data. Each entry describes one
 * medal with two image URLs, a date string, a coin reward, a schedule count, a name and a status
 * flag. Unlike the grouped medal responses, entries are not nested under a type. The list stays
 * null when absent, so callers must check it before iterating.
 */
package com.belbetix.youyou.model.response.mine;

import com.belbetix.youyou.model.response.CommonYYResponse;

import java.util.List;

/**
 * @Description: 我的勋章
 */
public class MedalMyYYResponse extends CommonYYResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built without an outer instance. Its int fields default to
     * 0 and its strings to null.
     */
    public static class DataBean {
        /**
         * flagstatus is a raw int; this class gives its values no meaning and does not itself pick
         * between the two image URLs.
         */
        private int flagstatus;
        private String activate_img_url;
        private String deactivate_img_url;
        private String date;
        private int reward_coin;
        private int schedule;
        private String medalname;

        public int getFlagstatus() {
            return flagstatus;
        }

        public void setFlagstatus(int flagstatus) {
            this.flagstatus = flagstatus;
        }

        public String getActivate_img_url() {
            return activate_img_url;
        }

        public void setActivate_img_url(String activate_img_url) {
            this.activate_img_url = activate_img_url;
        }

        public String getDeactivate_img_url() {
            return deactivate_img_url;
        }

        public void setDeactivate_img_url(String deactivate_img_url) {
            this.deactivate_img_url = deactivate_img_url;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getReward_coin() {
            return reward_coin;
        }

        public void setReward_coin(int reward_coin) {
            this.reward_coin = reward_coin;
        }

        public int getSchedule() {
            return schedule;
        }

        public void setSchedule(int schedule) {
            this.schedule = schedule;
        }

        public String getMedalname() {
            return medalname;
        }

        public void setMedalname(String medalname) {
            this.medalname = medalname;
        }
    }
}
