/*
 * Gets the single outcome of each SppClient.connect() call, posted on the main thread.
 */
package com.xiaomi.wearable.spp;

public interface SppConnectListener {
    void onConnectSuccess();
    void onConnectFailure(int errorCode, String errorMsg);
}
