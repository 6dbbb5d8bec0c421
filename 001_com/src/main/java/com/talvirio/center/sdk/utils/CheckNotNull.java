package com.talvirio.center.sdk.utils;

import android.text.TextUtils;

/**
 * Init guards: a missing activity or config, or an empty key, stops init with an exception.
 */
public class CheckNotNull {

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("init argument is null");
        }
    }

    public static void dataNotNull(String data) {
        if (TextUtils.isEmpty(data)) {
            throw new IllegalArgumentException("appid, appkey, cid and channel must not be empty");
        }
    }
}
