/*
 * Optional hook for local bind success that carries device identifiers, a BLE token and a session
 * key; the default does nothing.
 */
package com.xiaomi.wearable.wear.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LocalBindCallback {
    default void onLocalBindSuccess(@NonNull String deviceId, @NonNull String productId,
                                    @NonNull String mac, @Nullable String model, @NonNull String bleToken,
                                    @NonNull byte[] sessionKey) {

    }
}
