package com.talvirio.common.utils.https;

/**
 * Result of an XyHttpSnc request: the body, the HTTP status and the exception, if any.
 */
public class HttpResult {
    public String result;
    public Exception excep;
    public int statuCode;
}
