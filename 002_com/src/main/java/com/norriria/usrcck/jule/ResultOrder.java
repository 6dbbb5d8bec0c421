package com.norriria.usrcck.jule;

import org.json.JSONObject;

/**
 * The channel's pay result {"result_code": 200 when paid, "result_msg", "real_amount"}; a reply
 * that cannot be read counts as not paid.
 */
public class ResultOrder {
    private final JSONObject json;

    public ResultOrder(String payRespOrderJson) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(payRespOrderJson);
        } catch (Exception e) {
            parsed = new JSONObject();
        }
        json = parsed;
    }

    public String getRealAmount() {
        return json.optString("real_amount", "0");
    }

    public int getResultCode() {
        return json.optInt("result_code", -1);
    }

    public String getResultMsg() {
        return json.optString("result_msg", "unreadable pay result");
    }
}
