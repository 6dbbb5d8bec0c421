/*
 * Empty class with no fields or methods.
 */
package com.talvirio.common.utils.https;

public class BaseHttps {
}
