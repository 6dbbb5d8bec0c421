/*
 * Static checks that decide whether user-entered text is an acceptable user name, password, mobile
 * number, six-digit code, email address or Chinese name. Each check trims the input and answers
 * with a boolean, and input that StringUtil reports as empty yields false.
 */
package com.talvirio.center.sdk.utils;

import com.talvirio.common.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ValidateUtils {

    /**
     * Compiled once and shared by every call; allows only ASCII letters, digits, comma,
     * underscore, @ and dot, so a name containing a space or hyphen is rejected.
     */
    private static Pattern PATTERN_USERNAME = Pattern.compile("[A-Za-z0-9,_@\\.]+");
    /**
     * Password alphabet is ASCII letters, digits and ~!@#$%^*?, so characters such as & or an
     * inner space make the match fail.
     */
    private static Pattern PATTERN_PASSWORD = Pattern.compile("[A-Za-z0-9~!@#$%^*?]+");

    public static boolean checkUserName(String userName) {
        int min = 6;
        int max = 16;
        String str = "";
        // Empty input stays as "", which then fails the length test, so the pattern never sees it.
        if (!StringUtil.isStringEmpty(userName)) {
            str = userName.trim();
        }
        // 长度不合适
        if ((str.length() < min) || (str.length() > max)) {
            return false;
        }

        if (!PATTERN_USERNAME.matcher(str).matches()) {

            return false;
        }

        return true;
    }

    public static boolean checkPassword(String password) {

        int min = 6;
        int max = 30;
        String str = "";
        if (!StringUtil.isStringEmpty(password)) {
            str = password.trim();
        }
        // 长度不合适
        if ((str.length() < min) || (str.length() > max)) {
            return false;
        }

        if (!PATTERN_PASSWORD.matcher(str).matches()) {

            return false;
        }

        return true;
    }

    /**
     * 手机号规则的正则表达式
     *
     * @param mobile String 待判断的字符串
     * @return boolean [true-合法/false-不合法]
     */
    public static boolean checkMobile(String mobile) {
        String str = "";
        if (!StringUtil.isStringEmpty(mobile)) {
            str = mobile.trim();
        }
        try {
            // Needs exactly 11 characters, the first being 1 and the rest digits: "13800000000"
            // passes, while a trimmed 10-digit value fails here without compiling the pattern.
            if (str != null && str.length() == 11) {
                Pattern p = Pattern.compile("^[1][0-9]{10}$");
                Matcher m = p.matcher(str);
                return m.matches();
            }

            return false;
        } catch (PatternSyntaxException e) {
        }

        return false;
    }

    /**
     * * 验证 6位数字
     *
     * @param code
     * @return
     */
    public static boolean checkCode(String code) {
        boolean flag = false;
        String regex = "";
        String str = "";
        if (!StringUtil.isStringEmpty(code)) {
            str = code.trim();
            try {
                // Six ASCII digits and nothing else, so "012345" passes and "12345" or "1234567"
                // do not.
                regex = "^[0-9]{6}$";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(str);
                flag = m.matches();
            } catch (Exception e) {

            }
        }
        return flag;
    }

    /**
     * * 验证邮箱地址的正确性
     *
     * @param email
     * @return
     */
    public static boolean checkEmail(String email) {
        boolean flag = false;
        if (!StringUtil.isStringEmpty(email)) {
            try {
                Pattern p = Pattern.compile(
                        "^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$");
                Matcher m = p.matcher(email.trim());
                flag = m.matches();
            } catch (Exception e) {

            }
        }
        return flag;
    }

    /**
     * 验证中文名称是否正确
     *
     * @param chineseName
     * @return
     */
    public static boolean checkChineseName(String chineseName) {
        boolean flag = false;
        String regex = "";
        String str = "";
        if (!StringUtil.isStringEmpty(chineseName)) {
            str = chineseName.trim();
            try {
                // Needs at least two characters, each from U+4E00 to U+9FA5 or U+F900 to U+FA2D; a
                // space, Latin letter or digit between them fails the match.
                regex = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D]{2,}+$";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(str);
                flag = m.matches();
            } catch (Exception e) {

            }
        }
        return flag;
    }

}
