/*
 * Java front end for a native karaoke recording engine held as one volatile handle. initialize
 * tears down any earlier engine and receiver through release and builds a new engine from
 * KaraokeRecordSettings. On success it registers KaraokeRecordReceiver and sends an init message
 * to the settings' logListener. The engine methods forward values, caller arrays and result
 * objects to native code. Each first checks the handle through isNativeReady and, when it is 0,
 * returns 200001, 0f for the two time getters, or -1 for setSingScoreParam. The receiver switches
 * the engine's aec setting as wired or Bluetooth output changes.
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
import com.alroren.audiosdk.structures.OverallScoreInfo;
import com.alroren.audiosdk.structures.RealTimeScoreInfo;
import com.alroren.audiosdk.structures.TrackerLogData;

import java.util.HashMap;

public final class SAMICoreKaraokeRecord {

    private static final String TAG = "SAMICoreKaraokeRecord";

    /**
     * Maps each mode to the int sent by switchBgmMode: Accompany is 0 and Original is 1.
     */
    public static enum KaraokeBGMMode {
        Accompany(0),
        Original(1);

        /**
         * Filled by the static block below; enum constants are created first, so values() is
         * complete when that block runs.
         */
        public static final HashMap<Integer, KaraokeBGMMode> intToEnumMap = new HashMap<Integer, KaraokeBGMMode>();

        // initialize map
        static {
            for (KaraokeBGMMode type : KaraokeBGMMode.values()) {
                intToEnumMap.put(type.getValue(), type);
            }
        }

        /**
         * Returns null for any int without a constant, for example fromInt(2).
         */
        public static KaraokeBGMMode fromInt(int i) {
            return intToEnumMap.get(Integer.valueOf(i));
        }

        private int value;

        KaraokeBGMMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Passed whole to native_init; Java reads only logListener from it.
     */
    public static class KaraokeRecordSettings {
        public String accompanyPath;
        public String originalPath;
        public String outputPath;
        public int sampleRate;
        public int maxBlockSamples;
        public KaraokeMessageListener logListener;

        /**
         * Requires non-empty accompanyPath and originalPath; outputPath is not checked, and
         * initialize doesn't call this.
         */
        public boolean hasAllPaths() {
            return !TextUtils.isEmpty(accompanyPath) && !TextUtils.isEmpty(originalPath);
        }

        @Override
        public String toString() {
            // outputPath and logListener are not included.
            return "KaraokeRecordParamSetting: [accompany_path: " + accompanyPath + ", original_path: " + originalPath
                + ", sample_rate: " + sampleRate + ", max_block_samples: " + maxBlockSamples + "]";
        }
    }

    /**
     * 0 means no engine; volatile so a handle written by initialize or release is seen by the next
     * reader on any thread, including the broadcast receiver.
     */
    private volatile long nativePtr;
    private KaraokeRecordSettings settings;
    /**
     * receiver and receiverContext are set together on success and cleared together in release,
     * which relies on the context being present whenever receiver is.
     */
    private KaraokeRecordReceiver receiver;
    private Context receiverContext;

    // 200001: native engine not initialized
    public int stop() {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_stop(nativePtr);
    }
    /**
     * mode.getValue() is read only after the readiness check, so a null mode throws
     * NullPointerException only when an engine exists.
     */
    public int switchBgmMode(KaraokeBGMMode mode) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_switchBGMMode(nativePtr, mode.getValue());
    }

    public int updateBgmPitch(int pitch) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_updateBGMPitch(nativePtr, pitch);
    }

    public int updateMonitorBgmVolume(float volme) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_updateMonitorBGMVolume(nativePtr, volme);
    }

    public int updateMonitorVocalVolume(float gain) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_updateMonitorVocalVolume(nativePtr, gain);
    }

    public int writeRecordInfoToFile(String audioJson)
    {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_writeRecordInfoToFile(nativePtr, audioJson);
    }

    public float getCurrentPositionMs() {
        if (!isNativeReady()) {
            return 0f;
        }
        return native_getCurrentPositionMs(nativePtr);
    }

    /**
     * Both caller arrays go to native code with the handle, and the native result code is returned
     * unchanged.
     */
    public int getOverallLoudnessFeatures(float[] total, float[] average) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_getLoudnessOverallFeatures(nativePtr, total, average);
    }

    /**
     * Same call shape as getOverallLoudnessFeatures, but for the real-time native query.
     */
    public int getRealTimeLoudnessFeatures(float[] total, float[] average) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_getLoudnessRealTimeFeatures(nativePtr, total, average);
    }

    /**
     * The caller's OverallScoreInfo object is handed directly to native code.
     */
    public int getOverallScoreInfo(OverallScoreInfo overallScoreInfo) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_getOverallScoreInfo(nativePtr, overallScoreInfo);
    }

    public int getRealTimeScoreInfo(RealTimeScoreInfo realTimeScoreInfo) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_getRealTimeScoreInfo(nativePtr, realTimeScoreInfo);
    }

    public int getTimeAlignResultMs(float[] startPtr) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_getTimeAlignResultMs(nativePtr, startPtr);
    }

    public float getTotalDurationMs() {
        if (!isNativeReady()) {
            return 0f;
        }
        return native_getTotalDurationMs(nativePtr);
    }

    /**
     * A null recordSettings returns 200003 before any native work, and a zero handle returns
     * 200001. Settings are stored even on failure. The receiver and init log happen only on
     * success, and each successful call registers a new receiver, replacing any earlier one.
     */
    public int initialize(KaraokeRecordSettings recordSettings, Context context) {
        if (recordSettings == null) {
            Log.e(TAG, "record setting is invalid");
            return 200003;
        }

        // A leftover receiver alone also triggers release, so the engine and the registration are
        // both torn down before rebuilding.
        if (nativePtr != 0 || receiver != null) {
            release();
        }
        nativePtr = native_init(recordSettings);
        Log.i(TAG, "record init succeed, nativeObjPtr = " + nativePtr);
        // Stored before the zero check, so settings points at the new object even when init fails.
        settings = recordSettings;
        if (nativePtr == 0) {
            Log.e(TAG, "record graph init failed");
            return 200001;
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            // A new receiver is registered on each success; the release above has already removed
            // any earlier one.
            receiver = new KaraokeRecordReceiver();
            receiverContext = context;
            context.registerReceiver(receiver, intentFilter);
            // Runs after settings is assigned, which logInitInfo needs in order to reach
            // logListener.
            logInitInfo(context);
        }
        return 0;
    }

    public int openVocalLoudnessExtractor() {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_openVocalLoudnessExtractor(nativePtr);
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

    public int pullAudioData(float [][] buffer, int num_channels) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_pullAudioData(nativePtr, buffer, num_channels);
    }

    /**
     * num_frames and the want_process flag go to native code with the buffer, and the int result
     * is native.
     */
    public int pushMicAudioData(float [][]buffer, int num_channels, int num_frames, boolean want_process) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_pushMicAudioData(nativePtr, buffer, num_channels, num_frames, want_process);
    }

    /**
     * Always returns 0; a repeat call only logs the invalid-pointer error, since the handle is 0
     * and receiver is null.
     */
    public int release() {
        if (isNativeReady()) {
            native_release(nativePtr);
            nativePtr = 0;
        }
        // receiverContext is read without a null check, relying on initialize setting it together
        // with receiver.
        if (receiver != null) {
            receiverContext.unregisterReceiver(receiver);
            receiver = null;
            receiverContext = null;
        }
        return 0;
    }

    /**
     * Unlike the edit engine's seek, this also sends a duration along with the position.
     */
    public int seek(float positionMs, float duration) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_seek(nativePtr, positionMs, duration);
    }

    public int setAecParam(String param) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_setAECParam(nativePtr, param);
    }

    public int setOutVocalFileParam(String param) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_setOutVocalFileParam(nativePtr, param);
    }

    /**
     * Returns -1, not 200001, when there is no engine, so callers must treat both codes as a
     * missing engine.
     */
    public int setSingScoreParam(int typeId, String lrcPath, String content) {
        if (!isNativeReady()) {
            return -1;
        }
        return native_setSingScoreParam(nativePtr, typeId, lrcPath, content);
    }

    public int setTimeAlignParam(String param) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_setTimeAlignParam(nativePtr, param);
    }

    /**
     * Also called by KaraokeRecordReceiver on route changes, so a value set here can be overridden
     * by the next headset or Bluetooth broadcast.
     */
    public int setUseAec(boolean aec_on) {
        if (!isNativeReady()) {
            return 200001;
        }
        return native_setUseAEC(nativePtr, aec_on);
    }

    public static ClassLoader getClassLoader() {
        return SAMICoreKaraokeRecord.class.getClassLoader();
    }

    private native int native_stop(long nativePtr);
    private native int native_switchBGMMode(long nativePtr, int mode);
    private native int native_updateBGMPitch(long nativePtr, int pitch);
    private native int native_updateMonitorBGMVolume(long nativePtr, float volme);
    private native int native_updateMonitorVocalVolume(long nativePtr, float gain);
    private native int native_writeRecordInfoToFile(long nativePtr, String audioJson);
    private native float native_getCurrentPositionMs(long nativePtr);
    private native int native_getLoudnessOverallFeatures(long nativePtr, float[] total, float[] average);
    private native int native_getLoudnessRealTimeFeatures(long nativePtr, float[] total, float[] average);
    private native int native_getOverallScoreInfo(long nativePtr, OverallScoreInfo overallScoreInfo);
    private native int native_getRealTimeScoreInfo(long nativePtr, RealTimeScoreInfo realTimeScoreInfo);
    private native int native_getTimeAlignResultMs(long nativePtr, float[] startPtr);
    private native float native_getTotalDurationMs(long nativePtr);
    private native long native_init(KaraokeRecordSettings setting);
    private native int native_openVocalLoudnessExtractor(long nativePtr);
    private native int native_pause(long nativePtr);
    private native int native_play(long nativePtr);
    private native int native_prepare(long nativePtr);
    private native int native_pullAudioData(long nativePtr, float [][] buffer, int num_channels);
    private native int native_pushMicAudioData(long nativePtr, float [][] buffer, int num_channels, int num_frames, boolean want_process);
    private native int native_release(long nativePtr);
    private native int native_seek(long nativePtr, float positionMs, float duration);
    private native int native_setAECParam(long nativePtr, String param);
    private native int native_setOutVocalFileParam(long nativePtr, String param);
    private native int native_setSingScoreParam(long nativePtr, int typeId, String lrcPath, String content);
    private native int native_setTimeAlignParam(long nativePtr, String param);
    private native int native_setUseAEC(long nativePtr, boolean aec_on);

    /**
     * Logs an error each time the handle is 0, so every guarded call after release leaves one log
     * line.
     */
    private boolean isNativeReady() {
        if (nativePtr == 0) {
            Log.e(TAG, "graph native object ptr is null!");
        }
        return nativePtr != 0;
    }

    /**
     * Sends fun_name karaoke_record_init and the device model under current_device_type to the
     * listener when one is set; the context argument is unused.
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
     * Turns aec on when a wired headset is unplugged or an ACL link drops, and off when one is
     * plugged in or an ACL link connects. For the plug and connect cases it then reports the
     * output port to the listener.
     */
    private class KaraokeRecordReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // A missing state extra reads as 0, so such an intent takes the unplugged branch
                // and sends setUseAec(true).
                int state = intent.getIntExtra("state", 0);
                if (state == 0) {
                    // The outer check avoids calling setUseAec with no engine; setUseAec would
                    // repeat the same check.
                    if (isNativeReady()) {
                        Log.i(TAG, "headphones out! open aec!");
                        setUseAec(true);
                    }
                } else if (state == 1) {
                    if (isNativeReady()) {
                        Log.i(TAG, "headphones in! close aec!");
                        setUseAec(false);
                    }
                }
                // Sent for every headset plug broadcast, whatever the state and whether or not an
                // engine exists.
                TrackerLogData log = new TrackerLogData();
                log.put("fun_name", "karaoke_record_play");
                log.put("current_output_port_name", "wired headset");
                // settings is non-null because the receiver exists only after initialize assigned
                // it.
                if(settings.logListener != null)
                    settings.logListener.onKaraokeMessage(SAMICoreKaraokeMessageId.Karaoke_LogTracker_Backend_Info, log);

            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                // aec is switched off for any ACL connection, whatever kind of device connected.
                if (isNativeReady()) {
                    Log.i(TAG, "headphones in! close aec!");
                    setUseAec(false);
                }
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Stays Unknown when the intent has no device extra.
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

            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                // Switches aec back on; this branch sends no tracker message.
                if (isNativeReady()) {
                    Log.i(TAG, "headphones in! close aec!");
                    setUseAec(true);
                }
            }
        }
    }

    static {
        // Runs once when the class is initialized, so the library is in place before any native
        // method of this class is called.
        Log.i("SAMICore", "jni libName:" + "bdaudioeffect");
        System.loadLibrary("bdaudioeffect");
    }
}
