/*
 * Contract for logging in to one of the accounts tied to a phone, passing the account, the login
 * type and the phone.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IMobileAccountList {

    public interface View{

        int getSourceType();

        void onLoginSuccess();

    }

    public interface Presenter{

        /**
         * 执行登录逻辑
         */
        void onLogin(String account, String loginType, String mobile);

    }

}
