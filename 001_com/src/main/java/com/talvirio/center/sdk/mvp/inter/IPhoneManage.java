/*
 * Phone-binding contract whose model sends codes and verifies a phone. It also binds a phone using
 * a code, mark and token. The outer interface itself declares success, cancel and failure
 * callbacks, so anything implementing IPhoneManage must provide those three.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;

import com.talvirio.center.sdk.listener.UCRefreshListener;

public interface IPhoneManage {

    public interface Model {

        /**
         * 发送验证码
         */
        void sendCodeToPhone(Activity activity, String phone);

        /**
         * 验证手机号码
         */
        void verifyBindPhone(Activity activity, String mobile, UCRefreshListener listener);

        /**
         * 绑定手机号
         */
        void bindPhone(Activity activity, String phone, String vcode, String mark, String token, UCRefreshListener listener);

        void sendCodeToBindPhone(Activity activity);

    }

    public interface View{

    }

    void onSuccess();

    void onCancel();

    void onFailure(String error);

}
