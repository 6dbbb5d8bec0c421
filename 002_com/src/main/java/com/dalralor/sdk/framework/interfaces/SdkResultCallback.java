package com.dalralor.sdk.framework.interfaces;

import android.os.Bundle;

/**
 * Result of an SDK action for the game, named by one of MsdkConstant's callback names
 * (e.g. switch_success), with its data.
 */
public interface SdkResultCallback {
    void onResult(String action, Bundle data);
}
