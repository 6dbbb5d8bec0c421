/*
 * Stand-in for the AppsFlyer attribution SDK: result of one logged event.
 */
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String error);
}
