/*
 * Response that adds a long walk count, the display strings workduration, calorie and workmile,
 * the ints skip_reward_video, red_packet_count and isWalkStep, and the strings redkey and helpurl
 * to the inherited status fields.
 */
package com.belbetix.youyou.model.response.zou;

import com.belbetix.youyou.model.response.CommonYYResponse;

/**
 * @Description: 走路信息
 */
public class WalkInfoYYResponse extends CommonYYResponse {
    /**
     * The request classes name their long field work, while this one is named walk; nothing here
     * ties the two together.
     */
    private long walk;
    private int skip_reward_video;
    /**
     * workduration, calorie and workmile are strings, so they display as given; any maths on them
     * needs parsing first.
     */
    private String workduration;
    private String calorie;
    private String workmile;
    private int red_packet_count;
    /**
     * WalkRewardYYRequest also has a redkey String, so a value read here can be set there
     * unchanged.
     */
    private String redkey;
    private int isWalkStep;
    private String helpurl;

    public long getWalk() {
        return walk;
    }

    public void setWalk(long walk) {
        this.walk = walk;
    }

    public int getSkip_reward_video() {
        return skip_reward_video;
    }

    public void setSkip_reward_video(int skip_reward_video) {
        this.skip_reward_video = skip_reward_video;
    }

    public String getWorkduration() {
        return workduration;
    }

    public void setWorkduration(String workduration) {
        this.workduration = workduration;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getWorkmile() {
        return workmile;
    }

    public void setWorkmile(String workmile) {
        this.workmile = workmile;
    }

    public int getRed_packet_count() {
        return red_packet_count;
    }

    public void setRed_packet_count(int red_packet_count) {
        this.red_packet_count = red_packet_count;
    }

    public String getRedkey() {
        return redkey;
    }

    public void setRedkey(String redkey) {
        this.redkey = redkey;
    }

    public int getIsWalkStep() {
        return isWalkStep;
    }

    public void setIsWalkStep(int isWalkStep) {
        this.isWalkStep = isWalkStep;
    }

    public String getHelpurl() {
        return helpurl;
    }

    public void setHelpurl(String helpurl) {
        this.helpurl = helpurl;
    }
}
