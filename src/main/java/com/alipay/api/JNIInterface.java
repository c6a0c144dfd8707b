/*
 * Static bridge to the native "payment" library, plus a cache for two identifier strings that
 * would otherwise go to native code on every read.
 */
package com.alipay.api;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class JNIInterface {

    static {
        // A load failure is only printed, so the class still initializes, and each native call
        // then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("payment");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static native byte[] queryPay();

    public static native void invokeTest();

    public static native byte[] confirmPay(String pwd);

    public static native byte[] getBindCode();

    public static native byte[] getBindCodeWithParam(String param);

    public static native boolean unBind();

    public static native int getBindingResult();

    public static native String getAlipayLoginId();

    public static native String getAlipayNickName();

    public static native String getAlipayItemUid();

    public static native String getAlipayItemTid();

    public static native String getAlipayPayCode();

    public static native boolean getBindStatus();

    public static native String sendRpcJsonRequest(String rpcOperation, String appType, String requestParams, String traceId, int timeOut);

    public static native byte[] parseCode(String jsonString);

    public static native String queryRemoteStatus();

    private static String sItemUid;
    private static String sItemTid;

    /**
     * Calls native code only while the cached value is null or empty, so an empty native result is
     * queried again on every call.
     */
    public static String getJAlipayItemUid() {
        if (TextUtils.isEmpty(sItemUid)) {
            sItemUid = getAlipayItemUid();
        }
        return sItemUid;
    }

    public static String getJAlipayItemTid() {
        if (TextUtils.isEmpty(sItemTid)) {
            sItemTid = getAlipayItemTid();
        }
        return sItemTid;
    }

    /**
     * Re-reads both values unconditionally, replacing cached values even when they are non-empty.
     */
    public static void refreshUidTid() {
        sItemUid = getAlipayItemUid();
        sItemTid = getAlipayItemTid();
    }


}
