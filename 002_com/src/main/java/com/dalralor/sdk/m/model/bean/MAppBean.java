/*
 * Plain mutable holder for an app's parent channel, channel, game, platform, SDK version and pid
 * strings plus a debug flag. Setters store values as given and getters return them, with no checks
 * and no defaults other than Java's null and false.
 */
package com.dalralor.sdk.m.model.bean;

public class MAppBean {
	/**
	 * 父渠道id
	 */
	private String p_mid;
	/**
	 * 渠道id
	 */
	private String mid;
	/**
	 * 游戏id
	 */
	private String gid;
	/**
	 * 平台名
	 */
	private String platform;
	/**
	 * SDK版本号
	 */
	private String sdkVer;
	/**
	 * 是否调试打印日志，默认false
	 */
	private boolean debug;
	/**
	 * Held like the other strings: it stays null until setPid is called.
	 */
	private String pid;
	
	public String getGid() {
		return gid;
	}
	public String getMid() {
		return mid;
	}
	public String getP_mid() {
		return p_mid;
	}
	public String getPid() {
		return pid;
	}
	public String getPlatform() {
		return platform;
	}
	public String getSdkVer() {
		return sdkVer;
	}
	public boolean isDebug() {
		return debug;
	}
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public void setP_mid(String p_mid) {
		this.p_mid = p_mid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public void setSdkVer(String sdkVer) {
		this.sdkVer = sdkVer;
	}

}
