/*
 * Gathers static shortcuts for device identifiers, the user agent, MD5, file checks, shared
 * preferences, app package info, sleeping, random numbers and event tracking. Nearly every call is
 * forwarded unchanged to a helper class. The class holds no state, so its own methods impose no
 * call order. Only getRandom, sleep, isNumeric and getAppVersionCode compute anything themselves.
 */
package com.talvirio.common;

import android.content.Context;
import android.content.pm.Signature;

import com.talvirio.common.logic.track.task.TrackPageNunberUtil;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.logic.track.task.UploadTask;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.FileUtil;
import com.talvirio.common.utils.TimeUtils;
import com.talvirio.common.utils.net.NetUtil;
import com.talvirio.common.utils.phone.AppUtil;
import com.talvirio.common.utils.phone.DeviceUtils;
import com.talvirio.common.utils.sp.SharePrefGet;
import com.talvirio.common.utils.sp.SharePrefSet;
import com.talvirio.common.utils.sp.SharedPrefUtil;

import java.util.Random;
import java.util.regex.Pattern;

public class Ut {
    /**
     * Hands the context to DeviceUtils.initOaid; the identifier getters below also go to
     * DeviceUtils and return its values untouched.
     */
    public static void initOaid(Context context) {
        DeviceUtils.initOaid(context);
    }

    /**
     * Nothing here caches identifiers, so each call reaches DeviceUtils again.
     */
    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static String getAndroidId(Context context) {
        return DeviceUtils.getAndroidId(context);
    }

    public static String getMac(Context context) {
        return DeviceUtils.getMac(context);
    }

    public static String getUserAgent() {
        return NetUtil.getUserAgent();
    }

    /**
     * Returns whatever EncryptUtils.md5 produces for the input; encoding and output format are
     * decided there.
     */
    public static String md5(String decrypt) {
        return EncryptUtils.md5(decrypt);
    }

    /**
     * Both file helpers take or return plain path strings and leave all checks to FileUtil.
     */
    public static boolean isFileExist(String filePath) {
        return FileUtil.isFileExist(filePath);
    }

    public static String getExStoragePath() {
        return FileUtil.getExStoragePath();
    }

    /**
     * These two-argument setters and the matching getters use SharedPrefUtil, which picks the
     * preference file itself, so the caller supplies only a key and a value.
     */
    public static void setIntParam(Context context, String key, int value) {
        SharedPrefUtil.setIntParam(context, key, value);
    }

    public static void setDoubleParam(Context context, String key, double value) {
        SharedPrefUtil.setDoubleParam(context, key, value);
    }

    /**
     * Setters return nothing, so the outcome of a write cannot be seen through this class.
     */
    public static void setStringParam(Context context, String key, String value) {
        SharedPrefUtil.setStringParam(context, key, value);
    }

    public static void setBoolParam(Context context, String key, boolean value) {
        SharedPrefUtil.setBoolParam(context, key, value);
    }

    public static void setFloatParam(Context context, String key, float value) {
        SharedPrefUtil.setFloatParam(context, key, value);
    }

    public static void setLongParam(Context context, String key, long value) {
        SharedPrefUtil.setLongParam(context, key, value);
    }

    /**
     * Each getter passes defVal through to SharedPrefUtil, which decides when it is returned
     * instead of a stored value.
     */
    public static int getIntParam(Context context, String key, int defVal) {
        return SharedPrefUtil.getIntParam(context, key, defVal);
    }

    public static long getLongParam(Context context, String key, long defVal) {
        return SharedPrefUtil.getLongParam(context, key, defVal);
    }

    public static float getFloatParam(Context context, String key, float defVal) {
        return SharedPrefUtil.getFloatParam(context, key, defVal);
    }

    public static double getDoubleParam(Context context, String key, double defVal) {
        return SharedPrefUtil.getDoubleParam(context, key, defVal);
    }

    public static boolean getBoolParam(Context context, String key, boolean defVal) {
        return SharedPrefUtil.getBoolParam(context, key, defVal);
    }

