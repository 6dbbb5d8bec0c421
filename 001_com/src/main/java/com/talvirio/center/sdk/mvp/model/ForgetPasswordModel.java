/*
 * Builds and posts the three password-recovery requests. The first checks that an account is bound
 * to a phone, the second sends a code to that phone, and the third submits phone, account and
 * code. Each result goes to the caller's HttpListener, and this class imposes no order between the
 * calls.
 */
package com.talvirio.center.sdk.mvp.model;

import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordModel {

    /**
     * Posts the account and mobile together in one check request.
     */
    public void onVerifyAccountBindMobile(String account, String mobile, HttpListener listener) {
        Map<String, String> param = new HashMap<>(16);
        param.put("mobile", mobile);
        param.put("account", account);
        param.put("method", Api.getMethodName(Api.ACCOUNT_VERIFY_PHONE));
        param.put("areaCode", "86");
        param.put("languageCode", "zh");
        HttpUtils.post(Api.ACCOUNT_VERIFY_PHONE, param, listener);
    }

    public void sendVerificationCode(String mobile, HttpListener listener) {
        Map<String, String> param = new HashMap<>(16);
        param.put("mobile", mobile);
        param.put("method", Api.getMethodName(Api.SEND_PHONE_CODE));
        param.put("areaCode", "86");
        param.put("languageCode", "zh");
        HttpUtils.post(Api.SEND_PHONE_CODE, param, listener);
    }

    /**
     * Sends only the phone, account and code with the fixed area and language codes, and carries
     * no new password.
     */
    public void onRetrievePassword(String mobile, String account, String vcode, HttpListener listener) {
        String method = Api.ON_FORGET_PHONE;
        Map<String, String> param = new HashMap<>(16);
        param.put("mobile", mobile);
        param.put("vcode", vcode);
        param.put("account", account);
        param.put("areaCode", "86");
        param.put("languageCode", "zh");
        param.put("method", Api.getMethodName(method));
        HttpUtils.post(method, param, listener);
    }

}
