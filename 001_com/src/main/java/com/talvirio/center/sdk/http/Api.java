/*
 * Holds the user-center server addresses. Most of them are BASE_URL plus a path, and BASE_URL is
 * read once from DataCenter's auth URL when the class first loads. DataCenter therefore needs its
 * auth URL before any code touches Api. A few addresses are absolute and do not depend on it.
 * getMethodName turns a derived address back into a dotted path.
 */
package com.talvirio.center.sdk.http;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.common.utils.StringUtil;

public class Api {
    /**
     * Evaluated once during class initialization, and each derived constant copies it then. Later
     * changes to DataCenter's auth URL do not reach them.
     */
    public static String BASE_URL = DataCenter.getInstance().getAuthUrl();

    /**
     * These few are not final, so they can be reassigned at run time, unlike the final ones below.
     */
    public static String QUICK_LOGIN = BASE_URL + "/ucenter/reg/random";  // 快速游戏注册接口
    public static String TOKEN_VERIFY = BASE_URL + "/ucenter/login/token";  // token登录校验接口
    public static String REG = BASE_URL + "/ucenter/reg/general";  // 普通注册接口
    public static String LOGIN = BASE_URL + "/ucenter/login/general";  // 普通登录接口
    public static String LOGIN_PHONE = BASE_URL + "/ucenter/user/phone/phoneList";  // 根据手机号获取账号列表

    public static final String MENU_INIT = BASE_URL + "/init/sdk/menuInit";
    public static final String SEND_PHONE_CODE = BASE_URL + "/ucenter/user/phone/send";  // 发送验证码

    public static final String ON_SEND_USER_PHONE_CODE = BASE_URL + "/ucenter/user/phone/sendUserPhone";  // 发送验证码
    public static final String ON_BIND_MOBILE = BASE_URL + "/ucenter/user/phone/bind";  // 绑定手机
    public static final String VERIFY_BOTH_CODE = BASE_URL + "/ucenter/user/phone/verifyBothCode";  // 验证原手机和新手机验证码
    /**
     * Same address as ON_BIND_MOBILE, kept under a second name.
     */
    public static final String RAM_VCODE_VERIFY = ON_BIND_MOBILE;
    public static final String ON_VERIFY_BIND_PHONE = BASE_URL + "/ucenter/user/phone/verify";  // 解绑手机
    public static final String CODE_CHECK = BASE_URL + "/ucenter/user/phone/codeCheck";
    public static final String NEW_VCODE_VERIFY = BASE_URL + "/ucenter/operate/newVcodeVerify";
    public static final String ON_FORGET_PHONE = BASE_URL + "/ucenter/user/phone/forget";  // 忘记密码
    public static final String ON_UPDATA_PWD = BASE_URL + "/ucenter/user/phone/updatePwd";  // 更改新密码

    public static final String ACCOUNT_VERIFY_PHONE = BASE_URL + "/ucenter/user/phone/verifyAccount";  // 检测该手机的帐号是否存在和对应的操作

    public static final String ID_VERIFY = BASE_URL + "/ucenter/operate/idVerify";  // 用户实名认证

    /**
     * These three addresses are absolute and do not depend on BASE_URL.
     */
    public static final String USER_AGREEMENT = "https://source.game-studio.example/agreement/agreement.html"; //用户协议
    public static final String PRIVACY_POLICY = "https://source.game-studio.example/agreement/policy.html"; //隐私协议
    public static final String USER_CUSTOMERURL = "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true"; //咨询客服路径

    public static final String SHANYAN_QUICK_LOGIN = BASE_URL + "/ucenter/flash/login/getFlashMobile";  // 闪验获取手机号接口
    public static final String SHANYAN_LOGIN = BASE_URL + "/ucenter/flash/validate/flashMobileValidate";  // 闪验手机号登录接口

    public static String CASH_COUPON = BASE_URL + "/merge/couponUseCount/"; //代金券统计接口
    public static String CASH_COUPON_VIEW = BASE_URL + "/merge/couponUseView/"; //代金券统计查询接口

    /**
     * Example: for BASE_URL + "/ucenter/login/token" the result is ".ucenter.login.token", with
     * the leading dot kept. A null or empty url, or one that does not contain BASE_URL, gives "".
     */
    public static String getMethodName(String url) {
        String result = "";
        if (!StringUtil.isStringEmpty(url) && url.contains(Api.BASE_URL)) {
            url = url.replace(Api.BASE_URL, "");
            url = url.replaceAll("/", ".");
            result += url;
        }
        return result;
    }
}
