/*
 * A single shared SdkCore with two operations. loadFloatConfig stores the SDK context and
 * switch-account callback in SdkGlobal and requests the configuration through HttpRequester. On
 * success it writes the reply into static holders read elsewhere: FloatConfig URLs,
 * FloatMenuConfig switches, the switch-user flag in SdkSettings, and the item lists of
 * CircleConfig and ExtraConfig. The caller's ResultCallback hears onSuccess only after all of
 * these are written, or onFail with the server message, the exception text or the transport error.
 * userSwitch makes no request: it passes the current user id on and clears the saved user.
 */
package com.dalralor.sdk.confuse.core;

import android.content.Context;
import android.os.Bundle;

import com.dalralor.sdk.confuse.config.FloatConfig;
import com.dalralor.sdk.confuse.entity.FloatItem;
import com.dalralor.sdk.confuse.global.SdkGlobal;
import com.dalralor.sdk.confuse.request.HttpRequester;
import com.dalralor.sdk.confuse.setting.SdkSettings;
import com.dalralor.sdk.framework.http.HttpCallBack;
import com.dalralor.sdk.framework.interfaces.ResultCallback;
import com.dalralor.sdk.framework.interfaces.SdkResultCallback;
import com.dalralor.sdk.framework.model.config.CircleConfig;
import com.dalralor.sdk.framework.model.config.ConfigManager;
import com.dalralor.sdk.framework.model.config.ExtraConfig;
import com.dalralor.sdk.framework.utils.CommonUtil;
import com.dalralor.sdk.m.model.constant.MsdkConstant;
import com.dalralor.sdk.s.app.floatball.FloatMenuConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK core. It loads the float configuration when the game starts the float ball, and
 * switching account forgets the saved user and tells the game, which then logs in again.
 */
public class SdkCore {
    /**
     * Created eagerly with the class, so every getInstance call returns this one object.
     */
    private static final SdkCore INSTANCE = new SdkCore();

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the SDK context and the game's switch-account callback, then loads the SDK server's
     * float configuration {code, msg, data} into what the float menu and window read.
     */
    public void loadFloatConfig(final Context context, SdkResultCallback switchUserCallback, final ResultCallback callback) {
        // The application context is stored rather than the passed one, so SdkGlobal never keeps
        // an activity reference.
        SdkGlobal.sdkContext = context.getApplicationContext();
        SdkGlobal.switchUserCallback = switchUserCallback;
        new HttpRequester(context).requestConfig(new HttpCallBack() {
            @Override
            public void onSuccess(String responseStr) {
                try {
                    JSONObject reply = new JSONObject(responseStr);
                    // Any code other than 200, including a missing code (optInt gives 0), fails
                    // with the reply's msg and leaves the previous configuration untouched.
                    if (reply.optInt("code") != 200) {
                        callback.onFail(reply.optString("msg"));
                        return;
                    }
                    // A missing or non-object data field makes getJSONObject throw, and the catch
                    // below turns that into onFail.
                    applyFloatConfig(context, reply.getJSONObject("data"));
                } catch (Exception e) {
                    callback.onFail(e.toString());
                    return;
                }
                // Kept outside the try so that an exception thrown by the caller's onSuccess is
                // not also reported through onFail.
                callback.onSuccess();
            }

            @Override
            public void onFail(int code, String errorMsg) {
                callback.onFail(errorMsg);
            }
        });
    }

    private void applyFloatConfig(Context context, JSONObject data) throws Exception {
        // optString gives an empty string for a missing key, so a URL absent from the reply
        // becomes empty and turns its entry off rather than keeping an earlier value.
        FloatConfig.userUrl = data.optString("userUrl");
        FloatConfig.userCenterUrl = data.optString("userCenterUrl");
        FloatConfig.messageUrl = data.optString("messageUrl");
        FloatConfig.giftUrl = data.optString("giftUrl");
        FloatConfig.customerServiceUrl = data.optString("customerServiceUrl");
        FloatConfig.bbsUrl = data.optString("bbsUrl");
        FloatConfig.gameUrl = data.optString("gameUrl");
        FloatConfig.exitAdImageUrl = data.optString("exitAdImageUrl");
        FloatConfig.exitAdLinkUrl = data.optString("exitAdLinkUrl");
        // A reply without circleUrl leaves it empty, which opens the circle list.
        FloatConfig.circleUrl = data.optString("circleUrl");

        // An entry the configuration leaves out stays on.
        JSONObject menu = data.optJSONObject("menu");
        FloatMenuConfig menuConfig = new FloatMenuConfig(context);
        for (String entry : FloatMenuConfig.ENTRIES) {
            // With no menu object at all, every entry in ENTRIES is enabled; only an explicit
            // false turns one off.
            menuConfig.setEnabled(entry, menu == null || menu.optBoolean(entry, true));
        }
        // A reply without switchUser stores "0".
        SdkSettings.setSwitchUserFlag(context, data.optString("switchUser", "0"));

        // Every circle and extra item below gets this one drawable as its image.
        int icon = CommonUtil.getResourcesID("aiyoures_floatwindow_circle", "drawable", context);
        // Both lists are cleared before filling, so each load replaces the items of an earlier
        // load rather than appending to them.
        CircleConfig.circleItems.clear();
        JSONArray circles = data.optJSONArray("circles");
        // The null check in the loop condition makes a missing array leave the list empty; e.g.
        // circles holding two objects gives two items in array order.
        for (int i = 0; circles != null && i < circles.length(); i++) {
            FloatItem item = new FloatItem();
            // A non-object element makes getJSONObject throw, which ends the load through the
            // caller's onFail.
            item.setCircleId(circles.getJSONObject(i).optString("id"));
            item.setCircleUrl(circles.getJSONObject(i).optString("url"));
            item.setImageResId(icon);
            CircleConfig.circleItems.add(item);
        }
        ExtraConfig.extraItems.clear();
        JSONArray extras = data.optJSONArray("extras");
        for (int i = 0; extras != null && i < extras.length(); i++) {
            FloatItem item = new FloatItem();
            item.setTitle(extras.getJSONObject(i).optString("title"));
            item.setUrl(extras.getJSONObject(i).optString("url"));
            item.setImageResId(icon);
            ExtraConfig.extraItems.add(item);
        }
    }

    /**
     * Reads the stored user id before clearing it, so user_id names the account being left;
     * swapping these steps would report the cleared value. The callback runs on the calling thread
     * before this returns.
     */
    public void userSwitch(Context context, SdkResultCallback callback) {
        Bundle data = new Bundle();
        data.putString("user_id", ConfigManager.getUserId(context));
        ConfigManager.setUser(context, "", "");
        callback.onResult(MsdkConstant.CALLBACK_SWITCH_SUCCESS, data);
    }
}
