/*
 * Maps each tracked SDK step to its event code and hands it, with the caller's bean, to
 * UploadTask.logEvent, which merges the bean into a cached one and sends it through AppsFlyer.
 * Methods with a boolean type choose between two codes that differ only in the last segment, true
 * giving the one ending in _1 and false the one ending in _2. Methods without type always send one
 * fixed code. No method checks its arguments; bean must be non-null because UploadTask reads its
 * getters directly.
 */
package com.talvirio.common.logic.track.task;

import android.content.Context;

public class TrackPageNunberUtil {
    /**
     * 0000_0_0
     * SDK初始化
     *
     * @param context
     * @param bean
     */
    public static void logInitEvent(Context context, UploadBean bean, boolean type) {
        // For example, logInitEvent(ctx, bean, false) sends 0000_0_0_2.
        UploadTask.logEvent(context, type ? TrackConst.NO_0000_0_0_1 : TrackConst.NO_0000_0_0_2, bean);
    }

    /**
     * 0000_1_0
     * 开始加载补丁
     *
     * @param context
     * @param bean
     */
    public static void logStartHotFixEvent(Context context, UploadBean bean) {
        // Shares the 0000_1_0 prefix with logHotFixSucEvent, which sends the _3 variant instead of
        // _0.
        UploadTask.logEvent(context, TrackConst.NO_0000_1_0_0, bean);
    }

    /**
     * 0000_2_0
     * 开始解压补丁
     *
     * @param context
     * @param bean
     */
    public static void logStartUnzipEvent(Context context, UploadBean bean) {
        // One fixed code; this step has no outcome flag.
        UploadTask.logEvent(context, TrackConst.NO_0000_2_0_0, bean);
    }

    /**
     * 0000_1_0_3
     * 补丁加载成功
     *
     * @param context
     * @param bean
     */
    public static void logHotFixSucEvent(Context context, UploadBean bean) {
        // Only success is reported under this prefix; no method here sends a failure variant of
        // it.
        UploadTask.logEvent(context, TrackConst.NO_0000_1_0_3, bean);
    }

    /**
     * 0000_3_0
     * 调用SDK登录
     */
    public static void logInvokeSdkLoginEvent(Context context, UploadBean bean) {
        // Nothing here enforces the order of the 0000_3, 0000_4 and 0000_5 events; they arrive in
        // whatever order callers invoke them.
        UploadTask.logEvent(context, TrackConst.NO_0000_3_0, bean);
    }

    /**
     * 0000_4_0
     * 显示SDK登录UI
     *
     * @param context
     * @param bean
     */
    public static void logShowSdkLoginEvent(Context context, UploadBean bean) {
        UploadTask.logEvent(context, TrackConst.NO_0000_4_0, bean);
    }

    /**
     * 0000_5_1
     * SDK登录结果
     *
     * @param context
     * @param bean
     */
    public static void logSdkLoginEvent(Context context, UploadBean bean, boolean type) {
        // true sends 0000_5_1_1 and false sends 0000_5_1_2.
        UploadTask.logEvent(context, type ? TrackConst.NO_0000_5_1_1 : TrackConst.NO_0000_5_1_2, bean);
    }

    /**
     * 0001_0_0
     * 显示闪验
     *
     * @param context
     * @param bean
     */
    public static void logShowShanyanEvent(Context context, UploadBean bean, boolean type) {
        // The boolean picks between two "show" codes, 0001_0_0_1 for true and 0001_0_0_2 for
        // false.
        UploadTask.logEvent(context, type ? TrackConst.NO_0001_0_0_1 : TrackConst.NO_0001_0_0_2, bean);
    }

    /**
     * 0001_1_1
     * 闪验登录结果
     *
     * @param context
     * @param bean
     */
    public static void logShanyanLoginEvent(Context context, UploadBean bean, boolean type) {
        UploadTask.logEvent(context, type ? TrackConst.NO_0001_1_1_1 : TrackConst.NO_0001_1_1_2, bean);
    }

    /**
     * 0001_2_0
     * 显示手机号登录
     *
     * @param context
     * @param bean
     */
    public static void logShowPhoneLoginEvent(Context context, UploadBean bean) {
        // One fixed code, unlike the send-code and phone-login result methods that follow, which
        // take a boolean.
        UploadTask.logEvent(context, TrackConst.NO_0001_2_0, bean);
    }

    /**
     * 0001_3_1
     * 获取验证码结果
     *
     * @param context
     * @param bean
     */
    public static void logSendCodeEvent(Context context, UploadBean bean, boolean type) {
        UploadTask.logEvent(context, type ? TrackConst.NO_0001_3_1_1 : TrackConst.NO_0001_3_1_2, bean);
    }

