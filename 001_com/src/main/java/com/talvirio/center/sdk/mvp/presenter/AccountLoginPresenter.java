/*
 * Runs the account/password login form. Input is checked in order: account format, then password
 * format, then agreement, and each check reports to the view. Only then are the credentials posted
 * through the inherited model. A successful reply is parsed into a UserBean, cached through
 * onLoginSuccDispose and reported to the view. Failures and exceptions are forwarded to XoCore.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IAccountLogin;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginPresenter extends BaseAccountPresenter implements IAccountLogin.Presenter {

    private final IAccountLogin.View mView;

    public AccountLoginPresenter(IAccountLogin.View view) {
        super(view, new AccountLoginRegisterModel());
        mView = view;
    }

    @Override
    public void login() {
        final String account = mView.getAccount();
        String password = mView.getPassword();

        // Each passing check calls its Correct callback before the next check runs. A bad account
        // therefore stops the method before the password is checked, and no password callback
        // fires.
        if (!ValidateUtils.checkUserName(account)) {
            mView.onAccountError();
            return;
        } else {
            mView.onAccountCorrect();
        }

        if (!ValidateUtils.checkPassword(password)) {
            mView.onPasswordError();
            return;
        } else {
            mView.onPasswordCorrect();
        }

        if (!mView.isChecked()) {
            mView.notAcceptAgreement();
            return;
        }

        model.login(account, password, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                Logger.i("onAccountLogin doLogin json : " + json.toString());
                // A reply without "data" becomes failure "-1" through this listener, so XoCore is
                // told the login failed.
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    onHttpFailure("-1", "server exception");
                    return;
                }
                try {
                    UserBean ub = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
                    // Marked as a normal login. If the server omits the account, the name typed in
                    // the form is used.
                    ub.setType(EnumType.UCTaskType.LOGIN.getValue());
                    if (StringUtil.isStringEmpty(ub.getAccount())) {
                        ub.setAccount(account);
                    }
                    onLoginSuccDispose(ub, true);
                    // Only reached if parsing and caching succeed. If they throw, the login fails
                    // as for a reply without data.
                    mView.onLoginSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    onHttpFailure("-1", "server exception");
                }
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                // Both failure paths notify XoCore, which is the only failure reporting here
                // beyond the default handling.
                XoCore.getInstance().onSdkLoginFail(errorMsg);
            }

            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);
            }
        });
    }

    /**
     * 清除登录账号
     */
    private void cleanUserInfo(String mAccount) {
        Logger.e("移除登录账号 : " + mAccount);
        if (!TextUtils.isEmpty(mAccount)) {
            AccountCacheUtil.removeUserTokenAndXyid(mAccount);
        }
        // The logged-in flag is cleared even when the account is empty and no cache entry was
        // removed.
        DataCenter.getInstance().setLogined(false);
    }
}
