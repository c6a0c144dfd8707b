/*
 * Callback interface that receives a single integer value from the transport layer.
 */
package com.xiaomi.wearable.transport;

public interface ChannelCallback {
    void onCallback(int callback);
}
