/*
 * Runs the key-agreement handshake used by the BLE and SPP flows. sendAppVerify() sends 16 random
 * app bytes, and the device answers with its own random bytes and a signature. verify() derives
 * device and app keys and IVs from the token and both randoms, checks the device signature with
 * HMAC-SHA256, signs with the app key and encrypts a record describing the phone. sendAppConfirm()
 * sends these; on a positive device confirm it stores the device capabilities, installs the keys
 * on the CipherApiCall and reports CONNECT_STATUS_DEVICE_READY. Any failure reports a single
 * CONNECT_STATUS_ value instead.
 */
package com.xiaomi.wearable.wear.api;

import static com.xiaomi.wearable.core.CoreExtKt.logger;
import static com.xiaomi.wearable.wear.api.WearApiConstants.CONNECT_STATUS_AUTH_FAILED;
import static com.xiaomi.wearable.wear.api.WearApiConstants.CONNECT_STATUS_AUTH_FAILED_TOKEN_INVALID;
import static com.xiaomi.wearable.wear.api.WearApiConstants.CONNECT_STATUS_DEVICE_READY;
import static com.xiaomi.wearable.wear.api.WearApiConstants.CONNECT_STATUS_NOT_BOUND;

import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.protobuf.nano.MessageNano;
import com.xiaomi.common.crypt.HMAC;
import com.xiaomi.miot.ble.security.SecurityUtil;
import com.xiaomi.wearable.core.ConnectTrackerKt;
import com.xiaomi.wearable.core.ICallback;
import com.xiaomi.wearable.core.WearApiResult;
import com.xiaomi.wear.protobuf.nano.AccountProtos;
import com.xiaomi.wearable.protocol.WearProtos;
import com.xiaomi.wearable.utils.ByteUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WearAuthV2 extends WearAuth {

    private static final String TAG = "WearAuth";
    private final String mAppDeviceId;
    /**
     * The key and IV fields stay unset until verify() fills them. They reach updateKeys only after
     * the device confirms.
     */
    private byte[] mAppKey;
    private byte[] mAppIV;
    private byte[] mDeviceKey;
    private byte[] mDeviceIV;
    /**
     * When non-empty, oob sets the dynamic-code flag in sendAppVerify() and is appended to both
     * signed buffers in verify().
     */
    private final String oob;

    public WearAuthV2(@NonNull String userId, @Nullable byte[] token, @Nullable String appDeviceId, @Nullable String oob, boolean requestBond, @NonNull WearApiCall apiCall, int from) {
        super(userId, token, requestBond, apiCall, from);
        this.mAppDeviceId = appDeviceId;
        this.oob = oob;
    }

    /**
     * Only stores the callback; the subclasses decide when sendAppVerify() starts.
     */
    @Override
    public void start(@NonNull ConnectStatusCallback callback) {
        super.start(callback);
    }

    protected void sendAppVerify() {
        final long start = System.currentTimeMillis();
        logger.i(TAG, "start sendAppVerify");
        WearProtos.WearPacket packet = new WearProtos.WearPacket();
        packet.type = 1;
        packet.id = 26;
        AccountProtos.Account authReqProto = new AccountProtos.Account();
        AccountProtos.Auth.AppVerify appVerifyProto = new AccountProtos.Auth.AppVerify();
        // appRandom is kept in a final local so the reply callback can pass it on to verify().
        final byte[] appRandom = appVerifyProto.appRandom = SecurityUtil.generateRandomBytes(16);
        // The app device id and the dynamic-code flag are set only when an id is given.
        // WearAuthSpp passes null, so neither is sent on that path.
        if (null != mAppDeviceId) {
            appVerifyProto.setAppDeviceId(mAppDeviceId);
            appVerifyProto.setCheckDynamicCode(!TextUtils.isEmpty(oob));
        }
        authReqProto.setAuthAppVerify(appVerifyProto);

        packet.setAccount(authReqProto);
        byte[] data = MessageNano.toByteArray(packet);
        mApiCall.call(100, data, true, new ICallback.Stub() {

            @Override
            public void onCallback(WearApiResult result) throws RemoteException {
                if (isCancelled()) {
                    return;
                }
                ConnectTrackerKt.trackConnectTime("sendAppVerify", System.currentTimeMillis() - start);
                logger.i(TAG, "sendAppVerify result = " + result.isSuccess() + " cost = " + (System.currentTimeMillis() - start) / 1000.0f);
                if (result.isSuccess()) {
                    WearProtos.WearPacket response = DataParser.parsePacket(result.getData());
                    if (response == null) {
                        return;
                    }
                    // Checked in order: an account error code wins over a device-verify payload,
                    // and a reply with neither counts as unexpected.
                    if (response.getAccount().hasErrorCode()) {
                        int errorCode = response.getAccount().getErrorCode();
                        if (errorCode == 4) { // not bind yet
                            mCallback.onConnectStatus(CONNECT_STATUS_NOT_BOUND, "device not bound");
                        } else {
                            mCallback.onConnectStatus(CONNECT_STATUS_AUTH_FAILED, "sendAppVerify errorCode: " + errorCode);
                        }
                    } else if (response.getAccount().hasAuthDeviceVerify()) {
                        AccountProtos.Auth.DeviceVerify deviceVerify = response.getAccount().getAuthDeviceVerify();
                        // verify() runs inside this callback and itself sends the confirm, so the
                        // whole chain continues from here.
                        verify(appRandom, deviceVerify.deviceRandom, deviceVerify.deviceSign);
                    } else {
                        mCallback.onConnectStatus(CONNECT_STATUS_AUTH_FAILED, "not expected response for sendAppVerify");
                    }
                } else {
                    mCallback.onConnectStatus(CONNECT_STATUS_AUTH_FAILED, "sendAppVerify apiCode: " + result.getCode());
                }
            }
        }, 15 * 1000);
    }

    protected void verify(byte[] appRandom, byte[] deviceRandom, byte[] deviceSign) {
        long start = System.currentTimeMillis();
        logger.i(TAG, "start verify");
        // derive keys
        byte[] keys = new byte[appRandom.length + deviceRandom.length];
        System.arraycopy(appRandom, 0, keys, 0, appRandom.length);
        System.arraycopy(deviceRandom, 0, keys, appRandom.length, deviceRandom.length);

        byte[] derivedKey = SecurityUtil.deriveKey("miwear-auth", mToken, keys);
        mDeviceKey = new byte[16];
        mAppKey = new byte[16];
        mDeviceIV = new byte[4];
        mAppIV = new byte[4];
        // The derived bytes are split in order: 0-15 device key, 16-31 app key, 32-35 device IV
        // and 36-39 app IV. deriveKey must therefore return at least 40 bytes.
        System.arraycopy(derivedKey, 0, mDeviceKey, 0, 16);
        System.arraycopy(derivedKey, 16, mAppKey, 0, 16);
        System.arraycopy(derivedKey, 32, mDeviceIV, 0, 4);
        System.arraycopy(derivedKey, 36, mAppIV, 0, 4);

        try {
            // deviceSign is the signature the device sent. It is compared against the value
            // computed below.
            byte[] hmacKey = deviceSign;
            byte[] hmacData;
            // Device randomness comes first in this buffer. For example, 16-byte randoms and a
            // 6-byte oob give 38 bytes: deviceRandom, then appRandom, then the oob bytes.
            if (TextUtils.isEmpty(oob)) {
                hmacData = new byte[appRandom.length + deviceRandom.length];
                System.arraycopy(deviceRandom, 0, hmacData, 0, deviceRandom.length);
                System.arraycopy(appRandom, 0, hmacData, deviceRandom.length, appRandom.length);
            } else {
                byte[] oobData = oob.getBytes();
                hmacData = new byte[appRandom.length + deviceRandom.length + oobData.length];
                System.arraycopy(deviceRandom, 0, hmacData, 0, deviceRandom.length);
                System.arraycopy(appRandom, 0, hmacData, deviceRandom.length, appRandom.length);
                System.arraycopy(oobData, 0, hmacData, deviceRandom.length + appRandom.length, oobData.length);
            }
            byte[] expectDeviceSign = HMAC.sha256Hmac(mDeviceKey, hmacData);
            // A mismatch means the device's signature differs from what mDeviceKey, derived from
            // mToken and these randoms, produces. It is reported as AUTH_FAILED_TOKEN_INVALID and
            // the handshake stops.
            if (!ByteUtil.equals(expectDeviceSign, hmacKey)) {
                logger.d(TAG, "verify device confirm failed");
                mCallback.onConnectStatus(CONNECT_STATUS_AUTH_FAILED_TOKEN_INVALID, "verify device confirm failed");
                return;
            }
            logger.i(TAG, "verify sign success cost = " + (System.currentTimeMillis() - start) / 1000.0f);

            // reuse the buffer: appRandom + deviceRandom, any oob bytes stay at the end
            System.arraycopy(appRandom, 0, hmacData, 0, appRandom.length);
            System.arraycopy(deviceRandom, 0, hmacData, appRandom.length, deviceRandom.length);

            // appSign uses the app key over the app-first order, the reverse of the order used for
            // the device's check.
            byte[] appSign = HMAC.sha256Hmac(mAppKey, hmacData);

            // sign success, send app confirm
            AccountProtos.CompanionDevice device = new AccountProtos.CompanionDevice();
            // The companion record describes the phone: its SDK level, its model, the region from
            // the device info and the app capability.
            device.deviceType = 0;
            device.setSystemVersion(Build.VERSION.SDK_INT);
            device.setDeviceName(Build.MODEL);
            device.setRegion(mApiCall.getDeviceInfo().getRegion());
            device.setAppCapability(mApiCall.getAppCapability());
            logger.i(TAG, "capability:" + mApiCall.getAppCapability() + " region " + device.getRegion());

            // A 12-byte little-endian nonce made of the 4-byte app IV followed by two zero ints.
            // For example, app IV a b c d gives a b c d followed by eight zero bytes.
            ByteBuffer nonce = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
            nonce.put(mAppIV);
            nonce.putInt(0x00000000);
            nonce.putInt(0x00000000);

            // The phone record is encrypted with the app key and this nonce before it is sent in
            // sendAppConfirm().
            byte[] encrypted = SecurityUtil.AESEncrypt(mAppKey, nonce.array(), MessageNano.toByteArray(device));
            sendAppConfirm(appSign, encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.onConnectStatus(CONNECT_STATUS_AUTH_FAILED, e.getMessage());
        }
    }

    /**
     * Sends the app signature and the encrypted phone record. The handshake finishes only when the
     * reply holds a device confirm with confirmResult true.
     */
    protected void sendAppConfirm(byte[] appSign, byte[] encryptCompanionDevice) {
        final long start = System.currentTimeMillis();
        logger.i(TAG, "start sendAppConfirm");
        WearProtos.WearPacket packet = new WearProtos.WearPacket();
        packet.type = 1;
        packet.id = 27;
        AccountProtos.Account authReqProto = new AccountProtos.Account();
        AccountProtos.Auth.AppConfirm appConfirmProto = new AccountProtos.Auth.AppConfirm();
        appConfirmProto.appSign = appSign;
        appConfirmProto.encryptCompanionDevice = encryptCompanionDevice;
        authReqProto.setAuthAppConfirm(appConfirmProto);

        packet.setAccount(authReqProto);
        byte[] data = MessageNano.toByteArray(packet);
        mApiCall.call(100, data, true, new ICallback.Stub() {

            @Override
            public void onCallback(WearApiResult result) throws RemoteException {
                if (isCancelled()) {
                    return;
                }
                ConnectTrackerKt.trackConnectTime("sendAppConfirm", System.currentTimeMillis() - start);
                logger.i(TAG, "sendAppConfirm result = " + result.isSuccess() + ", cost = " + (System.currentTimeMillis() - start) / 1000.0f);
                if (result.isSuccess()) { // receive the device confirm
                    WearProtos.WearPacket response = DataParser.parsePacket(result.getData());
                    if (response == null) {
                        return;
                    }
                    // Any reply without a device confirm fails, and the packet's error code goes
                    // into the message.
                    if (!response.getAccount().hasAuthDeviceConfirm()) {
                        mCallback.onConnectStatus(CONNECT_STATUS_AUTH_FAILED, "not expected response for sendAppConfirm code = " + response.getErrorCode());
                        return;
                    }
                    final AccountProtos.Auth.DeviceConfirm deviceConfirm = response.getAccount().getAuthDeviceConfirm();
                    logger.i(TAG, "WearAuth deviceConfirm.deviceCapability = " + deviceConfirm.getDeviceCapability() + ", deviceCapabilityV2 = " + deviceConfirm.getDeviceCapability2());
                    if (!deviceConfirm.confirmResult) {
                        mCallback.onConnectStatus(CONNECT_STATUS_AUTH_FAILED, "device confirm failed");
                    } else { // 认证通过
                        // The capabilities and the four key values are stored before DEVICE_READY
                        // is reported. mApiCall must be a CipherApiCall here, or the cast throws.
                        mApiCall.setDeviceCapability(deviceConfirm.getDeviceCapability());
                        mApiCall.setDeviceCapabilityV2(deviceConfirm.getDeviceCapability2());
                        mApiCall.setDeviceCapabilityV3(deviceConfirm.getDeviceCapability3());
                        ((CipherApiCall) mApiCall).updateKeys(mDeviceKey, mAppKey, mDeviceIV, mAppIV);
                        mCallback.onConnectStatus(CONNECT_STATUS_DEVICE_READY, "device ready");
                    }
                } else {
                    mCallback.onConnectStatus(CONNECT_STATUS_AUTH_FAILED, "sendAppConfirm apiCode: " + result.getCode());
                }
            }
        }, 15 * 1000);
    }
}
