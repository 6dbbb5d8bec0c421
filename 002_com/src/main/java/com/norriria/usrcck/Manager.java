/*
 * Connects JoloSDK to the ThirdProxyManager base: it reads the app id and payment notify URL from
 * an asset JSON, passes login, logout and payment to JoloSDK, and turns the results that come back
 * through onActivityResult into onInit, onLogin, onPay and onLogout callbacks. Init only counts as
 * finished when request code 1000 comes back and sets isSdkInit, and login is refused until then.
 * The login result stores uid and session, which createOrder and pay later copy into order data.
 * createOrder also stores extrasParams for pay to reuse, so calls are expected in the order init,
 * login, createOrder, pay.
 */
package com.norriria.usrcck;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.norriria.proxy.ProxyLoginInfo;
import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;
import com.norriria.proxy.ThirdProxyManager;
import com.norriria.usrcck.jule.Order;
import com.norriria.usrcck.jule.ResultOrder;
import com.norriria.usrcck.util.AssetsUtils;
import com.jolo.sdk.JoloSDK;

import java.net.URLEncoder;

import org.json.JSONObject;

public class Manager extends ThirdProxyManager {

    private final static String TAG = "btsdkThird";
    private String appId;
    private String gameName;
    /**
     * Set from the login result (request 102), where it is the user_id extra, and copied into
     * every later order.
     */
    private String uid;
    /**
     * Set by the login result and reset to an empty string when a logout result (109) succeeds.
     */
    private String session;
    /**
     * Becomes true only in onActivityResult for request 1000, never in initSDK itself.
     */
    private boolean isSdkInit;
    /**
     * The payment from the latest pay call; the pay result reports this object's fx order id.
     */
    private ProxyPay mProxyPay;
    /**
     * Raw extras string from the last createOrder call; pay sends it again as channel_reserved.
     */
    String extrasParams;

    //true 显示  false 隐藏
    @Override
    public void showFloat(boolean showFloat) {
    }

    @Override
    public boolean protocol() {
        // Accepts the protocol at once, with no dialog.
        onProtocol(true);
        return true;
    }

    @Override
    public void initSDK(Context context) {
        // Keys missing from the asset give empty strings through optString; any exception here
        // reports a failed init right away.
        String jsonPath = "bst_params.json";
        try {
            String json = AssetsUtils.readAssetsString(mActivity,jsonPath);
            JSONObject jsonObject = new JSONObject(json);
            appId = jsonObject.optString("appid");
            payCallbackUrl =  jsonObject.optString("fx_merchant_notify_url");
            gameName = getAppName(mApplication);
            // Success is not reported here; JoloSDK later returns request code 1000 through
            // onActivityResult.
            JoloSDK.initJoloSDK(mActivity, appId, null, true);
        }catch (Exception e){
            Log.e(TAG,"initSDK error:",e);
            onInit(false,newError(0,"init failed"));
        }
    }

    @Override
    public void login() {
        Log.e(TAG,"login yyyy mActivity:"+mActivity);
        // The auto-login result arrives in onActivityResult as request 102.
        if(isSdkInit){
            JoloSDK.loginAuto(mActivity);
        }else{
            onLogin(false, null, newError(0,"sdk not init"));
        }
    }


    @Override
    public void logout() {
        Log.e(TAG,"logout");
        // The logout result arrives in onActivityResult as request 109.
        JoloSDK.logout(mActivity);
    }

    @Override
    public boolean exit() {
        return false;
    }

    @Override
    public void switchAccount() {
        // Only logs out; any new login must be started again by the caller.
        logout();
    }

    @Override
    public void updateRole(ProxyRole proxyRole) {
        // The base call records the role first, so the success callback can pass mProxyRole.
        super.updateRole(proxyRole);
        Log.e(TAG,"updateRole -- proxyRole:"+proxyRole.toString());
        onUpdateRole(true, mProxyRole, newError(1,"角色信息上报成功"));
    }

