/*
 * Builds a configuration object from a Properties set, using a fixed default for every key that is
 * absent or empty. inflactBean reads each key through getValue and tests it with isTextEmpty. It
 * then stores either the default or the converted text: numeric keys go through string2Int, the
 * five credential keys through unzip, and game and extra keys are stored as given. The public
 * fields start with the same defaults inflactBean applies, except that gameId, gameName and the
 * extras start as null but become empty strings when built from properties.
 */
package com.dalralor.sdk.m.model.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalralor.sdk.m.utils.StringCodec;

import java.util.Properties;

public class MsdkBean {

	/**
	 * The default 102 matches the fallback inflactBean uses for a missing sdk key, so change both
	 * together.
	 */
	public int sdk = 102;// SDK类型
	public int sdkId = 0;// SDK编号
	public int showSplash = 1;// 是否显示闪屏
	public int showExit = 1;// 是否显示退出
	public int pushDelay = 1;// 推送延迟
	/**
	 * A numeric flag, unlike MAppBean's boolean debug; inflactBean reads it from the debug key and
	 * falls back to 0.
	 */
	public int debug = 0;// 0:关闭调试,1:开启调试
	/*
	 * 密钥
	 */
	// 应用ID
	public String mAppId = "";
	// 应用KEY
	public String mAppKey = "";
	// 支付ID
	public String mPayId = "";
	// 支付密钥
	public String mPayKey = "";
	/**
	 * Like the four credential fields above, it holds the unzip result of its key, or stays the
	 * empty string when the mRefer key is missing.
	 */
	public String mRefer = "";
	/*
	 * 游戏信息
	 */
	public String gameId;// 游戏ID
	public String gameName;// 游戏名称
	/**
	 * The default 10 is the same fallback inflactBean uses for the gameRate key.
	 */
	public int gameRate = 10;
	public int gameLand = 1;// 是否是横屏游戏
	public int gameFinal = 1;
	/*
	 * 额外的SDK信息
	 */
	public String extra1;
	public String extra2;
	public String extra3;
	public String extra4;
	public String extra5;
	public String extra6;
	public String extra7;
	public String extra8;
	public String extra9;
	public String extra10;
	/**
	 * Filled from the key spelled showPrivacypolicy with a lower-case p. A property named
	 * showPrivacyPolicy is not read, and the default 1 is kept.
	 */
	public int showPrivacyPolicy = 1;//是否显示隐私协议

