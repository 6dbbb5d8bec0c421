/*
 * Stand-in for the channel SDK's page: it answers the request it was started for and closes.
 * init: OK for a non-empty app key; login: the device's account with a session and signatures
 * computed from it; logout: OK; pay: the order is read and answered unpaid (result_code 402).
 */
package com.jolo.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class JoloActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Intent answer = new Intent();
        int result = RESULT_OK;
        try {
            switch (request.getIntExtra("request", 0)) {
                case 1000:
                    result = JoloSDK.appKey == null || JoloSDK.appKey.isEmpty() ? RESULT_CANCELED : RESULT_OK;
                    break;
                case 102:
                    String userId = "u" + md5(JoloSDK.appKey + ":" + JoloSDK.account).substring(0, 12);
                    String session = UUID.randomUUID().toString();
                    String signed = new JSONObject().put("user_id", userId).put("account", JoloSDK.account)
                            .put("session", session).toString();
                    answer.putExtra("user_id", userId).putExtra("user_session", session)
                            .putExtra("signature_string", signed).putExtra("game_signature", md5(signed + JoloSDK.appKey));
                    break;
                case 103:
                    JSONObject order = new JSONObject(request.getStringExtra("order"));
                    String payResult = new JSONObject().put("result_code", 402).put("result_msg", "未支付")
                            .put("real_amount", "0").put("game_order_id", order.optString("gameOrderid")).toString();
                    answer.putExtra("pay_resp_order", payResult).putExtra("pay_resp_sign", md5(payResult));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            result = RESULT_CANCELED;
        }
        setResult(result, answer);
        finish();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
