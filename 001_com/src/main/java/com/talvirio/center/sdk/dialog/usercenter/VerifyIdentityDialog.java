/*
 * Collects a real name and an ID number and submits them through the inherited bindIdCard, along
 * with the caller's refresh listener. Going back or closing reports a cancel to the verified
 * listener held in DataCenter, if one is set. The constructor that takes a flag handles the
 * must-verify and forced-pay-verify values. For those it hides the close control and shows a
 * switch-account row. Clicking that row logs out through XoCore and dismisses the dialogs through
 * DataCenter.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.listener.IXianyuVerifiedListener;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.utils.ResourceUtils;

public class VerifyIdentityDialog extends BaseUCDialog implements View.OnClickListener {
    private EditText mEditName;
    private EditText mEditNumber;
    /**
     * Row that lets the user leave a mandatory verification by switching account. Its click
     * handler is set in initView even when the row is not shown.
     */
    private View mSwitchAccount;

    private final UCRefreshListener ucRefreshListener;

    public VerifyIdentityDialog(Context context, UCRefreshListener ucRefreshListener) {
        super(context, "xianyugame_uc_verify");
        this.ucRefreshListener = ucRefreshListener;
        initView();
    }

    public VerifyIdentityDialog(Context context,int verified_flag,UCRefreshListener ucRefreshListener) {
        super(context, "xianyugame_uc_verify");
        this.ucRefreshListener = ucRefreshListener;
        // initView must run before the flag check, because it is what assigns mSwitchAccount.
        initView();
        // 强制实名时不可关闭，只能切换账号
        if (verified_flag== EnumType.VerifyStatus.MUST_VERIFY.getValue() || verified_flag==EnumType.VerifyStatus.FORCE_PAY_VERIFY.getValue()){
            onhideClose();
            mSwitchAccount.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        super.initTitleView(mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_uc_real_verify")));

        mEditName = (EditText) findViewById(ResourceUtils.getId(mContext, "xianyugame_verify_name"));
        mEditNumber = (EditText) findViewById(ResourceUtils.getId(mContext, "xianyugame_verify_id_number"));
        mSwitchAccount = findViewById(ResourceUtils.getId(mContext, "xianyugame_ll_switch_account"));
        Button button = (Button) findViewById(ResourceUtils.getId(mContext, "xianyugame_verify_confirm"));
        button.setOnClickListener(this);
        mSwitchAccount.setOnClickListener(this);
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        // Looked up at click time, so whichever listener DataCenter holds at that moment receives
        // the cancel.
        IXianyuVerifiedListener iVerified = DataCenter.getInstance().getVerifiedListener();
        if (iVerified != null) {
            iVerified.onCancel();
        }
    }

    @Override
    protected void onClickClose() {
        super.onClickClose();
        //关闭实名验证
        IXianyuVerifiedListener iVerified = DataCenter.getInstance().getVerifiedListener();
        if (iVerified != null) {
            iVerified.onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_verify_confirm")) {
            // Both fields are trimmed, so spaces typed around the name or number are not
            // submitted.
            bindIdCard(mEditName.getText().toString().trim(), mEditNumber.getText().toString().trim(), ucRefreshListener);
        } else if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_ll_switch_account")) {
            // Logout runs first. Then dismissWholeDialog closes the dialogs through DataCenter,
            // not only this one.
            XoCore.getInstance().doLogout();
            DataCenter.getInstance().dismissWholeDialog();
        }
    }
}
