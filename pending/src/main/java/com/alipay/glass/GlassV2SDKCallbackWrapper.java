/*
 * Wraps another GlassSDKCallback and forwards every call to it unchanged except sendDeviceLink.
 * That method first encrypts the request data through JNI when BizLocalConfig enables glass–phone
 * encryption. After repeated encryption failures it turns encryption off in that config. It then
 * either sends synchronously and returns the peer's reply, or sends the serialized request
 * asynchronously and returns null, depending on mIsGlass.
 */
package com.alipay.glass;

import com.alibaba.fastjson.JSON;
import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.android.glassapi.DeviceResponseData;
import com.alipay.api.JNIInterfaceImpl;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.glass.config.BizLocalConfig;
import com.alipay.glass.log.Log;

import java.util.Map;

public class GlassV2SDKCallbackWrapper implements GlassSDKCallback {

    private static final String TAG = "GlassV2SDKCallbackWrapper";

    private GlassSDKCallback mGlassCallback;
    private boolean mIsGlass;
    /**
     * Static, so encryption failures from every wrapper instance add to one count; it is never
     * reset.
     */
    private static int sEncrptyErrCnt = 0;

    /**
     * mIsGlass starts false, which sends sendDeviceLink down the asynchronous path.
     */
    public GlassV2SDKCallbackWrapper(GlassSDKCallback origin) {
        mGlassCallback = origin;
        mIsGlass = false;
    }

    @Override
    public String getBindFromV1() {
        return mGlassCallback.getBindFromV1();
    }

    @Override
    public void interruptUltraSound() {
        mGlassCallback.interruptUltraSound();
    }

    @Override
    public void onErrorEvent(String errorCode, String errorMsg) {
        mGlassCallback.onErrorEvent(errorCode, errorMsg);
    }

    @Override
    public void onEvent(String busType, String eventId, Map<String, Object> extfo) {
        mGlassCallback.onEvent(busType, eventId, extfo);
    }

    @Override
    public void onStartRecording(String token) {
        mGlassCallback.onStartRecording(token);
    }

    @Override
    public String onStartPlayback(String tts) {
        return mGlassCallback.onStartPlayback(tts);
    }

    @Override
    public String onStartPlayback(String tts, Map<String, Object> extm) {
        return mGlassCallback.onStartPlayback(tts, extm);
    }

    @Override
    public void onStopRecording() {
        mGlassCallback.onStopRecording();
    }

    @Override
    public void onViIntentResult(String busType, String intentJsonResult, Map<String, Object> extfo) {
        mGlassCallback.onViIntentResult(busType, intentJsonResult, extfo);
    }

    @Override
    public boolean onWearDetection() {
        return mGlassCallback.onWearDetection();
    }

    @Override
    public void playUltraSound(byte[] b, int bit, int sampleRate, int channelCount) {
        mGlassCallback.playUltraSound(b, bit, sampleRate, channelCount);
    }

    /**
     * Encryption replaces dataStr.data in place, so the caller's request object is modified. The
     * encrypted bytes become a String through the platform default charset; a null or empty result
     * leaves the plaintext.
     */
    @Override
    public DeviceResponseData sendDeviceLink(DeviceRequireData dataStr) {
        Log.i(TAG, "sendDeviceLink:"+ JSON.toJSONString(dataStr));
        try {
            if (BizLocalConfig.getInstance().isUseEncryptGlassAndPhone()) {
                byte[] in = dataStr.data.getBytes();
                byte[] out = JNIInterfaceImpl.encryptBlueShieldAES128(in);
                if (out != null && out.length > 0) {
                    dataStr.data = new String(out);
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, "sendDeviceLink:", e);
            // 加密多次失败后关闭加密
            if (sEncrptyErrCnt++ > 5) {
                Log.w(TAG, "encryptBlueShieldAES128 failed, downgrade to close encrypt!");
                BizLocalConfig.getInstance().setUseEncryptGlassAndPhone(false);
            }
        }
        String req = JSON.toJSONString(dataStr);

        // On the asynchronous path the return value is always null. GlassRpcManager's device-link
        // route maps a null reply to status 1007.
        if (mIsGlass) {
            return mGlassCallback.sendDeviceLink(dataStr);
        } else {
            mGlassCallback.sendDeviceLinkAsync(req);
            return null;
        }
}

    @Override
    public int sendDeviceLinkAsync(String data) {
        return mGlassCallback.sendDeviceLinkAsync(data);
    }

    @Override
    public boolean startBluetoothScan(String serviceUUID, byte[] mServiceData, byte[] mServiceDataMask) {
        return mGlassCallback.startBluetoothScan(serviceUUID, mServiceData, mServiceDataMask);
    }

    @Override
    public boolean stopBluetoothScan() {
        return mGlassCallback.stopBluetoothScan();
    }

    @Override
    public boolean startBluetoothAdvertising(boolean mSetTxPowerLevel, int manufacturerId, byte[] mManufactureData,
        boolean mIncludeDeviceName, String serviceUUID) {
        return mGlassCallback.startBluetoothAdvertising(mSetTxPowerLevel, manufacturerId, mManufactureData, mIncludeDeviceName,
            serviceUUID);
    }

    @Override
    public boolean stopBluetoothAdvertising() {
        return mGlassCallback.stopBluetoothAdvertising();
    }
}
