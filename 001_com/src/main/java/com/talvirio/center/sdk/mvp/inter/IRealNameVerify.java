/*
 * Real-name verification contract. The model submits a name and certificate number, the view
 * reports id or name errors, and the outer interface declares success and failure callbacks.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;

import com.talvirio.center.sdk.listener.UCRefreshListener;

public interface IRealNameVerify {

    public interface Model{

        void onRealNameVerify(Activity activity, String name, String certNum, UCRefreshListener listener);
    }

    public interface View{

        void onIdError();

        void onRealNameError();

        void onShowSwitchButton();
    }
    void onSuccess();

    void onFail();


}
