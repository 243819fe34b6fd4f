/*
 * Response carrying one user's details on top of the inherited status fields. It holds six strings
 * (picture, name, code, balance, amount and mobile) and four ints (hasMedal, hasMessage, hasKefu
 * and bindWx). All are plain holders with public getters and setters and no checks.
 */
package com.belbetix.youyou.model.response.mine;

import com.belbetix.youyou.model.response.CommonYYResponse;

/**
 * @Description: 个人中心信息
 */
public class MineInfoYYResponse extends CommonYYResponse {
    private String userpic;
    private String username;
    private String usercode;
    /**
     * balance and amount are strings, not numbers. Any arithmetic needs parsing by the caller,
     * which fails on null or non-numeric text.
     */
    private String balance;
    private String amount;
    /**
     * The has* fields and bindWx are ints rather than booleans. An absent value reads as 0, and
     * this class gives no other value a meaning.
     */
    private int hasMedal;
    private int hasMessage;
    private int hasKefu;
    private String mobile;
    private int bindWx;

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getHasMedal() {
        return hasMedal;
    }

    public void setHasMedal(int hasMedal) {
        this.hasMedal = hasMedal;
    }

    public int getHasMessage() {
        return hasMessage;
    }

    public void setHasMessage(int hasMessage) {
        this.hasMessage = hasMessage;
    }

    public int getHasKefu() {
        return hasKefu;
    }

    public void setHasKefu(int hasKefu) {
        this.hasKefu = hasKefu;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getBindWx() {
        return bindWx;
    }

    public void setBindWx(int bindWx) {
        this.bindWx = bindWx;
    }
}
