package xcrash.util;



/** Logging of the crash reporter's tracking calls, on only in debug mode. */
public final class OneTrackLogger {
    private static volatile boolean debugMode = false;

    private OneTrackLogger() {
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

}
