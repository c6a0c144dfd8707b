/*
 * Gets link status changes; SppClient calls it only with false, on the main thread.
 */
package com.xiaomi.wearable.spp;

public interface SppConnectStatusChangeListener {
    void onConnectStatusChanged(boolean connect);
}
