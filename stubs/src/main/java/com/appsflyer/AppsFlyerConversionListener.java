/*
 * Stand-in for the AppsFlyer attribution SDK (an ad-attribution service that is not rebuilt here):
 * the conversion callback type that init takes.
 */
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
