/*
 * Collects an order field by field through setters and turns it into one flat JSON string for the
 * channel. Every field is a String, amount included, and each JSON key is the field's own name.
 * Nothing is checked or required here: a field never set stays null, and because org.json's put
 * removes a key whose value is null, that field is left out of the JSON instead of being written
 * as null.
 */
package com.norriria.usrcck.jule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order as the channel takes it: the game's order, role and product, the amount in cents and
 * the notify URL. toJsonOrder gives its JSON.
 */
public class Order {
    private String area_server;
    private String area_server_id;
    private String role_id;
    private String role_level;
    private String role_name;
    private String vip_level;
    private String channel_reserved;
    private String gameCode;
    private String gameName;
    private String gameOrderid;
    private String productID;
    private String productName;
    private String productDes;
    /**
     * Cents as text, not a decimal: a 19.99 order is held as "1999".
     */
    private String amount;
    private String notifyUrl;
    private String usercode;
    private String session;

    public void setArea_server(String area_server) {
        this.area_server = area_server;
    }

    public void setArea_server_id(String area_server_id) {
        this.area_server_id = area_server_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setChannel_reserved(String channel_reserved) {
        this.channel_reserved = channel_reserved;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameOrderid(String gameOrderid) {
        this.gameOrderid = gameOrderid;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Builds a fresh JSONObject from the current field values on each call, so it can be called
     * again after more setters and will show the new values.
     */
    public String toJsonOrder() {
        JSONObject json = new JSONObject();
        try {
            json.put("area_server", area_server);
            json.put("area_server_id", area_server_id);
            json.put("role_id", role_id);
            json.put("role_level", role_level);
            json.put("role_name", role_name);
            json.put("vip_level", vip_level);
            json.put("channel_reserved", channel_reserved);
            json.put("gameCode", gameCode);
            json.put("gameName", gameName);
            json.put("gameOrderid", gameOrderid);
            json.put("productID", productID);
            json.put("productName", productName);
            json.put("productDes", productDes);
            json.put("amount", amount);
            // The notify URL goes in exactly as set; nothing here URL-encodes it.
            json.put("notifyUrl", notifyUrl);
            json.put("usercode", usercode);
            json.put("session", session);
        } catch (JSONException e) {
            // The keys are fixed literals and the values are Strings, so put is not expected to
            // throw; the checked JSONException is rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
