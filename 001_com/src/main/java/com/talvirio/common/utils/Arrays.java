/*
 * Tests whether an array holds an element using equals, where a null element matches null items
 * and a null or empty array gives false.
 */
package com.talvirio.common.utils;

public class Arrays {
    public static boolean contain(Object[] array, Object element) {
        if (array == null || array.length == 0) {
            return false;
        }
        for (Object item : array) {
            if (item == null ? element == null : item.equals(element)) {
                return true;
            }
        }
        return false;
    }
}
