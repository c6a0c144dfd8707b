package com.xiaomi.ai.log;

/** Stand-in for the closed speech SDK's Logger: holds the SDK's log level. */
public class Logger {
    private static int level;

    public static void setLogLevel(int value) {
        level = value;
    }
}
