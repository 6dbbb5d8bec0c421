/*
 * Stand-in for the carrier one-key-login SDK (a sign-in service that is not rebuilt here): the
 * callback type the project's wrapper implements.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
