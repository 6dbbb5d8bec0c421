/*
 * Hashes text with MessageDigest into lowercase hex, and builds signatures by sorting parameter
 * keys and joining them as key=value pairs with "&". It then appends a key and takes the MD5 of
 * the result. getParamsSign and signcheck work on maps and getJsonSign on a JSONObject, and they
 * differ in whether a "&" separates the last pair from the appended key.
 */
package com.talvirio.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptUtils {
    public static String md5(String txt) {
        return encrypt(txt, "md5");
    }

    public static String sha(String txt) {
        return encrypt(txt, "sha");
    }

    /**
     * Blank or null text returns null without hashing, and any failure, such as an unknown
     * algorithm name, is printed and also yields null rather than an exception.
     */
    private static String encrypt(String txt, String algorithName) {
        String md5Str = null;
        if (txt == null || txt.trim().length() == 0) {
            return md5Str;
        }
        if (algorithName == null || algorithName.trim().length() == 0) {
            algorithName = "MD5";
        }
        try {
            MessageDigest md = MessageDigest.getInstance(algorithName);
            md.reset();
            byte[] data = txt.getBytes(StandardCharsets.UTF_8);
            md.update(data);
            md5Str = hex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5Str;
    }

    private static String hex(byte[] bts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bts.length; ++i) {
            // Adding 0x0100 forces three hex digits, so substring(1, 3) keeps two zero-padded
            // ones: byte 0x0A becomes 0x10A, then "10a", then "0a".
            sb.append(Integer.toHexString(0x0100 + (bts[i] & 0x00FF)).substring(1, 3));
        }
        return sb.toString();
    }

    /**
     * 获取签名
     * 传参相互拼接
     *
     * @param params 参数组合成的Map
     * @return 签名
     */
    public static String getParamsSign(Map<String, String> params, String key) {
        // 拼装出需要加密的字符串
        final StringBuilder stringBuffer = new StringBuilder();
        // key按照字典序排列

        Set<String> keySet = params.keySet();

        List<String> newKeySet = new ArrayList<>();

        newKeySet.addAll(keySet);
        // Sorting a copy leaves the caller's map untouched, and String natural order puts
        // uppercase keys before lowercase ones.
        Collections.sort(newKeySet);

        int i = 0;
        int count = newKeySet.size() - 1;
        for (i = 0; i < newKeySet.size(); i++) {
            stringBuffer.append(newKeySet.get(i));
            stringBuffer.append("=");
            stringBuffer.append(params.get(newKeySet.get(i)));
            // There is no "&" after the last pair, and the key follows with no separator, so {b=2,
            // a=1} with key K hashes "a=1&b=2K". A null value is appended as "null".
            if (i != count) {
                stringBuffer.append("&");
            }

        }
        XHHDLogger.getInstance().i("- stringBuffer " + stringBuffer.toString());
        stringBuffer.append(key);
        return EncryptUtils.md5(stringBuffer.toString());
    }

    /**
     * 获取签名
     * 传参相互拼接
     *
     * @param params 参数组合的jsonobject
     * @return 签名
     */
    public static String getJsonSign(JSONObject params, String key) {

        // The signed string follows the order keys() returns for the reparsed object, and nested
        // values are appended in their toString form.
        String sortedJson = GsonUtil.sortJson(params.toString());

        try {
            JSONObject sortedParams = new JSONObject(sortedJson);

            final StringBuilder stringBuilder = new StringBuilder();

            Iterator<String> iterator = sortedParams.keys();

            //获取key并封装
            while (iterator.hasNext()) {
                String next = iterator.next();
                stringBuilder.append(next).append("=").append(sortedParams.opt(next));
                stringBuilder.append("&");
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            XHHDLogger.getInstance().i("JsonSign - stringBuilder " + stringBuilder.toString());
            stringBuilder.append(key);
            return EncryptUtils.md5(stringBuilder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A parse failure returns an empty string, not null.
        return "";
    }

    public static String signcheck(Map<String, String> sPara, String signKey) {
        if (sPara != null) {
            // Removing "sign" changes the caller's map, and it keeps a received sign value out of
            // its own check.
            sPara.remove("sign");
        }
        Map<String, String> sPara_sort = sortMapByKey(sPara);
        Iterator<String> it = sPara_sort.keySet().iterator();
        StringBuilder sb = new StringBuilder();
        String k = "";
        String v = "";
        while (it.hasNext()) {
            k = it.next();
            v = sPara_sort.get(k);
            // Unlike getParamsSign, the trailing "&" stays before the key, so {a=1} with key K
            // hashes "a=1&K".
            sb.append(k).append("=").append(v).append("&");
        }
        // logged text leaves out the signing key
        String unsigned = sb.toString();
        sb.append(signKey);
        XHHDLogger.getInstance().i("signcheck----sb:" + unsigned);
        String mysign = EncryptUtils.md5(sb.toString()).toLowerCase();
        XHHDLogger.getInstance().i(" sb:" + unsigned + "--md5:" + mysign);
        return mysign;
    }

    private static Map<String, String> sortMapByKey(Map<String, String> origin) {
        if (origin == null || origin.isEmpty()) {
            return new TreeMap<String, String>();
        }
        // This comparator gives the same order a TreeMap uses without one.
        Map<String, String> result = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }

        });
        result.putAll(origin);
        return result;
    }
}
