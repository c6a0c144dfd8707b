/*
 * Wraps a GlassSDKCallback and passes each call straight to it, returning its result. Playback,
 * recording, error, intent, wear-detection and device-link calls first run a matching protected
 * hook, empty here, so a subclass can observe or react before the wrapped callback runs. The
 * Bluetooth, ultrasound, event and bind calls forward with no hook. Each hook runs on the caller's
 * thread just before the forward, and an exception thrown in a hook stops the call from reaching
 * the wrapped callback.
 */
package com.alipay.glass.ui.proxy;

import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.android.glassapi.DeviceResponseData;
import com.alipay.api.callback.GlassSDKCallback;

import java.util.Map;

public class BaseGlassSdkCallbackProxy implements GlassSDKCallback {
    /**
     * Package-private, so subclasses in this package can reach the wrapped callback directly;
     * final, so it never changes after construction.
     */
    final GlassSDKCallback mRealCallback;

    /**
     * Hook for the one-argument onStartPlayback only. The two-argument form has its own hook,
     * which is the one reached by GlassVoiceMgr's speech dispatch.
     */
    protected void beforeOnStartPlayback(String speechText) {
    }

    /**
     * For calls made by GlassVoiceMgr, extInfo carries the openMic and voiceId keys.
     */
    protected void beforeOnStartPlayback(String speechText, Map<String, Object> extInfo) {
    }

    public BaseGlassSdkCallbackProxy(GlassSDKCallback realCallback) {
        this.mRealCallback = realCallback;
    }

    protected void beforeOnStopRecording() {
    }

    protected void beforeOnErrorEvent(String eventType, String tips) {
    }

    protected void beforeOnStartRecording(String controlTTS) {
    }

    /**
     * extend arrives as a raw Map, exactly as it is passed on.
     */
    protected void beforeOnViIntentResult(String intent, String result, Map extend) {
    }

    protected void beforeOnWearDetection() {
    }

    /**
     * Receives the same DeviceRequireData object that is then forwarded, so a change made here
     * reaches the wrapped callback.
     */
    protected void beforeSendDeviceLink(DeviceRequireData deviceRequireData) {
    }

    protected void beforeSendDeviceLinkAsync(String jsonCommand) {
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public String getBindFromV1() {
        return this.mRealCallback.getBindFromV1();
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public void interruptUltraSound() {
        this.mRealCallback.interruptUltraSound();
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public void onErrorEvent(String eventType, String tips) {
        beforeOnErrorEvent(eventType, tips);
        this.mRealCallback.onErrorEvent(eventType, tips);
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public void onEvent(String event_code, String event_params, Map<String, Object> extend) {
        this.mRealCallback.onEvent(event_code, event_params, extend);
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public void onStartRecording(String controlTTS) {
        beforeOnStartRecording(controlTTS);
        this.mRealCallback.onStartRecording(controlTTS);
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public void onStopRecording() {
        beforeOnStopRecording();
        this.mRealCallback.onStopRecording();
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public void onViIntentResult(String intent, String result, Map extend) {
        beforeOnViIntentResult(intent, result, extend);
        this.mRealCallback.onViIntentResult(intent, result, extend);
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public boolean onWearDetection() {
        // The hook cannot change the result; the returned value comes only from the wrapped
        // callback.
        beforeOnWearDetection();
        return this.mRealCallback.onWearDetection();
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public void playUltraSound(byte[] ultrasoundWav, int bitPerSample, int sampleRate, int channel) {
        this.mRealCallback.playUltraSound(ultrasoundWav, bitPerSample, sampleRate, channel);
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public DeviceResponseData sendDeviceLink(DeviceRequireData deviceRequireData) {
        beforeSendDeviceLink(deviceRequireData);
        return this.mRealCallback.sendDeviceLink(deviceRequireData);
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public int sendDeviceLinkAsync(String jsonCommand) {
        beforeSendDeviceLinkAsync(jsonCommand);
        return this.mRealCallback.sendDeviceLinkAsync(jsonCommand);
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public boolean startBluetoothAdvertising(boolean includeTxPowerLevel, int manufactureId, byte[] data, boolean includeDeviceName, String serviceUUID) {
        return this.mRealCallback.startBluetoothAdvertising(includeTxPowerLevel, manufactureId, data, includeDeviceName, serviceUUID);
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public boolean startBluetoothScan(String mac, byte[] manufactData, byte[] manufactDataMask) {
        return this.mRealCallback.startBluetoothScan(mac, manufactData, manufactDataMask);
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public boolean stopBluetoothAdvertising() {
        return this.mRealCallback.stopBluetoothAdvertising();
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public boolean stopBluetoothScan() {
        return this.mRealCallback.stopBluetoothScan();
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public String onStartPlayback(String speechText) {
        beforeOnStartPlayback(speechText);
        return this.mRealCallback.onStartPlayback(speechText);
    }

    @Override // com.alipay.api.callback.GlassSDKCallback
    public String onStartPlayback(String speechText, Map<String, Object> extInfo) {
        beforeOnStartPlayback(speechText, extInfo);
        return this.mRealCallback.onStartPlayback(speechText, extInfo);
    }
}
