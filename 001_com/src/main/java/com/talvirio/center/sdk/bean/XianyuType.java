/*
 * Five enums of fixed codes: registration source, user-center mode, login provider, the screen the
 * user center opens on, and real-name verification mode. Each constant keeps its code in a private
 * field that getValue returns.
 */
package com.talvirio.center.sdk.bean;

public class XianyuType {

    /**
     * 注册模式
     */
    public enum RegSourceMode {

        /**
         * 没有值 注册模式为-100
         */
        UNKNOW("-100"),
        /**
         * The registration source codes are strings, while the other four enums here use int
         * codes.
         */
        GUEST_REGISTER_MODE("0"),
        GENERAL_REGISTER_MODE("1"),
        PHONE_REGISTER_MODE("2");

        private String value;

        RegSourceMode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Compares the input with each constant's code in turn and keeps UNKNOW when nothing
         * matches. Because equals is called on the stored code, a null input simply gives UNKNOW.
         * For example, "2" returns PHONE_REGISTER_MODE, and "3" returns UNKNOW.
         */
        public static RegSourceMode obtain(String regSource) {
            RegSourceMode regSourceMode = RegSourceMode.UNKNOW;
            if (RegSourceMode.GUEST_REGISTER_MODE.getValue().equals(regSource)) {
                regSourceMode = RegSourceMode.GUEST_REGISTER_MODE;
            } else if (RegSourceMode.GENERAL_REGISTER_MODE.getValue().equals(regSource)) {
                regSourceMode = RegSourceMode.GENERAL_REGISTER_MODE;
            } else if (RegSourceMode.PHONE_REGISTER_MODE.getValue().equals(regSource)) {
                regSourceMode = RegSourceMode.PHONE_REGISTER_MODE;
            }
            return regSourceMode;
        }
    }

    //  玩家中心模式
    public enum UserCenterMode {
        PHONE_UCMODE(1),
        EMAIL_UCMODE(2);

        private int value;

        UserCenterMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //  登录方式 0 闲鱼 1 google 2 facebook
    public enum UCLoginMode {
        XIANYU_LOGIN(0),
        GOOGLE_LOGIN(1),
        FACEBOOK_LOGIN(2);

        private int value;

        UCLoginMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //  玩家中心默认打开类型
    public enum UCTaskType {
        LOGIN(0),
        TOKEN_LOGIN(1),
        REGISTER(2);

        private int value;

        UCTaskType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * 实名认证模式
     */
    public enum VerifyStatus {

        /**
         * The codes run from 0 to 5 in the order declared, so each code equals that constant's
         * ordinal.
         */
        NO_VERIFY(0),
        LOGIN_VERIFY(1),
        PAY_VERIFY(2),
        LOGIN_PAY_VERIFY(3),
        FORCE_PAY_VERIFY(4),
        MUST_VERIFY(5);

        private int value;

        VerifyStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }


}
