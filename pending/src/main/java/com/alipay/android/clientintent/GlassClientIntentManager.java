/*
 * Wraps a native audio intent library behind a lazily created singleton. The static initializer
 * loads the native library. initClientIntent prepares an intentAudio output directory, then hands
 * the asset names, a 16000 sample rate, the AssetManager and the callback to init2, and only
 * afterwards sets mInited. receiveDenoiseAudio, startClientIntent and stopClientIntent reach
 * native code only while mInited is true, so initClientIntent must run first; resetIntentAudio
 * forwards without that check. The static d, i, w and e helpers send all logging through LogUtils.
 */
package com.alipay.android.clientintent;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.alipay.android.clientintent.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class GlassClientIntentManager {

    private final String TAG = "GlassClientIntentManager";

    public static void d(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogUtils.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtils.e(tag, msg);
    }

    /**
     * Appends the throwable's stack trace on a new line after the message, so one log entry holds
     * both.
     */
    public static void e(String tag, String msg, Throwable e) {
        LogUtils.e(tag, msg + "\n" + Log.getStackTraceString(e));
    }

    public static void e(String tag, Throwable e) {
        LogUtils.e(tag, Log.getStackTraceString(e));
    }

    static {
        // A load failure is only logged, not rethrown, so the class still initializes; any later
        // native call would then fail with UnsatisfiedLinkError.
        try {
            System.loadLibrary("client_intent");
        } catch (Throwable e) {
            e("AftsUtils", "load client_intent error,e = " + Log.getStackTraceString(e));
        }
    }

    /**
     * Set by initClientIntent and passed to init2; no other method in this class reads it.
     */
    private GlassClientIntentCallback m_callback;

    /**
     * Becomes true once init2 has returned; no method here sets it back to false.
     */
    private final AtomicBoolean mInited = new AtomicBoolean(false);

    public static native void init2(String bname, String pname, int AudioSampleRate,
                                    AssetManager assetManager, GlassClientIntentCallback callback, String targetDir);

    public static native void processAudioData(byte[] audioData, String codeName, int audioFormat,
                                               int audioSampleRate, int audioChanel);

    private native static void reset();

    public static native String testClientIntentSync(byte[] pcmAudio44100, int targetSampleRate);

    private static native void startClientIntentNative(boolean enableSaveToFile);

    private static native void stopClientIntentNative();

    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully constructed
     * instance.
     */
    private static volatile GlassClientIntentManager m_instance = null;

    private GlassClientIntentManager() {
        d(TAG, "GlassClientIntentManager create");
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two racing threads from both constructing one.
     */
    public static GlassClientIntentManager getInstance() {
        if (m_instance == null) {
            synchronized (GlassClientIntentManager.class) {
                if (m_instance == null) {
                    m_instance = new GlassClientIntentManager();
                }
            }
        }
        return m_instance;
    }

    public void initClientIntent(Context context, GlassClientIntentCallback callback) {
        d(TAG, "initClientIntent enter");
        String filesDir = context.getFilesDir().getAbsolutePath();
        File externalFilesDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files directory is then used instead.
        String externalDir = externalFilesDir != null ?
                externalFilesDir.getAbsolutePath() :
                filesDir;
        String path = externalDir + "/intentAudio";
        File fileAudio = new File(path);
        path = fileAudio.getAbsolutePath();
        boolean success = true;
        // An existing intentAudio entry is used as is; if mkdir fails, for example because the
        // parent is missing, path becomes the empty string and init2 receives that as its target
        // directory.
        if (!fileAudio.exists()) {
            success = (fileAudio.mkdir());
            if (!success) {
                path = "";
            } else {
                d(TAG, "create intentAudio dir,path = " + path);
            }
        }

        m_callback = callback;

        // A missing or unreadable asset is only logged by readFile, so init2 still runs
        // afterwards.
        readFile(context, "model_ncnn.bin", true);
        readFile(context, "model_ncnn.param", true);
        init2("model_ncnn.bin", "model_ncnn.param",
                16000,
                context.getAssets(), m_callback, path);
        // Set only after init2 returns, so gated calls arriving while init2 is still running are
        // dropped rather than reaching the native side.
        mInited.set(true);
        d(TAG, "initClientIntent finish");
    }

    public boolean isInit() {
        return mInited.get();
    }

    public void receiveDenoiseAudio(byte[] audioData, String codeName, int audioFormat, int audioSampleRate, int audioChanel) {
        if (mInited.get()) {
            processAudioData(audioData, codeName, audioFormat, audioSampleRate, audioChanel);
        }
    }

    public void resetIntentAudio() {
        reset();
    }

    public void startClientIntent(boolean enableSaveToFile) {
        d(TAG, "startClientIntent enter,enableSaveFile = " +
                enableSaveToFile);
        if (mInited.get()) {
            startClientIntentNative(enableSaveToFile);
        }
    }

    public void stopClientIntent() {
        d(TAG, "stopClientIntent");
        if (mInited.get()) {
            stopClientIntentNative();
        }
    }

    /**
     * Returns the whole asset as a byte array, or null when mode is false, the asset cannot be
     * opened, or reading fails; errors are logged, never thrown. With mode false no stream is
     * opened, so the "modelInput is null" branch is taken.
     */
    private byte[] readFile(Context context, final String fileName, boolean mode) {
        d(TAG, "readFile with file " + fileName);
        InputStream modelInput = null;
        byte[] modelBytes = null;
        try {
            if (mode) {
                i(TAG, "readFile open model file from builtin assets for " + fileName);
                modelInput = context.getAssets().open(fileName);
            }
            if (modelInput != null) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // Copies in 4096-byte chunks until read returns -1; for example, a 10000-byte
                // asset is copied as 4096, 4096 and then 1808 bytes.
                byte[] buffer = new byte[4096];
                int length;
                while ((length = modelInput.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }
                modelBytes = output.toByteArray();
                i(TAG, "readFile: successfully read " + modelBytes.length + " bytes from asset: " + fileName);
            } else {
                e(TAG, "readFile: modelInput is null");
            }
        } catch (Throwable e) {
            e(TAG, "readFile: InputStream read model error");
        } finally {
            if (modelInput != null) {
                try {
                    modelInput.close();
                } catch (Exception e) {
                    w(TAG, "modelInput close error");
                }
            }
        }
        return modelBytes;
    }

    public static native void init(byte[] modelData, byte[] paramData, int gpuCount);
}
