package com.xiaomi.miot.ble;

/**
 * Log front of the Bluetooth layer; messages go to the logger set by setLogger (BluetoothManager
 * sets one), and are dropped before that.
 */
public final class BleLog {
    public interface Logger {
        void i(String tag, String message);

        void d(String tag, String message);

        void w(String tag, String message);

        void e(String tag, String message);
    }

    private static volatile Logger sLogger;

    private BleLog() {
    }

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static void w(String tag, String message) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.w(tag, message);
        }
    }

    public static void e(String tag, String message) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.e(tag, message);
        }
    }
}
