/*
 * Java front end for a native karaoke edit engine held as one volatile handle. initialize releases
 * any earlier engine and receiver, builds a new engine from KaraokeEditSettings and keeps the
 * settings. On success it also registers KaraokeEditReceiver for headset and Bluetooth broadcasts
 * and sends an init message to the settings' logListener. Each other engine method checks the
 * handle through isNativeReady and forwards to its native method. When the handle is 0 it returns
 * 200001 instead, or 0f for the two time getters. release frees the engine and unregisters the
 * receiver.
 */
package com.alroren.audiosdk;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alroren.audiosdk.enums.SAMICoreKaraokeMessageId;
import com.alroren.audiosdk.structures.TrackerLogData;

public class SAMICoreKaraokeEdit {

    private static final String TAG = "SAMICoreKaraokeEdit";

    /**
     * Passed unchanged to native_exportAudioDataToAudioFile as its last argument; ms is a position
     * in milliseconds.
     */
    public interface ProgressListener {
        void onPositionChanged(float ms);
    }

    /**
     * The whole object is passed to native_init; Java itself reads only logListener from it, for
     * the init and broadcast tracker messages.
     */
    public static class KaraokeEditSettings {
        public int sampleRate;
        public int numChannels;
        public int maxBlockSamples;
        public String vocalPath;
        public String bgmPath;
        public String recordResultPath;
        public String deviceName;
        public KaraokeMessageListener logListener;

        /**
         * True only when all three paths are non-null and non-empty; initialize doesn't call it.
         */
        public boolean hasAllPaths() {
            return !TextUtils.isEmpty(vocalPath) && !TextUtils.isEmpty(bgmPath) && !TextUtils.isEmpty(
                recordResultPath);
        }

        @Override
        public String toString() {
            // numChannels, deviceName and logListener are not included.
            return "KaraokeEditSettingParam: [vocal_path: " + vocalPath + ", bgm_path: " + bgmPath
                + ", record_result_path: " + recordResultPath + ", sample_rate: " + sampleRate
                + ", max_block_samples: " + maxBlockSamples + "]";

        }
    }

    public static class LoudnormProperty {
        public float integratedLoudness;
        public float truePeak;
        public float loudnessRange;
        @Override
        public String toString() {
            return "SAMICoreLoudnormProperty value:(" + integratedLoudness + ", " + truePeak + ", " + loudnessRange + ")";
        }
    }

    /**
     * 0 means no engine. volatile lets a handle written by initialize or release be seen by any
     * thread that reads it next, including the broadcast receiver.
     */
    private volatile long nativePtr;
    private KaraokeEditSettings settings;
    /**
     * Set together on a successful initialize and cleared together by unregisterEditReceiver; the
     * registering context is kept because unregistering has to go through it.
     */
    private BroadcastReceiver editReceiver;
    private Context receiverContext;

    public SAMICoreKaraokeEdit() {

    }

