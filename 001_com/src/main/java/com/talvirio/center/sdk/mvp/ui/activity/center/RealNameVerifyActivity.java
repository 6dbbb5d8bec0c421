/*
 * Collects a real name and an identity number and passes both to RealNameVerifyPresenter, which
 * reports bad input back through onRealNameError and onIdError. The confirm button is enabled only
 * while both fields hold text, tracked by two flags that the field watchers update. When the
 * activity is opened from account login, or with no source extra, it asks the presenter to show
 * the switch-account option. The presenter's isKeycodeBackInvalid flag governs the hardware back
 * key, and the screen's own back control cancels through the presenter before finishing.
 */
package com.talvirio.center.sdk.mvp.ui.activity.center;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.presenter.RealNameVerifyPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.BaseSdkActivity;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.utils.ResourceUtils;

public class RealNameVerifyActivity extends BaseSdkActivity implements IRealNameVerify.View {
    public static final int ACCOUNT_LOGIN = 1;
    public static final int USER_CENTER = 2;
    /**
     * 从那个界面跳转至实名验证界面的key
     */
    public static final String SOURCE_TYPE = "source_type";
    private Button btnConfirm;
    private TextView tvSwitchAccount;
    private FrameLayout flBack;
    private GlobalEditText etInputRealName;
    private GlobalEditText etInputIdentityNumber;
    private TextView tvTitle;
    private ImageView ivLogo;
    /**
     * Kept in step with the name field by its watcher, and read together with hasIdNumber to
     * decide whether confirm is enabled.
     */
    private boolean hasRealName = false;
    private boolean hasIdNumber = false;
    private RealNameVerifyPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getActivity(), "xt_love_activity_real_name_verify"));
        getIntent();
        presenter = new RealNameVerifyPresenter(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        etInputRealName = getView("et_input_real_name");
        etInputIdentityNumber = getView("et_input_identity_number");
        etInputIdentityNumber.setMaxLines(18);
        btnConfirm = getView("btn_confirm");
        tvSwitchAccount = getView("tv_switch_account");
        flBack = getView("fl_real_name_verify_back");
        tvTitle = getView("tv_real_name_veify_title");
        ivLogo = getView("iv_real_name_veify_logo");
    }

    private void initData() {
        // A missing extra falls back to ACCOUNT_LOGIN, so a plain launch also asks for the switch
        // button.
        if (getIntent().getIntExtra(SOURCE_TYPE, ACCOUNT_LOGIN) == ACCOUNT_LOGIN) {
            presenter.showSwitchButton();
        }
        etInputRealName.setHint(ResourceUtils.getStringId(getActivity(), "xt_love_input_real_name"));
        etInputIdentityNumber.setHint(ResourceUtils.getStringId(getActivity(), "xt_love_input_id_number"));
        etInputRealName.setBackgroundResource("xt_love_real_name_verify_frame");
        etInputIdentityNumber.setBackgroundResource("xt_love_real_name_verify_frame");
        tvTitle.setText(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_real_name_verify"));
        // With the logo turned off, the image is removed and the text title is shown in its place.
        if (!DataCenter.getInstance().isShowXyLogo()) {
            ivLogo.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is told about the cancel before the activity finishes.
                presenter.onClickBack();
                finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed first. A field holding only spaces still enables the
                // button, but it reaches the presenter as an empty string.
                presenter.realNameVerify(etInputRealName.getText().trim(), etInputIdentityNumber.getText().trim());
            }
        });


        tvSwitchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the presenter switches the account, every activity is closed through
                // closeAllActivity rather than only this one.
                presenter.switchAccount();
                closeAllActivity();
            }
        });

        etInputRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag follows the raw length, spaces included. Typing "a" sets it true, and
                // deleting back to empty sets it false.
                if (s.length() > 0) {
                    hasRealName = true;
                } else {
                    hasRealName = false;
                }
                updateBtnConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etInputIdentityNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    hasIdNumber = true;
                } else {
                    hasIdNumber = false;
                }
                updateBtnConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateBtnConfirmState() {
        // Both fields must be non-empty. A name with an empty identity number keeps the button
        // disabled.
        btnConfirm.setEnabled(hasRealName && hasIdNumber);
    }


    @Override
    public void onRealNameError() {
        etInputRealName.showErrorMessage(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_real_verify_error_name"));
    }

    @Override
    public void onIdError() {
        etInputIdentityNumber.showErrorMessage(ResourceUtils.getValueStringByResId(getActivity(), "xt_love_real_verify_error_id"));
    }

    @Override
    public void onShowSwitchButton() {
        // INVISIBLE keeps the back control's space in the layout, and the switch option is shown
        // instead of a way back.
        flBack.setVisibility(View.INVISIBLE);
        tvSwitchAccount.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the presenter marks back as invalid, returning true consumes the key and back
            // does nothing. Otherwise the key does what the on-screen back does.
            if (!presenter.isKeycodeBackInvalid) {
                // performClick runs the same listener as a tap, so the presenter is notified and
                // the activity finishes.
                flBack.performClick();
                return true;
            } else {
                return presenter.isKeycodeBackInvalid;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public String getLayoutResName() {
        return "xt_love_activity_real_name_verify";
    }

    @Override
    protected String getRootLayoutViewId() {
        return "fl_real_name";
    }

    public String getTitleResName() {
        return "xt_love_real_name_verify";
    }
}
