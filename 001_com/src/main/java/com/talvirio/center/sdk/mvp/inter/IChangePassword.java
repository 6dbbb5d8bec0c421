/*
 * Password-change contract. The view is told when a password is too short or the two entries
 * differ. The model sends a code to the bound phone and submits the new password with that code,
 * notifying a refresh listener.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;

import com.talvirio.center.sdk.listener.UCRefreshListener;

public interface IChangePassword {

    public interface View {

        /**
         * 密码过短
         */
        void onPasswordError();

        /**
         * 两次输入密码不一致
         */
        void onPasswordDifferent();

    }

    public interface Model{

        void changePassword(Activity activity, String code, String password, UCRefreshListener listener);

        void sendCodeToBindPhone(Activity activity);

    }
}