    /**
     * 0001_4_1
     * 手机号登录结果
     *
     * @param context
     * @param bean
     */
    public static void logPhoneLoginEvent(Context context, UploadBean bean, boolean type) {
        // true sends 0001_4_1_1 and false sends 0001_4_1_2.
        UploadTask.logEvent(context, type ? TrackConst.NO_0001_4_1_1 : TrackConst.NO_0001_4_1_2, bean);
    }

    /**
     * 0001_5_1
     * 游客登录结果
     *
     * @param context
     * @param bean
     */
    public static void logGuestkLoginEvent(Context context, UploadBean bean, boolean type) {
        UploadTask.logEvent(context, type ? TrackConst.NO_0001_5_1_1 : TrackConst.NO_0001_5_1_2, bean);
    }

    /**
     * 0001_6_0
     * 显示游客绑定界面
     *
     * @param context
     * @param bean
     */
    public static void logShowGuestBindEvent(Context context, UploadBean bean) {
        // Showing and closing the bind screen each have one code; the bind outcome goes through
        // logGuestBindEvent.
        UploadTask.logEvent(context, TrackConst.NO_0001_6_0, bean);
    }

    /**
     * 0001_7_1
     * 关闭游客绑定界面
     *
     * @param context
     * @param bean
     */
    public static void logCloseGuestBindEvent(Context context, UploadBean bean) {
        UploadTask.logEvent(context, TrackConst.NO_0001_7_1, bean);
    }

    /**
     * 0001_8_1
     * 游客绑定结果
     *
     * @param context
     * @param bean
     */
    public static void logGuestBindEvent(Context context, UploadBean bean, boolean type) {
        // true sends 0001_8_1_1 and false sends 0001_8_1_2.
        UploadTask.logEvent(context, type ? TrackConst.NO_0001_8_1_1 : TrackConst.NO_0001_8_1_2, bean);
    }

    /**
     * 0001_9_0
     * 显示个人中心页面
     *
     * @param context
     * @param bean
     */
    public static void logShowUserCenterEvent(Context context, UploadBean bean) {
        UploadTask.logEvent(context, TrackConst.NO_0001_9_0, bean);
    }

    /**
     * 0001_12_0
     * 显示账号管理页面
     *
     * @param context
     * @param bean
     */
    public static void logShowAccountManageEvent(Context context, UploadBean bean) {
        // Declared before logClickBindInCenterEvent although its code is higher; the order of
        // methods has no effect on the codes sent.
        UploadTask.logEvent(context, TrackConst.NO_0001_12_0, bean);
    }


    /**
     * 0001_10_1
     * 账号中心点击账号绑定
     *
     * @param context
     * @param bean
     */
    public static void logClickBindInCenterEvent(Context context, UploadBean bean) {
        UploadTask.logEvent(context, TrackConst.NO_0001_10_1, bean);
    }

    /**
     * 0001_11_0
     * 账号中心绑定结果
     *
     * @param context
     * @param bean
     */
    public static void logBindInCenterEvent(Context context, UploadBean bean, boolean type) {
        // true sends 0001_11_0_1 and false sends 0001_11_0_2.
        UploadTask.logEvent(context, type ? TrackConst.NO_0001_11_0_1 : TrackConst.NO_0001_11_0_2, bean);
    }

    /**
     * 0002_0_1
     * 点击联系客服
     *
     * @param context
     * @param bean
     */
    public static void logClickContactServiceEvent(Context context, UploadBean bean) {
        UploadTask.logEvent(context, TrackConst.NO_0002_0_1, bean);
    }

    /**
     * 0002_1_1
     * 账号中心点击联系客服
     *
     * @param context
     * @param bean
     */
    public static void logClickContactServiceInCenterEvent(Context context, UploadBean bean) {
        // A separate code from logClickContactServiceEvent, so the two entry points can be counted
        // apart.
        UploadTask.logEvent(context, TrackConst.NO_0002_1_1, bean);
    }

    /**
     * 0003_0_1
     * 点击官方群组
     *
     * @param context
     * @param bean
     */
    public static void logClickGroupEvent(Context context, UploadBean bean) {
        // One fixed code with no outcome flag.
        UploadTask.logEvent(context, TrackConst.NO_0003_0_1, bean);
    }

    /**
     * 0004_0
     * 是否合并账号
     *
     * @param context
     * @param bean
     */
    public static void logMergeLoginEvent(Context context, UploadBean bean, boolean type) {
        // true sends 0004_0_0_1 and false sends 0004_0_0_2.
        UploadTask.logEvent(context, type ? TrackConst.NO_0004_0_0_1 : TrackConst.NO_0004_0_0_2, bean);
    }

}
