/*
 * Runs a two-step flow for a signed-in user's mobile number: verify the current number with a
 * code, then bind a new number with its own code. The static flags isBindLayout and isChangePhone
 * decide which of the two layouts initView shows and whether the bind request carries the
 * old-phone code. getTitleResName sets both flags from whether DataCenter reports a bound mobile.
 * All requests go through PhoneManagePresenter, which can call toBindPhonePage to switch to the
 * bind layout.
 */
package com.talvirio.center.sdk.mvp.ui.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.common.Consts;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.presenter.PhoneManagePresenter;
import com.talvirio.center.sdk.mvp.ui.activity.BaseActivity;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.utils.ValidateUtils;

public class PhoneManageActivity extends BaseActivity implements IPhoneManage.View {

    /**
     * 跳转到该界面的来源
     */
    public static final String SOURCE_TYPE = "source_type";
    public static final int USER_CENTER = 2;
    public static final int FAST_GAME = 1;
    /**
     * 动态布局：验证旧手机号界面
     */
    private View llVerifyOldPhoneLayout;
    /**
     * 动态布局：绑定手机号界面
     */
    private View llBindPhoneLayout;
    private TextView tvShowOldPhone;
    private GlobalEditText etInputOldPhoneCode;
    private GlobalEditText etInputNewPhone;
    private GlobalEditText etInputNewPhoneCode;
    private Button btnConfirm;

    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them.
     */
    private static boolean isBindLayout = false;
    /**
     * True only when a mobile was already bound. The bind request then carries the code entered on
     * the verify step, not an empty one.
     */
    private static boolean isChangePhone = false;
    private PhoneManagePresenter presenter;
    /**
     * Holds the code typed on the verify step, so it can be sent again with the bind request after
     * the layout changes.
     */
    private String offCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PhoneManagePresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            intent.getIntExtra(SOURCE_TYPE, USER_CENTER);
        }
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        llVerifyOldPhoneLayout = getView("ll_verify_old_phone_layout");
        llBindPhoneLayout = getView("ll_bind_phone_layout");

        tvShowOldPhone = getView("tv_show_old_phone");
        etInputOldPhoneCode = getView("et_input_old_phone_code");
        etInputNewPhone = getView("et_input_new_phone");
        etInputNewPhone.setNumber(Consts.MAXLINES_MOBILE);
        etInputNewPhoneCode = getView("et_input_new_phone_code");
        btnConfirm = getView("btn_confirm");
        // Whichever call last set isBindLayout decides the first layout. A user with no bound
        // mobile starts on the bind step, and one with a bound mobile starts on the verify step.
        if (isBindLayout) {
            showBindLayout();
        } else {
            shouVerifyLayout();
        }

        hideAgreement();
    }

    private void initData() {
        // The tip text and the stored mobile are joined with no separator.
        String msg = ResourceUtils.getValueStringByResId(getActivity(), "xt_love_verified_phone_tip") + DataCenter.getInstance().getMoblie();
        tvShowOldPhone.setText(msg);
        etInputOldPhoneCode.setHint(ResourceUtils.getStringId(getActivity(), "xt_love_input_verification_code"));
        etInputNewPhone.setHint(ResourceUtils.getStringId(getActivity(), "xt_love_input_new_phone_umber"));
        etInputNewPhoneCode.setHint(ResourceUtils.getStringId(getActivity(), "xt_love_input_verification_code"));
    }

    private void showBindLayout() {
        isBindLayout = true;
        llVerifyOldPhoneLayout.setVisibility(View.GONE);
        llBindPhoneLayout.setVisibility(View.VISIBLE);
        // The new code field is empty when this layout appears, so confirm stays off until
        // updateBtnConfirmState sees a full-length code.
        btnConfirm.setEnabled(false);
    }

    private void shouVerifyLayout() {
        isBindLayout = false;
        llVerifyOldPhoneLayout.setVisibility(View.VISIBLE);
        llBindPhoneLayout.setVisibility(View.GONE);
    }

    private void initEvent() {
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBindPhoneCancel();
                finish();
            }
        });

        etInputOldPhoneCode.setVerificationCodeFrame(new GlobalEditText.OnClickCodeListener() {
            @Override
            public boolean onCheckAndGetCode() {
                presenter.sendCodeToBindPhone();
                return true;
            }
        });

        etInputNewPhoneCode.setVerificationCodeFrame(new GlobalEditText.OnClickCodeListener() {
            @Override
            public boolean onCheckAndGetCode() {
                // The code request goes out with the trimmed new number. The return value reports
                // whether that number passed checkMobile.
                String newPhone = etInputNewPhone.getText().trim();
                presenter.sendCodeToPhone(newPhone);
                return checkPhone(etInputNewPhone);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBindLayout) {
                    if (!checkPhone(etInputNewPhone)) {
                        return;
                    }
                    // A first-time bind has no verified old phone, so an empty offCode is sent. A
                    // change of number reuses the code stored in the else branch below.
                    if (!isChangePhone) {
                        // 绑定手机号
                        offCode = "";
                    }
                    presenter.bindPhone(etInputNewPhone.getText().trim(), etInputNewPhoneCode.getText().trim(), offCode);
                } else {
                    // Stored before the request so the later bind call can send the same code.
                    offCode = etInputOldPhoneCode.getText().trim();
                    presenter.verifyOldPhone(offCode);
                }
            }
        });

        etInputOldPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateBtnConfirmState(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etInputNewPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateBtnConfirmState(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_user_phone_manage";
    }

    @Override
    public String getTitleResName() {
        // Besides choosing the title, this sets both flags. A bound mobile starts the verify step
        // in change mode, and an unbound one starts the bind step directly.
        if (DataCenter.getInstance().isBindMobile()) {
            isChangePhone = true;

            isBindLayout = false;
            return "xt_love_verify_phone";
        } else {
            isBindLayout = true;
            isChangePhone = false;

            return "xt_love_bind_phone";
        }

    }

    private boolean checkPhone(GlobalEditText etPhone) {
        String phone = etPhone.getText().trim();
        // An invalid number shows an error on that field and returns false, so a caller can stop
        // before sending anything.
        if (!ValidateUtils.checkMobile(phone)) {
            etPhone.showErrorMessage(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_input_correct_phone_umber"));
            return false;
        } else {
            return true;
        }
    }

    private void updateBtnConfirmState(CharSequence s) {
        // The button turns on only at exactly Consts.MAXLINES_CODE characters. One character fewer
        // or more turns it off again. Both code fields feed this one method, so the last edit to
        // either field decides the state.
        if (s.length() == Consts.MAXLINES_CODE) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    public void toBindPhonePage() {
        showBindLayout();
    }

    @Override
    public void onBackPressed() {
        // The back key cancels the bind like the back button.
        presenter.onBindPhoneCancel();
        super.onBackPressed();
    }
}
