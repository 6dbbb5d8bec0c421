/*
 * Contract for account-and-password login. The presenter reads the account, the password and the
 * agreement checkbox from the view. The view exposes a valid and an invalid callback for each of
 * the two fields.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IAccountLogin {

    public interface View extends IBaseAccount.View{

        /**
         * 获取账号
         */
        String getAccount();

        /**
         * 获取密码
         */
        String getPassword();

        /**
         * 是否选中协议
         */
        @Override
        boolean isChecked();

        /**
         * 密码正确
         */
        void onPasswordCorrect();

        /**
         * 密码不合法
         */
        void onPasswordError();

        /**
         * 账号正确
         */
        void onAccountCorrect();

        /**
         * 账号不合法
         */
        void onAccountError();
    }

    public interface Presenter extends IBaseAccount.Presenter{

        /**
         * 执行登录逻辑
         */
        void login();

    }

}
