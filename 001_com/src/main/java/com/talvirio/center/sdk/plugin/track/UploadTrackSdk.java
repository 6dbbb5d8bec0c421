/*
 * Turns SDK login, phone-verify and user-center events into tracking calls on Ut. Each call
 * carries the UploadBean read from DataCenter. Events without a result flag send the bean as it
 * is. Events with a result flag first set the bean's desc: on failure to a JSON object holding the
 * error, on success to an empty string. logSdkLoginEvent is the exception: on success it sets
 * reg_source and the xyid. Most events use DataCenter's activity as the context; the two shanyan
 * events and the show-login event use the caller's context instead.
 */
package com.talvirio.center.sdk.plugin.track;

import android.content.Context;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.track.task.UploadBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTrackSdk {

    //登录注册统计
    //展示登录框
    public static void logShowSdkLoginEvent(Context context){
        UploadBean uploadBean= DataCenter.getInstance().getUploadBean();
        Ut.logShowSdkLoginEvent(context,uploadBean);
    }
    //展示闪验
    public static void logShowShanyanEvent(Context context,boolean flag,String params){
        Ut.logShowShanyanEvent(context,makeErrorUploadBean(params,flag),flag);
    }
    //闪验登录
    public static void logShanyanLoginEvent(Context context,boolean flag,String params){
        Ut.logShanyanLoginEvent(context,makeErrorUploadBean(params,flag),flag);
    }
    //登录注册
    public static void logSdkLoginEvent(boolean isSuc,String params){
        UploadBean uploadBean = DataCenter.getInstance().getUploadBean();
        if (isSuc){
            // On success the bean gets the current xyid and is stored back in DataCenter. Its desc
            // then holds reg_source instead of an error.
            uploadBean.setXyid(DataCenter.getInstance().getXyid());
            DataCenter.getInstance().setUploadBean(uploadBean);
            uploadBean.setDesc(makeDesc("reg_source",DataCenter.getInstance().getRegSource()));
        }else {
            // On failure the xyid is left untouched and only desc is replaced, for example
            // {"error_msg":"timeout"} for params "timeout".
            uploadBean.setDesc(makeDesc("error_msg",params));
        }
        Ut.logSdkLoginEvent(DataCenter.getInstance().getActivity(),uploadBean,isSuc);
    }
    //展示手机登录页面
    public static void logShowPhoneLoginEvent(){
        Ut.logShowPhoneLoginEvent(DataCenter.getInstance().getActivity(),DataCenter.getInstance().getUploadBean());
    }
    //发送验证码
    public static void logSendCodeEvent(boolean isSuc,String params){
        Ut.logSendCodeEvent(DataCenter.getInstance().getActivity(),makeErrorUploadBean(params,isSuc),isSuc);
    }
    //手机登录
    public static void logPhoneLoginEvent(boolean isSuc,String params){
        Ut.logPhoneLoginEvent(DataCenter.getInstance().getActivity(),makeErrorUploadBean(params,isSuc),isSuc);
    }
    //游客登录
    public static void logGuestkLoginEvent(boolean isSuc,String params){
        Ut.logGuestkLoginEvent(DataCenter.getInstance().getActivity(),makeErrorUploadBean(params,isSuc),isSuc);
    }
    //游客登录引导绑定手机页面
    public static void logShowGuestBindEvent(){
        Ut.logShowGuestBindEvent(DataCenter.getInstance().getActivity(),DataCenter.getInstance().getUploadBean());
    }
    //关闭游客登录引导绑定手机页面
    public static void logCloseGuestBindEvent(){
        Ut.logCloseGuestBindEvent(DataCenter.getInstance().getActivity(),DataCenter.getInstance().getUploadBean());
    }
    //游客登录引导绑定手机
    public static void logGuestBindEvent(boolean isSuc,String params){
        Ut.logGuestBindEvent(DataCenter.getInstance().getActivity(),makeErrorUploadBean(params,isSuc),isSuc);
    }

    //用户中心统计
    //用户中心页面展示
    public static void logShowUserCenterEvent(){
        Ut.logShowUserCenterEvent(DataCenter.getInstance().getActivity(),DataCenter.getInstance().getUploadBean());
    }
    //账号管理页面
    public static void logShowAccountManageEvent(){
        Ut.logShowAccountManageEvent(DataCenter.getInstance().getActivity(),DataCenter.getInstance().getUploadBean());
    }
    //用户中心点击绑定手机号
    public static void logClickBindInCenterEvent(){
        Ut.logClickBindInCenterEvent(DataCenter.getInstance().getActivity(),DataCenter.getInstance().getUploadBean());
    }
    //用户中心绑定手机结果统计
    public static void  logBindInCenterEvent(boolean isSuc,String params){
        Ut.logBindInCenterEvent(DataCenter.getInstance().getActivity(),makeErrorUploadBean(params,isSuc),isSuc);
    }
    //点击联系客服按钮
    public static void logClickContactServiceEvent(){
        Ut.logClickContactServiceEvent(DataCenter.getInstance().getActivity(),DataCenter.getInstance().getUploadBean());
    }
    //用户中心-点击联系客服按钮
    public static void logClickContactServiceInCenterEvent(){
        Ut.logClickContactServiceInCenterEvent(DataCenter.getInstance().getActivity(),DataCenter.getInstance().getUploadBean());
    }
    //点击群组按钮
    public static void logClickGroupEvent(){
        Ut.logClickGroupEvent(DataCenter.getInstance().getActivity(),DataCenter.getInstance().getUploadBean());
    }

    /**
     * Returns the bean from DataCenter rather than a new one. Success sets desc to an empty
     * string, and failure sets it to an error_msg object built from params.
     */
    private static UploadBean makeErrorUploadBean(String params,boolean isSuc){
        UploadBean uploadBean = DataCenter.getInstance().getUploadBean();
        if (!isSuc) {
            uploadBean.setDesc(makeDesc("error_msg", params));
        } else {
            uploadBean.setDesc("");
        }
        return uploadBean;
    }

    /**
     * 返回一个JSONObject转为String的字符串
     */
    private static String makeDesc(String key, String errorMsg) {
        // org.json's put with a null value removes the key, so a null errorMsg yields "{}". If put
        // throws, the exception is only printed and the text of the empty object is returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


}
