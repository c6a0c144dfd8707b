package com.xiaomi.fitness.device.contact.export;

import androidx.annotation.Nullable;

/**
 * Result of one request to the device: the reply as a SyncResult, or an error code.
 */
public interface OnSyncCallback {

    void onSuccess(@Nullable String deviceId, int packetType, @Nullable SyncResult syncResult);

    void onError(@Nullable String deviceId, int packetType, int errorCode);
}
