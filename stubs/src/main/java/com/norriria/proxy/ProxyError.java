/*
 * Stand-in for the channel plug-in host (a host program that is not rebuilt here): the result
 * code and message of a callback.
 */
package com.norriria.proxy;

public class ProxyError {
    public final int code;
    public final String msg;

    public ProxyError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + " " + msg;
    }
}
