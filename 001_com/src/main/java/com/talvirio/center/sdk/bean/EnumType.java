/*
 * Groups the SDK's coded enums, where each constant carries a fixed string or int code. Three of
 * them, Cache, RegSourceMode and UserItemType, map a string code back to a constant through a
 * static obtain method that falls back to an UNKNOW constant. The int-coded enums have no reverse
 * lookup, so callers can only read their codes with getValue.
 */
package com.talvirio.center.sdk.bean;

public class EnumType {

    /**
     * 缓存类型
     */
    public enum Cache {
        UNKNOW("undef"),
        PHONE_TYPE("phone"),
        ACCOUNT_TYPE("account"),
        SHANYAN_TYPE("shanyan"),
        ;

        private final String value;

        Cache(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Calls equals on each known constant's value, never on the argument, so a null type does
         * not throw and, like any unmatched string, yields UNKNOW. For example, "account" gives
         * ACCOUNT_TYPE, but "Account" gives UNKNOW because the match is case-sensitive. UNKNOW's
         * own code "undef" is never tested, and it reaches UNKNOW only through the fallback.
         */
        public static Cache obtain(String type) {
            if (Cache.PHONE_TYPE.getValue().equals(type)) {
                return PHONE_TYPE;
            } else if (Cache.ACCOUNT_TYPE.getValue().equals(type)) {
                return ACCOUNT_TYPE;
            } else if (Cache.SHANYAN_TYPE.getValue().equals(type)) {
                return SHANYAN_TYPE;
            } else {
                return UNKNOW;
            }
        }
    }


    /**
     * 用户中心
     */
    public enum UCTaskType {
        LOGIN(0),
        TOKEN_LOGIN(1),
        REGISTER(2),
        ;

        private final int value;

        UCTaskType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes 0, 1 and 2 follow declaration order, so each code equals the constant's ordinal, but
     * nothing in the code enforces that if constants are reordered.
     */
    public enum UCLoginMode {
        XIANYU_LOGIN(0), // 普通登录
        GOOGLE_LOGIN(1), // 谷歌登录
        FACEBOOK_LOGIN(2); // 脸书登录

        private final int value;

        UCLoginMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum UserCenterMode {
        PHONE_UCMODE(1),
        EMAIL_UCMODE(2);


        private final int value;

        UserCenterMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 用户注册来源
     */
    public enum RegSourceMode {
        /**
         * "-100" lies outside the "0" to "2" range of the other codes, so it cannot collide with a
         * real source code.
         */
        UNKNOW("-100"),
        GUEST_REGISTER_MODE("0"),
        GENERAL_REGISTER_MODE("1"),
        PHONE_REGISTER_MODE("2");

        private final String value;

        RegSourceMode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Uses the same null-tolerant, exact-match lookup as Cache.obtain: "2" returns
         * PHONE_REGISTER_MODE, while "-100", "3" or null return UNKNOW.
         */
        public static RegSourceMode obtain(String regSourse) {
            if (GUEST_REGISTER_MODE.getValue().equals(regSourse)) {
                return GUEST_REGISTER_MODE;
            } else if (GENERAL_REGISTER_MODE.getValue().equals(regSourse)) {
                return GENERAL_REGISTER_MODE;
            } else if (PHONE_REGISTER_MODE.getValue().equals(regSourse)) {
                return PHONE_REGISTER_MODE;
            } else {
                return UNKNOW;
            }
        }
    }

    /**
     * Codes 0 to 5 run in declaration order; with no lookup method here, callers must map an
     * incoming int to a constant themselves.
     */
    public enum VerifyStatus {
        NO_VERIFY(0), // 不验证
        LOGIN_VERIFY(1), // 登录验证
        PAY_VERIFY(2), // 支付验证
        LOGIN_PAY_VERIFY(3), // 登录和支付验证
        FORCE_PAY_VERIFY(4), // 强制支付验证
        MUST_VERIFY(5);// 必须验证

        private final int value;

        VerifyStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }


    /**
     * 用户管理中心 子项类型
     */
    public enum UserItemType {
        UNKNOW("undef"),
        ACCOUNT_MANANGE("account"),
        CUSTOMER_SERVICE("customer"),
        JOIN_GROUP("group"),
        USER_AGREEMENT("agreement"),
        PRIVACY_POLICY("privacy");

        private final String value;

        UserItemType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Tests the five real codes in order, and anything else, including null or "undef",
         * returns UNKNOW.
         */
        public static UserItemType obtain(String type) {
            if (ACCOUNT_MANANGE.getValue().equals(type)) {
                return ACCOUNT_MANANGE;
            } else if (CUSTOMER_SERVICE.getValue().equals(type)) {
                return CUSTOMER_SERVICE;
            } else if (JOIN_GROUP.getValue().equals(type)) {
                return JOIN_GROUP;
            } else if (USER_AGREEMENT.getValue().equals(type)) {
                return USER_AGREEMENT;
            } else if (PRIVACY_POLICY.getValue().equals(type)) {
                return PRIVACY_POLICY;
            } else {
                return UNKNOW;
            }
        }
    }
}
