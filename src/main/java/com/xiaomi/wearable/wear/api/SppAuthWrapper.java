/*
 * Authenticates an Spp link. start connects through SppApiCall.internalConnect and reports 2001
 * once the link is up. It then takes one of three paths. If the client's last connect time matches
 * the one AuthKeyManager stored and the keys restore, it reports 2004. Otherwise, when proxy data
 * exists, it drops and reopens the connection. Failing both, it hands the work to a nested
 * WearAuthSpp that reports through the same callback. Results that arrive after cancel are
 * dropped, and cancel also stops the nested run.
 */
package com.xiaomi.wearable.wear.api;

import static com.xiaomi.wearable.core.ConnectTrackerKt.trackConnectTime;
import static com.xiaomi.wearable.core.CoreExtKt.logger;

import androidx.annotation.NonNull;

import com.xiaomi.wearable.connection.ConnectSource;

public class SppAuthWrapper extends WearAuth {
    private static final String TAG = "WearAuth";

    /**
     * A value of 3 is what isConnectProxyAuth tests for.
     */
    private final int mAuthType;
    /**
     * The nested full authentication, created only when saved keys cannot be used.
     */
    private WearAuth mWearAuth;

    public SppAuthWrapper(@NonNull String userId, @NonNull byte[] token,
                                      @NonNull SppApiCall apiCall, int authType, int from) {
        super(userId, token, true, apiCall, from);
        this.mAuthType = authType;
    }

    private boolean forceBond() {
        // Bonding is forced only when mFrom is 1 and ConnectSource says the call comes from the
        // main process.
        return mFrom == 1 && ConnectSource.INSTANCE.getFromMainProcess();
    }

    private boolean isConnectProxyAuth() {
        return mAuthType == 3;
    }

    private boolean isTimeMatch() {
        long last = ((SppApiCall) mApiCall).getLastConnectTime();
        long auth = AuthKeyManager.getLastConnectTime();
        logger.i(TAG, "isValidAuth: last = " + last + ", auth = " + auth);
        // A last time of 0 never matches, so a client that never connected goes on to full
        // authentication. For example, 42 and 42 match, while 42 and 41 do not.
        return last != 0 && last == auth;
    }

    private boolean restoreKeys() {
        try {
            logger.d(TAG, "restoreKeys: ---------------------");
            AuthKeyManager.restoreAuthKeys(((SppApiCall) mApiCall));
            return true;
        } catch (Exception e) {
            logger.i(TAG, "restoreAuthKey: ");
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void cancel() {
        super.cancel();
        if (mWearAuth != null) {
            // Cleared after cancelling, so a later cancel does not touch it again.
            mWearAuth.cancel();
            mWearAuth = null;
        }
    }

    @Override
    public final void start(@NonNull ConnectStatusCallback callback) {
        super.start(callback);
        // Captured by both callbacks to measure how long internalConnect took.
        long start = System.currentTimeMillis();
        logger.i(TAG, "start auth connect , from = " + mFrom);
        ((SppApiCall) mApiCall).internalConnect(forceBond(), new ConnectCallback() {
            @Override
            public void onConnectFailure(int status, String msg) {
                trackConnectTime("internalConnect", System.currentTimeMillis() - start);
                logger.i(TAG, "onConnectFailure() called with: status = [" + status + "], cost = " +
                        (System.currentTimeMillis() - start));
                // After cancel, no status is reported to the caller.
                if (isCancelled()) {
                    return;
                }
                callback.onConnectStatus(status, "connect failed: " + status);
            }

            @Override
            public void onConnectSuccess() {
                trackConnectTime("internalConnect", System.currentTimeMillis() - start);
                logger.i(TAG, "onConnectSuccess called cost = " +
                        ((float) (System.currentTimeMillis() - start)) / 1000);

                if (isCancelled()) {
                    return;
                }

                callback.onConnectStatus(2001, "device connected");

                if (mWearAuth != null) {
                    // A nested run left over from an earlier success is cancelled before a new
                    // path is chosen.
                    mWearAuth.cancel();
                }

                // Short-circuit: restoreKeys runs only when the connect times match.
                if (isTimeMatch() && restoreKeys()) {
                    mCallback.onConnectStatus(2004, "device ready");
                } else if (ProxyDataManager.INSTANCE.hasProxyData()) {
                    logger.i(TAG, "onConnectSuccess: auth error reconnect");
                    // Reconnects instead of authenticating; this branch reports no further status
                    // itself.
                    mApiCall.getConnection().disconnect();
                    mApiCall.getConnection().connect(true, false, 1);
                } else {
                    mWearAuthType = 1;
                    // The nested run gets the same user id, token, api call and source, and
                    // reports to the same callback.
                    mWearAuth = new WearAuthSpp(mUserId, mToken, ((SppApiCall) mApiCall), mFrom);
                    mWearAuth.start(callback);
                }
            }
        });
    }

}
