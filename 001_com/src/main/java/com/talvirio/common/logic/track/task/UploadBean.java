/*
 * Carries one tracking event's fields. Callers fill the public setters and pass the bean in;
 * UploadTask copies from it into its own cached instance and fills the device and network fields
 * itself through package-private setters. UploadTask then turns the cached bean into a map with
 * GsonUtil.toMap, so renaming a field may change the keys that reach AppsFlyer.
 */
package com.talvirio.common.logic.track.task;

public class UploadBean {
    /**
     * 游戏id
     */
    private String game_id;
    /**
     * cid
     */
    private String cid;
    /**
     * 渠道标识
     */
    private String channel;
    /**
     * Set once to "0" when UploadTask builds its cached bean and never copied from a caller's
     * bean.
     */
    private String type ;
    /**
     * 设备id
     */
    private String device_no;
    /**
     * 设备型号
     */
    private String model;
    /**
     * 系统版本
     */
    private String os_version ;
    /**
     * UA
     */
    private String ua ;
    /**
     * 设备ip
     */
    private String ip ;
    /**
     * 2g / wifi
     */
    private String network;
    /**
     * 角色id
     */
    private String role_id = "unknown";
    /**
     * role_id, xyid and server_id start as "unknown", so a caller that never sets them still sends
     * a value; UploadTask copies the caller's value as is, so a caller that sets null sends null.
     */
    private String xyid = "unknown";
    /**
     * 服务器ID
     */
    private String server_id = "unknown";
    /**
     * 时间戳（毫秒）
     */
    private String time;
    /**
     * SDK版本
     */
    private String sdk_version;
    /**
     * 游戏版本号
     */
    private String version;
    /**
     * UploadTask.logEvent does not copy this field from the caller's bean, so a value set here
     * does not reach the cached bean.
     */
    private String transmit;
    /**
     * 描述
     */
    private String desc = "";

    public String getGameId() {
        return game_id;
    }

    public void setGameId(String gameId) {
        this.game_id = gameId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getType() {
        return type;
    }

    /**
     * Package-private, so only UploadTask in this package fills type, device, model, OS, user
     * agent, IP, network and time; callers cannot override them.
     */
    void setType(String type) {
        this.type = type;
    }

    public String getDeviceNo() {
        return device_no;
    }

    void setDeviceNo(String deviceNo) {
        this.device_no = deviceNo;
    }

    public String getModel() {
        return model;
    }

    void setModel(String model) {
        this.model = model;
    }

    public String getOsVersion() {
        return os_version;
    }

    void setOsVersion(String osVersion) {
        this.os_version = osVersion;
    }

    public String getUserAgent() {
        return ua;
    }

    void setUserAgent(String ua) {
        this.ua = ua;
    }

    public String getIp() {
        return ip;
    }

    void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetwork() {
        return network;
    }

    void setNetwork(String network) {
        this.network = network;
    }

    public String getRoleId() {
        return role_id;
    }

    public void setRoleId(String roleId) {
        this.role_id = roleId;
    }

    public String getXyid() {
        return xyid;
    }

    public void setXyid(String xyid) {
        this.xyid = xyid;
    }

    public String getServerId() {
        return server_id;
    }

    public void setServerId(String serverId) {
        this.server_id = serverId;
    }

    public String getTime() {
        return time;
    }

    void setTime(String time) {
        this.time = time;
    }

    public String getSdkVersion() {
        return sdk_version;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdk_version = sdkVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTransmit() {
        return transmit;
    }

    public void setTransmit(String transmit) {
        this.transmit = transmit;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The text is sent URL-encoded, so "a b" reaches AppsFlyer as "a+b".
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Lists every field, including those that UploadTask fills itself, which helps when checking
     * what the merged bean will hold.
     */
    @Override
    public String toString() {
        return "UploadBean{" +
                "game_id='" + game_id + '\'' +
                ", cid='" + cid + '\'' +
                ", channel='" + channel + '\'' +
                ", type='" + type + '\'' +
                ", device_no='" + device_no + '\'' +
                ", model='" + model + '\'' +
                ", os_version='" + os_version + '\'' +
                ", ua='" + ua + '\'' +
                ", ip='" + ip + '\'' +
                ", network='" + network + '\'' +
                ", role_id='" + role_id + '\'' +
                ", xyid='" + xyid + '\'' +
                ", server_id='" + server_id + '\'' +
                ", time='" + time + '\'' +
                ", sdk_version='" + sdk_version + '\'' +
                ", version='" + version + '\'' +
                ", transmit='" + transmit + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
