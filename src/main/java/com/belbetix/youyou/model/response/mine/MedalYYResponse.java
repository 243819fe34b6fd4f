/*
 * Response that groups medals by a medaltype string. medalList holds the groups, and each group
 * holds a list of ListBean entries. Each entry has a status flag, active and inactive image URLs,
 * a date, a reward_coin amount, a schedule count, a name, comments and reward_text. Reading one
 * entry means calling getMedalList(), then a group's getList(), then reading the entry. No list is
 * initialised here, so each level needs a null check.
 */
package com.belbetix.youyou.model.response.mine;

import com.belbetix.youyou.model.response.CommonYYResponse;

import java.util.List;

/**
 * @Description: 勋章列表（按类型分组）
 */
public class MedalYYResponse extends CommonYYResponse {
    private List<MedalListBean> medalList;

    public List<MedalListBean> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<MedalListBean> medalList) {
        this.medalList = medalList;
    }

    /**
     * One group of entries. The list is kept in the order it was set, since nothing here sorts or
     * filters it.
     */
    public static class MedalListBean {
        private String medaltype;
        private List<ListBean> list;

        public String getMedaltype() {
            return medaltype;
        }

        public void setMedaltype(String medaltype) {
            this.medaltype = medaltype;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Holds all seven fields of MedalMyYYResponse.DataBean plus comments and reward_text. The
         * two are still unrelated classes, so moving data between them means copying field by
         * field.
         */
        public static class ListBean {
            private int flagstatus;
            private String activate_img_url;
            private String deactivate_img_url;
            private String date;
            private int reward_coin;
            private int schedule;
            private String medalname;
            private String comments;
            /**
             * reward_text is a separate string; nothing here builds it from reward_coin, so the
             * two can disagree.
             */
            private String reward_text;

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

            public String getComments() {
                return comments;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public String getReward_text() {
                return reward_text;
            }

            public void setReward_text(String reward_text) {
                this.reward_text = reward_text;
            }
        }
    }
}
