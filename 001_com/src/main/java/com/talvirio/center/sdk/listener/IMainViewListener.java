/*
 * The presenter pulls form input from the view through the view's getters instead of receiving it
 * as arguments. It reports failed logins back through onLoginFailure and onMobileLoginFailure.
 * Each presenter method stands for one user action in the dialogs.
 */
package com.talvirio.center.sdk.listener;

import android.widget.TextView;

import com.talvirio.center.sdk.common.BaseView;

import java.util.List;

/**
 * Contract of the login/register dialogs and their presenter.
 */
public interface IMainViewListener {

    interface View extends BaseView {
        void setPresenter(Presenter presenter);

        void onLoginFailure();

        void onMobileLoginFailure();

        String getmobile();

        /**
         * Returns the widget itself rather than its text, so a caller can act on the code button
         * directly.
         */
        TextView getCodeView();

        String getUsername();

        String getPassword();

        String getCfmPwd();

        boolean isChecked();

        String getLoginUserName();

        String getLoginPassword();

        void cleanLoginPwd();

        List<String> getHistoryUserNameList();

        List<String> getUserPhoneList();
    }

    interface Presenter {
        void onPhoneCode();

        void onAgreement();

        void privacyAgreement();

        void onCustomer();

        void onRegistAccount();

        void onRecoveredPwd();

        void onAccountLogin();

        void onMobileLogin(boolean istoken);

        void onMobileLogin();

        void onQuickLogin();
    }
}
