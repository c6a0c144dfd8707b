/*
 * Wraps a native resampler handle guarded by this object's lock. initialize builds it from
 * ResamplerSettings, resample and getInputBlockSizeRequest forward to native code while holding
 * the lock, and release frees it. With no handle, the forwarding calls log an error and return 0
 * or -1.
 */
package com.alroren.audiosdk;

import android.util.Log;

public final class SamiCoreResampler {

    private static final String TAG = "SamiCoreResampler";

    /**
     * Values for ResamplerSettings.quality, which starts at MODE_DEFAULT.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;

    public static class ResamplerSettings {
        public int inputSampleRate;
        public int outputSampleRate;
        public int channelCount;
        public int quality = MODE_DEFAULT;
    }

    /**
     * Read and written only inside synchronized code, so a check and the native call that follows
     * it cannot interleave with release.
     */
    private volatile long nativePtr;

    private ResamplerSettings settings;

    public ResamplerSettings getSettings() {
        return settings;
    }

    /**
     * Synchronized, and settings is kept even when native_init returns 0. In that case later
     * calls log an error and return 0 or -1. Any handle from an earlier call is released first.
     */
    public synchronized void initialize(ResamplerSettings settings) {
        // The old handle is freed but not zeroed; native_init's result overwrites it straight
        // away.
        if (nativePtr != 0) {
            native_release(nativePtr);
        }
        nativePtr = native_init(settings);
        Log.i(TAG, "===>init nativeObjPtr:" + nativePtr);
        this.settings = settings;
    }

    public int getInputBlockSizeRequest(int inputDataSize) {
        synchronized (this) {
            if (nativePtr != 0) {
                return native_inputBlockSizeRequest(nativePtr, inputDataSize);
            } else {
                Log.e(TAG, "===>inputBlockSizeRequest error,nativeObjPtr is invalid!");
            }
        }
        return 0;
    }

    public synchronized void release() {
        // A second release only logs, so native_release never runs twice on one handle.
        if(nativePtr == 0) {
            Log.e(TAG,"===>release error,nativeObjPtr is invalid!");
            return;
        }
        native_release(nativePtr);
        nativePtr = 0;
    }

    /**
     * Returns -1 when there is no handle, otherwise the native result unchanged.
     */
    public int resample(float [][] input, int num_inputs, float [][] output, int num_ouputs) {
        synchronized (this) {
            if (nativePtr != 0) {
                return native_resample(nativePtr, input, num_inputs, output, num_ouputs);
            } else {
                Log.e(TAG,"===>resample error,nativeObjPtr is invalid!");
            }
        }
        return -1;
    }

    private native long native_init(ResamplerSettings setting);
    private native int native_inputBlockSizeRequest(long nativePtr, int request);
    private native void native_release(long nativePtr);
    private native int native_resample(long nativePtr, float [][] input, int num_inputs, float [][] output, int num_ouputs);

    static {
        Log.i("SAMICore", "jni libName:" + "bdaudioeffect");
        System.loadLibrary("bdaudioeffect");
    }
}
