/*
 * Lets the user log in by typing an account and password, with routes to password recovery,
 * verification-code login and a guest game. initView binds the views and sets the hints, then
 * initData wires the listeners and applies the launching Intent's extras. Two text watchers keep
 * the login button enabled only while both fields are non-empty. The presenter reads the fields
 * back through getAccount and getPassword and reports its validation through the error and correct
 * callbacks. The public constants are the Intent extra keys and source values that other screens
 * use to launch this one.
 */
package com.talvirio.center.sdk.mvp.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IAccountLogin;
import com.talvirio.center.sdk.mvp.presenter.AccountLoginPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.BaseActivity;
import com.talvirio.center.sdk.mvp.ui.activity.center.PhoneManageActivity;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.XtDialog;
import com.talvirio.common.utils.StringUtil;

/**
 * 账号登陆
 */
public class AccountLoginActivity extends BaseActivity implements IAccountLogin.View {

    private GlobalEditText etAccount;
    private GlobalEditText etPassword;
    private Button btnLogin;
    private TextView tvForgetPassword;
    private Button btnTouristLogin;
    private Button btnVerificationCodeLogin;

    private AccountLoginPresenter presenter;
    /**
     * Set from SOURCE_TYPE in initData; it becomes SOURCE_MOBILE when the launching Intent lacks
     * that extra.
     */
    private int sourceType;
    /**
     * Extra key for a prefilled account; it is also used to pass the account on to
     * ForgetPasswordActivity.
     */
    public static final String ACCOUNT = "account";
    public static final String SOURCE_TYPE = "source_type";
    /**
     * SOURCE_TYPE values: 1 marks a launch from the account list, and 2 is the default when the
     * extra is absent.
     */
    public static final int SOURCE_ACCOUNT_LIST = 1;
    public static final int SOURCE_MOBILE = 2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AccountLoginPresenter(this);
        initView();
        initData();
    }

    private void initView() {
        etAccount = getView("et_login_account");
        etPassword = getView("et_login_password");
        btnLogin = getView("btn_account_login");
        tvForgetPassword = getView("tv_account_login_forget_password");
        btnTouristLogin = getView("btn_account_login_tourist_login");
        btnVerificationCodeLogin = getView("btn_account_login_verification_code_login");
        // Hints are given as string resource IDs looked up by name.
        etAccount.setHint(ResourceUtils.getStringId(getActivity(),"xt_love_tip_account"));
        etPassword.setHint(ResourceUtils.getStringId(getActivity(),"xt_love_tip_password"));
    }

    private void initData() {
        etPassword.setPasswordFrame();
        btnLogin.setText(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_text_login"));

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.login();
            }
        });
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recovery needs an account: with an empty field the account hint is toasted
                // instead of opening ForgetPasswordActivity.
                if (StringUtil.isStringEmpty(getAccount())) {
                    ShowUt.makeToast(getActivity(), ResourceUtils.getValueStringByResId(getActivity(),"xt_love_tip_account"));
                } else {
                    Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                    intent.putExtra(ACCOUNT,getAccount());
                    startActivity(intent);
                }
            }
        });
        btnTouristLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFastGame();
            }
        });
        btnVerificationCodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MobileLoginActivity.class);
                startActivity(intent);
            }
        });
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks its own new text and the other field, so login is enabled
                // only when both are non-empty; for example, an account typed with the password
                // still empty keeps the button disabled.
                if (StringUtil.isStringEmpty(s.toString()) || StringUtil.isStringEmpty(etPassword.getText())) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the account watcher, with the two fields swapped.
                if (StringUtil.isStringEmpty(s.toString()) || StringUtil.isStringEmpty(etAccount.getText())) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
            }
        });

        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The ACCOUNT extra prefills the account field, and the SOURCE_TYPE extra is read into
        // sourceType.
        Intent intent = getIntent();
        if (intent != null) {
            String account = intent.getStringExtra(ACCOUNT);
            etAccount.setText(account);
            sourceType = intent.getIntExtra(SOURCE_TYPE, SOURCE_MOBILE);
        }

    }

    private void onFastGame() {
        // Unlike the account list, confirm here opens verification-code login; cancel starts the
        // guest game through the presenter.
        ShowUt.showDialog(getActivity(), "xt_love_fast_game_tip_content", "xt_love_other_mode_login", "xt_love_fast_game", new XtDialog.XtDialogCallback() {
            @Override
            public void onComfirm() {
                Intent intent = new Intent(getActivity(), MobileLoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                presenter.fastGame();
            }
        });
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_account_login";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_account_login";
    }

    @Override
    public String getAccount() {
        // Both getters return the field text that the presenter validates and logs in with.
        return etAccount.getText();
    }

    @Override
    public String getPassword() {
        return etPassword.getText();
    }

    /**
     * Validation callbacks from the presenter: each Error method shows a message on its field, and
     * each Correct method clears it.
     */
    @Override
    public void onAccountError() {
        etAccount.showErrorMessage(ResourceUtils.getValueStringByResId(getActivity(),"xt_love_input_correct_account"));
    }

    @Override
    public void onAccountCorrect() {
        etAccount.closeErrorMessage();
    }

    @Override
    public void onPasswordError() {
        etPassword.showErrorMessage(ResourceUtils.getValueStringByResId(getActivity(),"xt_love_input_sixteen_bit_password"));
    }

    @Override
    public void onPasswordCorrect() {
        etPassword.closeErrorMessage();
    }

    @Override
    public void notAcceptAgreement() {
        ShowUt.makeToast(getActivity(), ResourceUtils.getValueStringByResId(getActivity(), "xt_love_agree_terms_service"));
    }

    @Override
    public boolean isChecked() {
        return isCheckedAgreement();
    }

    @Override
    public void fastGameSuccess() {
        String tip = String.format(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_guest_login_tip_content"), DataCenter.getInstance().getAccount(), DataCenter.getInstance().getPassword());
        ShowUt.showDialogContent(getActivity(), tip, "xt_love_bind_mobile", "xt_love_start_game", new XtDialog.XtDialogCallback() {
            @Override
            public void onComfirm() {
                closeAllActivity();
                presenter.setChangePhoneListener();
                Intent intent = new Intent(getActivity(), PhoneManageActivity.class);
                // Same bind-phone flow as the account list, except that the phone screen also
                // receives SOURCE_ACCOUNT_LIST as its source.
                intent.putExtra(SOURCE_TYPE, SOURCE_ACCOUNT_LIST);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                // Reports the start-game click to the presenter before closing every activity.
                presenter.clickStartGame();
                closeAllActivity();
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        closeAllActivity();
    }
}
