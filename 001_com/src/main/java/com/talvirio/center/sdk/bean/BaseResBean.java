package com.talvirio.center.sdk.bean;

import com.talvirio.center.sdk.common.Consts;

/**
 * The envelope of every server reply, {code, msg, data}. Codes "1" and "2" are success (Consts):
 * "2" is the several-accounts-for-one-phone answer, which callers read in onHttpSuccess.
 */
public class BaseResBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuc() {
        return Consts.REQ_SUC.equals(code) || Consts.REQ_SUC_2.equals(code);
    }
}
