/*
 * Logging helpers that send each message both to Android's Log and to LoggerUtil under the same
 * tag, prefixed with "[ATEdge]_".
 */
package com.alipay.mobile.common.edge.utils;

import android.util.Log;

import com.alipay.mobile.common.netsdkextdependapi.logger.LoggerUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

/**
 * 日志打印处理工具类
 */
@MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown", Level = "base-component", Product = "基础组件")
public class ATEdgeLogUtil {
    public static void e(String tag, String msg) {
        Log.e("[ATEdge]_" + tag, msg);
        LoggerUtil.error("[ATEdge]_" + tag, msg);
    }
    public static void e(String tag, Throwable e) {
        // String.valueOf turns a null exception message into the text "null" for Log, while only
        // LoggerUtil also receives the throwable itself.
        Log.e("[ATEdge]_" + tag, String.valueOf(e.getMessage()));
        LoggerUtil.error("[ATEdge]_" + tag, e.getMessage(), e);
    }
    public static void d(String tag, String msg) {
        Log.d("[ATEdge]_" + tag, msg);
        LoggerUtil.debug("[ATEdge]_" + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i("[ATEdge]_" + tag, msg);
        LoggerUtil.info("[ATEdge]_" + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w("[ATEdge]_" + tag, msg);
        LoggerUtil.warn("[ATEdge]_" + tag, msg);
    }
}
