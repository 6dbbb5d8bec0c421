/*
 * Logs the user in again from a cached token string, without user input. start splits the cached
 * string into cache type, account, xyid and token, then posts the token check. A reply carrying a
 * "data" object is parsed into a user, DataCenter is marked logged in, the account or phone and
 * the global session are saved, and the dialog is dismissed through DataCenter. Every failed
 * request path, including a reply without user data or an error while parsing or saving, ends in
 * doFailTask, which opens an interactive login instead.
 */
package com.talvirio.center.sdk.task;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.dialog.model.MainViewModel;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AutoLoginTask implements BaseTask {

    private final String automatic;
    private final Activity activity;

    public AutoLoginTask(Activity activity, String automatic) {

        this.activity = activity;
        this.automatic = automatic;

    }

    @Override
    public void start() {
        String url = Api.TOKEN_VERIFY;
        Map<String, String> params = new HashMap<String, String>(16);
        // The cached string must hold at least four "&"-separated parts in this order, for example
        // "<type>&user01&1001&tok": index 0 is the type, 1 the account, 2 the xyid and 3 the
        // token. Fewer parts throw ArrayIndexOutOfBoundsException here, before any request is
        // sent.
        String[] split = automatic.split("&");
        final EnumType.Cache cacheType = EnumType.Cache.obtain(split[0]);
        final String cacheAccount = split[1];
        final String mXyid = split[2];
        params.put("token", split[3]);
        params.put("xyid", mXyid);
        params.put("method", Api.getMethodName(url));

        HttpUtils.post(url, params, new HttpListener() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onHttpSuccess(String code, JSONObject data, String message) {
                try {
                    JSONObject msgObj = data.optJSONObject("data");
                    if (msgObj != null) {
                        UserBean user = GsonUtil.parseJsonWithGson(msgObj.toString(), UserBean.class);
                        user.setType(EnumType.UCTaskType.TOKEN_LOGIN.getValue());
                        // Set before saveSuccessData runs; if that save throws, the catch below
                        // resets the flag to false and takes the failure path.
                        DataCenter.getInstance().setLogined(true);
                        saveSuccessData(user, cacheType, cacheAccount);
                        //这里关闭登录窗
                        DataCenter.getInstance().dismissWholeDialog();
                    } else {
                        // Calling onHttpFailure directly reuses the same fallback login as a real
                        // HTTP failure.
                        onHttpFailure("-1", "server exception");
                    }
                } catch (Exception e) {
                    // A parse or save failure falls back like a failed reply, logged out.
                    e.printStackTrace();
                    DataCenter.getInstance().setLogined(false);
                    onHttpFailure("-1", "server exception");
                }
            }

            @Override
            public void onHttpFailure(String errorCode, String msg) {
                super.onHttpFailure(errorCode, msg);
                doFailTask(cacheType);
            }

            @Override
            public void onHttpException(String errorMessage) {
                super.onHttpException(errorMessage);
                doFailTask(cacheType);

            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
            }
        });
    }

    /**
     * Only the phone and account cache types add the login to a history list; any other type skips
     * that step but still saves the global session through MainViewModel.
     */
    private void saveSuccessData(UserBean user, EnumType.Cache cacheType, String cacheAccount) {
        if (EnumType.Cache.PHONE_TYPE.equals(cacheType)) {
            phoneSucc(user, cacheAccount);
        } else if (EnumType.Cache.ACCOUNT_TYPE.equals(cacheType)) {
            accountSucc(user, cacheAccount);
        }
        MainViewModel mainViewModel = new MainViewModel();
        mainViewModel.saveGlobalData(user, cacheAccount, cacheType);
    }

    private void doFailTask(EnumType.Cache cacheType) {
        //自动登录失败：手机号缓存且开启闪验时走闪验登录，否则走SDK登录
        if (EnumType.Cache.PHONE_TYPE.equals(cacheType) && DataCenter.getInstance().isOpenShanyan()) {
            XoCore.getInstance().doShanyanLogin(activity);
            return;
        }
        XoCore.getInstance().doSdkLogin(activity);
    }

    private void phoneSucc(UserBean usrBean, String phoneNum) {
        Logger.e("保存手机号 : " + phoneNum);
        AccountCacheUtil.saveUserPhone(phoneNum);
    }


    private void accountSucc(UserBean user, String loginAccount) {


        Logger.d("保存登录账号 : " + loginAccount);
        // Moves the account to the front of the history list, adding it if it is new.
        AccountCacheUtil.updateAccountList(loginAccount);


    }
}
