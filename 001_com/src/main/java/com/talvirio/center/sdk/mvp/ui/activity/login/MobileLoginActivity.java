/*
 * Logs in with a phone number and SMS code through MobileLoginPresenter, which reads the inputs
 * via getPhoneNumber and getCode. The code field's listener validates the number before asking the
 * presenter to send a code, and onSendCodeFailure cancels the field's countdown. Login runs from
 * the button, or by itself once both fields reach full length. When the presenter calls
 * onMobileAccountList, the activity opens MobileAccountListActivity with source PHONE. Other
 * buttons open registration or account login, and onLoginSuccess closes every activity.
 */
package com.talvirio.center.sdk.mvp.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.common.Consts;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.mvp.inter.IMobileLogin;
import com.talvirio.center.sdk.mvp.presenter.MobileLoginPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.BaseActivity;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.utils.ValidateUtils;

/**
 * 登录-手机号登录-页面
 */
public class MobileLoginActivity extends BaseActivity implements IMobileLogin.View {

    /**
     * 手机号码
     */
    public static final String MOBILE = "mobile";

    private IMobileLogin.Presenter presenter;

    private GlobalEditText etPhoneNumber;
    private GlobalEditText etVerificationCode;
    private Button btnMobileLogin;
    private Button btnRegisterAccount;
    private Button btnAccountLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MobileLoginPresenter(this);
        initView();
        initData();
    }

    private void initView() {
        etPhoneNumber = getView("et_mobile_login_phone_number");
        etVerificationCode = getView("et_mobile_login_verification_code");
        btnMobileLogin = getView("btn_mobile_login");
        btnRegisterAccount = getView("btn_mobile_login_register_account");
        btnAccountLogin = getView("btn_mobile_login_account_login");
    }

    private void initData() {
        btnMobileLogin.setText(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_text_login"));
        etPhoneNumber.setHint(ResourceUtils.getStringId(getActivity(), "xt_love_input_phone_umber"));
        etVerificationCode.setHint(ResourceUtils.getStringId(getActivity(), "xt_love_input_verification_code"));
        etPhoneNumber.setNumber(Consts.MAXLINES_MOBILE);
        etVerificationCode.setNumber(Consts.MAXLINES_CODE);
        // Returns true only after a valid number has been handed to onSendCode. An invalid number
        // shows an inline error and returns false without any request.
        etVerificationCode.setVerificationCodeFrame(new GlobalEditText.OnClickCodeListener() {
            @Override
            public boolean onCheckAndGetCode() {
                if (!ValidateUtils.checkMobile(getPhoneNumber())) {
                    etPhoneNumber.showErrorMessage(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_input_correct_phone_umber"));
                    return false;
                }
                presenter.onSendCode();
                return true;
            }
        });
        btnMobileLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.doPhoneCodeLogin();
            }
        });
        btnRegisterAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent);
            }
        });
        // Any cached account or phone entry leads to the saved-account list. With none, e.g. 0 +
        // 0, the account login form opens tagged with SOURCE_MOBILE so it knows where it came
        // from.
        btnAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountCacheUtil.getAccountList().size() + AccountCacheUtil.getPhoneList().size() > 0) {
                    Intent intent = new Intent(getActivity(), AccountListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), AccountLoginActivity.class);
                    intent.putExtra(AccountLoginActivity.SOURCE_TYPE, AccountLoginActivity.SOURCE_MOBILE);
                    startActivity(intent);
                }
            }
        });
        // When one-key login is enabled and its back option is shown, back restarts one-key login
        // from the current activity and closes the whole stack. Otherwise the host is told that
        // login was cancelled, and only this screen closes.
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DataCenter.getInstance().isOpenShanyan() && DataCenter.getInstance().isShowBack()) {
                    XoCore.getInstance().doShanyanLogin(DataCenter.getInstance().getCurrentActivity());
                    closeAllActivity();
                } else {
                    XoCore.getInstance().onLoginCancelCallBack();
                    finish();
                }
            }
        });
        // Applies the same length rule as the code watcher below, but only the code watcher starts
        // a login.
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == Consts.MAXLINES_MOBILE && etVerificationCode.getText().length() == Consts.MAXLINES_CODE) {
                    btnMobileLogin.setEnabled(true);
                } else {
                    btnMobileLogin.setEnabled(false);
                }
            }
        });
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When the last code character is typed and the number is already full length,
                // login starts without a button press.
                if (editable.toString().length() == Consts.MAXLINES_CODE && etPhoneNumber.getText().length() == Consts.MAXLINES_MOBILE) {
                    btnMobileLogin.setEnabled(true);
                    presenter.doPhoneCodeLogin();
                } else {
                    btnMobileLogin.setEnabled(false);
                }
            }
        });

        // Prefills the number from the MOBILE extra when the caller supplies one.
        Intent intent = getIntent();
        if (intent != null) {
            String mobile = intent.getStringExtra(MOBILE);
            etPhoneNumber.setText(mobile);
        }
    }

    @Override
    public String getPhoneNumber() {
        return etPhoneNumber.getText();
    }

    @Override
    public String getCode() {
        return etVerificationCode.getText();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_mobile_login";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_verification_code_login";
    }

    @Override
    public void onSendCodeFailure() {
        etVerificationCode.cancelCountDown();
    }

    @Override
    public void onMobileAccountList(String extension, String mobileAccountList, String phoneNumber) {
        Intent intent = new Intent(getActivity(), MobileAccountListActivity.class);
        intent.putExtra(MobileAccountListActivity.EXTENSION, extension);
        intent.putExtra(MobileAccountListActivity.MOBILE_ACCOUNT_LIST, mobileAccountList);
        intent.putExtra(MobileAccountListActivity.MOBILE, phoneNumber);
        intent.putExtra(MobileAccountListActivity.TYPE, MobileAccountListActivity.PHONE);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The back key does what the on-screen back does.
        getView("fl_base_back").performClick();
    }

    @Override
    public void onLoginSuccess() {
        // Closes the whole login stack, including any screens that led here.
        closeAllActivity();
    }
}
