/*
 * Change-password page built on BaseActivity's frame, with the agreement row hidden. The three
 * fields, verification code, new password and its repeat, each keep a ready flag that is true
 * while the field holds at least six characters. The confirm button is enabled only while all
 * three flags are true. The code field's button asks the presenter for a code, and confirm passes
 * the trimmed texts to the presenter. The onPasswordError and onPasswordDifferent callbacks show
 * their messages under the repeat field.
 */
package com.talvirio.center.sdk.mvp.ui.activity.center;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.talvirio.center.sdk.mvp.inter.IChangePassword;
import com.talvirio.center.sdk.mvp.presenter.ChangePasswordPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.BaseActivity;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.utils.ResourceUtils;

public class ChangePasswordActivity extends BaseActivity implements IChangePassword.View {
    private ChangePasswordPresenter presenter;
    private GlobalEditText etVerifyCode;
    private GlobalEditText etNewPassword;
    private GlobalEditText etNewPasswordAgain;
    private Button btnConfirm;

    /**
     * All flags start false, and updateBtnConfirmState is not called until the first text change,
     * so the button's starting state comes from the layout.
     */
    private boolean isCodeReady = false;
    private boolean isPwdReady = false;
    private boolean isPwd2Ready = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ChangePasswordPresenter(this);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        etVerifyCode = getView("et_input_verify_code");
        etNewPassword = getView("et_input_new_password");
        etNewPasswordAgain = getView("et_input_new_password_again");
        btnConfirm = getView("btn_confirm");
    }

    private void initData() {
        // setHint receives a string resource id looked up by name.
        etVerifyCode.setHint(ResourceUtils.getStringId(getActivity(), "xt_love_input_verification_code"));
        etNewPassword.setHint(ResourceUtils.getStringId(getActivity(), "xt_love_hint_password"));
        etNewPasswordAgain.setHint(ResourceUtils.getStringId(getActivity(), "xt_love_again_input_password"));

        etVerifyCode.setVerificationCodeFrame(new GlobalEditText.OnClickCodeListener() {
            @Override
            public boolean onCheckAndGetCode() {
                presenter.getVerifyCode();
                // Returns true every time, after starting the code request.
                return true;
            }
        });

        // The agreement row is hidden, and this page never reads isCheckedAgreement.
        hideAgreement();

        etNewPassword.setPasswordFrame();
        etNewPasswordAgain.setPasswordFrame();


        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is counted before trimming, so "12345 " (five digits and a space) sets
                // the flag, yet confirm sends "12345".
                if (s.length() >= 6) {
                    isCodeReady = true;
                } else {
                    isCodeReady = false;
                }

                updateBtnConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same six-character rule. The two password fields are not compared here, so
                // different passwords still enable the button.
                if (s.length() >= 6) {
                    isPwdReady = true;
                } else {
                    isPwdReady = false;
                }

                updateBtnConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNewPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here; whether the repeat matches is left to the
                // confirm step.
                if (s.length() >= 6) {
                    isPwd2Ready = true;
                } else {
                    isPwd2Ready = false;
                }

                updateBtnConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateBtnConfirmState() {
        // Recomputed from all three flags on every change, so dropping any field below six
        // characters disables the button again.
        btnConfirm.setEnabled(isCodeReady && isPwdReady && isPwd2Ready);
    }

    private void initEvent() {
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each text is trimmed before it is sent, which can make it shorter than the six
                // characters that enabled the button.
                presenter.changePwd(etVerifyCode.getText().trim(), etNewPassword.getText().trim(),
                        etNewPasswordAgain.getText().trim());
            }
        });
    }

    @Override
    public void onPasswordError() {
        // Reuses the password hint string as the error text.
        etNewPasswordAgain.showErrorMessage(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_hint_password"));
    }

    @Override
    public void onPasswordDifferent() {
        etNewPasswordAgain.showErrorMessage(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_password_different"));
    }

    @Override
    public String getTitleResName() {
        return "xt_love_change_password";
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_change_password";
    }
}
