/*
 * Authenticates over BLE. It optionally bonds with the device, then enables notifications, then
 * hands over to the inherited sendAppVerify() handshake. A bond failure reports
 * CONNECT_STATUS_AUTH_FAILED and a notification failure reports
 * CONNECT_STATUS_ENABLE_NOTIFICATION_FAILED; in either case the handshake never starts. Every
 * callback returns silently once cancel() has been called.
 */
package com.xiaomi.wearable.wear.api;

import static com.xiaomi.wearable.core.CoreExtKt.logger;
import static com.xiaomi.wearable.wear.api.WearApiConstants.CONNECT_STATUS_AUTH_FAILED;
import static com.xiaomi.wearable.wear.api.WearApiConstants.CONNECT_STATUS_ENABLE_NOTIFICATION_FAILED;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.miot.core.bluetooth.ble.response.BleResponse;

public class WearAuthBLE extends WearAuthV2 {
    private static final String TAG = "WearAuthBLE";

    /**
     * apiCall is typed as BleApiCall, so the casts of mApiCall in start() and enableNotification()
     * hold.
     */
    public WearAuthBLE(@NonNull String userId, @NonNull byte[] token, @NonNull String appDeviceId, @Nullable String oob, boolean requestBond, @NonNull BleApiCall apiCall, int from) {
        super(userId, token, appDeviceId, oob, requestBond, apiCall, from);
    }

    @Override
    public void start(@NonNull ConnectStatusCallback callback) {
        super.start(callback);
        // When mRequestBond is false, bonding is skipped and the flow goes straight to enabling
        // notifications.
        if (mRequestBond) {
            ((BleApiCall) mApiCall).createBond(new BondCallback() {
                @Override
                public void onBondSuccess() {
                    logger.i(TAG, "onBondSuccess() called");
                    if (isCancelled()) {
                        return;
                    }
                    runEnableNotification(WearAuthBLE.this);
                }

                @Override
                public void onBondFailure(int reason) {
                    logger.i(TAG, "onBondFailure() called with: status = [" + reason + "]");
                    if (isCancelled()) {
                        return;
                    }

                    mCallback.onConnectStatus(CONNECT_STATUS_AUTH_FAILED, "bond failed");
                }
            });
        } else {
            enableNotification();
        }
    }

    /**
     * Static helper that only forwards to enableNotification() on the given instance; the
     * bond-success callback uses it.
     */
    static void runEnableNotification(final WearAuthBLE auth) {
        auth.enableNotification();
    }

    private void enableNotification() {
        logger.i(TAG, "start auth enableNotification");
        // The start time feeds the cost log, which prints seconds: a 1500 ms wait logs 1.5.
        final long start = System.currentTimeMillis();
        ((BleApiCall)mApiCall).enableNotifications(new BleResponse<Void>() {
            @Override
            public void onResponse(Void aVoid) {
                if (isCancelled()) {
                    return;
                }
                logger.i(TAG, "enableNotification success cost = " + (System.currentTimeMillis() - start) / 1000.0f);
                // Only a successful notification setup continues into the V2 verify exchange.
                sendAppVerify();
            }

            @Override
            public void onFailed(int code) {
                if (isCancelled()) {
                    return;
                }
                logger.i(TAG, "enableNotification fail");
                mCallback.onConnectStatus(CONNECT_STATUS_ENABLE_NOTIFICATION_FAILED, "enable notifications failed");
            }
        });
    }
}
