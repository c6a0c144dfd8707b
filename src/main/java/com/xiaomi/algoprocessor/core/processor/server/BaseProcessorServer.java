/*
 * Shared base for processing servers. It keeps a queue of ProcessEntry items, the entry currently
 * in progress, a listener for progress and result callbacks, and process-wide debug switches.
 * Subclasses provide the lifecycle and queue operations: init, process, uninit, quit, remove and
 * cancel. The queue readers here lock on the instance before touching mQueue or mProcessingEntry.
 * The codec helpers all start from getSupportedCodecs, which filters the platform's regular codec
 * list by direction and MIME type, and then keep only codecs that pass isResolutionSupported
 * before checking formats, color formats or frame rate and bitrate limits.
 */
package com.xiaomi.algoprocessor.core.processor.server;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Range;

import com.xiaomi.algoprocessor.core.data.ProcessEntry;
import com.xiaomi.algoprocessor.core.data.ProcessInput;
import com.xiaomi.algoprocessor.core.data.ProcessOutput;
import com.xiaomi.algoprocessor.core.utils.Log;
import com.xiaomi.algoprocessor.core.utils.SystemProperties;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseProcessorServer {
    private static final String TAG = "BPServer";
    private static final String VERSION = "122508261";

    // client result
    public static final int PROCESS_RESULT_QUEUED = 0;
    /**
     * Every rejection reason is in the 7000 range, so any result other than PROCESS_RESULT_QUEUED
     * means the request was not queued.
     */
    public static final int PROCESS_RESULT_NULL_CLIENT_PROCESSOR = 7001;
    public static final int PROCESS_RESULT_QUEUE_FULLED = 7002;
    public static final int PROCESS_RESULT_INVALID_INPUT = 7003;
    public static final int PROCESS_RESULT_INVALID_OUTPUT = 7004;
    public static final int PROCESS_RESULT_CANCELED = 7005;
    public static final int PROCESS_RESULT_ALREADY_EXIST = 7006;
    public static final int PROCESS_RESULT_MOVE_FIRST = 7007;
    public static final int PROCESS_RESULT_NOT_SUPPORTED = 7008;
    public static final int PROCESS_RESULT_INVALID_LDC = 7009;
    public static final int PROCESS_RESULT_INVALID_META = 7010;
    public static final int PROCESS_RESULT_INVALID_GYRO = 7011;
    public static final int PROCESS_RESULT_INVALID_UNREVISED = 7012;
    public static final int PROCESS_RESULT_INVALID_DIR_NAME = 7013;

    // error list
    public static final int ERROR_CODE_UNKNOWN = 0;
    public static final int ERROR_CODE_INVALID_INPUT = 1;
    public static final int ERROR_CODE_NO_TRACK = 10;
    public static final int ERROR_CODE_CREATE_EXTRACTOR = 11;
    public static final int ERROR_CODE_PROCESS_NATIVE = 12;
    public static final int ERROR_CODE_CREATE_DECODER = 13;
    public static final int ERROR_CODE_CREATE_ENCODER = 14;
    public static final int ERROR_CODE_DECODE_PROCESSING = 15;
    public static final int ERROR_CODE_ENCODE_PROCESSING = 16;
    public static final int ERROR_CODE_UNSUPPORTED_RESOLUTION = 17;
    public static final int ERROR_CODE_MEMORY_NOT_ENOUGH = 18;
    public static final int ERROR_CODE_OUTPUT_EXISTS = 19;
    public static final int ERROR_CODE_HEVC_DECODER = 20;
    public static final int ERROR_CODE_INIT_ERROR = 21;
    public static final int ERROR_CODE_NO_SPACE_LEFT = 23;
    public static final int ERROR_CODE_INVALID_HANDLE = 24;

    // processor type
    public static final int PROCESSOR_TYPE_JPEG = 1;
    public static final int PROCESSOR_TYPE_VIDEO= 2;

    // service message
    public static final int SERVER_MSG_STOP_FOREGROUND = 1;
    public static final int SERVER_MSG_START_FOREGROUND = 2;

    // complete code
    public static final int COMPLETE_CODE_GYRO_LOST = 1;
    public static final int COMPLETE_CODE_FRAME_LOST = 2;

    // keys
    public static final String KEY_PROCESSOR_TYPE = "processor_type";

    // system properties
    private static final String PROP_PRI_DEBUG = "com.sample.priv.debug";
    private static final String PROP_ALGO_DEBUG = "com.sample.priv.algo_debug";

    // switches
    public static boolean DEBUG = SystemProperties.getBoolean(PROP_PRI_DEBUG, false);
    protected static boolean mEnableAlgoDebug = SystemProperties.getBoolean(PROP_ALGO_DEBUG, false);
    /**
     * This is a compile-time false, so any code guarded by it is never run.
     */
    protected static final boolean DUMP_ENABLE = false;

    /**
     * Callbacks are keyed by a processorId, a token, or both, depending on the event. Failure
     * callbacks carry a token plus the input path or image directory, so the listener can match
     * them to the request.
     */
    public interface ProcessorListenerServer {
        void onProcessCompleted(String processorId, ProcessOutput output, String token);
        void onProcessFailed(String token, String inputPath, int errorCode);

        void onProcessSequenceStarted(String processorId, String imageDir);
        void onProcessSequenceCompleted(String processorId, String imageDir, int code);
        void onProcessSequenceFailed(String token, String imageDir, int errorCode);
        void onProcessSequenceCanceled(String processorId, String token);

        void onProcessStarted(String token, String inputPath);
    }

    /**
     * Holds the entry now being worked on, or null when idle. getProcessingEntry reads it under
     * the instance lock.
     */
    protected ProcessEntry mProcessingEntry;
    /**
     * Final, so the list object never changes. Its contents are read by getProcessingCount under
     * the instance lock.
     */
    protected final List<ProcessEntry> mQueue;
    protected ProcessorListenerServer mListener;
    protected String mDumpDir;
    /**
     * In this class the limit only sets the list's starting capacity. An ArrayList still grows
     * past it when more entries are added.
     */
    protected int mLimit;

    public BaseProcessorServer(ProcessorListenerServer listener, String dump, int limit) {
        mListener = listener;
        mDumpDir = dump;
        mLimit = limit;
        mQueue = new ArrayList<ProcessEntry>(mLimit);

        Log.e(TAG, "processor version " + VERSION);
    }

    public abstract int init(ProcessEntry process);
    public abstract int process(ProcessInput in, ProcessOutput out);
    public abstract int uninit(long client);
    public abstract void quit();

    public abstract void remove(String token);
    public abstract boolean cancel(String processorId, String token);

    /**
     * Builds a fresh list on every call. For example, asking for HEVC with isDecoder false returns
     * every regular encoder that lists HEVC. The result is empty when the device has none.
     */
    private static List<MediaCodecInfo> getSupportedCodecs(String mime, boolean isDecoder) {
        List<MediaCodecInfo> codecs = new ArrayList<>();
        MediaCodecList mcl = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        final MediaCodecInfo[] codecInfos = mcl.getCodecInfos();
        for (MediaCodecInfo codecInfo : codecInfos) {
            // When isDecoder is true, encoders are skipped; when it is false, decoders are
            // skipped. This leaves only codecs in the requested direction.
            if (codecInfo.isEncoder() == isDecoder) continue;
            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                // The match ignores case. The break adds each codec at most once, even if it lists
                // the same type twice.
                if (type.equalsIgnoreCase(mime)) {
                    codecs.add(codecInfo);
                    break;
                }
            }
        }

        return codecs;
    }

    /**
     * Returns false when the codec has no capabilities for this MIME type or is not a video codec.
     * Otherwise the codec's own size rules decide.
     */
    private static boolean isResolutionSupported(MediaCodecInfo codecInfo, String mime, int width,
                                              int height) {
        MediaCodecInfo.CodecCapabilities caps =
                codecInfo.getCapabilitiesForType(mime);
        if (caps == null) {
            Log.e(TAG, "not supported mime " + mime);
            return false;
        }

        MediaCodecInfo.VideoCapabilities vcap =
                caps.getVideoCapabilities();
        if (vcap == null) {
            Log.e(TAG, "codec not support video");
            return false;
        }

        return vcap.isSizeSupported(width, height);
    }

    public static boolean isH265(String mime) {
        return MediaFormat.MIMETYPE_VIDEO_HEVC.equalsIgnoreCase(mime);
    };

    /**
     * True when at least one regular HEVC codec exists in the requested direction, whatever the
     * resolution.
     */
    public static boolean supportH265(boolean isDecoder) {
        return !getSupportedCodecs(MediaFormat.MIMETYPE_VIDEO_HEVC, isDecoder).isEmpty();
    }

    /**
     * Stops at the first codec that fits the size. Returns false both when no codec fits and when
     * no codec handles the MIME type at all.
     */
    public boolean checkResolution(String mime, int width, int height, boolean isDecoder) {
        for (MediaCodecInfo info: getSupportedCodecs(mime, isDecoder)) {
            if (isResolutionSupported(info, mime, width, height)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first encoder, in platform list order, that fits the size and accepts every key
     * set in expectFmt. Returns null when none does.
     */
    public MediaCodecInfo getEncodeCodecInfo(String mime, int width,
                                              int height, MediaFormat expectFmt) {
        MediaCodecInfo matchedInfo = null;
        for (MediaCodecInfo info: getSupportedCodecs(mime, false)) {
            if (!isResolutionSupported(info, mime, width, height)) continue;

            MediaCodecInfo.CodecCapabilities caps =
                    info.getCapabilitiesForType(mime);

            Log.i(TAG, "encoder name " + info.getName() + ", cname " + info.getCanonicalName());
            if (caps.isFormatSupported(expectFmt)) {
                Log.i(TAG, "matched encoder " + info.getName());
                matchedInfo = info;
                break;
            }
        }

        return matchedInfo;
    }

    /**
     * Collects the union of color formats across all codecs that fit the size, with duplicates
     * merged by the set. An empty set means no codec qualified.
     */
    public Set<Integer> getSupportedCodecColorFormat(String mime, int width,
                                                          int height, boolean isDecoder) {
        List<MediaCodecInfo> infos = getSupportedCodecs(mime, isDecoder);
        Set<Integer> formats = new HashSet<>();
        for (MediaCodecInfo info : infos) {
            if (!isResolutionSupported(info, mime, width, height)) continue;

            MediaCodecInfo.CodecCapabilities caps =
                    info.getCapabilitiesForType(mime);
            final int[] colorFmts = caps.colorFormats;
            if (colorFmts != null) {
                for (int colorFmt : colorFmts) {
                    formats.add(colorFmt);
                }
            }
        }

        return formats;
    }
    /**
     * Changes expectFmt in place rather than returning a copy. Capabilities come from the format's
     * own KEY_MIME, not from the mime argument. The format must already hold integer frame rate
     * and bit rate values.
     */
    public void reviseEncoderMediaFormat(String mime, int width,
                                          int height, MediaFormat expectFmt) {
        // Every encoder that fits the size applies its limits in turn, so later encoders see
        // values already clamped by earlier ones. For example, 120 fps against a range of 1–60
        // becomes 60; a later encoder with a range of 1–30 lowers it to 30.
        for (MediaCodecInfo info: getSupportedCodecs(mime, false)) {
            if (!isResolutionSupported(info, mime, width, height)) continue ;

            MediaCodecInfo.CodecCapabilities caps =
                    info.getCapabilitiesForType(
                            expectFmt.getString(MediaFormat.KEY_MIME));
            MediaCodecInfo.VideoCapabilities vcap =
                    caps.getVideoCapabilities();

            Range<Double> frameRate = vcap.getSupportedFrameRatesFor(width, height);
            Range<Integer> bitrate = vcap.getBitrateRange();

            // clamp frame rate and bitrate to the encoder's upper limits when out of range
            if (!frameRate.contains((double) expectFmt.getInteger(MediaFormat.KEY_FRAME_RATE))) {
                expectFmt.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate.getUpper().intValue());
            }

            if (!bitrate.contains(expectFmt.getInteger(MediaFormat.KEY_BIT_RATE))) {
                expectFmt.setInteger(MediaFormat.KEY_BIT_RATE, bitrate.getUpper());
            }

            // Afterward the format has no profile or level, so neither limits which encoder
            // configuration is accepted.
            expectFmt.removeKey(MediaFormat.KEY_PROFILE);
            expectFmt.removeKey(MediaFormat.KEY_LEVEL);

            Log.i(TAG, "revise encoder name " + info.getName() + ", cname " + info.getCanonicalName()
                            + ", sfr " + frameRate + ", sbt " + bitrate);
        }

    }

    /**
     * A null processorId counts every queued entry. Otherwise only entries whose processorId
     * equals the argument are counted. The entry in mProcessingEntry is not counted unless it is
     * also in mQueue.
     */
    public final int getProcessingCount(String processorId) {
        if (null == processorId) {
            synchronized (this) {
                return mQueue.size();
            }
        } else {
            int count = 0;
            synchronized (this) {
                for (ProcessEntry entry : mQueue) {
                    if (entry.processorId.equals(processorId)) {
                        count++;
                    }
                }
            }

            return count;
        }
    }

    /**
     * Returns only the token of the in-progress entry, or null when nothing is being processed.
     */
    public String getProcessingEntry() {
        synchronized (this) {
            if (mProcessingEntry == null) {
                return null;
            }

            return mProcessingEntry.token;
        }
    }

    /**
     * Plain field write with no lock, so other threads may see the new directory later than the
     * caller.
     */
    public final void setDump(String dump) {
        Log.i(TAG, "setDump " + dump);
        mDumpDir = dump;
    }

    /**
     * One call sets both static switches to the same value, which affects every server instance in
     * the process.
     */
    public final void enableAlgoDebug(boolean enable) {
        Log.i(TAG, "enableAlgoDebug " + enable);
        mEnableAlgoDebug = enable;
        DEBUG = enable;
    }
}
