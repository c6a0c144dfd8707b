/*
 * Authenticates over SPP by starting the inherited sendAppVerify() handshake at once, with no
 * bonding or notification step, no app device id and no oob.
 */
package com.xiaomi.wearable.wear.api;

import androidx.annotation.NonNull;

public class WearAuthSpp extends WearAuthV2 {

    private static final String TAG = "WearAuthSpp";

    public WearAuthSpp(@NonNull String userId, @NonNull byte[] token, @NonNull SppApiCall apiCall, int from) {
        super(userId, token, null, null, true, apiCall, from);
    }

    @Override
    public void start(@NonNull ConnectStatusCallback callback) {
        super.start(callback);
        sendAppVerify();
    }
}
