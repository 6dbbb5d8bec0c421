package com.dalralor.sdk.s.core.interfaces;

import android.content.Context;

import com.dalralor.sdk.confuse.b.a;
import com.dalralor.sdk.framework.interfaces.ResultCallback;
import com.dalralor.sdk.framework.interfaces.SdkResultCallback;

import java.util.HashMap;

public interface SdkInterface {

    /**
     * 初始化SDK
     *
     * @param context
     * @param appId
     * @param callback
     */
    public void init(Context context, String appId, ResultCallback callback);


    /**
     * 用户登录
     *
     * @param callback
     */
    public void userLogin(Context context, SdkResultCallback callback);

    /**
     * 用户登出
     */
    public void userLogout();

    /**
     * 用户登出回调
     */
    public void setUserLogoutCallback(SdkResultCallback loginOutCallback);

    /**
     * 角色数据采集
     *
     * @param roleInfo
     */
    public void submitRoleInfo(HashMap<String, String> roleInfo);

    /**
     * 用户支付
     *
     * @param context
     * @param order
     * @param callback
     */
    public void userPay(Context context, a order, SdkResultCallback callback);

    /**
     * 用户切换账户
     */
    public void userSwitch(Context context, SdkResultCallback callback);

    /**
     * 切换账号回调
     *
     * @param callback
     */
    public void setUserSwitchCallback(SdkResultCallback callback);

    /**
     * 退出SDK
     *
     * @param callback
     */
    public void userExit(Context context, SdkResultCallback callback);


    /**
     * Activity 执行周期函数 onResume
     */
    public void onResume();

    /**
     * Activity 执行周期函数 onStop
     */
    public void onStop();

    /**
     * Activity 执行周期函数 onPause
     */
    public void onPause();

}
