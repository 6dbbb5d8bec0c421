/*
 * Contract for the no-account play screen, with fast play, a switch to another login mode and
 * bind-phone listener setup.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IFastGame {

    public interface View{

        /**
         * 登录成功
         */
        void onLoginSuccess();
    }

    public interface Presenter{

        void setOnBindPhoneListener();

        void otherModeLogin();

        void fastGame();
    }

}
