/*
 * Sends HTTP GET and POST requests through HttpURLConnection and returns the response body, either
 * as a String or inside an HttpResult whose result, excep and statuCode fields the methods fill
 * in. httpPostMap and httpPostJson build a JSON text, pass it to RSAUtils.encrypt with
 * ORDER_PRIKEY, and hand the output to the private three-argument httpPost, which posts it as
 * application/json. The form-style httpPost and httpGet instead turn a map into key=value pairs
 * with map2Url. The request methods log each step through XHHDLogger and catch exceptions instead
 * of throwing them, so callers inspect the returned value. The class holds no instance state, and
 * each call opens and disconnects its own connection.
 */
package com.talvirio.common.utils.https;

import android.os.StrictMode;
import android.text.TextUtils;

import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.XHHDLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class XyHttpSnc {

	/**
	 * Passed unchanged as the key argument of RSAUtils.encrypt by httpPostMap and httpPostJson, so
	 * editing it changes the body that the server receives for every encrypted post.
	 */
	public static final String ORDER_PRIKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqYZ3S47iGtBGhBhsClrbvTZD8V2T5wtCqO/SkwACN76dQPhvjeyKQlWS+xy8mH3UXGgw8qLWGR2AWY+5MCVMeCa9TUOT1EJY+omILHn8kgaJ3ao+NjNZlnvYm/i5+LRg6WqoAI/SvakMAE0aiSkjIKq23EDMn9gL6qS1+aVnQFQIDAQAB";

	/**
	 * post方式，通过map参数
	 * 
	 * @param urlStr
	 * @param map
	 */
	public HttpResult httpPostMap(String urlStr, Map<String, String> map) {
		// A null map returns this HttpResult with nothing set; an exception before sending sets
		// only excep.
		HttpResult httpResult = new HttpResult();
		if (map != null) {
			try {
				String jsonStr;
				XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求url: " + urlStr);
				XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求params: " + map.toString());
				JSONObject jsonObject = new JSONObject();
				for (String key : map.keySet()) {
					jsonObject.put(key, map.get(key));
				}
				jsonStr = RSAUtils.encrypt(ORDER_PRIKEY, jsonObject.toString());
				// An empty or null encryption output returns the blank HttpResult with excep
				// unset, the same value a null map produces.
				if(TextUtils.isEmpty(jsonStr)){
					return httpResult;
				}
				// A null header leaves only the default headers set by the private httpPost.
				return httpPost(urlStr, jsonStr, null);
			} catch (Exception e) {
				e.printStackTrace();
				httpResult.excep = e;
			}
		}
		return httpResult;
	}

	/**
	 * post方式，通过json字符串
	 * 
	 * @param urlStr
	 * @param jsonObject
	 * @return
	 */
	public HttpResult httpPostJson(String urlStr, JSONObject jsonObject) {
		HttpResult httpResult = new HttpResult();
		String jsonStr;
		try {
			if (jsonObject != null) {
				XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求url：" + urlStr);
		        XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求json：" + jsonObject);
				jsonStr = RSAUtils.encrypt(ORDER_PRIKEY, jsonObject.toString());
				if(TextUtils.isEmpty(jsonStr)){
					return httpResult;
				}
				return httpPost(urlStr, jsonStr, null);
			} else {
				// With a null object nothing is sent and the blank HttpResult is returned.
				XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求参数不能为空");
			}
		} catch (Exception e) {
			e.printStackTrace();
			httpResult.excep = e;
		}
		return httpResult;
	}

	/**
	 * get请求
	 * 
	 * @param urlStr
	 * @param map
	 * @return
	 */
	public String httpGet(String urlStr, Map<String, String> map) {
		String result = null;
		String params = "";
		// map2Url returns null for an empty map, so this guard keeps params at "" and prevents the
		// URL from ending in "?null".
		if (null != map && !map.isEmpty()) {
			params = map2Url(map);
		}
		XHHDLogger.getInstance().setTesting(4086, 1, "httpGet get请求地址："+urlStr);
		urlStr += "?" + params;
		HttpURLConnection urlConnection = null;
		InputStreamReader inputStreamReader = null;
		try {
			// permitAll lets this thread, including the main thread, make network calls without a
			// StrictMode violation, and the policy stays in force for any later code on the same
			// thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			URL url = new URL(urlStr);
			XHHDLogger.getInstance().setTesting(4086, 1, "httpGet get请求地址："+"ttpURLConnection"+urlStr);
			urlConnection = (HttpURLConnection) url.openConnection();
			// 设置连接超时为5秒
			urlConnection.setConnectTimeout(5000);

			XHHDLogger.getInstance().setTesting(4086, 1, "httpGet get请求地址："+"etResponseCode:"+urlConnection.getResponseCode());
			// 判断请求Url是否成功
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				XHHDLogger.getInstance().setTesting(4086, 1, "httpGet get请求地址："+"nputStreamReader");
				inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
				XHHDLogger.getInstance().setTesting(4086, 1, "httpGet get请求地址："+"ufferedReader");
				BufferedReader reader = new BufferedReader(inputStreamReader);
				XHHDLogger.getInstance().setTesting(4086, 1, "httpGet get请求地址："+"trBuffer");
				StringBuffer strBuffer = new StringBuffer();
				String line;
				XHHDLogger.getInstance().setTesting(4086, 1, "httpGet get请求地址："+"ine"+urlStr);
				// readLine strips line terminators, so a multi-line body is joined into one line
				// with no separators.
				while ((line = reader.readLine()) != null) {
					strBuffer.append(line);
				}
				XHHDLogger.getInstance().setTesting(4086, 1, "httpGet get请求地址："+urlStr);
				// 获取返回的数据
				result = strBuffer.toString();
				XHHDLogger.getInstance().setTesting(4086, 1, "httpGet get 请求result："+result);
			} else {
				XHHDLogger.getInstance().setTesting(4086, 4, "httpGet 请求URL超时:");
				throw new RuntimeException("请求URL超时");
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			XHHDLogger.getInstance().setTesting(4086, 4, "httpGet get 请求result："+result);
			XHHDLogger.getInstance().e("httpGet 请求：" + "error info:" + e.toString());
		} finally {
			// 释放资源
			try {
				// -1 is logged when no connection was opened. Reading the code again here can
				// throw on a connection that failed, which is why it sits in its own try.
				int code = -1;
				if (urlConnection != null) {
					code = urlConnection.getResponseCode();
					urlConnection.disconnect();
				}
				XHHDLogger.getInstance().setTesting(4086, 1, "httpGet get请求返回操作码：" + code);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only through the catch block, so it returns null unless the body had already
		// been read.
		return result;
	}

	/**
	 * 表单方式的post请求，参数经URL编码后提交
	 */
	public HttpResult httpPost(String urlStr, Map<String, String> map) {
		HttpResult result = new HttpResult();
		String params = "";
		if (null != map && !map.isEmpty()) {
			// The same empty-map guard applies, and with no params the POST body is empty.
			params = map2Url(map);
		}
		XHHDLogger.getInstance().d("--paramsEncoded-- : " + params);
		HttpURLConnection request = null;
		InputStreamReader inputStreamReader = null;
		try {
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求url：" + urlStr);
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求param：" + String.valueOf(map));
			URL url = new URL(urlStr);
			// The protocol check is case-insensitive. Both branches store the connection in the
			// HttpURLConnection variable, so the setup below is shared.
			if ("HTTPS".equals(url.getProtocol().toUpperCase())) {
				request = (HttpsURLConnection) url.openConnection();
			} else {
				request = (HttpURLConnection) url.openConnection();
			}
			request.setDoInput(true);
			request.setDoOutput(true);
			request.setRequestMethod("POST");
			request.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			request.setRequestProperty("Charset", "utf-8");
			request.setUseCaches(false);
			request.setConnectTimeout(5000);
			request.setReadTimeout(5000);
			DataOutputStream out = new DataOutputStream(request.getOutputStream());
			// writeBytes keeps only the low byte of each char. map2Url percent-encodes values but
			// appends keys as they stand, so keys need to be ASCII to arrive intact.
			out.writeBytes(params);
			out.flush();
			out.close();

			int code = request.getResponseCode();
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求url:" + urlStr + "; 返回操作码code:" + code);
			// HttpURLConnection.getInputStream throws for status 400 and above, so an error body
			// is not read, result.result stays null, and the exception lands in excep.
			inputStreamReader = new InputStreamReader(request.getInputStream());
			BufferedReader reader = new BufferedReader(inputStreamReader);
			StringBuffer strBuffer = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null) {
				strBuffer.append(line);
			}

			result.result = strBuffer.toString();
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求result:" + strBuffer.toString());
		} catch (Exception e) {
			XHHDLogger.getInstance().e("httpPost 请求：" + "error info:" + e.toString());
			result.excep = e;
		} finally {
			if (request != null) {
				try {
					// statuCode is filled even after a failure. Each later exception in this block
					// overwrites excep, so excep holds the last error raised.
					result.statuCode = request.getResponseCode();
					request.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
					result.excep = e;
				}
			}
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
					result.excep = e;
				}
			}
		}
		return result;
	}

	/**
	 * Reached from httpPostMap, httpPostJson and onPostJson.
	 */
	private HttpResult httpPost(String urlStr, String jsonStr, Map<String, String> header) {
		HttpResult httpResult = new HttpResult();

		HttpURLConnection request = null;
		InputStreamReader inputStreamReader = null;

		try {
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post加密请求url："+urlStr);
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post加密请求json："+jsonStr);
			URL url = new URL(urlStr);
			if ("HTTPS".equals(url.getProtocol().toUpperCase())) {
				request = (HttpsURLConnection) url.openConnection();
			} else {
				request = (HttpURLConnection) url.openConnection();
			}
			request.setDoInput(true);
			request.setDoOutput(true);
			request.setRequestMethod("POST");
			request.setRequestProperty("Content-Type", "application/json");
			request.setRequestProperty("Charset", "utf-8");
			if(header != null && !header.isEmpty()){
				for (Map.Entry<String, String> stringStringEntry : header.entrySet()) {
					// These headers are set after the defaults, and setRequestProperty replaces an
					// existing value, so a caller can override Content-Type or Charset.
					request.setRequestProperty(stringStringEntry.getKey(), stringStringEntry.getValue());
				}
			}
			request.setUseCaches(false);
			request.setConnectTimeout(5000);
			request.setReadTimeout(5000);
			DataOutputStream out = new DataOutputStream(request.getOutputStream());
			// The body is encoded as UTF-8 bytes, so non-ASCII JSON text arrives intact, unlike
			// the form post's writeBytes.
			out.write(jsonStr.getBytes(StandardCharsets.UTF_8));
			out.flush();
			out.close();

			// No status check comes first, so an error status throws here and statuCode is filled
			// only in the finally block.
			inputStreamReader = new InputStreamReader(request.getInputStream());
			BufferedReader reader = new BufferedReader(inputStreamReader);
			StringBuffer strBuffer = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null) {
				strBuffer.append(line);
			}

			httpResult.result = strBuffer.toString();
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求result:" + strBuffer.toString());
		} catch (Exception e) {
			XHHDLogger.getInstance().setTesting(4086, 4, "httpPost post请求result:" + e.toString());

			XHHDLogger.getInstance().e("httpPost 请求：" + "error info:" + e.toString());
			httpResult.excep = e;
		} finally {
			// 释放资源
			try {
				if (request != null) {
					// When no connection was opened, statuCode keeps its initial value and the log
					// shows that value.
					httpResult.statuCode = request.getResponseCode();
					request.disconnect();
				}
				XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求返回操作码：" + httpResult.statuCode);
			} catch (Exception e) {
				httpResult.excep = e;
			}
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (IOException e) {
					XHHDLogger.getInstance().setTesting(0, 4, e.toString());
					httpResult.excep = e;
				}
			}
		}
		return httpResult;
	}

	/**
	 * json方式的post请求
	 * 
	 * @param urlstr
	 * @param json
	 */
	public String onPostJson(String urlstr, String json, Map<String, String> header) {
		// The json is posted as given, without encryption. Only the body is returned, which is
		// null on failure, and the exception in excep is dropped.
		HttpResult result = httpPost(urlstr, json, header);
		return result.result;
	}

	/**
	 * 将map转为url Encode字符串
	 * 
	 * @param paramToMap
	 * @return
	 */
	public String map2Url(Map<String, String> paramToMap) {
		// An empty input returns null rather than "", which is why both callers test the map
		// before calling.
		if (null == paramToMap || paramToMap.isEmpty()) {
			return null;
		}
		StringBuffer url = new StringBuffer();
		boolean isFirst = true;
		for (Map.Entry<String, String> entry : paramToMap.entrySet()) {
			if(isFirst){
				isFirst = false;
			}else{
				url.append("&");
			}
			// Keys are appended without encoding, and a null or empty value gives "key=". For
			// example, {a="", b="x&y"} becomes "a=&b=x%26y".
			url.append(entry.getKey()).append("=");
			String value = entry.getValue();
			if (!TextUtils.isEmpty(value)) {
				try {
					// Every Java platform must support UTF-8, so the catch below is not expected
					// to run.
					url.append(URLEncoder.encode(value, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return url.toString();
	}

}
