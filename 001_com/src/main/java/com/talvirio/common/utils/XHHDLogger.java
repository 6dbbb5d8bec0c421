/*
 * Singleton wrapper around android.util.Log whose output depends on isOpenLog. isOpenLog returns
 * true when a marker file exists under FileUtil.getStorageDirectory() or when the static
 * DEBUG_MODES is set. The short methods log a fixed prefix under a fixed tag. setTesting chooses
 * the level by a numeric code and for some levels adds a Class.method(Line:n) tag taken from the
 * call stack. warn surrounds a message with dash lines counted by the shared count field.
 */
package com.talvirio.common.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class XHHDLogger {
	
	private static XHHDLogger yLogger = null;
	private static final String DEBUG_FILE_CONFIG_PATH = FileUtil.getStorageDirectory()+File.separator+"banana.ab";
	
	
	private final  String TAG = "GsdkLemon";
	private final  String TAGTEST = "GsdkLemon";
	
	private  final boolean debugFlag = false;
	private  final int debugNums = 4086;
	
	private  final String TAGMSG = "GsdkLemon : " ;
	public static String customTagPrefix = "Code";
	public static boolean DEBUG_MODES = false;
	
	int count=1;
	
	private XHHDLogger() {
	}
	
    public static XHHDLogger getInstance() {
        if (yLogger == null) {
        	yLogger = new XHHDLogger();
        }
        return yLogger;
    }


    private static StackTraceElement getCallerStackTraceElement() {
        // The frame index is fixed, so the reported caller depends on the exact call depth through
        // setTesting; an added wrapper method shifts which frame is named.
        return Thread.currentThread().getStackTrace()[4];
    }

    private static String generateTag(StackTraceElement caller) {
        String tag = "%s.%s(Line:%d)"; // 占位符
        String callerClazzName = caller.getClassName(); // 获取到类名
        callerClazzName = callerClazzName.substring(callerClazzName
                .lastIndexOf(".") + 1);
        tag = String.format(tag, callerClazzName, caller.getMethodName(),
                caller.getLineNumber()); // 替换
        // A null or empty customTagPrefix yields "Foo.bar(Line:12)"; the default yields
        // "Code:Foo.bar(Line:12)".
        tag = TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":"
                + tag;
        return tag;
    }
    
    /**
     * 根据code 打印指定的级别日志
     * @param flag
     * @param code 1:i 2:w 3:d 4:e 5:v
     * @param msg
     */
    public void setTesting(int flag, int code, String msg){
    	if (isOpenLog()) {
    		String name = generateTag(getCallerStackTraceElement());
    		// Codes outside 1–5 log nothing; only codes 2, 4 and 5 include the caller tag.
    		switch (code) {
			case 1:
				Log.i(TAGTEST, TAGMSG + msg);
				break;
			case 2:
				
				Log.w(TAGTEST, name + TAGMSG + "------->" + msg);
				break;
			case 3:
				Log.d(TAGTEST, TAGMSG + msg);
				break;
			case 4:
				Log.e(TAGTEST, "-----------------error log start----------------------");
				Log.e(TAGTEST, "- "  + name + TAGMSG + "\n " + msg );
				Log.e(TAGTEST, "-----------------error log end----------------------");
				break;
			case 5:
				Log.v(TAGTEST , name + TAGMSG + "------->" + msg);
				break;
			default:
				break;
			}
		}
    }
    
    /**
     * 默认是关闭的状态
     * 1、内部变量状态控制
     * 2、文件路径控制
     * 
     * @return true:调试文件存在或 DEBUG_MODES 为 true
     */
    public boolean isOpenLog(){
    	//默认是关闭
    	if(FileUtil.isFileExist(DEBUG_FILE_CONFIG_PATH)){
    		return true;
    	}
    	return DEBUG_MODES;
    }
    
    /**
     * log.i 信息
     * @param msg
     */
	public void i(String msg) {
		if (isOpenLog()) {
			Log.i(TAG, TAGMSG + msg);
		}
	}

	
	public void d(String msg) {
		if (isOpenLog()) {
			Log.d(TAG, TAGMSG + msg);
		}
	}

	public void e(String msg) {
		if (isOpenLog()) {
			Log.e(TAG, TAGMSG + msg);
		}
	}

	public void v(String msg) {
		if (isOpenLog()) {
			Log.v(TAG, TAGMSG + msg);
		}
	}

	public void w(String msg) {
		if (isOpenLog()) {
			Log.w(TAG, TAGMSG + msg);
		}
	}
	/**
	 * 前后加分隔行打印警告信息
	 * @param msg
	 */
	public void warn(String msg){
		if (isOpenLog()) {
			warn(2);
			Log.w(TAG, TAGMSG + msg);
			warn(2);
		}
	}
	
	public void warn(int num){
		// count starts at 1 and is reset afterwards, so warn(2) prints two dash lines; the field
		// lives on the singleton and is shared by every caller.
		while(count<=num){
			Log.w(TAG, TAGMSG + "-");
			count++;
		}
		count=1;
	}
	
}