    @Override
    public void createOrder(ProxyPay proxyPay,ProxyRole role) {

        // Extras that are null or not a JSON object throw here, so an empty object is used
        // instead; for example, "abc" becomes {} and then gets channel_reserved "abc".
        extrasParams =proxyPay.getExtrasParams();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(extrasParams);
        } catch (Exception e) {
            Log.e(TAG,"createOrder error",e);
            jsonObject = null;
        }
        if(jsonObject == null){
            jsonObject = new JSONObject();
        }
        try {
            // The raw extras string is stored again under channel_reserved even when it was valid
            // JSON and was parsed above.
            if(!TextUtils.isEmpty(extrasParams)){
                jsonObject.put("channel_reserved",extrasParams);
            }else{
                jsonObject.put("channel_reserved","");
            }
            // The notify URL is URL-encoded here, unlike in pay; if encoding or any put throws,
            // the extras stay unchanged.
            jsonObject.put("notify_url",URLEncoder.encode(payCallbackUrl,"utf-8"));
            // JSONObject.put with a null value removes the key, so before login user_code and
            // session_id are left out.
            jsonObject.put("user_code", uid);
            jsonObject.put("session_id", session);
            Log.e(TAG,"createOrder jsonObject"+jsonObject.toString());
            proxyPay.setExtrasParams(jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG,"createOrder put params error",e);
        }

