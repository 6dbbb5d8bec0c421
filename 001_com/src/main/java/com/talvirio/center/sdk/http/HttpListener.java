/*
 * Base callback for HttpTask requests, with default behavior. onHttpStart shows a LoadingDialog
 * that onHttpFinish dismisses. Failures toast their message on the top activity, exceptions are
 * logged, and success does nothing. Subclasses override what they need. Overriding onHttpStart or
 * onHttpFinish without calling super changes how the dialog is handled.
 */
package com.talvirio.center.sdk.http;

import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.mvp.ui.activity.ActivityManager;
import com.talvirio.center.sdk.mvp.ui.common.LoadingDialog;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpListener {
    /**
     * Created on the first start and reused if the same listener serves several requests.
     */
    private BaseDialog mDialog;

    public HttpListener() {

    }

    public void onHttpStart() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(null);
        }
        mDialog.show();
    }

    public void onHttpSuccess(String code, JSONObject jsonObj, String msg) throws JSONException {

    }

    /**
     * 数据接收失败等
     */
    public void onHttpFailure(String code, String msg) {
        if (!StringUtil.isStringEmpty(msg)) {
            ShowUt.makeToast(ActivityManager.getInstance().getTopActivity(), msg);
        }
    }

    /**
     * 自定义的异常捕获
     */
    public void onHttpException(String errorMsg) {
        if (!StringUtil.isStringEmpty(errorMsg)) {
            Logger.e("Err:" + errorMsg);
        }
    }

    /**
     * 回调结束，UI销毁
     */
    public void onHttpFinish() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