    /**
     * A null defVal is passed on as given.
     */
    public static String getStringParam(Context context, String key, String defVal) {
        return SharedPrefUtil.getStringParam(context, key, defVal);
    }

    /**
     * This second family names the preference file and mode explicitly and goes through
     * SharePrefGet and SharePrefSet. It also handles char values, which the single-file family
     * does not.
     */
    public static int getIntParam(Context context, String strFileName, String key, int iDefaultValue, int iMode) {
        return SharePrefGet.getIntParam(context, strFileName, key, iDefaultValue, iMode);
    }

    public static long getLongParam(Context context, String strFileName, String key, long lDefaultValue, int iMode) {
        return SharePrefGet.getLongParam(context, strFileName, key, lDefaultValue, iMode);
    }

    public static char getCharParam(Context context, String strFileName, String key, char strDefaultValue, int iMode) {
        return SharePrefGet.getCharParam(context, strFileName, key, strDefaultValue, iMode);
    }

    public static float getFloatParam(Context context, String strFileName, String key, float FDefaultValue, int iMode) {
        return SharePrefGet.getFloatParam(context, strFileName, key, FDefaultValue, iMode);
    }

    public static double getDoubleParam(Context context, String strFileName, String key, double DDefaultValue, int iMode) {
        return SharePrefGet.getDoubleParam(context, strFileName, key, DDefaultValue, iMode);
    }

    public static boolean getBoolParam(Context context, String strFileName, String key, boolean BDefaultValue, int iMode) {
        return SharePrefGet.getBoolParam(context, strFileName, key, BDefaultValue, iMode);
    }

    public static String getStringParam(Context context, String strFileName, String key, String strDefaultValue, int iMode) {
        return SharePrefGet.getStringParam(context, strFileName, key, strDefaultValue, iMode);
    }

    /**
     * The iDefaultValue argument is the only value forwarded to SharePrefSet.setIntParam; each
     * setter in this family likewise forwards its ...DefaultValue argument as the sole value.
     */
    public static void setIntParam(Context context, String strFileName, String key, int iDefaultValue, int iMode) {
        SharePrefSet.setIntParam(context, strFileName, key, iDefaultValue, iMode);
    }

    public static void setDoubleParam(Context context, String strFileName, String key, double DDefaultValue, int iMode) {
        SharePrefSet.setDoubleParam(context, strFileName, key, DDefaultValue, iMode);
    }

    public static void setStringParam(Context context, String strFileName, String key, String strDefaultValue, int iMode) {
        SharePrefSet.setStringParam(context, strFileName, key, strDefaultValue, iMode);
    }

    public static void setBoolParam(Context context, String strFileName, String key, boolean BDefaultValue, int iMode) {
        SharePrefSet.setBoolParam(context, strFileName, key, BDefaultValue, iMode);
    }

    public static void setFloatParam(Context context, String strFileName, String key, float FDefaultValue, int iMode) {
        SharePrefSet.setFloatParam(context, strFileName, key, FDefaultValue, iMode);
    }

    public static void setCharParam(Context context, String strFileName, String key, char strDefaultValue, int iMode) {
        SharePrefSet.setCharParam(context, strFileName, key, strDefaultValue, iMode);
    }

    public static void setLongParam(Context context, String strFileName, String key, long lDefaultValue, int iMode) {
        SharePrefSet.setLongParam(context, strFileName, key, lDefaultValue, iMode);
    }

    /**
     * The two clearNode overloads mirror the two families: this one targets a named file and mode,
     * and the one below goes through SharedPrefUtil.
     */
    public static void clearNode(Context context, String strFileName, String key, int iMode) {
        SharePrefSet.clearNode(context, strFileName, key, iMode);
    }

    public static void clearNode(Context context, String key) {
        SharedPrefUtil.clearNode(context, key);
    }

    /**
     * Random.nextInt(end) needs end > 0 and yields 0..end-1, which is then reduced modulo end -
     * start + 1 and shifted by start. Example with start = 1 and end = 6: nextInt gives 0..5,
     * modulo 6 leaves it unchanged, and adding 1 gives 1..6. A fresh Random is created per call,
     * and start = end + 1 makes the modulus zero and throws ArithmeticException.
     */
    public static int getRandom(int start, int end) {
        return new Random().nextInt(end) % (end - start + 1) + start;
    }

