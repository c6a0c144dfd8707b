package com.xiaomi.wearable.connection;

/**
 * Connection state changes of one device, reported by the connection layer to the core. Every
 * method has an empty default, so a listener overrides only what it needs; the onSpecificDevice*
 * calls come first for devices flagged as specific models.
 */
public interface IDeviceStateListener {
    default void onConnectFailure(String did, int errorCode, int retryCount) {
    }

    default void onConnectStart(String did) {
    }

    default void onConnectSuccess(String did) {
    }

    default void onDeviceFound(String did) {
    }

    default void onDeviceLost(String did) {
    }

    default void onDisconnect(String did) {
    }

    default void onSpecificDeviceConnectStart(String did, String model) {
    }

    default void onSpecificDeviceConnectSuccess(String did, String model) {
    }

    default void onSpecificDeviceConnectFailure(String did, String model, int errorCode) {
    }

    default void onSpecificDeviceDisconnected(String did, String model) {
    }
}
