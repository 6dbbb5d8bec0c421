package com.dalralor.sdk.framework.interfaces;

import android.os.Bundle;

/**
 * Outcome that carries data: a Bundle with "code" (200 is OK) and "errorMsg".
 */
public interface ResultCallback2 {
    void onSuccess(Bundle bundle);

    void onFail(String error);
}
