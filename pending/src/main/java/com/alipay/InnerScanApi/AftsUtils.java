/*
 * Loads the "afts" native library when the class is first initialized and declares its native
 * upload method; a failed load is logged rather than thrown.
 */
package com.alipay.InnerScanApi;

import android.util.Log;

import com.alipay.util.LocalLogUtils;

public class AftsUtils {
    static {
        try {
            System.loadLibrary("afts");
        } catch (Throwable t) {
            LocalLogUtils.e("AftsUtils", "load afts error,e = " + Log.getStackTraceString(t));
        }
    }
    public static native String aftsUploadFile(String path, byte[] business, boolean isAliLog, String bizType) ;
}
