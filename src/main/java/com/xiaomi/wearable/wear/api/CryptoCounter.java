/*
 * Tracks two 32-bit message counters, one for the app and one for the device, each held as low and
 * high 16-bit halves, and turns them into 4-byte little-endian nonces. The app count only moves
 * forward, through addAppCount. updateDeviceCount sets the device count from a received low half
 * and rejects any value that is not above the stored one. Every accepted change goes to
 * AuthKeyManager.counterListener, which stores it.
 */
package com.xiaomi.wearable.wear.api;

import android.util.Log;

import com.xiaomi.wearable.core.CoreExtKt;

public class CryptoCounter {

    private static final String TAG = "CryptoCounter";

    private short mAppLow = 0;
    private short mAppHigh = 0;
    private short mDeviceLow = 0;
    private short mDeviceHigh = 0;

    public CryptoCounter() {
    }

    /**
     * Splits each count into halves: 0x12345 gives low 0x2345 and high 1.
     */
    public CryptoCounter(long appCount, long deviceCount) {
        mAppLow = (short) (appCount & 0xffff);
        mAppHigh = (short) (appCount >> 16);
        mDeviceLow = (short) (deviceCount & 0xffff);
        mDeviceHigh = (short) (deviceCount >> 16);
        Log.d(TAG, "CryptoCounter: al = " + mAppLow + ", ah = " + mAppHigh + ", dl = " + mDeviceLow + "dh = " + mDeviceHigh);
    }

    public void addAppCount() {
        // The high half carries only when the low half steps from -1 (0xFFFF) to 0. For example,
        // low 0xFFFF with high 0 becomes low 0 with high 1, a count of 65536.
        boolean wrap = this.mAppLow < 0;
        mAppLow++;
        if (wrap && mAppLow >= 0) {
            mAppHigh++;
        }
        long newCount = mAppLow & 0xFFFF | (mAppHigh << 16);
        AuthKeyManager.counterListener.onAppCount(newCount);
        CoreExtKt.logger.d(TAG, "addAppCount: high = " + mAppHigh + ", low = " + mAppLow + ", count = " + newCount);
    }

    public short getAppLow() {
        return mAppLow;
    }

    /**
     * Little-endian: low half 2 and high half 1 give {2, 0, 1, 0}.
     */
    public byte[] getAppNonce() {
        return new byte[]{
            (byte) (mAppLow & 0xFF), (byte) (mAppLow >> 8), (byte) (mAppHigh & 0xFF), (byte) (mAppHigh >> 8)
        };
    }

    public byte[] getDeviceNonce() {
        return new byte[]{
            (byte) (mDeviceLow & 0xFF), (byte) (mDeviceLow >> 8), (byte) (mDeviceHigh & 0xFF), (byte) (mDeviceHigh >> 8)
        };
    }

    public void resetCount() {
        mAppHigh = mAppLow = 0;
        mDeviceHigh = mDeviceLow = 0;
    }

    public boolean updateDeviceCount(short newCounter) {
        long oldCount = mDeviceLow & 0xFFFF | (mDeviceHigh << 16);

        short deviceHigh = mDeviceHigh;
        // A stored low half that is negative as a short, followed by a non-negative value, counts
        // as a wrap. For example, stored 0xFFF0 with high 0 and received 5 gives 0x10005, which is
        // accepted.
        boolean wrap = mDeviceLow < 0 && newCounter >= 0;
        if (wrap) {
            deviceHigh++;
        }
        long newCount = newCounter & 0xFFFF | (deviceHigh << 16);

        // A count at or below the stored one is rejected with no state change; a new count of 0 is
        // always accepted.
        if (oldCount >= newCount && newCount != 0) {
            return false;
        }

        // State changes and the listener is called only after the check passes.
        mDeviceHigh = deviceHigh;
        mDeviceLow = newCounter;
        AuthKeyManager.counterListener.onDeviceCount(newCount);
        CoreExtKt.logger.d(TAG, "updateDeviceCount: high = " + mDeviceHigh + ", low = " + mDeviceLow + ", count = " + newCount);
        return true;
    }

}
