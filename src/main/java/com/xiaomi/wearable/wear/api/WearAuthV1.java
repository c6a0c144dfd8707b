/*
 * Runs the older BLE authentication. It always bonds, then enables notifications, then sends one
 * verify request carrying the user id and reports the device's answer. Unlike WearAuthV2, it
 * derives no keys and checks no signatures; success rests only on the verify flag in the reply.
 * Every outcome reaches mCallback as one CONNECT_STATUS_ value, and each callback returns without
 * reporting once cancel() has been called.
 */
package com.xiaomi.wearable.wear.api;

import static com.xiaomi.wearable.core.CoreExtKt.logger;
import static com.xiaomi.wearable.wear.api.WearApiConstants.CONNECT_STATUS_AUTH_FAILED;
import static com.xiaomi.wearable.wear.api.WearApiConstants.CONNECT_STATUS_DEVICE_READY;
import static com.xiaomi.wearable.wear.api.WearApiConstants.CONNECT_STATUS_ENABLE_NOTIFICATION_FAILED;
import static com.xiaomi.wearable.wear.api.WearApiConstants.CONNECT_STATUS_NOT_BOUND;

import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.protobuf.nano.MessageNano;
import com.xiaomi.miot.core.bluetooth.ble.response.BleResponse;
import com.xiaomi.wearable.core.ICallback;
import com.xiaomi.wearable.core.WearApiResult;
import com.xiaomi.wear.protobuf.nano.AccountProtos;
import com.xiaomi.wearable.protocol.WearProtos;

public final class WearAuthV1 extends WearAuth {

    private static final String TAG = "WearAuth";

    /**
     * requestBond is passed as true, and start() bonds without reading mRequestBond at all.
     */
    public WearAuthV1(@NonNull String userId, @NonNull byte[] token, @NonNull BleApiCall apiCall, int from) {
        super(userId, token, true, apiCall, from);
    }

    @Override
    public void start(@NonNull ConnectStatusCallback cb) {
        super.start(cb);
        // 执行createBond
        logger.i(TAG, "start() called createBond");
        ((BleApiCall)mApiCall).createBond(new BondCallback() {
            @Override
            public void onBondSuccess() {
                logger.d(TAG, "onBondSuccess() called");
                if (isCancelled()) {
                    return;
                }
                // 配对成功，开启notification通道，成功后开始校验
                logger.i(TAG, "enableNotifications() called");
                ((BleApiCall)mApiCall).enableNotifications(new BleResponse<Void>() {
                    @Override
                    public void onResponse(Void aVoid) {
                        logger.i(TAG, "enableNotifications success ");
                        if (isCancelled()) {
                            return;
                        }
                        runVerify(WearAuthV1.this);
                    }

                    @Override
                    public void onFailed(int code) {
                        logger.i(TAG, "enableNotifications fail");
                        if (isCancelled()) {
                            return;
                        }
                        mCallback.onConnectStatus(CONNECT_STATUS_ENABLE_NOTIFICATION_FAILED, "enable notifications failed");
                    }
                });
            }

            @Override
            public void onBondFailure(int status) {
                logger.d(TAG, "onBondFailure() called with: status = [" + status + "]");
                if (isCancelled()) {
                    return;
                }
                mCallback.onConnectStatus(CONNECT_STATUS_AUTH_FAILED, "bond failed");
            }
        });
    }

    /**
     * Static helper that only forwards to verify(); the notification-success callback uses it.
     */
    static void runVerify(final WearAuthV1 wearAuth) {
        wearAuth.verify();
    }

    /**
     * Builds a packet whose account carries mUserId as the verify key, serializes it, and sends it
     * through mApiCall.call with a 15000 ms timeout. The reply alone decides the reported status.
     */
    private void verify() {
        logger.d(TAG, "start verify() called");

        WearProtos.WearPacket packet = new WearProtos.WearPacket();
        packet.type = 1;
        packet.id = 5;
        AccountProtos.Account account = new AccountProtos.Account();
        account.setVerifyKey(mUserId);
        packet.setAccount(account);
        byte[] data = MessageNano.toByteArray(packet);
        mApiCall.call(101, data, true, new ICallback.Stub() {

            @Override
            public void onCallback(WearApiResult result) throws RemoteException {
                if (isCancelled()) {
                    return;
                }
                // The reply decides the status as follows. A failed call reports AUTH_FAILED with
                // its api code. Error code 4 reports NOT_BOUND, and any other error code, say 7,
                // reports AUTH_FAILED with "verify errorCode: 7". With no error code, verifyResult
                // true reports DEVICE_READY and false reports AUTH_FAILED with "verify failed".
                if (result.isSuccess()) {
                    WearProtos.WearPacket response = DataParser.parsePacket(result.getData());
                    if (response.getAccount().hasErrorCode()) {
                        int errorCode = response.getAccount().getErrorCode();
                        if (errorCode == 4) { // not bind yet
                            mCallback.onConnectStatus(CONNECT_STATUS_NOT_BOUND, "device not bound");
                        } else {
                            mCallback.onConnectStatus(CONNECT_STATUS_AUTH_FAILED, "verify errorCode: " + errorCode);
                        }
                    } else {
                        boolean verifyResult = response.getAccount().getVerifyResult();
                        if (verifyResult) {
                            ((BleApiCall) mApiCall).updateLastConnectTime(); // 更新上次连接时间
                            mCallback.onConnectStatus(CONNECT_STATUS_DEVICE_READY, "device ready");
                        } else {
                            mCallback.onConnectStatus(CONNECT_STATUS_AUTH_FAILED, "verify failed");
                        }
                    }
                } else {
                    mCallback.onConnectStatus(CONNECT_STATUS_AUTH_FAILED, "verify apiCode: " + result.getCode());
                }
            }
        }, 15 * 1000);
    }
}
