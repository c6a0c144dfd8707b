/*
 * Binder stub that lets a remote process call this app's GlassSDKCallback through the
 * IGlassSDKCallback interface. Most methods log and forward to the wrapped callback, and forward
 * its return value back across the binder. onEvent with busType "openScanPage" is the one
 * exception: instead of forwarding, it starts a scan activity in a fixed package. Incoming binder
 * calls run on binder threads, so the wrapped callback must handle calls off the main thread.
 */
package com.alipay.glass;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.android.glassapi.DeviceResponseData;
import com.alipay.android.glassapi.IGlassSDKCallback;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.glass.log.Log;

import java.util.Map;

public class GlassSDKCallbackStub extends IGlassSDKCallback.Stub {

    private static final String TAG = "GlassSDKCallbackStub";
    /**
     * All forwarded calls go to this callback. mContext is only used to start the scan activity in
     * onEvent.
     */
    private final GlassSDKCallback mGlassCallback;
    private Context mContext;

    public GlassSDKCallbackStub(Context context, GlassSDKCallback glassSDKCallback) {
        mGlassCallback = glassSDKCallback;
        mContext = context;
    }

    @Override
    public String getBindFromV1() throws RemoteException {
        Log.i(TAG, "getBindFromV1");
        return mGlassCallback.getBindFromV1();
    }

    @Override
    public void interruptUltraSound() throws RemoteException {
        Log.i(TAG, "interruptUltraSound");
        mGlassCallback.interruptUltraSound();
    }

    @Override
    public void onErrorEvent(String errorCode, String errorMsg) {
        Log.w(TAG, "onErrorEvent code="+errorCode+", message="+errorMsg);
        mGlassCallback.onErrorEvent(errorCode, errorMsg);
    }

    /**
     * The busType match ignores case. Each extfo key and value is put as a String extra, so a null
     * extfo, or a null value in it, throws before the activity starts.
     */
    @Override
    public void onEvent(String busType, String eventId, Map extfo) {
        Log.w(TAG, "onEvent eventId="+busType+", data="+eventId+", extfo="+extfo);
        if ("openScanPage".equalsIgnoreCase(busType)) {
            Intent scanIntent = new Intent("com.eg.android.AlipayGGlasses.Scan");
            scanIntent.setPackage("com.eg.android.AlipayGGlasses");
            for (Object key : extfo.keySet()) {
                scanIntent.putExtra(key.toString(), extfo.get(key).toString());
            }
            // Needed because the activity is started from a plain Context rather than an Activity.
            scanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(scanIntent);
        } else {
            mGlassCallback.onEvent(busType, eventId, extfo);
        }
    }

    @Override
    public String onStartPlayback(String tts) {
        Log.d(TAG, "onStartPlayback:" + tts + " ,mGlassCallback=" + mGlassCallback);
        return mGlassCallback.onStartPlayback(tts);
    }

    /**
     * The AIDL-side name differs, but the call goes to the two-argument onStartPlayback overload
     * with the map passed through unchanged.
     */
    @Override
    public String onStartPlaybackExt(String tts, Map extInfo) {
        Log.d(TAG, "onStartPlayback:" + tts + " ,mGlassCallback=" + mGlassCallback);
        return mGlassCallback.onStartPlayback(tts, extInfo);
    }

    @Override
    public void onStartRecording(final String token) throws RemoteException {
        Log.d(TAG, "onStartRecording token:" + token + ",mGlassCallback=" + mGlassCallback);
        mGlassCallback.onStartRecording(token);
    }

    @Override
    public void onStopRecording() throws RemoteException {
        Log.d(TAG, "onStopRecording,mGlassCallback=" + mGlassCallback);
        mGlassCallback.onStopRecording();
    }

    @Override
    public boolean onWearDetection() {
        return mGlassCallback.onWearDetection();
    }

    /**
     * The log reads pcm.length, so a null buffer throws here before the callback is reached.
     */
    @Override
    public void playUltraSound(byte[] pcm, int bit, int sampleRate, int channelCount) throws RemoteException {
        Log.i(TAG, "playUltraSound, dataLen="+pcm.length + ",bit=" + bit + ",sample=" + sampleRate + ",channelCount=" + channelCount);
        mGlassCallback.playUltraSound(pcm, bit, sampleRate, channelCount);
    }

    /**
     * The only forwarding method without a log line; the reply object goes back to the remote
     * caller unchanged, null included.
     */
    @Override
    public DeviceResponseData sendDeviceLink(DeviceRequireData req) {
        return mGlassCallback.sendDeviceLink(req);
    }

    @Override
    public int sendDeviceLinkAsync(String req) {
        Log.d(TAG, "sendDeviceLinkAsync:" + req + " ,mGlassCallback=" + mGlassCallback);
        return mGlassCallback.sendDeviceLinkAsync(req);
    }

    @Override
    public boolean startBluetoothScan(String serviceUUID, byte[] mServiceData, byte[] mServiceDataMask) {
        Log.i(TAG, "startBluetoothScan");
        return mGlassCallback.startBluetoothScan(serviceUUID, mServiceData, mServiceDataMask);
    }

    @Override
    public boolean stopBluetoothScan() {
        Log.i(TAG, "stopBluetoothScan");
        return mGlassCallback.stopBluetoothScan();
    }

    @Override
    public boolean startBluetoothAdvertising(boolean mSetTxPowerLevel, int manufacturerId, byte[] mManufactureData,
        boolean mIncludeDeviceName, String serviceUUID) throws RemoteException {
        Log.i(TAG, "startBluetoothAdvertising");
        return mGlassCallback.startBluetoothAdvertising(mSetTxPowerLevel, manufacturerId, mManufactureData,
            mIncludeDeviceName, serviceUUID);
    }

    @Override
    public boolean stopBluetoothAdvertising() {
        Log.i(TAG, "stopBluetoothAdvertising");
        return mGlassCallback.stopBluetoothAdvertising();
    }

    @Override
    public void onViIntentResult(String busType, String intentJsonResult, Map extfo) {
        Log.i(TAG, "onViIntentResult bizType=" + busType + ",dataJson="+ intentJsonResult+", extfo="+extfo);
        mGlassCallback.onViIntentResult(busType, intentJsonResult, extfo);
    }
}
