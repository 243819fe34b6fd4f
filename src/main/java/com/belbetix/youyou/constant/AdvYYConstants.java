/*
 * Names the ad placement codes, one constant per screen or reward slot. The string value picks the
 * placement format: splash, reward video, feed, interstitial, full-screen video or video content.
 */
package com.belbetix.youyou.constant;

public class AdvYYConstants {
    /**
     * 广告位 code start
     */
    //开屏
    public static final String AD_LOCATION_CODE_SPLASH = "testproject_splash";
    /**
     * Several placements share the same string: five reward video slots and five feed slots. Any
     * lookup by code value treats the slots in each group as one placement.
     */
    public static final String AD_LOCATION_CODE_NEWUSER_REDPACKETS_REWARDVIDEO = "testproject_rewardvideo";
    public static final String AD_LOCATION_CODE_NEWUSER_POP_NATIVE_MIX = "testproject_feed";
    public static final String AD_LOCATION_CODE_HOMEPAGE_REDPACKETS_REWARDVIDEO = "testproject_rewardvideo";
    public static final String AD_LOCATION_CODE_POP_NATIVE = "testproject_feed";
    public static final String AD_LOCATION_CODE_HOMEPAGE_WALK_REWARDVIDEO = "testproject_rewardvideo";
    public static final String AD_LOCATION_CODE_HOMEPAGE_NATIVE = "testproject_feed";
    public static final String AD_LOCATION_CODE_REDPACKETS_NATIVE = "testproject_feed";
    public static final String AD_LOCATION_CODE_USER_NATIVE = "testproject_feed";
    public static final String AD_LOCATION_CODE_HOMEPAGE_REWARDFOR_INTERACTION = "testproject_interstitial";
    public static final String AD_LOCATION_CODE_HOMEPAGR_REDPACKETS_FULLVIDEO = "testproject_fullvideo";
    public static final String AD_LOCATION_CODE_TASKCENTER_VIDEOTASK_REWARDVIDEO = "testproject_rewardvideo";
    public static final String AD_LOCATION_CODE_TASKCENTER_BIGWHEEL_REWARDVIDEO = "testproject_rewardvideo";
    public static final String AD_LOCATION_CODE_LOOK_VIDEO = "testproject_bdcpuvideo";
}
