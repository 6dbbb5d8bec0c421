/*
 * Builds and posts the two Shanyan login requests: start sends the phone number and flash token,
 * and quickLogin sends a single token. Both add a "method" value derived from the URL, and the
 * caller's listener receives the reply directly.
 */
package com.talvirio.center.sdk.task;

import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ShanyanLoginTask {
    public void start(String url, String phoneNum, String token, final HttpListener listener){
        Map<String, String> params = new HashMap<String, String>(16);
        params.put("mobile", phoneNum);
        params.put("flashToken", token);
        params.put("method", Api.getMethodName(url));

        HttpUtils.post(url, params, listener);
    }

    public void quickLogin(String url, String token, final HttpListener listener){
        Map<String, String> params = new HashMap<String, String>(16);
        params.put("token", token);
        params.put("method", Api.getMethodName(url));

        HttpUtils.post(url, params, listener);
    }
}
