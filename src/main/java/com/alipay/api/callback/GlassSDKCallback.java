/*
 * Declares hooks a host implements for the glass SDK: event and error reports tagged by a source
 * string, audio recording and playback, wear detection, device-link messaging, and Bluetooth
 * advertising and scanning.
 */
package com.alipay.api.callback;

import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.android.glassapi.DeviceResponseData;

import java.util.Map;

public interface GlassSDKCallback {
    /**
     * Constant source labels; the event and error callbacks below take a source string.
     */
    public static final String SOURCE_APSE_SDK = "GATE";
    public static final String SOURCE_PAY_SDK = "PaySDK";
    public static final String SOURCE_VERIFYIDENTIRY_SDK = "verifyidentity";

    void onEvent(String source, String event, Map<String, Object> extInfo);

    void onErrorEvent(String source, String errorMsg);

    void onStartRecording(String config);

    void onStopRecording();

    String onStartPlayback(String ttsData);

    /**
     * Returns null by default and does not delegate to the one-argument overload, so an
     * implementer that needs extInfo must override this one too.
     */
    default String onStartPlayback(String ttsData, Map<String, Object> extInfo){return null;}

    default String getBindFromV1(){return null;};

    void onViIntentResult(String intentType, String result, Map<String, Object> extInfo);

    boolean onWearDetection();

    int sendDeviceLinkAsync(String data);

    DeviceResponseData sendDeviceLink(DeviceRequireData requireData);

    boolean startBluetoothAdvertising(boolean connectable, int timeout, byte[] data, boolean includeName, String serviceUuid);

    boolean stopBluetoothAdvertising();

    boolean startBluetoothScan(String serviceUuid, byte[] filterData, byte[] filterMask);

    boolean stopBluetoothScan();

    /**
     * Does nothing by default, so implementers without ultrasound output can leave it out.
     */
    default void playUltraSound(byte[] audioBytes,int duration,int period,int number) {

    }

    default void interruptUltraSound() {

    }
}
