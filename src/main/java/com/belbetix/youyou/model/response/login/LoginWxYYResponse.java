/*
 * Login response that adds five string fields (token, username, userpic, usercode and userid) to
 * the inherited status code and message. All are plain holders with no validation and stay null
 * when absent.
 */
package com.belbetix.youyou.model.response.login;

import com.belbetix.youyou.model.response.CommonYYResponse;

/**
 * @Description: 微信登录
 */
public class LoginWxYYResponse extends CommonYYResponse {
    private String token;
    private String username;
    private String userpic;
    private String usercode;
    /**
     * userid is kept as a String, not a number, so it is passed through as given without parsing.
     */
    private String userid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
