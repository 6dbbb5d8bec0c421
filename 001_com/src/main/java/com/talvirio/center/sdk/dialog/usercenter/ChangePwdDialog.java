/*
 * Runs a change-password dialog for the given account. It sets up the inherited code-request view
 * with the user-phone code endpoint and wires two eye icons and a confirm button to this dialog's
 * onClick. Each eye icon toggles the visibility of one password field, and a boolean per field
 * tracks that field's state. On confirm, both entries must pass the password format check and
 * match each other. Only then is the inherited changePassword called with the typed code, the new
 * password, the mode and the refresh listener.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.utils.ValidateUtils;

public class ChangePwdDialog extends BaseUCDialog  implements View.OnClickListener {

    private final String account;

    private final EnumType.UserCenterMode ucMode;

    private ImageView imageViewRepeatSwitch;
    private ImageView imageViewNewSwitch;

    private EditText mEditRepeatPwd;
    private EditText mEditNewPwd;
    /**
     * True while the new-password field is in its starting state. The flag is passed to
     * hideOrVisiblePwd before it is flipped, so each call gets the state from before that click.
     */
    private boolean isNewOff = true;
    /**
     * Same pattern as isNewOff, for the repeat field; the two flags change independently.
     */
    private boolean isRepeatOff = true;

    private final UCRefreshListener ucRefreshListener;

    public ChangePwdDialog(Context context, String account, EnumType.UserCenterMode ucMode, UCRefreshListener ucRefreshListener) {
        super(context, "xianyugame_uc_changepwd");
        this.ucMode = ucMode;
        this.ucRefreshListener = ucRefreshListener;
        this.account = account;
        // Runs last because initView reads account and ucMode, which must already be assigned.
        initView();
    }

    private void initView() {
        super.initTitleView(ResourceUtils.getValueStringByResId(mContext, "xianyugame_uc_change_pwd"));
        // The first argument is an empty string here, whereas PhoneCodeVerifyDialog passes the
        // phone number in the same position.
        initGetCodeView("", ucMode, Api.ON_SEND_USER_PHONE_CODE);

        // The id name without the suffix belongs to the repeat field and the "1" name to the new
        // field; onClick compares against these same names, so they must change together.
        imageViewRepeatSwitch = (ImageView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_repeat_switch"));
        imageViewNewSwitch = (ImageView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_repeat_switch1"));
        mEditRepeatPwd = (EditText) findViewById(ResourceUtils.getId(mContext, "xianyugame_edit_find_pwd_repeat"));
        mEditNewPwd = (EditText) findViewById(ResourceUtils.getId(mContext, "xianyugame_edit_find_pwd_repeat1"));
        Button button = (Button) findViewById(ResourceUtils.getId(mContext, "xianyugame_find_pwd_change_confirm"));

        TextView bindAccount = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_uc_bind_account"));

        // The label text from resources is prefixed to the raw account string.
        bindAccount.setText(ResourceUtils.getValueStringByResId(mContext, "xianyugame_uc_bind_account") + account);

        imageViewRepeatSwitch.setOnClickListener(this);
        imageViewNewSwitch.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each id is looked up by name on every click, so the branch taken depends on the resource
        // names in initView matching these.
        if(view.getId() == ResourceUtils.getId(mContext, "xianyugame_id_repeat_switch")) {
            hideOrVisiblePwd(isRepeatOff, mEditRepeatPwd, imageViewRepeatSwitch);
            isRepeatOff = !isRepeatOff;
        } else if(view.getId() == ResourceUtils.getId(mContext, "xianyugame_id_repeat_switch1")) {
            hideOrVisiblePwd(isNewOff, mEditNewPwd, imageViewNewSwitch);
            isNewOff = !isNewOff;
        } else if(view.getId() == ResourceUtils.getId(mContext, "xianyugame_find_pwd_change_confirm")) {
            // Both fields are trimmed, so surrounding spaces never reach the checks or the request.
            String password = mEditNewPwd.getText().toString().trim();
            String repeatPassword = mEditRepeatPwd.getText().toString().trim();

            // The format check runs before the match check, so the mismatch dialog only appears
            // when both entries are well formed. A failure in either field shows a short toast and
            // sends nothing.
            if (!ValidateUtils.checkPassword(password) || !ValidateUtils.checkPassword(repeatPassword)) {
                Toast.makeText(mContext, ResourceUtils.getValueStringByResId(mContext, "xianyugame_verify_password_format_tip"), Toast.LENGTH_SHORT).show();
                return;
            }

            if(password.equals(repeatPassword)) {
                // The code comes from the inherited mEditCode, trimmed like the passwords.
                changePassword(mEditCode.getText().toString().trim(), password, ucMode, Api.ON_UPDATA_PWD, ucRefreshListener);
            } else {
                showFailDialog("xianyugame_verify_password_confirm_tip", null);
            }
        }
    }
}
