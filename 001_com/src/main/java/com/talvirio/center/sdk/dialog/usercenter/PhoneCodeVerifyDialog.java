/*
 * Verifies a phone login by SMS code. It shows the target number, sets up the inherited code view
 * with the given SMS URL and requests a code as soon as it is constructed. On confirm, the trimmed
 * code must pass ValidateUtils.checkCode; a bad code shows a fail dialog, and a good one goes to
 * the listener's doPhoneCodeLogin.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.utils.ValidateUtils;

/**
 * desc   :手机号登录-获取验证码对话框
 */
public class PhoneCodeVerifyDialog extends BaseUCDialog implements View.OnClickListener {

    private TextView mTvGetCode;

    private final String smsUrl;

    private final PhoneVerifyListener mPhoneVerifyListener;

    private final String mPhone;

    public PhoneCodeVerifyDialog(Context context, String phone, String smsUrl, PhoneVerifyListener listener) {
        super(context, "xianyugame_phone_verify");
        mPhoneVerifyListener = listener;
        mPhone = phone;
        this.smsUrl = smsUrl;
        initView();
        // initData must follow initView, because getCode uses mTvGetCode, which initView looks up.
        initData();
    }

    private void initData() {
        getCode(mPhone, EnumType.UserCenterMode.PHONE_UCMODE, mTvGetCode, smsUrl);
    }

    private void initView() {
        super.initTitleView(ResourceUtils.getValueStringByResId(mContext, "xianyugame_login_mobile_login"));
        TextView tvPhone = getView("xianyugame_verify_phone");
        tvPhone.setText("即将登录的手机号：" + mPhone);
        initGetCodeView(mPhone, EnumType.UserCenterMode.PHONE_UCMODE, smsUrl);
        mTvGetCode = getView("xianyugame_login_get_captcha");
        Button btnConfirm = getView("xianyugame_id_button_verify");
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = ResourceUtils.getId(mContext, "xianyugame_id_button_verify");
        if(v.getId() == id) {
            String code = mEditCode.getText().toString().trim();
            if(!ValidateUtils.checkCode(code)) {
                showFailDialog("xianyugame_login_login_failed_sms_format_error", null);
                return;
            }
            // The dialog is not dismissed here; closing it is left to whatever the listener does.
            mPhoneVerifyListener.doPhoneCodeLogin(code);
        }
    }
}
