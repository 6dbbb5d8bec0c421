package com.dalralor.sdk.confuse.request;

import android.content.Context;
import android.os.Bundle;

import com.dalralor.sdk.framework.interfaces.ResultCallback2;
import com.dalralor.sdk.framework.model.config.ConfigManager;

import org.json.JSONObject;

/**
 * Reads the user-info reply {code, msg, data:{user_id, user_name}}: a 200 reply saves the user
 * for the float window; the callback gets "code" and "errorMsg".
 */
public class UserInfoRequester {
    private final Context context;

    public UserInfoRequester(Context context) {
        this.context = context;
    }

    public void handleResponse(String responseStr, ResultCallback2 callback) {
        try {
            JSONObject reply = new JSONObject(responseStr);
            int code = reply.optInt("code");
            if (code == 200) {
                JSONObject data = reply.getJSONObject("data");
                ConfigManager.setUser(context, data.optString("user_id"), data.optString("user_name"));
            }
            Bundle bundle = new Bundle();
            bundle.putInt("code", code);
            bundle.putString("errorMsg", reply.optString("msg"));
            callback.onSuccess(bundle);
        } catch (Exception e) {
            callback.onFail(e.toString());
        }
    }
}
