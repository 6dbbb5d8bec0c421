/*
 * Carries the logged-in user's fields as Gson sets them. Only token, mobile, account, bindMobile,
 * verified and type have setters, so every other field keeps what parsing gave it. The class is
 * Serializable, so an instance can be passed whole in an Intent or a Bundle.
 */
package com.talvirio.center.sdk.bean;

import java.io.Serializable;

/**
 * The logged-in user, filled by Gson from the "data" object of a login reply. Field names are the
 * JSON keys; the flags are strings where "0" or empty means false.
 */
public class UserBean implements Serializable {
    /**
     * The test host's login listener reads this to record which account logged in.
     */
    private String xyid;
    private String token;
    private String userName;
    private String mobile;
    /**
     * The test host compares this with the registered name to tell that a registration has
     * finished.
     */
    private String account;
    private String password;
    private String regSource;
    private String bindMobile;
    private String bindEmail;
    private String verified;
    /**
     * This is the only int field. It has a setter but no getter, so nothing in this class reads it
     * back.
     */
    private int type;

    public String getXyid() {
        return xyid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public String getRegSource() {
        return regSource;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setType(int type) {
        this.type = type;
    }
}
