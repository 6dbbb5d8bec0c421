/*
 * Two constants whose names match ConfigUtils.getConfigA and getConfigF.
 */
package com.selromex.shanyan;

public enum ConfigEnum {
    CONFIG_A,
    CONFIG_F
}
