/*
 * Keeps one process-wide session token for business logging and sends events to InsideLogUtil
 * after logging them at debug level. startSession sets the token and endSession clears it to null.
 * GlassLogContextImpl reads the token back as the log session id. reportActive throttles an
 * "alive" event that carries the device serial number.
 */
package com.pelrilia.glasses.framework.monitor;

import com.pelrilia.glasses.framework.DeviceInfoAgent;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.framework.utils.MiscUtils;

/**
 *  业务日志打点
 */
public class BizLogUtil {

    private static final String TAG = "BizLogUtil";
    private static String bizToken;
    /**
     * Starts at 0, so the first reportActive call always sees a huge interval and reports.
     */
    private static long latestActiveTime;

    public static void endSession() {
        bizToken = null;
    }

    public static String getSessionId() {
        return bizToken;
    }

    public static void logEvent(String eventId, String param1, String param2) {
        Logger.debug(TAG, "eventId = " + eventId + ",param1 = " + param1 + ",param2 = " + param2);
        InsideLogUtil.submitEvent(eventId, param1, param2);
    }

    public static void reportActive() {
        long curTime = System.currentTimeMillis();
        // The day boundary is taken in the Asia/Shanghai zone, so a new calendar day there forces
        // a report even inside the two-hour window.
        boolean isSameDay = MiscUtils.isSameDay(curTime, latestActiveTime, "Asia/Shanghai");
        long intervalTime = curTime - latestActiveTime;
        // report at most once every two hours, unless the day has changed
        if (intervalTime >= 7200000L || !isSameDay) {
            // Updated only when a report is sent, so the window counts from the last real report:
            // last at 10:00, a call at 11:30 gives 5400000 < 7200000 on the same day and is
            // skipped.
            latestActiveTime = curTime;
            InsideLogUtil.submitEvent("alive", "", DeviceInfoAgent.getInstance().getDeviceSN());
        }
    }

    public static void startSession(String bizToken) {
        BizLogUtil.bizToken = bizToken;
    }
}