	/**
	 * Returns null and logs a warning when properties is null; otherwise it sets every field. A
	 * present but non-numeric value for any integer key makes Integer.parseInt throw
	 * NumberFormatException out of this method, so no half-filled bean is returned. Example:
	 * properties holding only sdk=105 give sdk 105, sdkId 0, gameRate 10, gameLand 1 and empty
	 * strings for every text field.
	 */
	public static MsdkBean inflactBean(Context context, Properties properties) {
		MsdkBean bean = null;
		if (properties != null) {
			bean = new MsdkBean();
			// Each key is fetched twice, once for the test and once for conversion. An empty value
			// counts as missing, so a line "sdk=" yields 102 rather than a parse error.
			bean.setSdk(isTextEmpty(getValue(properties, "sdk"))?102:string2Int(getValue(properties, "sdk")));
			bean.setDebug(isTextEmpty(getValue(properties, "debug"))?0:string2Int(getValue(properties, "debug")));
			bean.setSdkId(isTextEmpty(getValue(properties, "sdk_id"))?0:string2Int(getValue(properties, "sdk_id")));
			bean.setShowSplash(isTextEmpty(getValue(properties, "showSplash"))?1:string2Int(getValue(properties, "showSplash")));
			bean.setShowExit(isTextEmpty(getValue(properties, "showExit"))?1:string2Int(getValue(properties, "showExit")));
			bean.setPushDelay(isTextEmpty(getValue(properties, "pushDelay"))?1:string2Int(getValue(properties, "pushDelay")));
			// Credential values are stored only after passing through unzip. A missing or empty
			// key skips decoding and stores the empty string.
			bean.setmAppId(isTextEmpty(getValue(properties, "mAppId"))?"":unzip(context, getValue(properties, "mAppId")));
			bean.setmAppKey(isTextEmpty(getValue(properties, "mAppKey"))?"":unzip(context, getValue(properties, "mAppKey")));
			bean.setmPayId(isTextEmpty(getValue(properties, "mPayId"))?"":unzip(context, getValue(properties, "mPayId")));
			bean.setmPayKey(isTextEmpty(getValue(properties, "mPayKey"))?"":unzip(context, getValue(properties, "mPayKey")));
			bean.setmRefer(isTextEmpty(getValue(properties, "mRefer"))?"":unzip(context, getValue(properties, "mRefer")));
			// Game identity and extra values are copied as raw text with no decoding.
			bean.setGameId(isTextEmpty(getValue(properties, "gameId"))?"":getValue(properties, "gameId"));
			bean.setGameName(isTextEmpty(getValue(properties, "gameName"))?"":getValue(properties, "gameName"));
			bean.setGameRate(isTextEmpty(getValue(properties, "gameRate"))?10:string2Int(getValue(properties, "gameRate")));
			bean.setGameLand(isTextEmpty(getValue(properties, "gameLand"))?1:string2Int(getValue(properties, "gameLand")));
			bean.setGameFinal(isTextEmpty(getValue(properties, "gameFinal"))?1:string2Int(getValue(properties, "gameFinal")));

			bean.setExtra1(isTextEmpty(getValue(properties, "extra1"))?"":getValue(properties, "extra1"));
			bean.setExtra2(isTextEmpty(getValue(properties, "extra2"))?"":getValue(properties, "extra2"));
			bean.setExtra3(isTextEmpty(getValue(properties, "extra3"))?"":getValue(properties, "extra3"));
			bean.setExtra4(isTextEmpty(getValue(properties, "extra4"))?"":getValue(properties, "extra4"));
			bean.setExtra5(isTextEmpty(getValue(properties, "extra5"))?"":getValue(properties, "extra5"));
			bean.setExtra6(isTextEmpty(getValue(properties, "extra6"))?"":getValue(properties, "extra6"));
			bean.setExtra7(isTextEmpty(getValue(properties, "extra7"))?"":getValue(properties, "extra7"));
			bean.setExtra8(isTextEmpty(getValue(properties, "extra8"))?"":getValue(properties, "extra8"));
			bean.setExtra9(isTextEmpty(getValue(properties, "extra9"))?"":getValue(properties, "extra9"));
			bean.setExtra10(isTextEmpty(getValue(properties, "extra10"))?"":getValue(properties, "extra10"));
			bean.setIsShowPrivacyPolicy(isTextEmpty(getValue(properties, "showPrivacypolicy"))?1:string2Int(getValue(properties, "showPrivacypolicy")));
		} else {
			// Callers get null back from this branch and must check for it before use.
			Log.w("sdk_m", "msdkbean is null");
		}
		return bean;
	}

	// 解码配置中的加密值
	public static String unzip(Context context, String u) {
		// Delegates to StringCodec.decode, passing as the second argument the same literal that
		// MsdkConstant.SDK_HOST holds.
		return StringCodec.decode(u, "sdkhost.example");
	}
	
	public static int string2Int(String param){
	    // There is no trimming and no fallback: " 5", "abc" or a number outside the int range all
	    // throw NumberFormatException.
	    return Integer.parseInt(param);  
	}

	public static String getValue(Properties pops, String s) {
		// Returns null when the key is absent. pops must not be null, and inflactBean checks this
		// before any call.
		return pops.getProperty(s);
	}
	
	public static boolean isTextEmpty(String content){
		// True for both null and the empty string, so missing keys and keys with empty values fall
		// back alike. A value of only spaces is not empty and is passed on to conversion.
		return TextUtils.isEmpty(content);
	}

	public int getDebug() {
		return debug;
	}

	public String getExtra1() {
		return extra1;
	}

	public String getExtra10() {
		return extra10;
	}

	public String getExtra2() {
		return extra2;
	}

	public String getExtra3() {
		return extra3;
	}

