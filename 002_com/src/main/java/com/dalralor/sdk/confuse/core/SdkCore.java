package com.dalralor.sdk.confuse.core;

import android.content.Context;
import android.os.Bundle;

import com.dalralor.sdk.framework.interfaces.SdkResultCallback;
import com.dalralor.sdk.framework.model.config.ConfigManager;
import com.dalralor.sdk.m.model.constant.MsdkConstant;

/**
 * The SDK core. Switching account forgets the saved user and tells the game, which then logs in
 * again.
 */
public class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public void userSwitch(Context context, SdkResultCallback callback) {
        Bundle data = new Bundle();
        data.putString("user_id", ConfigManager.getUserId(context));
        ConfigManager.setUser(context, "", "");
        callback.onResult(MsdkConstant.CALLBACK_SWITCH_SUCCESS, data);
    }
}
