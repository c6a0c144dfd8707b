/*
 * Base for the wear authentication flows. It keeps the user id, token, bonding request, transport
 * call object and origin value given at construction, stores the status callback in start(), and
 * tracks cancellation. Subclasses override start() to run their handshake and must call
 * super.start() first, so that mCallback is set before any reply arrives. Each subclass callback
 * checks isCancelled() before acting.
 */
package com.xiaomi.wearable.wear.api;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.xiaomi.wearable.core.WearApiTask;

public abstract class WearAuth {
    protected final byte[] mToken;
    protected final String mUserId;
    protected final WearApiCall mApiCall;
    protected final int mFrom;
    protected final boolean mRequestBond;
    protected ConnectStatusCallback mCallback;
    protected WearApiTask mApiTask;
    /**
     * Volatile because cancel() and the transport callbacks that read this flag may run on
     * different threads. It is only ever set to true, so a cancelled instance stays cancelled.
     */
    private volatile boolean mCancelled;
    protected int mWearAuthType;

    protected WearAuth(@NonNull String userId, @NonNull byte[] token, boolean requestBond, @NonNull WearApiCall apiCall, int from) {
        this.mUserId = userId;
        this.mToken = token;
        this.mRequestBond = requestBond;
        this.mApiCall = apiCall;
        this.mFrom = from;
    }

    @CallSuper
    public void start(@NonNull ConnectStatusCallback callback) {
        mCallback = callback;
    }

    @CallSuper
    public void cancel() {
        mCancelled = true;
        if (mApiTask != null) {
            mApiTask.cancel();
            mApiTask = null;
        }
    }

    protected final boolean isCancelled() {
        return mCancelled;
    }

    public static class WearAuthType {
        public static final int AUTH_TYPE_RECREATE = 1;
        public static final int AUTH_TYPE_BLE_RESTORE = 2;
        public static final int AUTH_TYPE_SPP_RESTORE = 3;
    }

    public int getWearAuthType() {
        return mWearAuthType;
    }
}
