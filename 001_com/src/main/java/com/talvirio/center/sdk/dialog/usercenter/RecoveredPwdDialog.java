/*
 * Recovers a password for the given account using its bound phone. Tapping get-code first runs the
 * inherited accountVerify with the account and the entered phone, and sends the code only after a
 * successful check. Submit passes the account, phone, typed code, mode and refresh listener to
 * recoveredPwd. A page counter drives the back button: on page 1, back dismisses the dialog, and
 * on page 2, it returns to page 1.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.task.AccountVerifyTask;
import com.talvirio.center.sdk.utils.ResourceUtils;

public class RecoveredPwdDialog extends BaseUCDialog {

    private TextView mTvGetCode;
    /**
     * Starts at 0, is set to 1 by initView, and onClickBack ignores any value other than 1 or 2.
     */
    private int mCurrentPage = 0;
    private final String mAccount;

    private EditText mEditAccount;
    private final EnumType.UserCenterMode ucMode;

    private final UCRefreshListener ucRefreshListener;

    public RecoveredPwdDialog(Context context, String account, EnumType.UserCenterMode ucMode, UCRefreshListener ucRefreshListener) {
        super(context, "xianyugame_dialog_login_account_find");
        this.ucMode = ucMode;
        this.ucRefreshListener = ucRefreshListener;
        this.mAccount = account;
        initView();
    }

    private void initView() {
        super.initTitleView();
        this.mCurrentPage = 1;
        initHomeView();
        initEmailMobileView();
    }

    private void initHomeView() {
        TextView tvRecoeverAccount = getView("xianyugame_id_recover_account");
        tvRecoeverAccount.setText(ResourceUtils.getValueStringByResId(mContext, "xianyugame_uc_recover_account") + mAccount);
    }

    private void initEmailMobileView() {
        Button btnSubmit = getView("xianyugame_find_pwd_change_confirm");
        mEditAccount = getView("xianyugame_edit_bind_account");
        // This dialog assigns the inherited mEditCode itself, from its own layout id.
        mEditCode = getView("xianyugame_login_captcha");
        mTvGetCode = getView("xianyugame_login_get_captcha");

        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured as final so that onSuccess sends the code to the phone that was entered
                // at tap time, even if the field is edited while verification runs.
                final String bindAccount = mEditAccount.getText().toString().trim();
                accountVerify(mAccount, bindAccount, ucMode, Api.ACCOUNT_VERIFY_PHONE, new AccountVerifyTask.VerifyListener() {
                    @Override
                    public void onSuccess() {
                        // Runs only on success; no failure callback is given, so a failed check
                        // sends no code.
                        getCode(bindAccount, ucMode, mTvGetCode, Api.SEND_PHONE_CODE);
                    }
                });
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bindAccount = mEditAccount.getText().toString().trim();
                // Both the phone field and the code field are read when submit is tapped.
                recoveredPwd(mAccount, bindAccount, mEditCode.getText().toString(), ucMode, Api.ON_FORGET_PHONE, ucRefreshListener);
            }
        });
    }

    public void onClick(View v) {

    }

    private void toEmailorMobilPage() {
        this.mCurrentPage = 2;
    }

    private void toMainPage() {
        this.mCurrentPage = 1;
    }

    @Override
    protected void onClickBack() {
        // Maps the current page to a back action: 1 closes the dialog, 2 goes back to page 1, and
        // other values do nothing.
        switch (mCurrentPage) {
            case 1:
                dismiss();
                break;
            case 2:
                toMainPage();
                break;
            default:
                break;
        }
    }
}
