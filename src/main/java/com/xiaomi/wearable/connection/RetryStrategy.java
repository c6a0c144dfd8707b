package com.xiaomi.wearable.connection;

/** Decides when a dropped connection is retried; getNextBackoff is in seconds. */
public interface RetryStrategy {
    int getNextBackoff();

    int getRetryCount();

    boolean overLimit();

    void retryStart();

    void reset();
}
