/*
 * Recovers the password of the account passed in through the ACCOUNT extra, using a phone number
 * and an SMS code, and leaves the work to ForgetPasswordPresenter, which reads the inputs back
 * through getAccount, getMobile and getCode. Asking for a code takes two steps. The code field's
 * listener validates the number and asks the presenter to check the account against it. Only when
 * the presenter calls onVerifySuccess does the activity ask for the code to be sent and start the
 * field's countdown. notExit, notBind and notMatch show toasts for failed checks, and
 * onRetrieveSuccess shows a toast and closes the screen.
 */
package com.talvirio.center.sdk.mvp.ui.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.talvirio.center.sdk.common.Consts;
import com.talvirio.center.sdk.mvp.inter.IForgetPassword;
import com.talvirio.center.sdk.mvp.presenter.ForgetPasswordPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.BaseActivity;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ValidateUtils;

public class ForgetPasswordActivity extends BaseActivity implements IForgetPassword.View {

    /**
     * 账号
     */
    public static final String ACCOUNT = "account";

    /**
     * Created in onCreate before the views are bound and configured, so every listener wired in
     * initData can call it.
     */
    private IForgetPassword.Presenter presenter;

    private String account;

    private GlobalEditText etPhoneNumber;
    private GlobalEditText etVerificationCode;
    private Button btnConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ForgetPasswordPresenter(this);
        initView();
        initData();
    }

    private void initView() {
        etPhoneNumber = getView("et_forget_password_phone_number");
        etVerificationCode = getView("et_forget_password_verification_code");
        btnConfirm = getView("btn_forget_password_confirm");
    }

    private void initData() {
        // Null if the caller set no extra; the activity only hands it on through getAccount.
        account = getIntent().getStringExtra(ACCOUNT);
        etPhoneNumber.setHint(ResourceUtils.getStringId(getActivity(), "xt_love_input_phone_umber"));
        etVerificationCode.setHint(ResourceUtils.getStringId(getActivity(), "xt_love_input_verification_code"));
        etPhoneNumber.setNumber(Consts.MAXLINES_MOBILE);
        etVerificationCode.setNumber(Consts.MAXLINES_CODE);
        hideAgreement();
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Returns false whether or not the number passes, so the field gets no go-ahead from this
        // click; the countdown is started only in onVerifySuccess, once the presenter has
        // confirmed the account and number.
        etVerificationCode.setVerificationCodeFrame(new GlobalEditText.OnClickCodeListener() {
            @Override
            public boolean onCheckAndGetCode() {
                // A malformed number stops here with an inline error, and no request reaches the
                // presenter.
                if (!ValidateUtils.checkMobile(etPhoneNumber.getText())) {
                    etPhoneNumber.showErrorMessage(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_input_correct_phone_umber"));
                    return false;
                }
                presenter.onVerifyAccountBindMobile();
                return false;
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onRetrievePassword();
            }
        });
        // This watcher and the one on the code field apply the same rule from opposite sides. The
        // confirm button is enabled only when the number has exactly MAXLINES_MOBILE characters
        // and the code exactly MAXLINES_CODE, so an edit to either field rechecks both.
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
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setEnabled(false);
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
                if (editable.toString().length() == Consts.MAXLINES_CODE && etPhoneNumber.getText().length() == Consts.MAXLINES_MOBILE) {
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setEnabled(false);
                }
            }
        });
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getMobile() {
        return etPhoneNumber.getText();
    }

    @Override
    public String getCode() {
        return etVerificationCode.getText();
    }

    @Override
    public void onVerifySuccess() {
        // Sending is deferred to this callback, so a code is only requested once the account and
        // number have been confirmed.
        presenter.sendVerificationCode();
        etVerificationCode.startCountDown();
    }

    @Override
    public void notExit() {
        ShowUt.makeToast(getActivity(), ResourceUtils.getValueStringByResId(getActivity(), "xt_love_recover_not_exit"));
    }

    @Override
    public void notBind() {
        ShowUt.makeToast(getActivity(), ResourceUtils.getValueStringByResId(getActivity(), "xt_love_recover_not_bind"));
    }

    @Override
    public void notMatch() {
        ShowUt.makeToast(getActivity(), ResourceUtils.getValueStringByResId(getActivity(), "xt_love_recover_not_match"));
    }

    @Override
    public void onRetrieveSuccess() {
        ShowUt.makeToast(getActivity(), ResourceUtils.getValueStringByResId(getActivity(), "xt_love_recovered_success"));
        // Closing after the toast returns the user to the screen that opened recovery.
        finish();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_forget_password";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_retrieve_password";
    }

}