    // 200001: native engine not initialized
    public int updateVocalVolume(float volume) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_updateVocalVolume(nativePtr, volume);
    }

    public int forceFinishExport() {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_exportAudioDataForceFinish(nativePtr);
    }

    /**
     * Start and end positions are in milliseconds, and the listener object is handed to native
     * code with them.
     */
    public int exportAudioToFile(String outputPath, float startPositionMs, float endPositionMs, ProgressListener progressListener) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_exportAudioDataToAudioFile(nativePtr, outputPath, startPositionMs, endPositionMs, progressListener);
    }

    /**
     * Returns 0f rather than an error code when there is no engine, so a 0f result may mean either
     * position zero or no engine.
     */
    public float getCurrentPositionMs() {
        if (!isNativeReady()) {
            return 0f;
        }
        return native_getCurrentPositionMs(nativePtr);
    }

    public int getRecordJsonInfo(String audioJson, float []metas) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_getRecordJsonInfo(nativePtr, audioJson, metas);
    }

    public float getTotalDurationMs() {
        if (!isNativeReady()) {
            return 0f;
        }
        return native_getTotalDurationMs(nativePtr);
    }

    /**
     * A null editSettings returns 200003 before any native work. A native init that returns 0
     * gives 200001. Only success registers the broadcast receiver and sends the init log, and each
     * successful call registers a new receiver, replacing any earlier one.
     */
    public int initialize(KaraokeEditSettings editSettings, Context context) {
        if (editSettings == null) {
            Log.e(TAG, "===>setting is invalid:");
            return 200003;
        }

        // Releasing first stops a repeated initialize from overwriting a live handle without
        // freeing it.
        if (nativePtr != 0) {
            native_release(nativePtr);
            nativePtr = 0;
        }
        // Runs even when there was no old handle, so any receiver left from an earlier success is
        // removed before a new one can be registered.
        unregisterEditReceiver();
        nativePtr = native_init(editSettings);
        Log.i(TAG, "===>init nativeObjPtr:" + nativePtr);
        // Stored before the zero check, so settings holds the new object even when init fails.
        settings = editSettings;
        if (nativePtr == 0) {
            Log.e(TAG, "===>graph init failed");
            return 200001;
        } else {
            // Three actions are registered, but KaraokeEditReceiver has branches only for headset
            // plug and ACL connected, so a disconnect broadcast does nothing there.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            editReceiver = new KaraokeEditReceiver();
            // Kept so unregisterEditReceiver can undo this registration on the same context.
            receiverContext = context;
            context.registerReceiver(editReceiver, intentFilter);
            // Must follow the settings assignment above, since logInitInfo reads
            // settings.logListener.
            logInitInfo(context);
        }
        return 0;
    }

    public int pause() {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_pause(nativePtr);
    }

    public int play() {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_play(nativePtr);
    }

    public int prepare() {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_prepare(nativePtr);
    }

    /**
     * buffer is an array of float arrays handed with num_channels to native code; the int result
     * is returned unchanged.
     */
    public int pullAudioData(float [][] buffer, int num_channels) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_pullAudioData(nativePtr, buffer, num_channels);
    }

    /**
     * Always returns 0. A second call finds a 0 handle, skips native_release and only logs the
     * invalid-pointer error, and unregisterEditReceiver then has nothing to undo.
     */
    public int release() {
        if (isNativeReady()) {
            native_release(nativePtr);
            nativePtr = 0;
        }
        unregisterEditReceiver();
        return 0;
    }

    public int seek(float positionMs) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_seek(nativePtr, positionMs);
    }

    public int setBgmLoudnormInfo(LoudnormProperty info) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_setBGMLoudnormInfo(nativePtr, info);
    }

    public int setDenoiseModelPath(String modelPath) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_setDenoiseModelPath(nativePtr, modelPath);
    }

    public int setUseDenoise(boolean denoise_on) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_setUseDenoise(nativePtr, denoise_on);
    }

    public int setUseEffect(boolean effect_on) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_setUseEffect(nativePtr, effect_on);
    }

    public int setVocalLoudnormInfo(LoudnormProperty info) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_setVocalLoudnormInfo(nativePtr, info);
    }

    public int setVocalOffsetMs(float offsetMs) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_setVocalOffsetMs(nativePtr, offsetMs);
    }

    public int stop() {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_stop(nativePtr);
    }

    public int updateBgmVolume(float volume) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_updateBGMVolume(nativePtr, volume);
    }

    public int updateEffectFilePath(String filePath) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_updateEffectFilePath(nativePtr, filePath);
    }

    /**
     * Returns the loader that defined this class; it needs no instance or engine.
     */
    public static ClassLoader getClassLoader() {
        return SAMICoreKaraokeEdit.class.getClassLoader();
    }

    /**
     * Sends fun_name karaoke_record_init and the device model under current_device_type to the
     * listener, if one was set; the context argument is unused.
     */
    private void logInitInfo(Context context) {
        TrackerLogData log = new TrackerLogData();
        log.put("fun_name", "karaoke_record_init");
        String deviceType = Build.MODEL;
        log.put("current_device_type", deviceType);
        KaraokeMessageListener listener = settings.logListener;
        if(listener != null)
            listener.onKaraokeMessage(SAMICoreKaraokeMessageId.Karaoke_LogTracker_Backend_Info, log);
    }
    /**
     * Unregisters only when both fields are set, then clears both in every case, so a later call
     * does nothing.
     */
    private void unregisterEditReceiver() {
        if (editReceiver != null && receiverContext != null) {
            receiverContext.unregisterReceiver(editReceiver);
        }
        editReceiver = null;
        receiverContext = null;
    }

    /**
     * Logs an error every time the handle is 0, so each guarded call after release or a failed
     * init leaves one log line.
     */
    private boolean isNativeReady() {
        if (nativePtr == 0) {
            Log.e(TAG, "===>native object ptr is invalid !");
        }
        return nativePtr != 0;
    }

    /**
     * Inner, non-static class, so each broadcast reads the outer nativePtr and settings as they
     * are at that moment.
     */
    private class KaraokeEditReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // A plug intent with no state extra reads as 0 and takes the unplugged branch.
                int state = intent.getIntExtra("state", 0);
                // Both branches only log; nothing is sent to the engine for either state.
                if (state == 0) {
                    if (isNativeReady()) {
                        Log.i(TAG, "headphones out! open aec!");
                    }
                } else if (state == 1) {
                    if (isNativeReady()) {
                        Log.i(TAG, "headphones in! close aec!");
                    }
                }
                // Sent for every headset plug broadcast, whatever the state and whether or not an
                // engine exists.
                TrackerLogData log = new TrackerLogData();
                log.put("fun_name", "karaoke_edit_play");
                log.put("current_output_port_name", "wired headset");
                // settings is non-null here because the receiver is registered only after
                // initialize assigned it.
                if(settings.logListener != null)
                    settings.logListener.onKaraokeMessage(SAMICoreKaraokeMessageId.Karaoke_LogTracker_Backend_Info, log);

            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Stays Unknown when the intent carries no device extra.
                String deviceName = "Unknown";
                if (device != null) {
                    deviceName = device.getName();
                }
                Log.i("BluetoothInfo", "Bluetooth headset connected: " + deviceName);
                TrackerLogData log = new TrackerLogData();
                log.put("fun_name", "karaoke_record_play");
                log.put("current_output_port_name", deviceName);
                if(settings.logListener != null)
                    settings.logListener.onKaraokeMessage(SAMICoreKaraokeMessageId.Karaoke_LogTracker_Backend_Info, log);
            }
        }
    }

    private native int native_updateVocalVolume(long nativePtr, float gain);
    private native int native_exportAudioDataForceFinish(long nativePtr);
    private native int native_exportAudioDataToAudioFile(long nativePtr, String outputPath, float startPositionMs, float endPositionMs, ProgressListener progressListener);
    private native float native_getCurrentPositionMs(long nativePtr);
    private native int native_getRecordJsonInfo(long nativePtr, String audioJson, float []metas);
    private native float native_getTotalDurationMs(long nativePtr);
    private native long native_init(KaraokeEditSettings setting);
    private native int native_pause(long nativePtr);
    private native int native_play(long nativePtr);
    private native int native_prepare(long nativePtr);
    private native int native_pullAudioData(long nativePtr, float [][] buffer, int num_channels);
    private native int native_release(long nativePtr);
    private native int native_seek(long nativePtr, float positionMs);
    private native int native_setBGMLoudnormInfo(long nativePtr, LoudnormProperty info);
    private native int native_setDenoiseModelPath(long nativePtr, String modelPath);
    private native int native_setUseDenoise(long nativePtr, boolean denoise_on);
    private native int native_setUseEffect(long nativePtr, boolean effect_on);
    private native int native_setVocalLoudnormInfo(long nativePtr, LoudnormProperty info);
    private native int native_setVocalOffsetMs(long nativePtr, float offsetMs);
    private native int native_stop(long nativePtr);
    private native int native_updateBGMVolume(long nativePtr, float gain);
    private native int native_updateEffectFilePath(long nativePtr, String filePath);

    static {
        // Runs once when the class is initialized, so the library is in place before any native
        // method of this class is called.
        Log.i("SAMICore", "jni libName:" + "bdaudioeffect");
        System.loadLibrary("bdaudioeffect");
    }
}
