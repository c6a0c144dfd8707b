/*
 * Mutable state for one processing request, identified by a final token set at construction. It
 * holds input and output paths, sizes, formats, debug options and progress counters. cancel,
 * handle and processStatus are marked as guarded by lock, so they are meant to be read and written
 * only while synchronized on it. eosPresentationTime is volatile instead, so a write to it becomes
 * visible to other threads without the lock.
 */
package com.xiaomi.algoprocessor.core.data;

import androidx.annotation.GuardedBy;

import java.util.List;

public class ProcessEntry {
    public static final int INPUT_FORMAT_HEIC = 2;
    public static final int INPUT_FORMAT_NV21 = 1;
    public static final int PROCESS_STATUS_DECODING = 1;
    public static final int PROCESS_STATUS_ENCODING = 2;
    public int blurStrength;
    @GuardedBy("lock")
    public boolean cancel;
    public int cropH;
    public int cropW;
    public String debugBinPath;
    public int decoderColorFormat;
    public int decoderOutputFormat;
    public boolean decoderStopped;
    public int delayNum;
    public String dumpPath;
    public boolean enableAlgoDebug;
    public String exifPath;
    public int extraResultCode;
    public int frameRate;
    public int gyroNum;
    public List<String> gyroPath;
    @GuardedBy("lock")
    public long handle;
    public int height;
    public String iccPath;
    public int inputFormatType;
    public String inputPath;
    public String ldcPath;
    public int metaNum;
    public List<String> metaPath;
    public int outputHeight;
    public int outputImageType;
    public String outputPath;
    public int outputWidth;
    @GuardedBy("lock")
    public int processStatus;
    public String processorId;
    public String unrevisedPath;
    public int watermarkType;
    public int width;
    /**
     * Final, so every thread synchronizes on the same monitor for the whole life of the entry.
     */
    public final Object lock = new Object();
    /**
     * lastAlgoNum and eosPresentationTime start at -1, errorCount at 0; the remaining int and long
     * fields default to 0.
     */
    public int lastAlgoNum = -1;
    public volatile long eosPresentationTime = -1;
    public int errorCount = 0;
    public final String token;

    public ProcessEntry(String token) {
        this.token = token;
    }
}
