/*
 * Sends scan-device tracking events under the seed id "scanxBiz" through InsideLogUtil.submitMdap,
 * using the short code of each EventId as the behavior code and the given map as remarks. A null
 * event id is ignored, and exceptions from the submit are logged.
 */
package com.alipay.log;

import androidx.annotation.NonNull;

import com.alipay.glass.log.Log;

import java.util.LinkedHashMap;
import java.util.Objects;

public class ScanxBizTracking {
    private static final String TAG = "ScanxBizTracking";
    private static final String BIZ_CASE = "scanxBiz";

    public static void mdapReport(EventId eventId, LinkedHashMap<String, String> keyValue) {
        if (eventId == null) {
            return;
        }
        try {
            // The map is logged through its toString before submission.
            Log.i(TAG, "mdapReport: eventId=" + eventId.getValue() + ", keyValue=" + keyValue);
            InsideLogUtil.submitMdap(BIZ_CASE, eventId.getValue(), keyValue);
        } catch (Exception e) {
            android.util.Log.e(TAG, "mdapReport", e);
        }
    }

    public enum EventId {
        SCAN_DEV_ALGO_INIT("scdAlgoInit"),
        SCAN_DEV_ALGO_START("scdAlgoStart"),
        SCAN_DEV_ALGO_STOP("scdAlgoStop"),
        SCAN_DEV_BLE_ADV_START("scdBleAdvStart"),
        SCAN_DEV_BLE_ADV_START_TIMEOUT("scdBleAdvStartTimeout"),
        SCAN_DEV_BLE_ADV_MATCH("scdBleAdvMatch"),
        SCAN_DEV_BLE_SCAN_COLLISION("scdBleCollision"),
        SCAN_DEV_MATCH_END("scdMatchEnd"),
        SCAN_DEV_COST("scanDevCost");

        private final String value;

        EventId(String value) {
            this.value = value;
        }

        /**
         * Does a linear search over the constants. "scdMatchEnd" returns SCAN_DEV_MATCH_END, null
         * throws NullPointerException, and an unknown code throws IllegalArgumentException.
         */
        public static EventId fromValue(String value) {
            Objects.requireNonNull(value, "Event value cannot be null");
            for (EventId eventId : values()) {
                if (eventId.value.equals(value)) {
                    return eventId;
                }
            }
            throw new IllegalArgumentException("No matching EventId for value: " + value);
        }

        public String getValue() {
            return value;
        }

        @NonNull
        @Override
        public String toString() {
            // For SCAN_DEV_COST this yields EventId{value='scanDevCost'}.
            return "EventId{" +
                    "value='" + value + '\'' +
                    '}';
        }
    }

}
