package com.talvirio.center.sdk.listener;

import com.talvirio.center.sdk.http.HttpListener;

import org.json.JSONObject;

/**
 * Logs in with the account picked from a phone's account list.
 */
public interface PhoneLinkListener {
    void phoneLinkLogin(String loginUrl, String phoneNumber, String xyid, JSONObject extensionJsonObj, HttpListener loginReslistener);
}
