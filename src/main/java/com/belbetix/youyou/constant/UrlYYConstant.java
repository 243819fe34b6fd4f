/*
 * Defines the server hosts and the relative request paths the app calls. The paths are grouped by
 * login, user, app, walking, tasks, medals, feedback and messages. Each path starts with a slash
 * and carries no host.
 */
package com.belbetix.youyou.constant;

import com.belbetix.lib.common.utils.AESUtils;

public class UrlYYConstant {
    /**
     * 请求 api
     */
    public static final String HOST_ADV = AESUtils.decodeData("26f451c2adb705f39aff0c343c3d8d5da43eb5ee33910924a6877fb45dbcd330e5005753eb6703080923ccf6e4eccee3", "YOUR_AES_KEY");
    public static final String HOST_API_RELEASE = AESUtils.decodeData("611e8e0eeb2ee07b1f611c81b4d4b51a847104099bc18a8337db1fd21bd4d88a", "YOUR_AES_KEY");
    /**
     * HOST_API_TEST decodes the same input as HOST_API_RELEASE, so the two fields hold the same
     * host.
     */
    public static final String HOST_API_TEST = AESUtils.decodeData("611e8e0eeb2ee07b1f611c81b4d4b51a847104099bc18a8337db1fd21bd4d88a", "YOUR_AES_KEY");
    public static final String HOST_API_GREY = AESUtils.decodeData("096cbdd4a0b690d67e42b692319cea42138e0da7a1123bd2f7ef0983d440e1e2", "YOUR_AES_KEY");
    public static final String APIURL_LOGIN_TOKEN = "/login/token";
    public static final String APIURL_LOGIN_MOBILE = "/login/mobile";
    public static final String APIURL_LOGIN_OUT = "/login/out";
    public static final String APIURL_USER_UNSUBSCRIBE = "/userinfo/unsubscribe";
    public static final String APIURL_USER_REEQUIPMENT = "/userinfo/reequipment";
    public static final String APIURL_USER_EQUIPMENT = "/userinfo/equipment";
    public static final String APIURL_LOGIN_WX = "/login/wx";
    //用户 绑定手机
    public static final String APPURL_MOBILE_BIND = "/mobile/bind";
    public static final String APPURL_MOBILE_SMSCODE = "/mobile/smscode";
    public static final String APIURL_USER_MBPRI = "/userinfo/mbpri";

    /**
     * 请求 app
     */
    public static final String APPURL_APP_UPVER = "/app/upver";
    //上报事件
    public static final String APPURL_EVENT_LOG = "/event/log";
    public static final String APPURL_USER_BINDWX = "/userinfo/bindWx";

    //任务中心 navite
    public static final String H5URL_TASK_CENTER = "/task/taskCenter";

    /*活动中心 视屏任务*/
    public static String APPURL_VIDEOREWARD = "/walk/videoReward";

    //走路信息
    public static final String APPURL_WALK_INFO = "/walk/walkInfo";
    public static final String APPURL_WALK_REWARD = "/walk/walkReward";

    /*任务奖励*/
    public static final String APPURL_TASK_REWARD = "/task/reward";

    public static final String H5URL_UCENTER_WITHDRAW = "/withdraw/view";

    /*个人中心*/
    public static final String APPURL_UCENTER_INFO = "/personalCenter/info";

    /*勋章展示*/
    public static final String APPURL_MEDAL_LIST = "/medal/medalList";

    /*我的勋章列表*/
    public static final String APPURL_MEDAL_MYLIST = "/medal/myMedalList";

    /**
     * 反馈中心
     */
    public static final String APPURL_FEEDBACK_LIST = "/feedback/list";
    public static final String APPURL_FEEDBACK_INFO = "/feedback/info"; //反馈问题

    public static final String APPURL_FEEDBACK_REPLY = "/feedback/reply"; //反馈追问
    public static final String APPURL_FEEDBACK_ADD = "/feedback/add"; //新增反馈

    public static final String APPURL_FEEDBACK_IMAGE = "/feedback/image"; //反馈上传图片

    /**
     * The a-prefixed medal paths are separate endpoints from /medal/medalList and
     * /medal/exchangeMedal.
     */
    public static final String APPURL_MEDAL_EXCHANGE = "/medal/exchangeMedal"; //兑换勋章

    //兑换提现 勋章
    public static final String APPURL_MEDALSH_LIST = "/medal/aMedalList";
    public static final String APPURL_MEDALSH_EXCHANGE = "/medal/aExchangeMedal";
    /**
     * 消息中心
     */
    public static final String APPURL_MSG_LIST = "/userMessage/list";

}
