/*
 * Fetches the number of usable cash coupons for the current user on a background thread and hands
 * it to an ICashCouponListener on the main thread. The request URL is built from DataCenter's xyid
 * and cid. Any network or parse problem is only logged, and the listener is called only when the
 * server reply has code "1".
 */
package com.talvirio.center.sdk.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.Api;
import com.github.kevinsawicki.http.HttpRequest;
import com.talvirio.center.sdk.listener.ICashCouponListener;
import com.talvirio.center.sdk.utils.Logger;

import org.json.JSONObject;

public class CashCouponTask extends AsyncTask<Void, Void, String> {
    private final ICashCouponListener iCashCouponListener;
    public CashCouponTask(ICashCouponListener iCashCouponListener){
        this.iCashCouponListener=iCashCouponListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logger.i("CashCouponTask开始请求");
    }

    @Override
    protected String doInBackground(Void... params) {
        String response = null;
        try {
            String url = Api.CASH_COUPON + DataCenter.getInstance().getXyid() + "_" + DataCenter.getInstance().getCid();
            Logger.e("CashCouponTask url:"+url);
            HttpRequest request = HttpRequest.get(url)
                    .readTimeout(30000)
                    .connectTimeout(30000);
            // Only a status 200 reply yields a body; any other status or a thrown exception leaves
            // response null, which onPostExecute treats as empty.
            if (request.ok()) {
                response = request.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        try {
            Logger.i("CashCouponTask_response= " + response);
            if (TextUtils.isEmpty(response)) {
                Logger.i("CashCouponTask 接口返回数据为空");
                return;
            } else {
                JSONObject result = new JSONObject(response);
                boolean isSuccess = TextUtils.equals("1", result.optString("code"));
                if(isSuccess){
                    // optInt gives 0 when "data" is missing or not numeric, so the listener can
                    // receive 0 for an unreadable count as well as for no coupons.
                    int count=result.optInt("data");
                    iCashCouponListener.onCashCouponCount(count);
                    Logger.i("CashCouponTask,可用的代金券数量为："+count);
                }else{
                    Logger.i("CashCouponTask请求报错 msg:" + result.optString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