        // The base class creates the order with the rewritten extras string.
        super.createOrder(proxyPay, role);
    }

    @Override
    public void pay(ProxyRole proxyRole, ProxyPay proxyPay) {
        Log.e(TAG,"pay -- proxyRole:"+proxyRole.toString());
        Log.e(TAG,"pay -- proxyPay:"+proxyPay.toString());
        mProxyPay = proxyPay;
        // The amount is multiplied by 100 and rounded, so 6.0 becomes 600 and 0.29
        // (28.999999999999996 after multiplying) becomes 29.
        double price = proxyPay.getOrder_amount()*100.0;
        int n_price = (int) Math.round(price);
        Log.e(TAG,"pay -- price:"+n_price);
        String goodsDesc = proxyPay.getGoods_desc();
        String goodsId = proxyPay.getGoods_id();
        String goodsName = proxyPay.getGoods_name();
        String amount = proxyPay.getGamecount()+"";
        String serverid = proxyRole.getServerid();
        String servername = proxyRole.getServername();
        String rolename = proxyRole.getRolename();
        String roleid = proxyRole.getRoleid();
        String rolelevel = proxyRole.getRolelevel();
        proxyRole.getRolebalance();
        proxyRole.getPartyid();
        proxyRole.getPartyname();
        String rolevip = proxyRole.getViplevel();
        proxyRole.getRolepower();
        proxyRole.getProfession();

        Order order = new Order();
        order.setArea_server(servername);
        order.setArea_server_id(serverid);
        order.setRole_id(roleid);
        order.setRole_level(rolelevel);
        order.setRole_name(rolename);
        order.setVip_level(rolevip);
        // Uses the extras saved by the last createOrder, or an empty string if none were saved.
        if(!TextUtils.isEmpty(extrasParams)){
            order.setChannel_reserved(extrasParams);
        }else{
            order.setChannel_reserved("");
        }
        order.setGameCode(appId);
        order.setGameName(gameName);
        order.setGameOrderid(proxyPay.getFx_order_id());
        order.setProductID(goodsId);
        order.setProductName(goodsName);
        order.setProductDes(goodsDesc);
        order.setAmount(n_price + "");
        // A placeholder is serialized and then swapped for the raw notify URL below, so the URL
        // goes into the JSON without URL-encoding.
        order.setNotifyUrl("url_temp");
        order.setUsercode(uid);
        order.setSession(session);

        String jsonOrderUrl = order.toJsonOrder();
        // String.replace swaps every occurrence of url_temp in the JSON, including any inside
        // other fields.
        jsonOrderUrl = jsonOrderUrl.replace("url_temp",payCallbackUrl);

        Log.e(TAG,"pay -- order:"+jsonOrderUrl+" -- sign:"+proxyPay.getSign());
        // The signature comes from proxyPay and must match this JSON string; the result comes back
        // as request 103.
        JoloSDK.startPay(mActivity, jsonOrderUrl, proxyPay.getSign()); // JSON字符串加签数据


    }

    /**
     * These overrides only call the base class; start, restart, resume, pause and stop below do
     * nothing at all.
     */
    @Override
    public void onAppCreate(Application mApplication) {
        super.onAppCreate(mApplication);
    }

    @Override
    public void onActivityCreate(Activity mActivity) {
        super.onActivityCreate(mActivity);
    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityRestart() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public void onConfigurationChanged(Application mApplication, Configuration newConfig) {
    }

    @Override
    public void onActivityConfigurationChanged(Configuration newConfig) {
        super.onActivityConfigurationChanged(newConfig);
    }

    @Override
    public void attachBaseContext(Application mApplication, Context base) {
    }

    @Override
    public void onTerminate(Application mApplication) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "resultCode:" + resultCode +" -- requestCode:"+requestCode+" -- data:"+ data);
        // Only an OK result with data reaches the switch; otherwise requests 102, 103 and 109 are
        // reported as cancelled.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode){
                case 102:// 登录
                    uid = data.getStringExtra("user_id");
                    session = data.getStringExtra("user_session");
                    String accountSign = data.getStringExtra("game_signature");
                    String account = data.getStringExtra("signature_string");
                    Log.i(TAG, "login success userId:" + uid +" -- account:"+account);
                    try{
                        ProxyLoginInfo info = new ProxyLoginInfo();
                        // The uid passed upward is the signature_string extra, while the user_id
                        // extra is kept in the uid field.
                        info.setUid(account);
                        JSONObject jsonObject = new JSONObject();
                        // A null signature makes encode throw, so the catch reports a login error.
                        jsonObject.put("accountSign",URLEncoder.encode(accountSign,"utf-8") );
                        info.setExt(jsonObject.toString());
                        Log.e(TAG,"login mActivity:"+mActivity);
                        onLogin(true,info,newError(1,"login success"));
                    }catch (Exception e){
                        Log.e(TAG,"login onFinish error:"+mActivity,e);
                        onLogin(false,null, newError(0,"login error"));
                    }
                    break;
                case 103:// 支付
                    String resOrder = data.getStringExtra("pay_resp_order");
                    String resSign = data.getStringExtra("pay_resp_sign");
                    // ResultOrder parses the returned order; only status code 200 counts as a
                    // successful payment.
                    ResultOrder resultOrder = new ResultOrder(resOrder);
                    String amount = resultOrder.getRealAmount();

                    int statusCode = resultOrder.getResultCode();
                    String message = resultOrder.getResultMsg();
                    Log.i(TAG, "amount = " + amount);
                    Log.i(TAG, "resultcode = " + statusCode);
                    Log.i(TAG, "resultmsg = " + message);
                    if(statusCode == 200){
                        onPay(true,mProxyPay.getFx_order_id(),newError(1,"pay success"));
                    }else{
                        onPay(false,mProxyPay.getFx_order_id(),newError(0,message));
                    }
                    break;
                case 109:// 注销
                    if (resultCode == Activity.RESULT_OK) {
                        // Clears only the session; uid keeps its last value.
                        session = "";
                        onLogout(true,newError(1,""));
                    }else if(resultCode == Activity.RESULT_CANCELED){
                        onLogout(false,newError(0,"exit cancel"));
                    }

                    break;
                case 1000:// 初始化
                    Log.i(TAG,"init success");
                    // Marks the SDK ready, which lets login() call JoloSDK.
                    isSdkInit = true;
                    onInit(true,newError(1,"init success"));
                    break;

                default:
                    break;
            }

        } else if(requestCode == 103){
            // Reached when the payment returns a non-OK result or no data.
            Log.i(TAG, "pay cancel");
            onPay(false,mProxyPay.getFx_order_id(),newError(0,"pay cancel"));
        } else if (requestCode == 102) {
            onLogin(false, null, newError(0, "login cancel"));
        } else if (requestCode == 109) {
            onLogout(false, newError(0, "exit cancel"));
        }
    }

    /**
     * 获取应用名称
     * @param context 上下文
     * @return 应用名称，获取失败时为空字符串
     */
    public String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo ;
        String appName ="";
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            // initSDK stores this label in gameName, which pay sends as the order's game name.
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

}
