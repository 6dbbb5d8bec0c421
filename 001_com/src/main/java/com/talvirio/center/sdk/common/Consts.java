/*
 * Shared constants: a debug switch, QQ contact values, input length limits, cache key names and
 * the parameter names used in API requests. None of them has behaviour; other classes read them by
 * name, so changing a value changes the key or parameter those classes store or send.
 */
package com.talvirio.center.sdk.common;

public class Consts {
    /**
     * As a compile-time constant, this is inlined into callers, so code under if (DEBUG) is
     * dropped at compile time, and a change takes effect only after those callers are recompiled.
     */
    public static final boolean DEBUG = false;
    public static final String QQ_GROUP_KEY = "YOUR_QQ_GROUP_KEY";
    public static final String QQ_ACCOUNT = "100000000";
    public static final String LOGINED_CODE_PHONE = "000000";
    public static final String LOGINED_DEFAULT_PASSWORD = "XHHDSDKPWD";

    /**
     * Compile-time length caps of 11 and 6; the 6 matches the length of LOGINED_CODE_PHONE,
     * "000000".
     */
    public static final int MAXLINES_MOBILE = 11;
    public static final int MAXLINES_CODE = 6;

    public static final String MAIN_LOGIN_ACCOUNT_SHOW = "login_account_curve";
    public static final String AUTOMATIC_LOGIN = "automatic_login";
    public static final String PHONE_VERIFY_CODE = "PHONE_VERIFY_CODE";
    /**
     * Shares the value "type" with XIANYU_API_TYPE, so both address the same key in any one map.
     */
    public static final String PHONE_VERIFY_TYPE = "type";
    public static final String PHONE_VERIFY_SHANYAN = "PHONE_VERIFY_SHANYAN";

    /**
     * Result codes are Strings, so a numeric response must be turned into text before comparing;
     * "2" in REQ_SUC_2 is a second success value alongside "1".
     */
    public static final String REQ_SUC = "1";
    public static final String REQ_FAIL = "0";
    public static final String REQ_SUC_2 = "2";


    public static class Cache {
        public static final String UDID = "udid";
        /**
         * %1$s is a positional format specifier, so String.format(XYID_NAME, "abc") gives
         * "xyid_abc", one key per argument value.
         */
        public static final String XYID_NAME = "xyid_%1$s";
        public static final String TOKEN_NAME = "token_%1$s";
        public static final String CONFIG = "xhhd_configuration";
        public static final String ACCOUNT_LIST = "xhhd_account_list";
        public static final String PHONE_NAME = "xhhd_phone_list";
    }

    public static final String XIANYU_API_AREACODE = "areaCode";
    public static final String XIANYU_API_CID = "cid";
    public static final String XIANYU_API_CHANNEL = "channel";
    public static final String XIANYU_API_GAME_ID = "gameId";
    public static final String XIANYU_API_USERNAME = "userName";
    public static final String XIANYU_API_USER_ID = "userId";
    public static final String XIANYU_API_PASSWORD = "password";
    public static final String XIANYU_API_NEW_PASSWORD = "newPassword";
    public static final String XIANYU_API_REAL_NAME = "realName";
    public static final String XIANYU_API_ID_CARD = "idCard";
    public static final String XIANYU_API_MOBILE = "mobile";
    public static final String XIANYU_API_IMEI = "imei";
    public static final String XIANYU_API_XYID = "xyid";
    public static final String XIANYU_API_ONMOBILE = "onMobile";
    public static final String XIANYU_API_ONCODE = "onCode";
    public static final String XIANYU_API_OFFCODE = "offCode";
    public static final String XIANYU_API_TYPE = "type";
    public static final String XIANYU_API_PHONE_LIST = "phoneList";
    public static final String XIANYU_API_TOKEN = "token";
    public static final String XIANYU_API_VCODE = "vcode";
    /**
     * Same text as Cache.UDID, so the request field and the cache key share the name "udid".
     */
    public static final String XIANYU_API_UDID = "udid";
    public static final String XIANYU_API_VERSION = "version";
    public static final String XIANYU_API_IP = "ip";
    public static final String XIANYU_API_IDFA = "idfa";
    public static final String XIANYU_API_IDFV = "idfv";
    public static final String XIANYU_API_MAC = "mac";
    public static final String XIANYU_API_TIME = "time";
    public static final String XIANYU_API_SIGN = "sign";
    public static final String XIANYU_API_REGSOURCE = "regSource";
    public static final String XIANYU_API_ACCOUNT = "account";
    public static final String XIANYU_API_FLASHTOKEN = "flashToken";
    public static final String XIANYU_API_MODEL = "model";
    public static final String XIANYU_API_LANGUAGECODE = "languageCode";
    /**
     * The XIANYU_CACHE prefix marks a cache key, loginUserJson, among names otherwise used for API
     * fields.
     */
    public static final String XIANYU_CACHE_LOGIN_USERBEAN_JSON = "loginUserJson";
    public static final String XIANYU_API_DATA = "data";
    public static final String XIANYU_API_METHOD = "method";
}
