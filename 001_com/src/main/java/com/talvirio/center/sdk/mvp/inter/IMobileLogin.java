/*
 * Phone-code login contract. The presenter reads the phone and code from the view, sends codes and
 * logs in. The view reacts to success, to a failed code send, or to a list of accounts found for
 * the phone.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IMobileLogin {

    public interface View{

        /**
         * 获取手机号码
         */
        String getPhoneNumber();

        /**
         * 获取验证码
         */
        String getCode();


        /**
         *  登录成功
         */

        void onLoginSuccess();

        /**
         *  手机号列表登录显示
         */

        void onMobileAccountList(String phone, String show, String account);


        void onSendCodeFailure();
    }

    public interface Presenter{

        /**
         * 执行登录逻辑
         */
        void doPhoneCodeLogin();

        /**
         * 发送验证码
         */
        void onSendCode();

    }

}
