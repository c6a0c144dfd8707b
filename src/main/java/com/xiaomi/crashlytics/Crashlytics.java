package com.xiaomi.crashlytics;

import java.util.Map;

import org.json.JSONObject;

import xcrash.ICrashCallback;
import xcrash.util.EventValue;
import xcrash.util.OneTrackLogger;

/**
 * Process-wide static settings and callbacks that the crash handlers read.
 */
public class Crashlytics {
    public interface ICommonPropertyProvider {
        /**
         * @return the dynamic common properties
         */
        Map<String, Object> getDynamicProperty();
    }

    //
    // called on java crash
    //
    private static ICrashCallback javaCallback = null;

    //
    // called on native crash
    //
    private static ICrashCallback nativeCallback = null;

    //
    // when ANR be triggered
    //
    private static ICrashCallback anrCallback = null;

    //
    // whether native crashes are caught automatically
    //
    private static boolean sAutoCatchNativeCrashEnable = true;
    /**
     * Defaults to false, so the Java-layer stack is dumped for native crashes unless it is
     * skipped.
     */
    private static boolean sSkipDumpStacktraceOnJavaLayerForNC = false;
    private static ICommonPropertyProvider mCommonPropertyProvider;
    /**
     * Defaults to false, so ANR catching in a sub process is off unless it is enabled.
     */
    private static boolean mSubProcessCatchAnr = false;

    /**
     * Inverse of the skip flag, so it reports true by default.
     */
    public static boolean dumpStacktraceOnJavaLayerForNC() {
        return !sSkipDumpStacktraceOnJavaLayerForNC;
    }

    public static void setAutoCatchNativeCrashEnable(boolean bEnable) {
        sAutoCatchNativeCrashEnable = bEnable;
    }

    public static boolean isAutoCatchNativeCrashEnable() {
        return sAutoCatchNativeCrashEnable;
    }

    public static void setDynamicCommonProperty(ICommonPropertyProvider provider){
        mCommonPropertyProvider = provider;
    }

    /**
     * Returns null when there is no provider, or when its map converts to null or to an empty JSON
     * object. Callers never receive an empty object.
     */
    public static JSONObject getDynamicCommonProperty(){
        if(mCommonPropertyProvider != null) {
            Map<String, Object> map = mCommonPropertyProvider.getDynamicProperty();
            JSONObject json = null;
            json = EventValue.toJson(map);
            if (json != null && json.length() != 0) {
                return json;
            }
        }
        return null;
    }

    public static boolean isSubProcessCatchAnr() {
        return mSubProcessCatchAnr;
    }

    public static void setSubProcessCatchAnr(boolean subProcessCatchAnr) {
        mSubProcessCatchAnr = subProcessCatchAnr;
    }

    /**
     * Only forwards to OneTrackLogger and keeps no state here.
     */
    public static void setDebugMode(boolean enable) {
        OneTrackLogger.setDebugMode(enable);
    }

    public static ICrashCallback getJavaCallback() {
        return javaCallback;
    }

    public static ICrashCallback getNativeCallback() {
        return nativeCallback;
    }

    public static ICrashCallback getAnrCallback() {
        return anrCallback;
    }

    /**
     * set java callback, which be called on java crash
     *
     * @param cb callback
     */
    public static void setJavaCallback(ICrashCallback cb) {
        // Replaces any earlier callback. A null is stored as is and returned by getJavaCallback.
        javaCallback = cb;
    }

    /**
     * set native callback, which be called on native crash
     *
     * @param cb callback
     */
    public static void setNativeCallback(ICrashCallback cb) {
        // Replaces any earlier callback. A null is stored as is.
        nativeCallback = cb;
    }

    /**
     * set anr callback, which be called on anr
     *
     * @param cb callback
     */
    public static void setAnrCallback(ICrashCallback cb) {
        // Replaces any earlier callback. A null is stored as is.
        anrCallback = cb;
    }

    /**
     * skip stack dumping on java layer for native crash catching
     *
     * @param skip set true to skip the java stack dump, default value is
     *             false
     */
    public static void skipDumpStacktraceOnJavaLayerForNC(boolean skip) {
        sSkipDumpStacktraceOnJavaLayerForNC = skip;
    }
}
