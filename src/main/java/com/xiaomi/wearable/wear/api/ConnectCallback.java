/*
 * Optional hooks for connect, failure and disconnect; each default does nothing.
 */
package com.xiaomi.wearable.wear.api;

public interface ConnectCallback {

    default void onConnectSuccess() {}

    default void onConnectFailure(int errorCode, String errorDesc) {}

    default void onDisconnect() {}
}
