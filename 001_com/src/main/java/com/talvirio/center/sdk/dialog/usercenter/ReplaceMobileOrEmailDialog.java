/*
 * Shows the first step of changing a bound phone or email. The dialog picks its title and info
 * text by mode and sets up the inherited code-sending view. On the unbind button it closes itself
 * and sends the typed code for verification. When that check calls back through its refresh
 * listener, it opens a BindMobileOrEmailDialog for the new value. The caller's listener is passed
 * to that dialog, so the caller is refreshed only after the binding step.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.utils.ResourceUtils;

public class ReplaceMobileOrEmailDialog extends BaseUCDialog implements View.OnClickListener {
    /**
     * Decides between phone and email text. It is forwarded to the code view, the verify call and
     * the follow-up dialog.
     */
    private final EnumType.UserCenterMode ucMode;
    private final UCRefreshListener ucRefreshListener;

    public ReplaceMobileOrEmailDialog(Context context, EnumType.UserCenterMode ucMode, UCRefreshListener ucRefreshListener) {
        super(context, "xianyugame_uc_unbind");
        this.ucMode = ucMode;
        this.ucRefreshListener = ucRefreshListener;
        initView();
    }

    private void initView() {
        super.initTitleView(ResourceUtils.getValueStringByResId(mContext, "xianyugame_uc_change_mobile"));
        TextView textViewTitle = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_title"));
        TextView textViewInfo = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_uc_bind_info"));
        // equals is called on the constant, so a null mode skips both branches and leaves the
        // layout's default texts.
        if (EnumType.UserCenterMode.PHONE_UCMODE.equals(ucMode)) {
            textViewTitle.setText(ResourceUtils.getStringId(mContext, "xianyugame_login_title_remove_mobile"));
            // The stored phone number from DataCenter is the one argument filled into the
            // formatted message.
            textViewInfo.setText(String.format(ResourceUtils.getValueStringByResId(getContext(), "xianyugame_login_mobile_verified_number"),
                    DataCenter.getInstance().getMoblie()));
        } else if (EnumType.UserCenterMode.EMAIL_UCMODE.equals(ucMode)) {
            textViewTitle.setText(ResourceUtils.getStringId(mContext, "xianyugame_login_title_remove_email"));
            textViewInfo.setText(String.format(ResourceUtils.getValueStringByResId(getContext(), "xianyugame_login_mobile_verified_email"),
                    ""));
        }

        Button buttonUnbind = (Button) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_button_unbind"));
        initGetCodeView("", ucMode, Api.ON_SEND_USER_PHONE_CODE);
        buttonUnbind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_id_button_unbind")) {
            // The dialog is dismissed before the verify request starts, so the follow-up dialog
            // appears on its own once the callback runs.
            dismiss();
            replaceVerify(mEditCode.getText().toString().trim(), ucMode, Api.ON_VERIFY_BIND_PHONE, new UCRefreshListener() {
                @Override
                public void onRefreshUi() {
                    // Only phone mode sets an address here, NEW_VCODE_VERIFY, for the next dialog
                    // to use. Any other mode passes the empty string on.
                    String url = "";
                    if (EnumType.UserCenterMode.PHONE_UCMODE.equals(ucMode)) {
                        url = Api.NEW_VCODE_VERIFY;
                    } else if (EnumType.UserCenterMode.EMAIL_UCMODE.equals(ucMode)) {

                    }
                    new BindMobileOrEmailDialog(mContext, ucMode, url, ucRefreshListener).show();
                }
            });
        }
    }
}
