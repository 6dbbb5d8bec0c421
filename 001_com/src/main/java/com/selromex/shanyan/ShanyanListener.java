package com.selromex.shanyan;

/**
 * 闪验回调
 */
public abstract class ShanyanListener {

    /**
     * 授权结果
     * @param code 100成功，101点击其他登录，102初始化失败，103拉取闪验失败
     * @param isSuccess true成功 false失败
     * @param token 成功为闪验token，失败为错误信息
     * @param msg 提示文本
     */
    public abstract void onShanyanResult(int code, boolean isSuccess, String token, String msg);

    /**
     * 打开登录
     */
    public abstract void onOpenLogin(boolean isSuc, String msg);

    /**
     * Optional hook with an empty default. Only the full-screen layout's contact-customer-service
     * view calls it.
     */
    public void onContactCustomService(){}
}
