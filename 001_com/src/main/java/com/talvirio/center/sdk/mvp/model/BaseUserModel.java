/*
 * Shared base for user models. It guards token-bearing requests with an empty-token check that
 * prompts a re-login. It also starts SendVcodeTask to send a code either to the signed-in user's
 * bound phone or to an entered number.
 */
package com.talvirio.center.sdk.mvp.model;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.task.SendVcodeTask;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.XtDialog;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseUserModel {

    /**
     * For an empty token, shows a dialog without a cancel button whose confirm logs out through
     * XoCore, then returns false. The caller returns at once and does not wait for the dialog.
     */
    protected boolean isValidateToken(Activity activity, String token) {
        if (StringUtil.isStringEmpty(token)) {
            ShowUt.showDialogHideCancel(activity, "xt_love_login_expired", new XtDialog.XtDialogCallback() {
                @Override
                public void onComfirm() {
                    Logger.e("登录已失效，请重新登录.");
                    XoCore.getInstance().doLogout();
                }

                @Override
                public void onCancel() {

                }

            });
            return false;
        }
        return true;
    }

    /**
     * 发送验证码
     */
    public void sendCodeToBindPhone(Activity activity) {
        String method = Api.ON_SEND_USER_PHONE_CODE;
        // This request identifies the user by xyid and token from DataCenter rather than by a
        // phone number.
        final String xyid = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();
        if (!isValidateToken(activity, token)) {
            return;
        }
        Map<String, String> param = new HashMap<>(16);
        param.put("method", Api.getMethodName(method));
        param.put("userId", xyid);
        param.put("token", token);

        param.put("languageCode", "zh");
        new SendVcodeTask(activity, method, param).start();
    }

    public void sendCodeToPhone(Activity activity, String phone) {
        String method = Api.SEND_PHONE_CODE;
        // 验证手机号码
        if (!ValidateUtils.checkMobile(phone)) {
            // An invalid number returns silently, with no message shown and no task started.
            return;
        }

        // 构建参数
        Map<String, String> param = new HashMap<>(16);
        param.put("mobile", phone);
        param.put("method", Api.getMethodName(method));
        param.put("areaCode", "86");
        param.put("languageCode", "zh");
        new SendVcodeTask(activity, method, param).start();
    }


}
