/*
 * Dialog for binding a phone number or email: it takes the account from a text field, sends codes
 * to Api.SEND_PHONE_CODE through the inherited get-code wiring, and on the bind button passes the
 * trimmed account and code to the inherited bind with the url given to the constructor. Phone mode
 * changes the title and hint and shows the guest tip; other modes keep the layout's defaults.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.utils.ResourceUtils;

public class BindMobileOrEmailDialog extends BaseUCDialog implements View.OnClickListener {
    private EditText mEditAccount;
    private final EnumType.UserCenterMode ucMode;
    private final String mUrl;
    private final UCRefreshListener ucRefreshListener;

    /**
     * The fields are assigned before initView because initView reads ucMode to choose the texts.
     */
    public BindMobileOrEmailDialog(Context context, EnumType.UserCenterMode ucMode,String bindUrl, UCRefreshListener listener) {
        super(context, "xianyugame_uc_bind");
        this.ucMode = ucMode;
        this.ucRefreshListener  = listener;
        this.mUrl = bindUrl;
        initView();
    }


    private void initView() {
        initTitleView(ResourceUtils.getValueStringByResId(mContext, "xianyugame_uc_bind_mobile"));
        TextView title = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_bind_title"));
        mEditAccount = (EditText) findViewById(ResourceUtils.getId(mContext, "xianyugame_bind_email_address"));
        View ivGuestTip = findViewById(ResourceUtils.getId(mContext,"xianyugame_id_guest_tip"));
        // The phone texts and guest tip are applied only when the layout has the title view.
        if (EnumType.UserCenterMode.PHONE_UCMODE.equals(ucMode) && title != null) {
            title.setText(ResourceUtils.getStringId(mContext,"xianyugame_uc_bind_mobile"));
            mEditAccount.setHint(ResourceUtils.getStringId(mContext,"xianyugame_login_input_mobile"));
            ivGuestTip.setVisibility(View.VISIBLE);
        }
        Button btnBind = (Button) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_button_bind"));

        // Uses the EditText overload so the account is read at click time; an empty field requests
        // a code for the logged-in user instead.
        initGetCodeView(mEditAccount,ucMode,Api.SEND_PHONE_CODE);

        btnBind.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Checks the id because this class is the listener object and could be attached to other
        // views.
        if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_id_button_bind")) {
            String bindAccount = mEditAccount.getText().toString().trim();
            String vcode = mEditCode.getText().toString().trim();
            bind(bindAccount,vcode,ucMode,mUrl,ucRefreshListener);
        }
    }
    /**
     * Replaces any filters already on the field with a single length limit.
     */
    public static void setEditTextMaxLength(EditText editText, int max) {
        InputFilter[] inputFilters = { new InputFilter.LengthFilter(max) };
        editText.setFilters(inputFilters);
    }
}
