package com.selromex.shanyan;

/**
 * 闪验常量
 */
public class ShanyanConsts {

    /**
     * The codes below are the ones listed on ShanyanListener.onShanyanResult.
     */
    public static final String TAG = "GsdkShanyan";

    // 获取到token
    public static final int CODE_SUC_LOGIN = 100;
    // 点击其他方式登录
    public static final int CODE_CLICK_OTHER_LOGIN = 101;
    // 闪验sdk初始化失败
    public static final int CODE_INIT_FAIL = 102;

    // 拉起闪验失败
    public static final int CODE_PULL_SHANYAN_FAIL = 103;
}
