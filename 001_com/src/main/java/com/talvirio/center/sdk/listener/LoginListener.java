/*
 * Login callback whose methods are empty by default, so a caller overrides only the outcomes it
 * handles.
 */
package com.talvirio.center.sdk.listener;

import com.talvirio.center.sdk.bean.UserBean;

/**
 * <p>
 * 登录回调接口
 */

public class LoginListener {
    public void onSuccess(UserBean userBean) {
    }

    public void onCancel() {
    }

    public void onFailure(String error) {
    }

}
