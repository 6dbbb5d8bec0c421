package com.talvirio.common.utils.net;

/**
 * Network helpers.
 */
public class NetUtil {

    /**
     * @return the system's default HTTP user agent
     */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
