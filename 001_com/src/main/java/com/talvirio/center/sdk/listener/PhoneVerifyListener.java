/*
 * Callback class for phone login events whose methods all do nothing, so a subclass overrides only
 * the outcomes it handles.
 */
package com.talvirio.center.sdk.listener;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerifyListener {

    /**
     * 一键登录结果
     */
    public void onShanyanLoginRes(String appId, String key, String appGuid, JSONObject channelInfo, String partCode) throws JSONException {

    }


    /**
     * 快速登录失败
     */
    public void quickLoginFail(boolean isShanyanException) {

    }

    /**
     * Whether the one-key login page opened.
     */
    public void showShanyan(boolean showSuc, String message) {

    }

    /**
     * The server accepted the one-key token.
     */
    public void quickLoginSuc() {

    }

    /**
     * One-key login failed: isShow asks for the failure toast, quickLogin for the failure event.
     */
    public void quickLoginFail(boolean isShow, boolean quickLogin, String msg) {

    }

    /**
     * Also a no-op by default.
     */
    public void doPhoneCodeLogin(String currentLoginChannel) {

    }


}
