/*
 * Drives one auth attempt over a BLE connection and passes every status to the caller's
 * ConnectStatusCallback. start connects first and reports 2001. It then either reports 2004 after
 * restoring keys, or hands the same callback to an inner auth that reports the rest. cancel stops
 * both this object and any inner auth.
 */
package com.xiaomi.wearable.wear.api;

import static com.xiaomi.wearable.core.CoreExtKt.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * BLE twin of SppAuthWrapper: connects through the BleApiCall, then either restores the stored
 * auth keys (auth type AUTH_TYPE_BLE_RESTORE, same connection on both sides) or runs a fresh auth:
 * WearAuthBLE (bond, notifications, app verify) when an app device id is given, else WearAuthV1.
 */
public class WearAuthWrapper extends WearAuth {
    private static final String TAG = "WearAuth";

    private final String mAppDeviceId;
    private final String mOob;
    private final int mAuthType;
    /**
     * Set only on the fresh-auth path; it stays null after a key restore and again after cancel.
     */
    private WearAuth mWearAuth;

    public WearAuthWrapper(@NonNull String userId, @NonNull byte[] token, @Nullable String appDeviceId,
                           @Nullable String oob, boolean requestBond, @NonNull BleApiCall apiCall,
                           int authType, int from) {
        super(userId, token, requestBond, apiCall, from);
        mAppDeviceId = appDeviceId;
        mOob = oob;
        mAuthType = authType;
    }

    /**
     * Succeeds only when the connection's last connect time is nonzero, equals the time
     * AuthKeyManager holds and the restore does not throw. For example, stored 500 against current
     * 500 restores, while 0 or a mismatch falls back to fresh auth.
     */
    private boolean restoreKeys() {
        long last = ((BleApiCall) mApiCall).getLastConnectTime();
        if (last == 0 || last != AuthKeyManager.getLastConnectTime()) {
            return false;
        }
        try {
            AuthKeyManager.restoreAuthKeys((BleApiCall) mApiCall);
            return true;
        } catch (Exception e) {
            // A failed restore is logged and reported as false, so the caller runs a fresh auth
            // instead.
            logger.i(TAG, "restoreAuthKey: " + e);
        }
        return false;
    }

    @Override
    public final void cancel() {
        super.cancel();
        // The inner auth is cancelled too and then dropped, so a second cancel does not reach it
        // again.
        if (mWearAuth != null) {
            mWearAuth.cancel();
            mWearAuth = null;
        }
    }

    @Override
    public final void start(@NonNull ConnectStatusCallback callback) {
        super.start(callback);
        logger.i(TAG, "start ble auth connect , from = " + mFrom);
        ((BleApiCall) mApiCall).internalConnect(false, new ConnectCallback() {
            @Override
            public void onConnectFailure(int status, String msg) {
                // A connect result that arrives after cancel is dropped, and the caller hears
                // nothing more.
                if (isCancelled()) {
                    return;
                }
                callback.onConnectStatus(status, "connect failed: " + status);
            }

            @Override
            public void onConnectSuccess() {
                if (isCancelled()) {
                    return;
                }
                callback.onConnectStatus(2001, "device connected");
                // The restore is tried only when the caller asked for it; the && keeps restoreKeys
                // from running otherwise.
                if (mAuthType == WearAuthType.AUTH_TYPE_BLE_RESTORE && restoreKeys()) {
                    mWearAuthType = WearAuthType.AUTH_TYPE_BLE_RESTORE;
                    callback.onConnectStatus(2004, "device ready");
                    return;
                }
                mWearAuthType = WearAuthType.AUTH_TYPE_RECREATE;
                // A non-null app device id picks WearAuthBLE; without one the V1 flow runs.
                mWearAuth = mAppDeviceId != null
                        ? new WearAuthBLE(mUserId, mToken, mAppDeviceId, mOob, mRequestBond, (BleApiCall) mApiCall, mFrom)
                        : new WearAuthV1(mUserId, mToken, (BleApiCall) mApiCall, mFrom);
                mWearAuth.start(callback);
            }
        });
    }
}
