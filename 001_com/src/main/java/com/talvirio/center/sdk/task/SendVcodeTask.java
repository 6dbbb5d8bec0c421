/*
 * Posts a request to send a verification code to a phone, using the caller's URL and parameters.
 * Only success is handled here, by logging the reply data or "null"; failures go to the default
 * HttpListener handling, and the caller gets no callback either way.
 */
package com.talvirio.center.sdk.task;

import android.content.Context;

import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.utils.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendVcodeTask implements BaseTask {
    private final Context mContext;
    private final String url;
    private final Map<String, String> params;

    public SendVcodeTask(Context context, String url, Map<String, String> params) {
        mContext = context;
        this.url = url;
        this.params = params;

    }

    @Override
    public void start() {
        HttpUtils.post(mContext, url, params, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject data, String message) throws JSONException {
                Logger.i("send mobile Vcode success：" + (data == null ? "null" : data.toString()));
            }
        });
    }
}
