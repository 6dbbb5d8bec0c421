/*
 * Static checks on whether user-entered strings have an accepted format. Each method returns false
 * for empty input via StringUtil.isStringEmpty, trims the value, then applies a length range
 * and/or a regex with matches(), so the whole trimmed string must fit. No method throws on bad
 * input.
 */
package com.talvirio.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ValidateUtils {
	// 用户名正则匹配：以字母、数字、,_@.为字符组成（长度在方法中校验）
	private static final Pattern PATTERN_USERNAME = Pattern.compile("[A-Za-z0-9,_@\\.]+");

	// 密码正则匹配：以字母、数字、字符~!@#$%^*?组成（长度在方法中校验）
	private static final Pattern PATTERN_PASSWORD = Pattern.compile("[A-Za-z0-9~!@#$%^*?]+");
	
	
	
	
	/**
	 * 新的密码判断
	 * 以字母、数字组成
	 */
	private static final Pattern PATTERN_PASSWORD_NEW = Pattern.compile("[A-Za-z0-9]+");
	
	
	
	/**
	 * 
	 * 检验用户名合法性，6至16位长度
	 * @param userName
	 * @return true:匹配 false:不匹配
	 */
	public static boolean checkUserName(String userName) {
		if (StringUtil.isStringEmpty(userName)) {
			return false;
		}else{
			// Trimming first means surrounding spaces neither count toward the length nor fail the
			// regex, e.g. "  abc123  " is checked as the 6-character "abc123".
			userName=userName.trim();
		}
		if(userName.length() < 6 || userName.length() > 16){
			return false;
		}
		return PATTERN_USERNAME.matcher(userName).matches();
	}
	
	/**
	 * 
	 * 检验密码合法性，6至30位长度
	 * @param password
	 * @return true:匹配 false:不匹配
	 */
	public static boolean checkPassword(String password) {
		if (StringUtil.isStringEmpty(password)) {
			return false;
		}else{
			password=password.trim();
		}
		if(password.length() < 6 || password.length() > 30){
			return false;
		}
		return PATTERN_PASSWORD.matcher(password).matches();
	}
	
	
	/**
	 * 
	 * 检验密码合法性
	 * 以字母、数字组成，6至16位长度
	 * @param password
	 * @return true:匹配 false:不匹配
	 */
	public static boolean checkPasswordNew(String password) {
		if (StringUtil.isStringEmpty(password)) {
			return false;
		}else{
			password=password.trim();
		}
		if(password.length() < 6 || password.length() > 16){
			return false;
		}
		return PATTERN_PASSWORD_NEW.matcher(password).matches();
	}
	
	
	/**
	 * 
	 * 检验手机号码合法性
	 * @param mobile
	 * @return true:匹配 false:不匹配
	 */
	public static boolean checkMobile(String mobile) {
		if (StringUtil.isStringEmpty(mobile)) {
			return false;
		}else{
			mobile=mobile.trim();
		}
		String regEx="^[1][0-9]{10}$";
		// Only 11-character values reach the regex, which then needs a leading 1 and ten more
		// digits: "10000000000" passes, "20000000000" fails.
		if(mobile.length() != 11){
			return false;
		}
		try{
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(mobile);
			return m.matches();
		}catch(PatternSyntaxException ex){
			return false;
		}
	}
	
	/**
	 * 
	 * 板定验证码的合法性：6位数字组成
	 * @param code
	 * @return true:匹配 false:不匹配
	 */
	public static boolean checkCode(String code){
		if (StringUtil.isStringEmpty(code)) {
			return false;
		}else{
			code=code.trim();
		}
		String regEx="^[0-9]{6}$";
		Pattern p;
		boolean ret=false;
		try{
			p = Pattern.compile(regEx);
			Matcher m = p.matcher(code);
			ret=m.matches();
		}catch(Exception ex){
		}
		return ret;
	}
	
	
	
	/**
	 * 
	 * 板定邮箱合法性
	 * @param email
	 * @return true:匹配 false:不匹配
	 */
	public static boolean checkEmail(String email){
		
		if (StringUtil.isStringEmpty(email)) {
			return false;
		}else{
			email=email.trim();
		}
		String regEx="^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$";
		Pattern p;
		boolean ret=false;
		try{
			p = Pattern.compile(regEx);
			Matcher m = p.matcher(email);
			ret=m.matches();
		}catch(Exception ex){
		}
		return ret;
	}
	
	
	
	
	/**
	 * 
	 * 板定中文姓名合法性
	 * @param name
	 * @return true:匹配 false:不匹配
	 */
	public static boolean checkChineseName(String name){
		if (StringUtil.isStringEmpty(name)) {
			return false;
		}else{
			name=name.trim();
		}
		// Needs two or more characters from the 4E00–9FA5 or F900–FA2D ranges; the trailing + only
		// makes the quantifier possessive.
		String regEx = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D]{2,}+$"; 
		Pattern p;
		boolean ret=false;
		try{
			p = Pattern.compile(regEx);
			Matcher m = p.matcher(name);
			ret=m.matches();
		}catch(Exception ex){
		}
		return ret;
	}
}
