/*
 * Registration contract. The presenter reads the account and password from the view, which gets a
 * valid or invalid callback for each field. The view also has a callback for an unchecked
 * agreement box and onLoginSuccess for the login steps that follow.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IRegister {

    public interface View{

        /**
         * 获取账号
         */
        String getAccount();

        /**
         * 获取密码
         */
        String getPassword();

        /**
         * 账号不合法
         */
        void onAccountError();

        /**
         * 密码不合法
         */
        void onPasswordError();

        /**
         * 账号正确
         */
        void onAccountCorrect();

        /**
         * 密码正确
         */
        void onPasswordCorrect();

        /**
         * 未同意协议
         */
        void noConsentAgreement();

        /**
         * 是否选中协议
         */
        boolean isChecked();

        /**
         * 进行登录的相关操作
         */
        void onLoginSuccess();
    }

    public interface Presenter{

        /**
         * 执行注册逻辑
         */
        void onRegister();

    }

}
