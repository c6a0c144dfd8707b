/*
 * Turns null into an empty string and returns any other input unchanged.
 */
package com.pelrilia.glasses.framework.utils;

public class StringUtils {

    public static String safeString(String src){
        if (src == null || src.isEmpty()) {
            return "";
        }
        return src;
    }
}
