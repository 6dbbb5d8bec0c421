/*
 * Declares the request operations the login dialogs call on their model: sending a phone code,
 * registering, password or token login, quick login and phone login. Each one reports through an
 * HttpListener.
 */
package com.talvirio.center.sdk.dialog.modelListener;

import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.http.HttpListener;

public interface IMainViewModelListener {

    void onSendVcode(String phoneNumber, HttpListener listener);

    void doRegister(String account, String password, HttpListener listener);

    void onAccountLogin(boolean isPwdLogin, String account, String password, String token, String xyid,
                        HttpListener listener);

    void onQuickLogin(HttpListener listener);

    void onMobileLogin(EnumType.UCTaskType ucTaskType, final String phoneNumber, String token, String xyid,
                       final HttpListener loginReslistener);
}
