package com.bytedance.ies.nle.mediapublic.util;

import java.util.concurrent.TimeUnit;

public final class TimeUtils2 {
    /**
     * Input is in microseconds and truncates toward zero, so 1999 gives 1. The int cast wraps
     * results beyond the int range.
     */
    public static final int toMillis(int i) {
        return (int) TimeUnit.MICROSECONDS.toMillis(i);
    }

    public static final int toMillis(long j) {
        return (int) TimeUnit.MICROSECONDS.toMillis(j);
    }

    public static final float toSeconds(int i) {
        return ((float) i) / 1000000.0f;
    }

    public static final float toSeconds(long j) {
        return ((float) j) / 1000000.0f;
    }

    /**
     * Input is in milliseconds, so 5 gives 5000.
     */
    public static final long toMicros(int i) {
        return TimeUnit.MILLISECONDS.toMicros(i);
    }

    public static final long toMicros(long j) {
        return TimeUnit.MILLISECONDS.toMicros(j);
    }
}
