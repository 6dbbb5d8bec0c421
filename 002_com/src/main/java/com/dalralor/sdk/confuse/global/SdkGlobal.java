package com.dalralor.sdk.confuse.global;

import android.content.Context;

import com.dalralor.sdk.framework.interfaces.SdkResultCallback;

/**
 * Process-wide SDK state: the context given at init and the game's switch-account callback.
 */
public class SdkGlobal {
    public static Context sdkContext;
    public static SdkResultCallback switchUserCallback;
}
