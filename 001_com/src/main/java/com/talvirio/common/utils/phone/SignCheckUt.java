/*
 * Computes the SHA-1 fingerprint of the calling app's signing certificate and compares it with an
 * expected string. Control runs in this order: package info with GET_SIGNATURES, the first
 * signature's bytes, an X.509 certificate parsed from them, then a SHA-1 digest of its encoding
 * formatted as colon-separated uppercase hex. Each failing step prints its exception, and the
 * method carries on to the next.
 */
package com.talvirio.common.utils.phone;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 签名校验
 */
public class SignCheckUt {

	/**
	 * 获取签名信息 SHA-1
	 * @param context
	 * @return
	 */
	public static String getCertificateSha1Fingerprint(Context context) {
		//获取包管理器
		PackageManager pm = context.getPackageManager();
		//获取当前要获取 SHA1 值的包名，也可以用其他的包名，但需要注意，
		//在用其他包名的前提是，此方法传递的参数 Context 应该是对应包的上下文。
		String packageName = context.getPackageName();
		//返回包括在包中的签名信息
		int flags = PackageManager.GET_SIGNATURES;
		PackageInfo packageInfo = null;
		try {
			//获得包的所有内容信息类
			packageInfo = pm.getPackageInfo(packageName, flags);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		//签名信息
		Signature[] signatures = packageInfo.signatures;
		// Only the first signature is used, so a package with several signers is judged by that
		// one alone.
		byte[] cert = signatures[0].toByteArray();
		//将签名转换为字节数组流
		InputStream input = new ByteArrayInputStream(cert);
		//证书工厂类，这个类实现了出厂合格证算法的功能
		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance("X509");
		} catch (Exception e) {
			e.printStackTrace();
		}
		//X509 证书，X.509 是一种非常通用的证书格式
		X509Certificate c = null;
		try {
			c = (X509Certificate) cf.generateCertificate(input);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String hexString = null;
		try {
			//摘要算法的类，这里的参数可以使 MD5 \SHA1 等摘要算法
			MessageDigest md = MessageDigest.getInstance("SHA1");
			//获得证书的 SHA1 摘要
			byte[] publicKey = md.digest(c.getEncoded());
			//字节到字符串
			hexString = byte2HexFormatted(publicKey);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}
		try {
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Null if the digest algorithm or the certificate encoding failed.
		return hexString;
	}

	/**
	 * Example: byte -1 gives "ffffffff", which is cut to its last two characters "ff" and printed
	 * as "FF". Byte 10 gives "a", padded to "0A". Each pair is joined by ':', with no trailing
	 * colon.
	 */
	private static String byte2HexFormatted(byte[] arr) {
		StringBuilder str = new StringBuilder(arr.length * 2);
		for (int j = 0; j < arr.length; j++) {
			String h = Integer.toHexString(arr[j]);
			int l = h.length();
			if (l == 1){
				h = "0" + h;
			}
			if (l > 2){
				h = h.substring(l - 2, l);
			}
			str.append(h.toUpperCase());
			if (j < (arr.length - 1)){
				str.append(':');
			}
		}
		return str.toString();
	}

	/**
	 * 检测签名是否正确
	 * @param mContext
	 * @param realCer  签名真实值
	 * @return
	 */
	public static boolean checkEqual(Context mContext, String realCer) {
		String nowSig = SignCheckUt.getCertificateSha1Fingerprint(mContext);

		if (!StringUtil.isStringEmpty(realCer)) {
			// Both sides are trimmed and compared case-sensitively, so the expected value must use
			// the same uppercase, colon-separated form. An empty expected value logs a message and
			// returns false.
			return TextUtils.equals(nowSig.trim(), realCer.trim());
		}else {
			XHHDLogger.getInstance().d("未给定真实的签名 SHA-1 值");
		}
		return false;
	}
}
