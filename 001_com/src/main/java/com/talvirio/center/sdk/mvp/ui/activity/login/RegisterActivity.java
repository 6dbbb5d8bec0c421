/*
 * Collects an account name and password for a new account and leaves registration to
 * RegisterPresenter, which reads the input through getAccount, getPassword and isChecked. The
 * button is enabled only while both fields are non-empty. Judging the values themselves is left to
 * the presenter, which reports back through the error and correct callbacks that show or clear
 * each field's inline message. noConsentAgreement shows a toast asking the user to accept the
 * terms, and onLoginSuccess closes every activity.
 */
package com.talvirio.center.sdk.mvp.ui.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.talvirio.center.sdk.mvp.inter.IRegister;
import com.talvirio.center.sdk.mvp.presenter.RegisterPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.BaseActivity;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.StringUtil;

public class RegisterActivity extends BaseActivity implements IRegister.View {

    private IRegister.Presenter presenter;

    private GlobalEditText etAccount;
    private GlobalEditText etPassword;
    private Button btnRegister;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RegisterPresenter(this);
        initView();
        initData();
    }

    private void initView() {
        etAccount = getView("et_register_account");
        etPassword = getView("et_register_password");
        btnRegister = getView("btn_register_login");
    }

    private void initData() {
        etAccount.setHint(ResourceUtils.getStringId(getActivity(), "xt_love_tip_account"));
        etPassword.setHint(ResourceUtils.getStringId(getActivity(), "xt_love_hint_password"));
        etPassword.setPasswordFrame();
        btnRegister.setText(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_register_and_login"));
        // Unlike the other login screens, which call hideAgreement, this one shows agreement text,
        // and isChecked later reports its state to the presenter.
        setAgreementText("xt_love_register_agree_agreement");
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter does all validation here, including the agreement check, and
                // reports back through the callbacks below.
                presenter.onRegister();
            }
        });

        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This watcher and the password watcher only test for empty text. A one-character account
        // with a one-character password still enables the button, and the presenter decides
        // whether the values are valid.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtil.isStringEmpty(editable.toString()) && !StringUtil.isStringEmpty(etPassword.getText())) {
                    btnRegister.setEnabled(true);
                } else {
                    btnRegister.setEnabled(false);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtil.isStringEmpty(editable.toString()) && !StringUtil.isStringEmpty(etAccount.getText())) {
                    btnRegister.setEnabled(true);
                } else {
                    btnRegister.setEnabled(false);
                }
            }
        });
    }

    @Override
    public String getAccount() {
        return etAccount.getText();
    }

    @Override
    public String getPassword() {
        return etPassword.getText();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_register";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_register_account";
    }

    @Override
    public void onAccountError() {
        etAccount.showErrorMessage(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_input_correct_account"));
    }

    @Override
    public void onAccountCorrect() {
        // Clears the message that onAccountError showed once the presenter accepts the account.
        etAccount.closeErrorMessage();
    }

    @Override
    public void onPasswordError() {
        etPassword.showErrorMessage(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_input_sixteen_bit_password"));
    }

    @Override
    public void onPasswordCorrect() {
        etPassword.closeErrorMessage();
    }

    @Override
    public void noConsentAgreement() {
        ShowUt.makeToast(getActivity(), ResourceUtils.getValueStringByResId(getActivity(), "xt_love_agree_terms_service"));
    }

    @Override
    public boolean isChecked() {
        return isCheckedAgreement();
    }

    @Override
    public void onLoginSuccess() {
        // Closes the whole login stack once the new account is logged in.
        closeAllActivity();
    }

}
