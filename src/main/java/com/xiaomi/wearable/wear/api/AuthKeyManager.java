/*
 * Keeps a connection's session secrets in shared preferences so they can be restored later.
 * saveAuthKeys turns four byte arrays into strings, joins them with underscores and stores them
 * with the last connect time. counterListener stores the app and device counts each time
 * CryptoCounter accepts a new value. restoreAuthKeys reads all of these back and loads them into a
 * CipherApiCall, so it works only after a save and before clearAuthKey, which blanks the key
 * string and zeros both counts.
 */
package com.xiaomi.wearable.wear.api;

import android.text.TextUtils;

import com.xiaomi.wearable.utils.ByteUtil;
import com.xiaomi.wearable.utils.SharedPreferencesUtil;

public class AuthKeyManager {
    private static final String TAG = "AuthKeyManager";
    /**
     * CryptoCounter calls this on every accepted count change, so the stored counts follow each
     * message.
     */
    public static CounterListener counterListener = new CounterListener() {
        @Override
        public void onAppCount(long count) {
            SharedPreferencesUtil.INSTANCE.setLong(AUTH_KEY_APP_COUNT, count);
        }

        @Override
        public void onDeviceCount(long count) {
            SharedPreferencesUtil.INSTANCE.setLong(AUTH_KEY_WEAR_COUNT, count);
        }
    };

    /**
     * Leaves last_connect_time in place.
     */
    static public void clearAuthKey() {
        SharedPreferencesUtil.INSTANCE.setString(AUTH_KEY, "");
        SharedPreferencesUtil.INSTANCE.setLong(AUTH_KEY_APP_COUNT, 0);
        SharedPreferencesUtil.INSTANCE.setLong(AUTH_KEY_WEAR_COUNT, 0);
    }

    public interface CounterListener {
        void onAppCount(long count);

        void onDeviceCount(long count);
    }

    private static final String AUTH_KEY = "auth_key";
    private static final String AUTH_KEY_APP_COUNT = "appCount";
    private static final String AUTH_KEY_WEAR_COUNT = "deviceCount";


    public static long getLastConnectTime() {
        // Returns 0 when no time has been saved.
        long connectTime = SharedPreferencesUtil.INSTANCE.getLong("last_connect_time", 0);
        if (connectTime == 0) {
            return 0;
        }
        return connectTime;
    }

    public static void restoreAuthKeys(CipherApiCall cipherApiCall) {
        String authKey = SharedPreferencesUtil.INSTANCE.getString(AUTH_KEY, "");
        // An empty or never-saved key string throws, which is the case right after clearAuthKey.
        if (TextUtils.isEmpty(authKey)) {
            throw new IllegalArgumentException("");
        }
        String[] data = authKey.split("_");
        // Fewer than four parts throws; any parts after the fourth are ignored.
        if (data.length < 4) {
            throw new IllegalArgumentException("");
        }
        long appCount = SharedPreferencesUtil.INSTANCE.getLong(AUTH_KEY_APP_COUNT, 0);
        long deviceCount = SharedPreferencesUtil.INSTANCE.getLong(AUTH_KEY_WEAR_COUNT, 0);
        // The counter is set before the keys. Its counts default to 0 when none were saved.
        cipherApiCall.updateCounter(new CryptoCounter(appCount, deviceCount));
        // The parts go in the order they were stored: app key, wear key, device IV, app IV.
        cipherApiCall.updateKeys(ByteUtil.stringToBytes(data[0]),
            ByteUtil.stringToBytes(data[1]),
            ByteUtil.stringToBytes(data[2]),
            ByteUtil.stringToBytes(data[3]));
    }

    public static void saveAuthKeys(long lastConnectTime, byte[] appKey, byte[] wearKey, byte[] deviceIV, byte[] appIV, CryptoCounter counter) {
        String appKeyStr = ByteUtil.byteToString(appKey);
        String wearKeyStr = ByteUtil.byteToString(wearKey);
        String deviceIVStr = ByteUtil.byteToString(deviceIV);
        String appIVStr = ByteUtil.byteToString(appIV);

        SharedPreferencesUtil.INSTANCE.setLong("last_connect_time", lastConnectTime);
        // The counts are not kept in this string; counterListener stores them separately.
        SharedPreferencesUtil.INSTANCE.setString(AUTH_KEY, appKeyStr + "_" + wearKeyStr + "_" + deviceIVStr + "_" + appIVStr);
    }

    public static void setLastConnectTime() {

    }
}
