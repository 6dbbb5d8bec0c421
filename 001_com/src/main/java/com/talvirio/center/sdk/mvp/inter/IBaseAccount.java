/*
 * Base login contracts extended by the account-list and account-login contracts. They cover the
 * agreement checkbox, login and no-account play outcomes, and the presenter's no-account entry
 * point.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IBaseAccount {

    public interface View {
        /**
         * 返回选中状态
         */
        boolean isChecked();

        /**
         * 登录成功
         */
        void onLoginSuccess();

        /**
         * 快速游戏成功
         */
        void fastGameSuccess();

        /**
         * 未接受协议
         */
        void notAcceptAgreement();
    }

    public interface Presenter {

        /**
         * 无账号登录
         */
        void fastGame();
    }

}
