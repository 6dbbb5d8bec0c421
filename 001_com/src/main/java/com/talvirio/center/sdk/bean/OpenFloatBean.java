/*
 * Data holder for one menu entry of a floating window: its own and parent ids, name, image, URL,
 * description, an int flag, an extend string and a remind time. Values come in only through
 * setters and go out through getters, and the sample in the field comment shows an entry whose
 * parent id is 0.
 */
package com.talvirio.center.sdk.bean;

/**
 * 悬浮窗相关
 */

public class OpenFloatBean {


    /**
     * desc :
     * endRemindTime :
     * extend :
     * fatherMenuId : 0
     * image :
     * isRed : 0
     * menuId : 2003
     * menuName : 账户和安全
     * menuUrl :
     */

    private String desc;
    /**
     * Kept as a plain String, with no parsing or format check here.
     */
    private String endRemindTime;
    private String extend;
    /**
     * As an int, an entry whose parent was never set reads 0, the same value as the sample above.
     */
    private int fatherMenuId;
    private String image;
    /**
     * An int rather than a boolean; the sample shows 0, and nothing here limits its range.
     */
    private int isRed;
    private int menuId;
    private String menuName;
    private String menuUrl;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEndRemindTime() {
        return endRemindTime;
    }

    public void setEndRemindTime(String endRemindTime) {
        this.endRemindTime = endRemindTime;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getFatherMenuId() {
        return fatherMenuId;
    }

    public void setFatherMenuId(int fatherMenuId) {
        this.fatherMenuId = fatherMenuId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsRed() {
        return isRed;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }
}
