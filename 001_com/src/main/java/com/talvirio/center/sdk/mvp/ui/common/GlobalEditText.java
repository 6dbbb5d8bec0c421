/*
 * Compound input field for login and registration screens. It inflates a layout holding an
 * EditText, an error label, a frame, a visibility toggle icon and a verification code button, and
 * its setters forward to the inner EditText. Callers turn it into a password field with
 * setPasswordFrame or into a numeric code field with setVerificationCodeFrame; each one changes
 * the input type and makes its own part of the layout visible. Error display swaps the frame
 * background between drawables named for the error and normal states. The code field keeps one
 * countdown timer at a time and cancels any earlier one before creating a new one.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.common.Consts;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.countdown.CountDownTimerUtils;
import com.talvirio.common.utils.StringUtil;

/**
 * @description 登录和注册界面要用到的自定义控件。
 */
public class GlobalEditText extends LinearLayout {

    /**
     * All view fields are assigned once in initView, from ids resolved by name through
     * ResourceUtils.
     */
    private EditText mEditTextGlobal;
    private TextView mTextViewErrorMessage;
    private LinearLayout mLinearLayoutFrame;
    private ImageView mImageViewControlConfidentiality;
    private LinearLayout llVerificationCode;
    private Button mButtonVerificationCode;

    /**
     * Used to look up layouts, ids and drawables by name through ResourceUtils.
     */
    private final Context context;

    // 是否显示密码
    private boolean isShowPassword = false;

    /**
     * Null when no countdown is running; cancelCountDown sets it back to null after stopping the
     * timer.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    private OnClickCodeListener onClickCodeListener;

    /**
     * 获取验证码的按钮被点击的点击事件的接口
     */
    public interface OnClickCodeListener {
        /**
         * 检查并获取验证码
         *
         * @return 如果验证码正常获取，则返回true；反之，返回false
         */
        boolean onCheckAndGetCode();
    }

    public GlobalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GlobalEditText(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflates with this LinearLayout as the root, so the children looked up below become its
        // descendants.
        inflate(context, ResourceUtils.getLayoutId(context, "xt_love_global_eidttext"), this);
        mEditTextGlobal = (EditText) findViewById(ResourceUtils.getId(context, "et_global_full_function"));
        mTextViewErrorMessage = (TextView) findViewById(ResourceUtils.getId(context, "tv_global_error_message"));
        mButtonVerificationCode = (Button) findViewById(ResourceUtils.getId(context, "btn_global_verification_code"));
        mImageViewControlConfidentiality = (ImageView) findViewById(ResourceUtils.getId(context, "iv_global_control_confidentiality"));
        mLinearLayoutFrame = (LinearLayout) findViewById(ResourceUtils.getId(context, "ll_global_frame"));
        llVerificationCode = (LinearLayout) findViewById(ResourceUtils.getId(context, "ll_global_verification_code"));
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        // The watcher is attached to the inner EditText, so it sees the raw typed text.
        mEditTextGlobal.addTextChangedListener(textWatcher);
    }

    /**
     * 设置背景
     *
     * @param drawableResName
     */
    public void setBackgroundResource(String drawableResName) {
        // Takes a drawable name, not an id. showErrorMessage and closeErrorMessage later overwrite
        // this same frame background.
        mLinearLayoutFrame.setBackgroundResource(ResourceUtils.getDrawableId(context, drawableResName));
    }

    /**
     * 设置提示字符串内容
     *
     * @param resid
     */
    public void setHint(int resid) {
        mEditTextGlobal.setHint(resid);
    }

    /**
     * 设置提示的字符串颜色
     *
     * @param color
     */
    public void setHintTextColor(int color) {
        mEditTextGlobal.setHintTextColor(color);
    }

    /**
     * 返回EditText的内容
     *
     * @return
     */
    public String getText() {
        return mEditTextGlobal.getText().toString();
    }

    /**
     * 设置EditText的内容
     *
     * @param text
     */
    public void setText(String text) {
        mEditTextGlobal.setText(text);
    }

    /**
     * 编辑框文本颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        mEditTextGlobal.setTextColor(color);
    }

    /**
     * 设置输入框必须输入数字
     */
    public void setNumber() {
        setNumber(0);
    }

    /**
     * 设置输入框输入数字以及显示的位数
     *
     * @param maxLines 最大位数
     */
    public void setNumber(int maxLines) {
        // Replaces the whole input type, so calling this after setPasswordFrame drops the password
        // masking.
        mEditTextGlobal.setInputType(InputType.TYPE_CLASS_NUMBER);
        setMaxLines(maxLines);
    }