    /**
     * Package lookups take a package name and return AppUtil's result unchanged.
     */
    public static Signature[] getSignature(Context context, String pkgName) {
        return AppUtil.getSignature(context, pkgName);
    }

    /**
     * Package name, app name, version name and version code all come from AppUtil; only the code
     * is converted, in getAppVersionCode.
     */
    public static String getPkgName(Context context) {
        return AppUtil.getPkgName(context);
    }

    public static String getAppName(Context context) {
        return AppUtil.getAppName(context);
    }

    public static String getAppVersionName(Context context) {
        return AppUtil.getAppVersionName(context);
    }

    /**
     * Unlike getVersionCode, this turns AppUtil's numeric code into a String with String.valueOf,
     * so 12 becomes "12".
     */
    public static String getAppVersionCode(Context context) {
        return String.valueOf(AppUtil.getAppVersionCode(context));
    }

    public static int getVersionCode(Context context, String pkgName) {
        return AppUtil.getVersionCode(context, pkgName);
    }

    public static String getVersionName(Context context, String pkgName) {
        return AppUtil.getVersionName(context, pkgName);
    }

    /**
     * An interrupt ends the wait early; the InterruptedException is printed and not rethrown, so
     * the method still returns normally.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pattern is compiled on each call, allows only ASCII digits and must match the whole
     * string. So "123" is true, while "-5", "1.5" and "12a" are false. A null str throws
     * NullPointerException from matcher.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 上报接口
     */
    public static void logEvent(Context context, String tag ,String message){
        // A free-form tag and message go to UploadTask; the named log methods below instead pass
        // an UploadBean to TrackPageNunberUtil, one method per tracked step.
        UploadTask.logEvent(context,tag,message);
    }

    /**
     * 初始化事件埋点
     * @param is_success 是否成功
     */
    public static void logInitEvent(Context context, UploadBean bean, boolean is_success){
        // Methods that take is_success forward it unchanged with the bean; the rest forward only
        // the context and the bean.
        TrackPageNunberUtil.logInitEvent(context,bean,is_success);
    }

    /**
     * 开始热修复事件埋点
     */
    public static void logStartHotFixEvent(Context context, UploadBean bean){
        TrackPageNunberUtil.logStartHotFixEvent(context,bean);
    }

    /**
     * 开始解压事件埋点
     */
    public static void logStartUnzipEvent(Context context, UploadBean bean){
        TrackPageNunberUtil.logStartUnzipEvent(context,bean);
    }

    /**
     * 热修复成功
     */
    public static void logHotFixSucEvent(Context context, UploadBean bean){
        TrackPageNunberUtil.logHotFixSucEvent(context,bean);
    }

    /**
     * SDK登录事件，调用登录接口
     */
    public static void logInvokeSdkLoginEvent(Context context, UploadBean bean){
        TrackPageNunberUtil.logInvokeSdkLoginEvent(context,bean);
    }

    /**
     * 显示SDK登录界面
     */
    public static void logShowSdkLoginEvent(Context context, UploadBean bean){
        TrackPageNunberUtil.logShowSdkLoginEvent(context,bean);
    }

    /**
     * 	SDK登录事件，完成登录响应结果
     * @param is_success 登录是否成功
     */
    public static void logSdkLoginEvent(Context context, UploadBean bean, boolean is_success){
        TrackPageNunberUtil.logSdkLoginEvent(context,bean,is_success);
    }

    /**
     * 显示闪验界面
     * @param is_success 是否成功
     */
    public static void logShowShanyanEvent(Context context, UploadBean bean, boolean is_success){
        TrackPageNunberUtil.logShowShanyanEvent(context,bean,is_success);
    }

    /**
     * 闪验登录
     * @param is_success 是否成功
     */
    public static void logShanyanLoginEvent(Context context, UploadBean bean, boolean is_success){
        TrackPageNunberUtil.logShanyanLoginEvent(context,bean,is_success);
    }

