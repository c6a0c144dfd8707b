/*
 * Declares the operations a host implements for this SDK: recording and playback keyed by a
 * roundId, sound effects, events and errors, a device-link send, and queries for play state,
 * battery, wear detection and config values.
 */
package com.pelrilia.glasses.callback;

import java.util.Map;

public interface AGSSDKCallback {

    void onStartRecording(String roundId);

    void onStopRecording();

    String onStartPlayback(String roundId, Map<String, Object> data, PlayCallback playCallback);

    boolean onStopPlayback(String roundId);

    void onEvent(String roundId, String eventName, Map<String, Object> value);

    void onErrorEvent(String domain, String message);

    int sendDeviceLinkAsync(String message);

    int getAudioPlayState();

    int getBatteryLevel();

    void onStartPlaySound(int soundId, boolean loop);

    void onStopPlaySound(int soundId);

    boolean onWearDetection();

    String onGetConfig(String key);

    void onViIntentResult(String domain, String intentName, Map<String, Object> slots);

}