    /**
     * 设置可显示的最大字符位数
     *
     * @param maxLines
     */
    public void setMaxLines(int maxLines) {
        // 0 means no limit, and the existing filters are left alone. Otherwise every filter is
        // replaced by a single length filter; for example, setNumber(6) caps input at 6
        // characters.
        if (maxLines != 0) {
            mEditTextGlobal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLines)});
        }
    }

    /**
     * 显示错误信息，并设置背景颜色
     *
     * @param errorMessage
     */
    public void showErrorMessage(String errorMessage) {
        // Empty messages are ignored, so the field keeps its current look instead of showing a
        // bare "* ".
        if (StringUtil.isStringEmpty(errorMessage)) {
            return;
        }

        mTextViewErrorMessage.setVisibility(View.VISIBLE);
        mTextViewErrorMessage.setText("* " + errorMessage);
        mLinearLayoutFrame.setBackgroundResource(ResourceUtils.getDrawableId(context, "xt_love_edittext_frame_error"));
    }

    /**
     * 关闭错误信息提示以及恢复默认的背景颜色
     */
    public void closeErrorMessage() {
        // INVISIBLE keeps the label's space, so the layout does not jump when an error appears or
        // clears.
        mTextViewErrorMessage.setVisibility(View.INVISIBLE);
        mLinearLayoutFrame.setBackgroundResource(ResourceUtils.getDrawableId(context, "xt_love_edittext_frame_normal"));
    }

    /**
     * 设置密码框
     */
    public void setPasswordFrame() {
        mImageViewControlConfidentiality.setVisibility(View.VISIBLE);

        // Starts masked whatever the earlier state was, so the flag, icon and input type all begin
        // hidden before the first tap.
        hidePassword();
        mImageViewControlConfidentiality.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips to the other state, based on the flag.
                if (isShowPassword) {
                    hidePassword();
                } else {
                    showPassword();
                }
            }
        });
    }

    /**
     * 隐藏密码
     */
    private void hidePassword() {
        // 将isShowPassword改为false，再次点击，显示密码
        isShowPassword = false;

        // 显示眼睛（闭眼状态）
        mImageViewControlConfidentiality.setImageResource(ResourceUtils.getDrawableId(context, "xt_love_hide_password"));

        // 隐藏密码
        // 以密码形式显示输入内容
        mEditTextGlobal.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    }

    /**
     * 显示密码
     */
    private void showPassword() {
        // Set together with the icon and input type, so the next tap on the icon goes to
        // hidePassword.
        isShowPassword = true;

        // 显示眼睛（睁眼状态）
        mImageViewControlConfidentiality.setImageResource(ResourceUtils.getDrawableId(context, "xt_love_show_password"));

        // 显示密码
        // 普通文本
        mEditTextGlobal.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * 构建获取验证码框
     */
    public void setVerificationCodeFrame(final OnClickCodeListener onClickCodeListener) {
        // Also makes the field numeric and caps it at Consts.MAXLINES_CODE characters.
        setNumber(Consts.MAXLINES_CODE);

        this.onClickCodeListener = onClickCodeListener;
        llVerificationCode.setVisibility(View.VISIBLE);
        mButtonVerificationCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查是否有获取验证码的监听事件
                if (onClickCodeListener != null) {
                    // The listener decides whether a code request went out; a false return leaves
                    // the button and any running countdown untouched.
                    boolean isSendCode = onClickCodeListener.onCheckAndGetCode();

                    // 如果获取到验证码，直接开启倒计时
                    if (isSendCode) {
                        // 如果以前开启过倒计时，需要终止以前的倒计时，并将其设置为null方便GC回收
                        cancelCountDown();

                        // 重新创建对象并进行倒计时
                        mCountDownTimerUtils = new CountDownTimerUtils(mButtonVerificationCode, 90 * 1000, 1000);
                        // 90 * 1000 ms in total with 1000 ms ticks, a 90-second countdown driven
                        // on the code button. Cancelling first ensures no two timers update the
                        // button at once.
                        mCountDownTimerUtils.start();
                    }
                }
            }
        });
    }

    /**
     * 开启倒计时
     */
    public void startCountDown() {
        cancelCountDown();

        // Lets callers start the same 90-second countdown without a button click, after cancelling
        // any timer already running.
        mCountDownTimerUtils = new CountDownTimerUtils(mButtonVerificationCode, 90 * 1000, 1000);
        mCountDownTimerUtils.start();
    }

    /**
     * 停止倒计时
     */
    public void cancelCountDown() {
        if (mCountDownTimerUtils != null) {
            // The field is nulled here, so a second call finds nothing and does nothing.
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils = null;
        }
    }
}