    /**
     *  	显示手机号登录界面
     */
    public static void logShowPhoneLoginEvent(Context context, UploadBean bean){
        TrackPageNunberUtil.logShowPhoneLoginEvent(context,bean);
    }

    /**
     * 	发送验证码
     * @param is_success 是否成功
     */
    public static void logSendCodeEvent(Context context, UploadBean bean, boolean is_success){
        TrackPageNunberUtil.logSendCodeEvent(context,bean,is_success);
    }

    /**
     * 手机登录
     * @param is_success 是否成功
     */
    public static void logPhoneLoginEvent(Context context, UploadBean bean, boolean is_success){
        TrackPageNunberUtil.logPhoneLoginEvent(context,bean,is_success);
    }

    /**
     * 	游客登录
     * @param is_success 是否成功
     */
    public static void logGuestkLoginEvent(Context context, UploadBean bean, boolean is_success){
        // Each wrapper keeps the exact TrackPageNunberUtil method name, including
        // logGuestkLoginEvent, so searching for either name finds both ends.
        TrackPageNunberUtil.logGuestkLoginEvent(context,bean,is_success);
    }

    /**
     * 	显示游客绑定界面
     */
    public static void logShowGuestBindEvent(Context context, UploadBean bean){
        TrackPageNunberUtil.logShowGuestBindEvent(context,bean);
    }

    /**
     * 	关闭游客绑定界面
     */
    public static void logCloseGuestBindEvent(Context context, UploadBean bean){
        TrackPageNunberUtil.logCloseGuestBindEvent(context,bean);
    }

    /**
     * 游客绑定
     * @param is_success  是否成功
     */
    public static  void logGuestBindEvent(Context context, UploadBean bean, boolean is_success){
        TrackPageNunberUtil.logGuestBindEvent(context,bean,is_success);
    }

    /**
     * 	显示用户中心
     */
    public static void logShowUserCenterEvent(Context context, UploadBean bean){
        TrackPageNunberUtil.logShowUserCenterEvent(context,bean);
    }

    /**
     * 	显示账号管理界面
     */
    public static void logShowAccountManageEvent(Context context, UploadBean bean){
        TrackPageNunberUtil.logShowAccountManageEvent(context,bean);
    }

    /**
     * 点击用户中心绑定入口
     */
    public static void logClickBindInCenterEvent(Context context, UploadBean bean){
        TrackPageNunberUtil.logClickBindInCenterEvent(context,bean);
    }

    /**
     * 用户中心绑定
     * @param is_success 是否成功
     */
    public static void logBindInCenterEvent(Context context, UploadBean bean, boolean is_success){
        TrackPageNunberUtil.logBindInCenterEvent(context,bean,is_success);
    }

    /**
     * 点击客服入口
     */
    public static void logClickContactServiceEvent(Context context, UploadBean bean){
        TrackPageNunberUtil.logClickContactServiceEvent(context,bean);
    }

    /**
     * 点击用户中心客服入口
     */
    public static void logClickContactServiceInCenterEvent(Context context, UploadBean bean){
        TrackPageNunberUtil.logClickContactServiceInCenterEvent(context,bean);
    }

    /**
     * 	点击拉群入口
     */
    public static void logClickGroupEvent(Context context, UploadBean bean){
        TrackPageNunberUtil.logClickGroupEvent(context,bean);
    }

    /**
     *  	合并登录
     * @param is_success 是否成功
     */
    public static void logMergeLoginEvent(Context context, UploadBean bean,boolean is_success){
        // As with every tracking wrapper here, nothing is returned and neither bean nor context is
        // checked before forwarding.
        TrackPageNunberUtil.logMergeLoginEvent(context,bean,is_success);
    }

    /**
     * 获取当前时间戳（毫秒）
     */
    public static long getCurrentTimeMillis(){
        // Reads the clock through TimeUtils.getCurrentTimeInLong rather than
        // System.currentTimeMillis, so callers get whatever time source TimeUtils uses.
        return TimeUtils.getCurrentTimeInLong();
    }



}
