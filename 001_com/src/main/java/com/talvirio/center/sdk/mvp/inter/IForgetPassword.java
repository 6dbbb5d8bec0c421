package com.talvirio.center.sdk.mvp.inter;

/**
 * Forgot password: check that the account has the phone, send a code to it, then reset.
 */
public interface IForgetPassword {

    interface View {
        String getAccount();

        String getMobile();

        String getCode();

        void onVerifySuccess();

        void notExit();

        void notBind();

        void notMatch();

        void onRetrieveSuccess();
    }

    interface Presenter {
        void onVerifyAccountBindMobile();

        void sendVerificationCode();

        void onRetrievePassword();
    }
}
