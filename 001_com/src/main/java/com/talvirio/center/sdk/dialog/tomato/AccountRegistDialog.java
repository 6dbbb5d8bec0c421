/*
 * Shows the account registration form and leaves the registration itself to the presenter. The
 * constructor inflates the layout and creates a MainViewPresenter with this view. It then binds
 * widgets by id name in initView and attaches click handlers in initData. The presenter can read
 * the new name, password, confirmation and agreement box through getUsername, getPassword,
 * getCfmPwd and isChecked, and back returns to a fresh AccountLoginDialog.
 */
package com.talvirio.center.sdk.dialog.tomato;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.dialog.presenter.MainViewPresenter;
import com.talvirio.center.sdk.listener.IMainViewListener;

import java.util.List;

public class AccountRegistDialog extends BaseDialog implements IMainViewListener.View {
    /**
     * Set only through setPresenter; the register, agreement and privacy handlers all dereference
     * it when clicked.
     */
    private IMainViewListener.Presenter mPresenter;
    private Button buttonRegist;
    private CheckBox checkBoxAgreement;
    private ImageView imageViewBack;
    private ImageView imageViewClos;
    private EditText editTextRegistName;
    private EditText editTextRegistPassword;
    private EditText editTextRegistConfirmPass;
    private TextView textViewProtocol;

    public AccountRegistDialog(Context context) {
        super(context, "xingchong_dialog_account_regist");

        new MainViewPresenter(this, null);
        initView();
        initData();
    }

    private void initView() {
        imageViewBack = getView("iv_regist_back");
        imageViewClos = getView("iv_regist_cloe");
        buttonRegist = getView("but_regist_login_account");
        editTextRegistName = getView("et_regist_name");
        editTextRegistPassword = getView("et_regist_password");
        editTextRegistConfirmPass = getView("et_regist_confirm_password");
        checkBoxAgreement = getView("cb_main_regist_agreement");
        textViewProtocol = getView("tv_protocol");
        // The privacy link is needed only for its click listener, so it is held in a local rather
        // than a field.
        View viewById = getView("tv_privacy_agreement");
        viewById.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.privacyAgreement();
                    }
                });
    }

    private void initData() {
        // Back opens AccountLoginDialog through its one-argument constructor, so the login form
        // starts with no prefilled account, then closes this dialog.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AccountLoginDialog(getContext()).show();
                dismiss();
            }
        });
        imageViewClos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttonRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The register button does no checks of its own; the presenter reads the form
                // through the getters below.
                mPresenter.onRegistAccount();

            }
        });
        textViewProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAgreement();
            }
        });
    }

    /**
     * Each form getter trims whitespace, so a password typed with a trailing space comes back
     * without it.
     */
    @Override
    public String getUsername() {
        return editTextRegistName.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return editTextRegistPassword.getText().toString().trim();
    }

    @Override
    public String getCfmPwd() {
        return editTextRegistConfirmPass.getText().toString().trim();
    }

    /**
     * The login and phone members of the shared view interface do nothing here or return null,
     * since this form has none of those fields.
     */
    @Override
    public void onLoginFailure() {

    }

    @Override
    public List<String> getHistoryUserNameList() {
        return null;
    }

    @Override
    public void cleanLoginPwd() {

    }

    @Override
    public void setPresenter(IMainViewListener.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isChecked() {
        // Reports the agreement box state at call time; nothing in this dialog disables the
        // register button while it is unchecked.
        return checkBoxAgreement.isChecked();
    }

    @Override
    public List<String> getUserPhoneList() {
        return null;
    }

    @Override
    public void onMobileLoginFailure() {

    }

    @Override
    public String getmobile() {
        return null;
    }

    @Override
    public String getLoginUserName() {
        return null;
    }

    @Override
    public String getLoginPassword() {
        return null;
    }

    @Override
    public TextView getCodeView() {
        return null;
    }
}
