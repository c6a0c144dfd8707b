/*
 * Single-method listener for a connection status code with a text description.
 */
package com.xiaomi.wearable.wear.api;

public interface ConnectStatusCallback {

    void onConnectStatus(int status, String description);

}