	public String getExtra4() {
		return extra4;
	}

	public String getExtra5() {
		return extra5;
	}

	public String getExtra6() {
		return extra6;
	}

	public String getExtra7() {
		return extra7;
	}

	public String getExtra8() {
		return extra8;
	}

	public String getExtra9() {
		return extra9;
	}

	public int getGameFinal() {
		return gameFinal;
	}

	public String getGameId() {
		return gameId;
	}

	public int getGameLand() {
		return gameLand;
	}

	public String getGameName() {
		return gameName;
	}

	public int getGameRate() {
		return gameRate;
	}
	
	public int getIsShowPrivacyPolicy() {
		return showPrivacyPolicy;
	}

	public int getPushDelay() {
		return pushDelay;
	}

	public int getSdk() {
		return sdk;
	}

	public int getSdkId() {
		return sdkId;
	}

	public int getShowExit() {
		return showExit;
	}
	
	public int getShowSplash() {
		return showSplash;
	}

	public String getmAppId() {
		return mAppId;
	}

	public String getmAppKey() {
		return mAppKey;
	}

	public String getmPayId() {
		return mPayId;
	}

	public String getmPayKey() {
		return mPayKey;
	}

	public String getmRefer() {
		return mRefer;
	}

	public void setDebug(int debug) {
		this.debug = debug;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public void setExtra10(String extra10) {
		this.extra10 = extra10;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}

	public void setExtra6(String extra6) {
		this.extra6 = extra6;
	}

	public void setExtra7(String extra7) {
		this.extra7 = extra7;
	}

	public void setExtra8(String extra8) {
		this.extra8 = extra8;
	}

	public void setExtra9(String extra9) {
		this.extra9 = extra9;
	}

	public void setGameFinal(int gameFinal) {
		this.gameFinal = gameFinal;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameLand(int gameLand) {
		this.gameLand = gameLand;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGameRate(int gameRate) {
		this.gameRate = gameRate;
	}

	public void setIsShowPrivacyPolicy(int showPrivacyPolicy) {
		this.showPrivacyPolicy = showPrivacyPolicy;
	}

	public void setPushDelay(int pushDelay) {
		this.pushDelay = pushDelay;
	}

	public void setSdk(int sdk) {
		this.sdk = sdk;
	}

	public void setSdkId(int sdkId) {
		this.sdkId = sdkId;
	}

	public void setShowExit(int showExit) {
		this.showExit = showExit;
	}

	public void setShowSplash(int showSplash) {
		this.showSplash = showSplash;
	}

	public void setmAppId(String mAppId) {
		this.mAppId = mAppId;
	}

	public void setmAppKey(String mAppKey) {
		this.mAppKey = mAppKey;
	}

	public void setmPayId(String mPayId) {
		this.mPayId = mPayId;
	}

	public void setmPayKey(String mPayKey) {
		this.mPayKey = mPayKey;
	}

	public void setmRefer(String mRefer) {
		this.mRefer = mRefer;
	}

	@Override
	public String toString() {
		// Lists every field except debug and showPrivacyPolicy; credential fields appear as
		// stored, after any unzip done by inflactBean.
		return "MacBean [sdk=" + sdk + ", sdkId=" + sdkId + ", showSplash="
				+ showSplash + ", showExit=" + showExit + ", pushDelay="
				+ pushDelay + ", mAppId=" + mAppId + ", mAppKey=" + mAppKey
				+ ", mPayId=" + mPayId + ", mPayKey=" + mPayKey + ", mRefer="
				+ mRefer + ", gameId=" + gameId + ", gameName=" + gameName
				+ ", gameRate=" + gameRate + ", gameLand=" + gameLand
				+ ", gameFinal=" + gameFinal + ", extra1=" + extra1
				+ ", extra2=" + extra2 + ", extra3=" + extra3 + ", extra4="
				+ extra4 + ", extra5=" + extra5 + ", extra6=" + extra6
				+ ", extra7=" + extra7 + ", extra8=" + extra8 + ", extra9="
				+ extra9 + ", extra10=" + extra10 + "]";
	}
}
