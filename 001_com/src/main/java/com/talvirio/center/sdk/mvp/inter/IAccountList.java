/*
 * Contract between the saved-account list screen and its presenter, both extending the shared
 * account contracts. It adds lookup of the selected account, token-expiry handling and clearing a
 * stored user.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IAccountList {

    public interface View extends IBaseAccount.View{

        /**
         * 获取选中用户的名称
         */
        String getAccount();

        /**
         * 是否是手机号
         */
        boolean isAccountMobile();

        /**
         * Token过期
         */
        void tokenInvalid();

        /**
         * Overload of tokenInvalid that also carries an autoLogin flag.
         */
        void tokenInvalid(boolean autoLogin);
    }

    public interface Presenter extends IBaseAccount.Presenter{

        void cleanUserInfo(String account);

        void onLogin();
    }

}
