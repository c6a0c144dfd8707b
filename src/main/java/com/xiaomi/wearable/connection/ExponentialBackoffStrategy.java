package com.xiaomi.wearable.connection;

/**
 * Waits baseInterval * 2^n seconds before the n-th retry (n from 0), capped at maxInterval; each
 * step is used basePeriod times before it doubles. Never over limit: retries go on at maxInterval.
 */
public class ExponentialBackoffStrategy implements RetryStrategy {
    private final int baseInterval;
    private final int basePeriod;
    private final int maxInterval;
    private int retryCount;

    public ExponentialBackoffStrategy(int baseInterval, int basePeriod, int maxInterval) {
        this.baseInterval = baseInterval;
        this.basePeriod = Math.max(1, basePeriod);
        this.maxInterval = maxInterval;
    }

    @Override
    public int getNextBackoff() {
        int step = Math.min(retryCount / basePeriod, 30);
        retryCount++;
        long delay = (long) baseInterval << step;
        return (int) Math.min(delay, maxInterval);
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public boolean overLimit() {
        return false;
    }

    @Override
    public void retryStart() {
    }

    @Override
    public void reset() {
        retryCount = 0;
    }
}
