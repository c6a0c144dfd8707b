package com.xiaomi.algoprocessor.core.processor.server;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Size;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.algoprocessor.core.data.BufferToBeAlgo;
import com.xiaomi.algoprocessor.core.data.BufferToBeEncoded;
import com.xiaomi.algoprocessor.core.data.ProcessEntry;
import com.xiaomi.algoprocessor.core.data.ProcessImage;
import com.xiaomi.algoprocessor.core.data.ProcessInput;
import com.xiaomi.algoprocessor.core.data.ProcessOutput;
import com.xiaomi.algoprocessor.core.utils.BlockingRunnable;
import com.xiaomi.algoprocessor.core.utils.FileUtil;
import com.xiaomi.algoprocessor.core.utils.ImageUtil;
import com.xiaomi.algoprocessor.core.utils.Log;
import com.xiaomi.algoprocessor.core.utils.LooperHandler;
import com.xiaomi.algoprocessor.core.utils.MemoryChecker;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class VideoProcessorServer extends BaseProcessorServer {
    /**
     * Copied into the blurStrength of every entry that process builds.
     */
    public static final int BLUR_STRENGTH = 0;
    /**
     * Used as cropW or cropH when that output dimension equals the decoded input dimension;
     * otherwise the crop is the percentage computed in startDecoder.
     */
    public static final int CROP_RATIO = 80;
    /**
     * Error classes returned by handleErrorResult: COUNT results (-1 and 3005) are tolerated for a
     * while, and FAILED ends the sequence at once.
     */
    private static final int ERROR_TYPE_COUNT = 2;
    private static final int ERROR_TYPE_FAILED = 1;
    /**
     * Format codes passed to the native side in ProcessInput.format, chosen in algoProcess from
     * the decoder's reported color format.
     */
    private static final int FORMAT_NV12 = 1;
    private static final int FORMAT_NV21 = 2;
    /**
     * Capacity of both mAlgoQueue and mEncodeQueue; a full queue makes the producing thread wait,
     * which holds the decoder at most this many frames ahead of the algorithm.
     */
    private static final int MAX_BUFFER_SIZE = 4;
    /**
     * Compared after a pre-increment, so the 8th consecutive countable error fails the sequence
     * (errorCount 7 becomes 8, and 8 > 7).
     */
    private static final int MAX_ERROR_COUNT = 7;
    private static final int MSG_START_ALGO = 1;
    /**
     * Milliseconds per offer or poll attempt; the retry loops re-check their stop flags at this
     * interval.
     */
    private static final long QUEUE_TIMEOUT = 1000;
    private static final String TAG = "VPServer";
    /**
     * Filled on first use and shared by every instance; null means the H.265 check has not run
     * yet.
     */
    private static Boolean supportH265Decoder;
    private static Boolean supportH265Encoder;
    /**
     * Codec objects of the current request; startDecoder, startEncoder, reset and quit replace or
     * release them, and the decoder and encoder callbacks compare against them to ignore callbacks
     * from released codecs.
     */
    private DecoderCallback mDecoderCallback;
    private EncoderCallback mEncoderCallback;
    private MediaExtractor mExtractor;
    private MediaCodec mMp4Decoder;
    private Mp4Encoder mMp4Encoder;
    /**
     * Track indices in the extractor and in the muxer; -1 means none, and resetIndex restores all
     * four before each request.
     */
    private int mVideoTrackIndex = -1, mAudioTrackIndex = -1, mVideoTrackIndexInMuxer = -1,
            mAudioTrackIndexInMuxer = -1;
    boolean mNeedDump = true;
    /**
     * Both queues are bounded by MAX_BUFFER_SIZE and carry buffers of several entries only
     * transiently, so consumers check the entry handle before using an element.
     */
    private final BlockingQueue<BufferToBeAlgo> mAlgoQueue = new LinkedBlockingQueue<>(MAX_BUFFER_SIZE);
    private final BlockingQueue<BufferToBeEncoded> mEncodeQueue = new LinkedBlockingQueue<>(MAX_BUFFER_SIZE);
    /**
     * Decoder callbacks, handleProcessRequest and cancelInner all run on this looper, so they
     * never interleave with one another.
     */
    private final LooperHandler mDecodeHandler = new LooperHandler("_decode", 0);
    private final LooperHandler mEncodeHandler = new LooperHandler("_encode", 0);
    /**
     * Algo thread whose only job is running the current AlgoRunnable loop.
     */
    private final AlgoHandler mAlgoHandler = new AlgoHandler("_algo", 0);

    static {
        // Loads the native library before any native method of this class can run; setupNative
        // runs once per class load.
        System.loadLibrary("video_processor");
        setupNative();
    }

    public VideoProcessorServer(@Nullable Context context,
                                ProcessorListenerServer listener,
                                int queueLimit,
                                @Nullable String dumpDir) {
        super(listener, dumpDir, queueLimit);
    }

    @Override
    public int process(ProcessInput input, ProcessOutput output) {
        long handle = input.handle;
        if (handle > 0) {
            return processNative(handle, input, output);
        }
        return 24;
    }

    /**
     * Turns one queued decoder buffer into a native call and routes the result to the encoder
     * queue or to the error counters; it runs only on the algo thread, from AlgoRunnable.
     */
    private void algoProcess(BufferToBeAlgo data) {
        ProcessInput inputInfo = new ProcessInput();
        ProcessOutput outputInfo = new ProcessOutput();

        /******** 设置algoprocessor的输入参数 ********/
        inputInfo.handle = data.entry.handle;

        //填充宽高
        inputInfo.width = data.entry.width;
        inputInfo.height = data.entry.height;

        //填充帧id
        inputInfo.frameId = data.frameId;

        //填充时间戳
        inputInfo.timestamp = data.timestamp;

        //填充格式
        switch (data.entry.decoderOutputFormat) {
            // decoderOutputFormat is set by DecoderCallback.onOutputFormatChanged; SemiPlanar and
            // Flexible are sent as NV12 and PackedSemiPlanar as NV21.
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:
                inputInfo.format = FORMAT_NV12;
                break;

            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                inputInfo.format = FORMAT_NV21;
                break;

            // Any other color format leaves inputInfo.format unassigned and is only logged, so the
            // native call still goes ahead.
            default:
                Log.e(TAG, "unknown color format " + data.entry.decoderOutputFormat);
                break;
        }



        /******** 设置algoprocessor的输出参数 ********/
        outputInfo.handle = data.entry.handle;
        // Output size comes from the entry, which startDecoder defaults to the decoded size when
        // the caller gave none.
        outputInfo.width = data.entry.outputWidth;
        outputInfo.height = data.entry.outputHeight;

        /******** flush **********/
        if ((data.flag & 1) != 0) {
            inputInfo.imgNum = 0;
        } else if ((data.flag & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            enqueueBufferToBeEncoded(data.entry, outputInfo, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return;
        } else {
            inputInfo.imgNum = 1;
            ProcessImage image = new ProcessImage();
            image.data = data.data;

            List<ProcessImage> images = new ArrayList<>(1);
            images.add(image);

            inputInfo.images = images;
        }

        // Fired for every flush and frame buffer before the native call, including ones whose call
        // then fails.
        mListener.onProcessStarted(data.entry.processorId, data.entry.token);
        // Frame ids come from DecoderCallback.mFrameNum and rise by one per queued buffer, flush
        // buffers included, so any gap means a buffer never reached this thread; the gap is only
        // logged.
        if (inputInfo.frameId - data.entry.lastAlgoNum != 1) {
            Log.e(TAG,"error!!! algo may encounter drop frame, last " + data.entry.lastAlgoNum
                    + ", incoming " + inputInfo.frameId);
        }
        data.entry.lastAlgoNum = inputInfo.frameId;
        // Starts at -1 so that an Error thrown by native code is counted below exactly like a -1
        // result, after onProcessFailed has already been sent.
        int ret = -1;
        try {
            ret = processNative(data.entry.handle, inputInfo, outputInfo);
        } catch (Error e) {
            Log.i(TAG,"error processNative " + e.getMessage());
            mListener.onProcessFailed(data.entry.processorId, data.entry.token, 12);
        }


        // Result 0 hands the output to the encoder and clears the error streak; result 10 clears
        // the streak but sends nothing to the encoder.
        if (ret == 0) {
            data.entry.errorCount = 0;
            enqueueBufferToBeEncoded(data.entry, outputInfo, 0);
            mListener.onProcessCompleted(data.entry.processorId, outputInfo, data.entry.token);
        } else if (ret == 10) {
            data.entry.errorCount = 0;
        } else {
            // FAILED results end the sequence at once; COUNT results set a bit in extraResultCode
            // (3005 sets 1, -1 sets 2), which is reported on completion, and only end the sequence
            // once the streak exceeds MAX_ERROR_COUNT.
            int type = handleErrorResult(ret);
            Log.e(TAG,"process error code " + ret);
            if (type == ERROR_TYPE_FAILED) {
                uninitAndNext(data.entry);
                mListener.onProcessSequenceFailed(data.entry.processorId, data.entry.token, 12);
            } else {

                if (ret == 3005) {
                    data.entry.extraResultCode |= 1;
                } else if (ret == -1) {
                    data.entry.extraResultCode |= 2;
                }
                if (++data.entry.errorCount > MAX_ERROR_COUNT) {
                    uninitAndNext(data.entry);
                    mListener.onProcessSequenceFailed(data.entry.processorId, data.entry.token, 12);
                }
            }
        }
    }

    /**
     * Picks an encoder bitrate in bits per second: the larger of a per-pixel base and the source
     * file's average rate. Example: 1920x1080 H.264 gives a base of 1920*1080*10 = 20,736,000; a
     * 50,000,000-byte file of 10 s gives 400,000,000 / 10 = 40,000,000, which is returned.
     */
    private long calculateBitRate(String videoPath, long durationUs, int width, int height, boolean isH265) {
        long base = (long) width * height * (isH265 ? 8 : 10);
        Log.e(TAG, "calculateBitRate1: " + base);
        // An unknown duration (0) returns the base without reading the file.
        if (durationUs == 0) {
            return base;
        }
        // The whole file length is used, so audio and container bytes count toward the average
        // rate.
        long fileLengthBit = new File(videoPath).length() * 8;
        long duSec = durationUs / 1000000;
        // Whole seconds only: a duration below 1,000,000 µs divides to 0 and falls back to the
        // base instead of dividing by zero.
        if (duSec == 0) {
            Log.e(TAG, "duration is too short " + durationUs);
            return base;
        }
        long speed = fileLengthBit / duSec;
        Log.e(TAG, "calculateBitRate2: " + speed);
        return Math.max(base, speed);
    }

    /**
     * Runs on the decode thread, posted by cancel, so it cannot interleave with
     * handleProcessRequest or decoder callbacks. It acts only if the token still names the running
     * entry.
     */
    private void cancelInner(String processorId, String token) {
        synchronized (this) {
            if (mProcessingEntry != null && mProcessingEntry.token.equals(token)) {
                synchronized (mProcessingEntry.lock) {
                    mProcessingEntry.cancel = true;
                    // Status 1 (pipeline started) or 2 (encoder started) means resources exist, so
                    // they are torn down here and the next request begins. With status 0 only the
                    // flag is set, and handleProcessRequest sees it at its next cancel check.
                    if (mProcessingEntry.processStatus == 1
                            || mProcessingEntry.processStatus == 2) {
                        Log.i(TAG, "reset current task " + token);
                        reset();
                        uninitAndNext(mProcessingEntry);
                        mListener.onProcessSequenceCanceled(processorId, token);
                    }
                }
            }
        }
    }

    /**
     * Called from the decoder output callback on the decode thread. A full queue blocks that
     * thread in one-second attempts, which throttles decoding to the algorithm's pace.
     */
    private void enqueueBufferToBeAlgo(ProcessEntry entry, int frameId,
                                       byte[] bytes, long timestamp, int flag) {
        BufferToBeAlgo input = new BufferToBeAlgo();
        input.data = bytes;
        input.entry = entry;
        input.frameId = frameId;
        input.flag = flag;
        input.timestamp = timestamp;
        try {
            boolean offer = false;
            // Once the entry's decoder is stopped, the buffer is dropped without being offered,
            // and an offer still waiting gives up at its next timeout.
            if (!entry.decoderStopped) {
                do {
                    offer = mAlgoQueue.offer(input, QUEUE_TIMEOUT, TimeUnit.MILLISECONDS);
                } while (!offer && !entry.decoderStopped);
            }

            if (DEBUG) {
                Log.e(TAG, "queue buffer to algo " + mAlgoQueue.size()
                        + ",success " + offer + ",fn " + frameId);
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "error!!! enqueueAlgoBuffer " + e.getMessage());
        }
    }

    /**
     * Called from the algo thread. Like the algo queue, it stops offering once decoderStopped is
     * set, so results produced after the decoder is stopped are dropped.
     */
    private void enqueueBufferToBeEncoded(ProcessEntry entry, ProcessOutput output, int flag) {
        BufferToBeEncoded data = new BufferToBeEncoded();
        data.entry = entry;
        data.output = output;
        data.flag = flag;
        try {
            boolean offer = false;
            if (!entry.decoderStopped) {
                do {
                    offer = mEncodeQueue.offer(data, QUEUE_TIMEOUT, TimeUnit.MILLISECONDS);
                } while (!offer && !entry.decoderStopped);
            }
            if (DEBUG) {
                Log.e(TAG, "queue buffer to encode " + mEncodeQueue.size()
                        + ",success " + offer + ",fn " + output.frameId);
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "error!!! enqueueEncodeBuffer " + e.getMessage());
        }
    }

    /**
     * Validates one request and queues it. Returns 0 when queued, 7007 when an existing entry was
     * moved to the front, or a failure code: 7002 limit, 7003 mp4 input, 7004 output exists, 7009
     * bin, 7010 meta, 7011 gyro, 7005 canceled, 7006 duplicate.
     */
    public int process(String processorId,
                       String dir,
                       String outPath,
                       String binPath,
                       String token,
                       int delayNum,
                       int outputWidth,
                       int outputHeight,
                       boolean processFirst) {
        Log.i(TAG, "receive a process request " + token + ",output " + outPath
                + ", input dir " + dir);
        synchronized (this) {
            // A limit of zero or less disables the check; the count includes only waiting entries,
            // not the one being processed.
            if (mLimit > 0 && mQueue.size() >= mLimit) {
                Log.e(TAG, "process\uff1a exceed limit " + mLimit);
                return 7002;
            }
        }
        int ret = 0;
        ProcessEntry entry = new ProcessEntry(token);
        entry.processorId = processorId;
        // The directory must hold exactly one .mp4 file; zero or several both return 7003.
        List<String> inputList = FileUtil.filterSuffix(dir, ".mp4");
        if (inputList.isEmpty()) {
            Log.e(TAG, "find no mp4 files");
            return 7003;
        } else if (inputList.size() > 1) {
            Log.e(TAG, "find more than one mp4 files");
            return 7003;
        }
        entry.inputPath = inputList.get(0);
        entry.outputPath = outPath;
        entry.dumpPath = mDumpDir;
        // Only a pair of positive dimensions is taken; otherwise the entry keeps its own values,
        // and startDecoder fills them with the decoded size when both are 0.
        if (outputWidth > 0 && outputHeight > 0) {
            entry.outputWidth = outputWidth;
            entry.outputHeight = outputHeight;
        }
        // Size taken from the directory is a fallback that startDecoder uses only when the track
        // format has no width or height.
        Size size = FileUtil.filterSizeFromDir(dir);
        if (size != null) {
            entry.width = size.getWidth();
            entry.height = size.getHeight();
        }
        //check input, output
        File file = new File(entry.inputPath);
        if (!file.isFile()) {
            Log.e(TAG, "is not a normal mp4 file");
            return 7003;
        }
        if (!file.canRead()) {
            Log.e(TAG, "can not read this mp4 file");
            return 7003;
        }
        file = new File(entry.outputPath);
        if (file.exists()) {
            Log.e(TAG, "output file is already exist");
            return 7004;
        }

        //填充ldc bin path
        if (binPath == null) {
            List<String> binFile = FileUtil.filterFiles(dir, "^.*_Xiaomi.*\\.bin$");
            if (binFile.isEmpty()) {
                Log.e(TAG, "could not find ldc bin");
                return 7009;
            } else if (binFile.size() > 1) {
                Log.e(TAG, "find more than one ldc bins");
                return 7009;
            }
            entry.ldcPath = binFile.get(0);
        } else {
            entry.ldcPath = binPath;
        }
        Log.e(TAG, "find bin path " + entry.ldcPath);
        if (entry.ldcPath == null) {
            return 7009;
        }
        //check meta file presence
        List<String> meta = FileUtil.filterFiles(dir, "^.*_?\\d+_\\d+x\\d+_?.*_(\\d+)\\.(meta|META)$");
        if (meta.isEmpty()) {
            Log.e(TAG, "could not find meta files");
            return 7010;
        } else if (meta.size() > 1) {
            Log.e(TAG, "mete file more than one");
            return 7010;
        }
        entry.metaNum = meta.size();
        entry.metaPath = meta;
        //check gyro file
        List<String> gyro = FileUtil.filterFiles(dir, "^.*_?\\d+_\\d+x\\d+_?.*_\\d+\\.(gyro)$");
        if (gyro.isEmpty()) {
            Log.e(TAG, "could not find gyro files");
            return 7011;
        } else if (gyro.size() > 1) {
            Log.e(TAG, "gyro files more than one");
            return 7011;
        }
        entry.gyroNum = gyro.size();
        entry.gyroPath = gyro;
        entry.delayNum = delayNum;
        entry.blurStrength = BLUR_STRENGTH;
        synchronized (this) {
            synchronized (entry.lock) {
                if (entry.cancel) {
                    Log.e(TAG, "canceled while inserting task");
                    return 7005;
                }
            }
            // Duplicates are matched on both token and processorId.
            int existIndex = -1;
            for (int i = 0; i < mQueue.size(); ++i) {
                ProcessEntry et = mQueue.get(i);
                if (et.token.equals(token) && et.processorId.equals(processorId)) {
                    existIndex = i;
                    break;
                }
            }
            // With processFirst, the new entry goes to the head and replaces any duplicate,
            // returning 7007. Without it, a duplicate makes the call return 7006 and the new entry
            // is discarded.
            if (processFirst) {
                if (existIndex != -1) {
                    mQueue.remove(existIndex);
                    mQueue.add(0, entry);
                    ret = 7007;
                } else {
                    mQueue.add(0, entry);
                }
            } else {
                if (existIndex == -1) {
                    mQueue.add(entry);
                } else {
                    Log.e(TAG, "error!!! process " + token + " too many times");
                    ret = 7006;
                }
            }

            // Only the first entry in an empty queue triggers scheduling; later entries are picked
            // up when the running one finishes through uninitAndNext.
            if (mQueue.size() == 1) {
                tryHandleNext();
            }
            return ret;
        }
    }

    @Override
    public boolean cancel(String processorId, String token) {
        Log.e(TAG, "cancel task " + token);
        boolean canceled = false;
        synchronized (this) {
            // Waiting entries are removed and reported at once, with no native state to free.
            canceled = mQueue.removeIf(v -> v.processorId.equals(processorId) && v.token.equals(token));
        }
        if (canceled) {
            Log.e(TAG, "cancel pending task " + token);
            mListener.onProcessSequenceCanceled(processorId, token);
            return true;
        }
        synchronized (this) {
            // The running entry is matched on token alone; the actual teardown is handed to the
            // decode thread through cancelInner.
            if (mProcessingEntry != null && mProcessingEntry.token.equals(token)) {
                Log.i(TAG, "cancel current task " + token);
                canceled = true;
                mDecodeHandler.doOrPost(() -> cancelInner(processorId, token), true);
            }
        }
        return canceled;
    }

    /**
     * Maps native result codes to error classes: -1 and 3005 are COUNT, and every other nonzero
     * code reaching here is FAILED.
     */
    private static int handleErrorResult(int errorCode) {
        if (errorCode == -1 ||
                errorCode == 3005) {
            return ERROR_TYPE_COUNT;
        }
        return ERROR_TYPE_FAILED;
    }

    /**
     * Starts one request on the decode thread. The order is: cancel check, output-file check,
     * track reset, extractor, decoder (which runs native init), algo runnable, status 1, cancel
     * re-check, started notice. Each failure path calls uninitAndNext or releaseExtractorAndNext,
     * so the queue keeps moving; failure notices are sent inside reInitExtractor and startDecoder.
     */
    private void handleProcessRequest(ProcessEntry entry) {
        Log.i(TAG, "process:E handleProcessRequest");
        synchronized (this) {
            synchronized (entry.lock) {
                if (entry.cancel) {
                    uninitAndNext(entry);
                    Log.e(TAG, "handleProcessRequest: canceled not start");
                    mListener.onProcessSequenceCanceled(entry.processorId, entry.token);
                    return;
                }
            }
        }

        File outputFile = new File(entry.outputPath);
        // The output may have appeared after process checked it, so it is checked again before
        // anything is opened; failure code 19.
        if (outputFile.exists()) {
            Log.e(TAG, "error!!! handleProcessRequest: output file already exist");
            uninitAndNext(entry);
            mListener.onProcessSequenceFailed(entry.processorId, entry.token, 19);
            return;
        }

        resetIndex();
        if (reInitExtractor(entry)) {
            //用于判断流程起始，创建新的编解码器
            if (startDecoder(entry)) {
                Log.i(TAG, "handleProcessRequest: old algo runnable " + mAlgoHandler.mRunnable);
                // Any earlier runnable is stopped first. blockingRun only posts a message and
                // returns, so run() loops on the algo thread while this thread continues.
                mAlgoHandler.quitRunnable();
                mAlgoHandler.blockingRun(new AlgoRunnable(entry));

                // Status 1 is set under both locks, so a concurrent cancelInner either sees status
                // 1 and tears down, or its flag is caught by the re-check here.
                synchronized (this) {
                    synchronized (entry.lock) {
                        entry.processStatus = 1;
                        if (entry.cancel) {
                            reset();
                            uninitAndNext(entry);
                            mListener.onProcessSequenceCanceled(entry.processorId, entry.token);
                            return;
                        }
                    }
                }
                mListener.onProcessSequenceStarted(entry.processorId, entry.token);
            } else {
                Log.e(TAG, "handleProcessRequest: start decoder failed");
                releaseExtractorAndNext(entry);
                Log.i(TAG, "process:X failed");
            }
        } else {
            uninitAndNext(entry);
            Log.i(TAG, "process:X failed");
            Log.e(TAG, "error!!! handleProcessRequest, extractor error, token " + entry.token);
        }
    }

    @Override
    public int init(ProcessEntry entry) {
        Log.i(TAG, "init:E");
        int ret = initNative(entry);
        Log.i(TAG, "init:X " + ret);
        return ret;
    }

    private native int initNative(ProcessEntry processEntry);

    private native int processNative(long handle, ProcessInput input, ProcessOutput output);

    /**
     * Bundle keys map one to one to process parameters. A missing int reads as 0 and a missing
     * boolean as false, and a missing "ldcPath" reads as null, which makes process search the
     * directory for the bin.
     */
    public int processBundle(String processorId, Bundle params) {
        return process(processorId,
                params.getString("dir"),
                params.getString("outPath"),
                params.getString("ldcPath"),
                params.getString("token"),
                params.getInt("delayNum"),
                params.getInt("outputWidth"),
                params.getInt("outputHeight"),
                params.getBoolean("processFirst"));
    }

    @Override
    public void quit() {
        Log.i(TAG, "quit");
        synchronized (this) {
            if (!mQueue.isEmpty()) {
                mQueue.forEach(i -> mListener.onProcessSequenceCanceled(i.processorId, i.token));
            }
            mQueue.clear();
        }
        // Callbacks are flagged stopped before their codecs are released, so callbacks still in
        // flight return early.
        if (mDecoderCallback != null) {
            mDecoderCallback.stop();
            mDecoderCallback = null;
        }
        if (mMp4Decoder != null) {
            // Released on the decode thread, waiting up to 1000 ms. The null re-check inside is
            // needed because the decoder's own end-of-stream callback may already have released it
            // on that thread.
            mDecodeHandler.postAndWait(new BlockingRunnable(() -> {
                if (mMp4Decoder != null) {
                    mMp4Decoder.stop();
                    mMp4Decoder.release();
                    mMp4Decoder = null;
                }
            }, new Object()), 1000, true);
        }
        mDecodeHandler.quit();

        if (mEncoderCallback != null) {
            mEncoderCallback.stop();
            mEncoderCallback = null;
        }
        if (mMp4Encoder != null) {
            mEncodeHandler.postAndWait(new BlockingRunnable(() -> {
                if (mMp4Encoder != null) {
                    mMp4Encoder.release();
                    mMp4Encoder = null;
                }
            }, new Object()), 1000, true);
        }
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
        mEncodeHandler.quit();
        // Waiting from the algo thread itself would wait for its own loop, so the wait is skipped
        // there.
        AlgoRunnable sRun = mAlgoHandler.quitRunnable();
        if (sRun != null && Looper.myLooper() != mAlgoHandler.getLooper()) {
            sRun.waitQuitDone();
        }
        mAlgoHandler.quit();
        mEncodeQueue.clear();
        mAlgoQueue.clear();
        synchronized (this) {
            if (mProcessingEntry != null) {
                synchronized (mProcessingEntry.lock) {
                    if (mProcessingEntry.handle != 0) {
                        uninit(mProcessingEntry.handle);
                        mProcessingEntry.handle = 0;
                    }
                }
                mProcessingEntry = null;
            }
        }
    }

    @Override
    public void remove(String processorId) {
        Log.i(TAG, "remove");
        synchronized (this) {
            mQueue.removeIf(v -> v.processorId.equals(processorId));
        }
    }

    /**
     * Failure path used once the extractor exists: releases it, then frees the native handle and
     * moves on to the next request.
     */
    private void releaseExtractorAndNext(ProcessEntry entry) {
        Log.i(TAG, "releaseExtractor " + entry.token);
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
        uninitAndNext(entry);
    }

    /**
     * 主要用于流程起始重置信息
     */
    private void reset() {
        Log.i(TAG, "reset: algo qSize " + mAlgoQueue.size() + ", encode qSize "
                + mEncodeQueue.size() + ",entry " + mProcessingEntry);
        mNeedDump = true;


        // 重置解码器
        if (mDecoderCallback != null) {
            mDecoderCallback.stop();
            mDecoderCallback = null;
        }
        if (mMp4Decoder != null) {
            mDecodeHandler.postAndWait(new BlockingRunnable(() -> {
                if (mMp4Decoder != null) {
                    mMp4Decoder.stop();
                    mMp4Decoder.release();
                    mMp4Decoder = null;
                }
            }, new Object()), 1000, true);
        }
        // Drops messages still pending on the decode looper, so stale callbacks or posted work
        // from the old task never run against the next one.
        mDecodeHandler.removeCallbacksAndMessages(null);


        // 重置编码器
        if (mEncoderCallback != null) {
            mEncoderCallback.stop();
            mEncoderCallback = null;
        }
        if (mMp4Encoder != null) {
            mEncodeHandler.postAndWait(new BlockingRunnable(() -> {
                if (mMp4Encoder != null) {
                    mMp4Encoder.release();
                    mMp4Encoder = null;
                }
            }, new Object()), 1000, true);
        }
        mEncodeHandler.removeCallbacksAndMessages(null);


        // 重置算法执行线程
        AlgoRunnable runnable = mAlgoHandler.quitRunnable();
        mAlgoHandler.removeCallbacksAndMessages(null);
        //不是自己则阻塞
        if (runnable != null && Looper.myLooper() != mAlgoHandler.getLooper()) {
            Log.d(TAG, "algo wait done begin");
            runnable.waitQuitDone();
            Log.d(TAG, "algo wait done end");
        }

        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
        // Queues are cleared only after their producers and consumer are stopped, so no thread
        // refills them afterwards.
        mAlgoQueue.clear();
        mEncodeQueue.clear();
    }

    private void resetIndex() {
        mVideoTrackIndex = -1;
        mAudioTrackIndex = -1;
        mVideoTrackIndexInMuxer = -1;
        mAudioTrackIndexInMuxer = -1;
    }

    @AnyThread
    private void sendProcessRequest(ProcessEntry entry) {
        Log.e(TAG, "sendProcessRequest");
        mDecodeHandler.post(() -> handleProcessRequest(entry));
    }

    private static native void setupNative();

    /**
     * Prepares the decoder for one entry. It clears leftover codec objects, reads the video track
     * format and checks H.265 support, memory and resolution. It then derives output size and
     * crop, chooses a decoder color format, runs native init and creates the decoder with its
     * callbacks on the decode looper. Each failure sends a failure notice (20, 18, 17, 13 or 21)
     * and returns false.
     */
    private boolean startDecoder(ProcessEntry entry) {
        Log.i(TAG, "startDecoder " + entry.token);
        if (mDecoderCallback != null) {
            mDecoderCallback.stop();
            mDecoderCallback = null;
        }
        if (mEncoderCallback != null) {
            mEncoderCallback.stop();
            mEncoderCallback = null;
        }
        // The decoder is released directly because this runs on the decode thread; the encoder is
        // released on the encode thread and waited for.
        if (mMp4Decoder != null) {
            mMp4Decoder.release();
            mMp4Decoder = null;
        }
        if (mMp4Encoder != null) {
            mEncodeHandler.postAndWait(new BlockingRunnable(() -> {
                if (mMp4Encoder != null) {
                    mMp4Encoder.release();
                    mMp4Encoder = null;
                }
            }, new Object()), 1000, true);
        }
        MediaFormat format = mExtractor.getTrackFormat(mVideoTrackIndex);
        String mimeType = format.getString(MediaFormat.KEY_MIME);
        // Track values win; the entry's size, taken from the directory name, is used only when a
        // key is absent.
        int w = format.getInteger(MediaFormat.KEY_WIDTH, entry.width);
        int h = format.getInteger(MediaFormat.KEY_HEIGHT, entry.height);
        Log.i(TAG, "startDecoder: decode mimeType " + mimeType
                + ",wxh " + w + "x" + h);
        if (isH265(mimeType)) {
            if (supportH265Decoder == null) {
                supportH265Decoder = supportH265(true);
            }
            if (!supportH265Decoder) {
                Log.e(TAG, "error!!! do not support hecv decoder");
                mListener.onProcessSequenceFailed(entry.processorId, entry.token, 20);
                return false;
            }
        }
        // check对内存解码buffer通常以10倍的解码以及算法开销
        int needInByte = w * h * 3 / 2 * 10;
        // For 1920x1080: 1920*1080*3/2 = 3,110,400 bytes per YUV420 frame, times 10 gives
        // 31,104,000 bytes required.
        if (!MemoryChecker.checkAppHeapMemory(needInByte)) {
            Log.e(TAG, "error!!! not enough memory for " + entry.token);
            mListener.onProcessSequenceFailed(entry.processorId, entry.token, 18);
            return false;
        }

        if (!checkResolution(mimeType, w, h, true)) {
            Log.e(TAG, "error!!! not supported resolution for " + w + "x" + h);
            mListener.onProcessSequenceFailed(entry.processorId, entry.token, 17);
            return false;
        }

        entry.width = w;
        entry.height = h;

        // Only when neither output dimension was set is the output made equal to the decoded size.
        if (entry.outputHeight == 0 && entry.outputWidth == 0) {
            entry.outputWidth = entry.width;
            entry.outputHeight = entry.height;
        }
        //cropRatio是相对于原始分辨率的比例
        entry.cropW = entry.outputWidth == entry.width ? CROP_RATIO : entry.outputWidth * 100 / entry.width;
        entry.cropH = entry.outputHeight == entry.height ? CROP_RATIO : entry.outputHeight * 100 / entry.height;
        entry.enableAlgoDebug = mEnableAlgoDebug;

        // Preference order is SemiPlanar, then Planar, then Flexible. The decoder is asked for
        // this format, but the format it actually outputs is read later in onOutputFormatChanged.
        Set<Integer> formats = getSupportedCodecColorFormat(mimeType, w, h, true);
        if (formats.contains(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)) {
            entry.decoderColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            Log.i(TAG, "decoder format semi planar");
        } else if (formats.contains(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)) {
            entry.decoderColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            Log.i(TAG, "decoder format planar");
        } else {
            entry.decoderColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
            Log.i(TAG, "decoder format flexible");
        }

        long duration = format.getLong(MediaFormat.KEY_DURATION, 0);
        int bt = format.getInteger(MediaFormat.KEY_BIT_RATE, 0);
        int iFrame = format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 0);
        int fr = format.getInteger(MediaFormat.KEY_FRAME_RATE, 0);
        // Of the values read here, only the frame rate is stored; DecoderCallback uses it for drop
        // detection, and the rest are only logged.
        entry.frameRate = fr;
        int range = format.getInteger(MediaFormat.KEY_COLOR_RANGE, MediaFormat.COLOR_RANGE_FULL);
        int stand = format.getInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT601_PAL);
        int trans = format.getInteger(MediaFormat.KEY_COLOR_TRANSFER, MediaFormat.COLOR_TRANSFER_SDR_VIDEO);
        int cFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT, 0);
        int ori = format.getInteger(MediaFormat.KEY_ROTATION, 0);

        Log.e(TAG, "startDecoder: duration " + duration
                + ", bt " + bt
                + ", iFrame " + iFrame
                + ", profile " + format.getInteger(MediaFormat.KEY_PROFILE, 0)
                + ", level " + format.getInteger(MediaFormat.KEY_LEVEL, 0)
                + ", priority " + format.getInteger(MediaFormat.KEY_PRIORITY, -1)
                + ", fr " + fr
                + ", range " + range
                + ", stand " + stand
                + ", trans " + trans
                + ", format " + cFormat
                + ", ori " + ori
                + ", qa " + format.getInteger(MediaFormat.KEY_QUALITY, 0)
                + ", btm " + format.getInteger(MediaFormat.KEY_BITRATE_MODE, -1));

        // This same format object is later passed to startEncoder as the source format, so it
        // carries the requested color format from here on.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, entry.decoderColorFormat);
        // Native init runs before the codec is created. If codec creation then fails, the handle
        // stays set and is freed when the caller's releaseExtractorAndNext reaches uninitAndNext.
        int ret = init(entry);
        if (ret == 0) {
            try {
                mMp4Decoder = MediaCodec.createDecoderByType(mimeType);
            } catch (IOException e) {
                mMp4Decoder = null;
                Log.e(TAG, "error!!! create decoder " + e.getMessage());
                mListener.onProcessSequenceFailed(entry.processorId, entry.token, 13);
                return false;
            }
            mDecoderCallback = new DecoderCallback(entry, format);
            // The callback must be set before configure and start; after start, input requests
            // arrive on the decode looper.
            mMp4Decoder.setCallback(mDecoderCallback, mDecodeHandler);
            mMp4Decoder.configure(format, null, null, 0);
            mMp4Decoder.start();
            return true;
        } else {
            Log.e(TAG, "init error");
            mListener.onProcessSequenceFailed(entry.processorId, entry.token, 21);
            return false;
        }
    }

    /**
     * Builds and starts the encoder once the decoder has reported its output format; it is called
     * from that callback on the decode thread while both the server monitor and entry.lock are
     * held. It returns false after sending a failure notice if the Mp4Encoder cannot be created.
     */
    private boolean startEncoder(ProcessEntry entry,
                                 MediaFormat origin,
                                 MediaFormat decodeOutputFormat) {
        String mimeType = origin.getString(MediaFormat.KEY_MIME);
        // H.265 sources fall back to AVC output when no H.265 encoder is available; the support
        // check is cached in a static field.
        if (isH265(mimeType)) {
            if (supportH265Encoder == null) {
                supportH265Encoder = supportH265(false);
            }
            if (!supportH265Encoder) {
                mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
            }
        }
        Log.i(TAG, "startEncoder " + entry.token + ",mime " + mimeType);
        long duration = origin.getLong(MediaFormat.KEY_DURATION, 0);
        // The default is computed eagerly, so the file size is read even when the key is present.
        // It uses the input size and the final mime type, so an AVC fallback uses the factor 10.
        int bt = decodeOutputFormat.getInteger(MediaFormat.KEY_BIT_RATE,
                (int) calculateBitRate(entry.inputPath, duration, entry.width,
                        entry.height, isH265(mimeType)));
        int iFrame = decodeOutputFormat.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        // Frame rate comes from the decoder output format, then the source track, then 30.
        int fr = origin.getInteger(MediaFormat.KEY_FRAME_RATE, 0);
        if (fr == 0) {
            Log.i(TAG, "could not get fr from original file");
            fr = 30;
        }
        fr = decodeOutputFormat.getInteger(MediaFormat.KEY_FRAME_RATE, fr);
        int range = decodeOutputFormat.getInteger(MediaFormat.KEY_COLOR_RANGE, MediaFormat.COLOR_RANGE_FULL);
        int stand = decodeOutputFormat.getInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT601_PAL);
        int trans = decodeOutputFormat.getInteger(MediaFormat.KEY_COLOR_TRANSFER, MediaFormat.COLOR_TRANSFER_SDR_VIDEO);
        int ori = decodeOutputFormat.getInteger(MediaFormat.KEY_ROTATION, 0);
        int profile = decodeOutputFormat.getInteger(MediaFormat.KEY_PROFILE, 0);
        int level = decodeOutputFormat.getInteger(MediaFormat.KEY_LEVEL, 0);
        int priority = decodeOutputFormat.getInteger(MediaFormat.KEY_PRIORITY, -1);

        MediaFormat output;
        if (entry.outputWidth > 0 && entry.outputHeight > 0) {
            output = MediaFormat.createVideoFormat(mimeType, entry.outputWidth, entry.outputHeight);
        } else {
            output = MediaFormat.createVideoFormat(mimeType, entry.width, entry.height);
        }
        output.setInteger(MediaFormat.KEY_BIT_RATE, bt);
        output.setInteger(MediaFormat.KEY_FRAME_RATE, fr);
        // Supported formats are queried for the input size, not the output size.
        Set<Integer> formats = getSupportedCodecColorFormat(mimeType, entry.width,
                entry.height, false);
        int encodeFormat;
        // The decoder's color format is kept when the encoder lists it; an unset value (0) or an
        // unlisted one falls back to Flexible.
        if (entry.decoderColorFormat == 0 || !formats.contains(entry.decoderColorFormat)) {
            encodeFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
        } else {
            encodeFormat = entry.decoderColorFormat;
        }


        output.setInteger(MediaFormat.KEY_COLOR_FORMAT, encodeFormat);
        output.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrame);
        output.setInteger(MediaFormat.KEY_COLOR_RANGE, range);
        output.setInteger(MediaFormat.KEY_COLOR_STANDARD, stand);
        output.setInteger(MediaFormat.KEY_COLOR_TRANSFER, trans);
        Log.e(TAG, "startEncoder: duration " + duration
                + ", bt " + bt
                + ", iFrame " + iFrame
                + ", profile " + profile
                + ", level " + level
                + ", priority " + priority
                + ", fr " + fr
                + ", range " + range
                + ", stand " + stand
                + ", trans " + trans
                + ", format " + encodeFormat
                + ", ori " + ori);

        // Profile and level are copied from the source track only when both are nonzero, replacing
        // the values read from the decoder format above.
        profile = origin.getInteger(MediaFormat.KEY_PROFILE, 0);
        level = origin.getInteger(MediaFormat.KEY_LEVEL, 0);
        if (profile != 0 && level != 0) {
            output.setInteger(MediaFormat.KEY_PROFILE, profile);
            output.setInteger(MediaFormat.KEY_LEVEL, level);
        }
        MediaCodecInfo info = getEncodeCodecInfo(mimeType, entry.width,
                entry.height, output);
        // When no codec info is returned for this format, reviseEncoderMediaFormat is given the
        // format to adjust before the encoder is created.
        if (info == null) {
            reviseEncoderMediaFormat(mimeType, entry.width, entry.height, output);
        }
        try {
            // Creating it also opens the muxer on the output path. On failure the decoder is
            // stopped and released here, and the caller releases the extractor and advances the
            // queue.
            mMp4Encoder = new Mp4Encoder(mimeType, entry.outputPath);
        } catch (IOException e) {
            Log.e(TAG, "error!!! create mp4 encoder " + e.getMessage());

            if (mMp4Decoder != null) {
                mMp4Decoder.stop();
                mMp4Decoder.release();
                mMp4Decoder = null;
            }
            mMp4Encoder = null;
            mListener.onProcessSequenceFailed(entry.processorId, entry.token, 14);
            return false;
        }

        mEncoderCallback = new EncoderCallback(entry);
        // Encoder callbacks run on the encode looper, where onInputBufferAvailable blocks while
        // waiting for algorithm results.
        mMp4Encoder.setCallback(mEncoderCallback, mEncodeHandler);

        EncoderInfo encodeInfo = new EncoderInfo();
        encodeInfo.format = output;
        encodeInfo.orientationHint = ori;
        // The orientation hint comes from the decoder output format's rotation. The muxer is not
        // started here but in EncoderCallback.onOutputFormatChanged, once the video track can be
        // added.
        mMp4Encoder.configure(encodeInfo);

        mMp4Encoder.startCodec();
        return true;
    }

    @AnyThread
    private void tryHandleNext() {
        Log.i(TAG, "tryHandleNext");
        synchronized (this) {
            if (mProcessingEntry != null) {
                Log.i(TAG, "tryHandleNext already processing "
                        + mProcessingEntry.token);
                return;
            }
        }
        //执行后续清理工作
        reset();
        synchronized (VideoProcessorServer.this) {
            if (mProcessingEntry != null) {
                Log.i(TAG, "tryHandleNext already processing2");
            } else {
                if (!mQueue.isEmpty()) {
                    mProcessingEntry = mQueue.remove(0);
                    sendProcessRequest(mProcessingEntry);
                }
            }
        }
    }

    /**
     * Ends one entry. Zeroing the handle means a second call does not uninit twice, and it makes
     * AlgoRunnable and EncoderCallback drop any buffers still queued for this entry.
     * mProcessingEntry is cleared only if it is this entry, so a late callback from an old entry
     * does not clear a newer one.
     */
    private void uninitAndNext(ProcessEntry entry) {
        synchronized (this) {
            synchronized (entry.lock) {
                if (entry.handle != 0) {
                    uninit(entry.handle);
                    entry.handle = 0;
                }
            }
            if (entry == mProcessingEntry) {
                mProcessingEntry = null;
            }
        }
        tryHandleNext();
    }

    @Override
    public int uninit(long handle) {
        Log.i(TAG, "uninit:E");
        int ret = uninitNative(handle);
        Log.i(TAG, "uninit:X " + ret);
        return ret;
    }

    private native int uninitNative(long handle);

    /**
     * Requires the muxer video track added by EncoderCallback.onOutputFormatChanged; before that
     * it refuses the write and returns false.
     */
    private boolean writeFrameToMp4(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (mVideoTrackIndexInMuxer == -1) {
            Log.e(TAG, "error!!! writeFrameToMp4 invalid video muxer track");
            return false;
        }
        return mMp4Encoder.writeSampleData(mVideoTrackIndexInMuxer, buffer, info);
    }

    /**
     * Looper that runs at most one AlgoRunnable at a time; mRunnable is volatile because quit,
     * reset and handleProcessRequest read and replace it from other threads.
     */
    private class AlgoHandler extends LooperHandler {
        private volatile AlgoRunnable mRunnable;

        public AlgoHandler(String name, int priority) {
            super(name, priority);
        }

        /**
         * Records the runnable and posts it as a message; the caller returns at once and run()
         * executes on this looper.
         */
        public void blockingRun(AlgoRunnable r) {
            mRunnable = r;
            Message message = obtainMessage();
            message.what = MSG_START_ALGO;
            message.obj = r;
            sendMessage(message);
        }

        public Runnable getRunnable() {
            return mRunnable;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_START_ALGO:
                    AlgoRunnable r = (AlgoRunnable) msg.obj;
                    r.run();
                    break;

                default:
                    break;
            }
        }

        /**
         * Removes a start message that has not run yet and flags the current runnable to stop,
         * without waiting. The old runnable is returned so the caller can wait with waitQuitDone.
         */
        public AlgoRunnable quitRunnable() {
            AlgoRunnable runnable = mRunnable;
            if (mRunnable != null) {
                removeMessages(MSG_START_ALGO);
                mRunnable.stop();
                mRunnable = null;
            }
            return runnable;
        }
    }

    /**
     * Consumer loop on the algo thread, bound to the entry it was created for; it ends on stop()
     * or after processing an end-of-stream buffer.
     */
    private class AlgoRunnable implements Runnable {
        private ProcessEntry mEntry;
        /**
         * blockingRunning is true while run() is looping; waitQuitDone waits until it turns false,
         * so a runnable whose message never ran is not waited for.
         */
        private volatile boolean mStop = false, blockingRunning = false;

        public AlgoRunnable(ProcessEntry entry) {
            mEntry = entry;
        }

        @Override
        public void run() {
            while (!mStop) {
                blockingRunning = true;
                BufferToBeAlgo data = null;
                try {
                    // keep polling until a buffer arrives or the runnable is stopped
                    do {
                        data = mAlgoQueue.poll(QUEUE_TIMEOUT, TimeUnit.MILLISECONDS);
                    } while (data == null && !mStop);

                    if (DEBUG && data != null) {
                        Log.e(TAG, "take from algo qSize " + mAlgoQueue.size()
                                + ", buffer " + data + ",fn " + data.frameId);
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "error!!! take from algo queue " + e.getMessage());
                }
                // Skips empty polls, buffers whose entry has already been uninited (handle 0), and
                // buffers from an entry other than the one this runnable serves.
                if (data == null || (data.entry.handle == 0) || (data.entry.handle != mEntry.handle)) {
                    Log.i(TAG, "AlgoRunnable: empty element or wrong owner");
                } else {
                    algoProcess(data);

                    // After end of stream the loop exits, so a runnable never serves a second
                    // sequence.
                    if ((data.flag & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        Log.e(TAG, "AlgoRunnable stopSelf by EOS");
                        stop();
                    }
                }
            }
            blockingRunning = false;
            // Wakes any thread blocked in waitQuitDone.
            synchronized (this) {
                notifyAll();
            }
        }

        public void stop() {
            mStop = true;
        }

        /**
         * Waits at most 1000 ms in total, re-waiting for the remaining time after each wakeup. If
         * a native call takes longer, it returns while run() is still active.
         */
        public void waitQuitDone() {
            synchronized (this) {
                long currentTime = SystemClock.elapsedRealtime();
                long endTime = currentTime + 1000;
                while (blockingRunning && currentTime < endTime) {
                    try {
                        wait(endTime - currentTime);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "retryAndBlock interrupted " + e.getMessage());
                    }
                    currentTime = SystemClock.elapsedRealtime();
                }
            }
        }
    }

    /**
     * Decoder callbacks for one entry, run on the decode looper. They feed extractor samples in,
     * convert output frames to YUV for the algo queue, and start the encoder on the first output
     * format.
     */
    private class DecoderCallback extends MediaCodec.Callback {

        volatile boolean mStop;  //解码回调是否停止
        ProcessEntry mEntry;
        MediaFormat mFormat;
        //输出的尺寸
        int mWidth, mHeight;
        String mOutputMime;
        boolean formatChanged, mEOS;
        //解码帧计数
        private int mFrameNum;
        private int mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        boolean needDump = true;
        /**
         * Drop threshold of 1.3 frame intervals in microseconds: at 30 fps, 1300000 / 30 = 43,333.
         * It stays 0 when the frame rate is unknown, which turns the check off.
         */
        long MAX_DROP_INTERNAL;
        //上一个输出帧的时间戳，用于检测丢帧
        long lastPresentationTime = -1;

        public DecoderCallback(ProcessEntry entry, MediaFormat format) {
            mEntry = entry;
            mFormat = format;
            if (entry.frameRate > 0) {
                MAX_DROP_INTERNAL = 1300000L / entry.frameRate;
            }
        }

        /**
         * Also sets entry.decoderStopped, which ends the blocking offers of both enqueue methods
         * for this entry.
         */
        private void stop() {
            mStop = true;
            mEntry.decoderStopped = true;
        }

        @Override
        public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
            Log.i(TAG, "process:X failed, decode onError " + e.getMessage());
            uninitAndNext(mEntry);
            mListener.onProcessSequenceFailed(mEntry.processorId, mEntry.token, 15);
        }

        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
            if (mEOS || mStop) {
                return;
            }
            if (codec != mMp4Decoder) {
                Log.e(TAG, "decode onInputBufferAvailable maybe released");
                return;
            }
            ByteBuffer buffer = codec.getInputBuffer(index);
            ((Buffer) buffer).clear();
            int size = mExtractor.readSampleData(buffer, 0);
            // The sample time is read before advance, so it belongs to the sample just copied.
            long presentationTime = mExtractor.getSampleTime();
            if (DEBUG) {
                Log.e(TAG, "decode onInputBufferAvailable, read size " + size);
            }

            if (size < 0) {
                codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                mEOS = true;
                return;
            }
            codec.queueInputBuffer(index, 0, size, presentationTime, 0);
            mExtractor.advance();
        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec,
                                            int index, @NonNull MediaCodec.BufferInfo info) {
            if (mStop) {
                return;
            }
            if (codec != mMp4Decoder) {
                Log.e(TAG, "decode onOutputBufferAvailable maybe released");
                return;
            }
            ByteBuffer outputBuffer = codec.getOutputBuffer(index);
            if (DEBUG) {
                Log.e(TAG, "decode onOutputBufferAvailable " + outputBuffer
                        + ", " + mWidth + "x" + mHeight
                        + ",size " + info.size
                        + ",offset " + info.offset
                        + ",ts " + info.presentationTimeUs
                        + ",flag " + info.flags);
            }
            byte[] bytes = null;

            if (info.size > 0 && outputBuffer != null) {
                ((Buffer) outputBuffer).position(info.offset);
                ((Buffer) outputBuffer).limit(info.offset + info.size);
                bytes = ImageUtil.convertToYUV(outputBuffer, mWidth, mHeight, info.size, mColorFormat);
            }
            codec.releaseOutputBuffer(index, false);
            // The check is skipped for the first frame and for zero timestamps. At 30 fps, a
            // previous 1,000,000 µs and an incoming 1,066,666 µs differ by 66,666, which is at
            // least 43,333, so a drop is logged.
            if (MAX_DROP_INTERNAL > 0 && lastPresentationTime != -1 && info.presentationTimeUs != 0) {
                if (info.presentationTimeUs - lastPresentationTime >= MAX_DROP_INTERNAL) {
                    Log.e(TAG, "error!!! decoder may encounter drop frame, last "
                            + lastPresentationTime + ", incoming " + info.presentationTimeUs);
                }
            }
            // A zero timestamp is recorded only when no frame has been seen yet.
            if (info.presentationTimeUs != 0 || lastPresentationTime < 0) {
                lastPresentationTime = info.presentationTimeUs;
            }
            // The decoder stops and releases itself on its own callback thread, and mMp4Decoder is
            // nulled so reset and quit skip it. Then delayNum flush buffers with flag 1 and a
            // final end-of-stream buffer (flag 4) are queued with consecutive frame ids, so the
            // algorithm's id check sees no gap.
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Log.e(TAG, "decode onOutputBufferAvailable EOS " + bytes);
                codec.stop();
                codec.release();
                mMp4Decoder = null;
                mEntry.eosPresentationTime = lastPresentationTime;
                // flush the frames still held back by the algorithm
                for (int i = 0; i < mEntry.delayNum; ++i) {
                    enqueueBufferToBeAlgo(mEntry, mFrameNum++, null, 0L, 1);
                }
                enqueueBufferToBeAlgo(mEntry, mFrameNum++, bytes, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                return;
            }
            // A non-final output without bytes is not forwarded and does not advance the frame
            // number.
            if (bytes != null) {
                enqueueBufferToBeAlgo(mEntry, mFrameNum++, bytes, info.presentationTimeUs, 0);
            } else {
                Log.e(TAG, "error!!! decoder onOutputBufferAvailable yuv is null while not EOS");
            }
        }

        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
            try {
                if (formatChanged) {
                    Log.e(TAG, "decode format changed more than one time");
                    return;
                }
                formatChanged = true;
                mColorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
                mEntry.decoderOutputFormat = mColorFormat;
                mOutputMime = format.getString(MediaFormat.KEY_MIME);
                mWidth = format.getInteger(MediaFormat.KEY_WIDTH, mEntry.width);
                mHeight = format.getInteger(MediaFormat.KEY_HEIGHT, mEntry.height);
                Log.i(TAG, "decode onOutputFormatChanged colorFormat: " + mColorFormat
                        + ", outputMime " + mOutputMime);

                synchronized (VideoProcessorServer.this) {
                    synchronized (mEntry.lock) {
                        if (mEntry.cancel) {
                            return;
                        }
                        if (!startEncoder(mEntry, mFormat, format)) {
                            Log.i(TAG, "process:X failed");
                            stop();
                            releaseExtractorAndNext(mEntry);
                        } else {
                            mEntry.processStatus = 2;
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions are printed and caught so the callback thread survives; the task
                // is failed here.
                e.printStackTrace();
                // Exceptions from format parsing or encoder setup stop this callback, release the
                // extractor, advance the queue and fail the sequence with code 14.
                stop();
                releaseExtractorAndNext(mEntry);
                mListener.onProcessSequenceFailed(mEntry.processorId, mEntry.token, 14);
            }
        }
    }

    /**
     * Encoder callbacks for one entry, on the encode looper. Input blocks on the encode queue,
     * output goes to the muxer, and the final output triggers the audio copy and the completion
     * notice.
     */
    private class EncoderCallback extends MediaCodec.Callback {
        ProcessEntry mEntry;
        volatile boolean mStop, formatChanged;
        String mOutputMime;
        boolean mEOS, isFirstFrame = true;
        int mWidth, mHeight;
        /**
         * Encoded samples produced before the encoder's output format is known, when the muxer has
         * no video track yet; access is guarded by this callback's monitor.
         */
        List<OutputSample> mNotReadyList;
        boolean needDump =
                true;
        int lastEncodeNum = -1;

        public EncoderCallback(ProcessEntry entry) {
            mEntry = entry;
            mNotReadyList = new LinkedList<>();
        }

        @Override
        public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
            Log.e(TAG, "error!!! encoder " + e.getMessage());
            Log.i(TAG, "process:X failed");
            uninitAndNext(mEntry);
            mListener.onProcessSequenceFailed(mEntry.processorId, mEntry.token, 16);
        }

        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
            if (codec != mMp4Encoder.mEncoder) {
                Log.e(TAG, "encode onInputBufferAvailable maybe released");
                return;
            }
            BufferToBeEncoded encodeBuffer = null;
            try {
                if (!mEOS && !mStop) {
                    do {
                        encodeBuffer = mEncodeQueue.poll(QUEUE_TIMEOUT, TimeUnit.MILLISECONDS);
                    } while (encodeBuffer == null && !mEOS && !mStop);
                }
                if (DEBUG) {
                    if (encodeBuffer != null) {
                        Log.e(TAG, "encode onInputBufferAvailable, encode qSize " + mEncodeQueue.size()
                                + ",encodeBuffer " + encodeBuffer + ",fn " + encodeBuffer.output.frameId);
                    } else {
                        Log.e(TAG, "encode onInputBufferAvailable, encode qSize " + mEncodeQueue.size()
                                + ",why encodeBuffer null??");
                    }
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "error!!! take from encode queue " + e.getMessage());
            }
            if (encodeBuffer == null || (encodeBuffer.entry.handle == 0) || (encodeBuffer.entry.handle != mEntry.handle)) {
                Log.i(TAG, "encode onInputBufferAvailable: empty element or wrong owner");
            } else {
                // Frame id 0 is exempt, so the first result does not log a gap against the initial
                // -1.
                if (encodeBuffer.output.frameId - lastEncodeNum != 1 && encodeBuffer.output.frameId != 0) {
                    Log.e(TAG, "error!!! encoder may encounter drop frame, last "
                            + lastEncodeNum + ", incoming " + encodeBuffer.output.frameId);
                }
                lastEncodeNum = encodeBuffer.output.frameId;
                // The end-of-stream marker is queued as an empty input buffer; mEOS then stops
                // later callbacks from polling.
                if ((encodeBuffer.flag & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Log.e(TAG, "encode onInputBufferAvailable EOS");
                    ((Buffer) codec.getInputBuffer(index)).clear();
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    mEOS = true;
                } else {
                    if (DEBUG) {
                        Log.i(TAG, "encode onInputBufferAvailable ts " + encodeBuffer.output.timestamp
                                + ", size " + encodeBuffer.output.result.length);
                    }
                    // A result with no data is skipped, so its frame is not encoded.
                    if (encodeBuffer.output.result != null) {
                        ByteBuffer buffer = codec.getInputBuffer(index);
                        ((Buffer) buffer).clear();
                        buffer.put(encodeBuffer.output.result);
                        // mark the first queued frame as a key frame
                        int flags = 0;
                        if (isFirstFrame) {
                            flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
                        }
                        codec.queueInputBuffer(index, 0, encodeBuffer.output.result.length,
                                encodeBuffer.output.timestamp, flags);
                        isFirstFrame = false;
                    }
                }
            }
        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec,
                                            int index,
                                            @NonNull MediaCodec.BufferInfo info) {
            if (mStop) {
                return;
            }
            if (codec != mMp4Encoder.mEncoder) {
                Log.e(TAG, "encode onOutputBufferAvailable maybe released");
                return;
            }
            ByteBuffer buffer = codec.getOutputBuffer(index);
            if (DEBUG) {
                Log.e(TAG, "encode onOutputBufferAvailable " + buffer + ",size " + info.size
                        + ",offset " + info.offset + ",ts " + info.presentationTimeUs
                        + ", flag " + info.flags);
            }
            if (info.size > 0) {
                ((Buffer) buffer).position(info.offset);
                ((Buffer) buffer).limit(info.offset + info.size);
                if (!formatChanged) {
                    Log.d(TAG, "encode output available while format not ready " + info.flags);
                    // A copy is needed because the codec buffer is released below and reused by
                    // the encoder.
                    ByteBuffer copy = ByteBuffer.allocate(info.size);
                    copy.put(buffer);
                    ((Buffer) copy).flip();
                    MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
                    copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
                    synchronized (this) {
                        mNotReadyList.add(new OutputSample(copy, copyInfo));
                    }
                } else {
                    if (!writeFrameToMp4(buffer, info)) {
                        Log.e(TAG, "encoder write sample failed " + info.flags);
                        codec.releaseOutputBuffer(index, false);
                        stop();
                        uninitAndNext(mEntry);
                        mListener.onProcessSequenceFailed(mEntry.processorId, mEntry.token, 23);
                        return;
                    }
                }
            }
            codec.releaseOutputBuffer(index, false);
            // On the final output the audio is copied. Success reports the extraResultCode bits
            // gathered in algoProcess, and failure reports 23; both paths end the entry and start
            // the next one.
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                if (processAudio()) {
                    uninitAndNext(mEntry);
                    Log.i(TAG, "processed file exist: " + new File(mEntry.outputPath).exists());
                    mListener.onProcessSequenceCompleted(mEntry.processorId, mEntry.token, mEntry.extraResultCode);
                } else {
                    uninitAndNext(mEntry);
                    mListener.onProcessSequenceFailed(mEntry.processorId, mEntry.token, 23);
                }
            }
        }

        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
            if (!formatChanged) {
                mOutputMime = format.getString(MediaFormat.KEY_MIME);
                mWidth = format.getInteger(MediaFormat.KEY_WIDTH, mEntry.width);
                mHeight = format.getInteger(MediaFormat.KEY_HEIGHT, mEntry.height);
                Log.i(TAG, "encoder onOutputFormatChanged "
                        + mOutputMime
                        + ", profile " + format.getInteger(MediaFormat.KEY_PROFILE, 0)
                        + ",level " + format.getInteger(MediaFormat.KEY_LEVEL, 0)
                        + ", bt " + format.getInteger(MediaFormat.KEY_BIT_RATE, 0)
                        + ", btm " + format.getInteger(MediaFormat.KEY_BITRATE_MODE, 0));
                mVideoTrackIndexInMuxer = mMp4Encoder.addTrack(format);
                MediaFormat mediaFormat = mExtractor.getTrackFormat(mAudioTrackIndex);
                mAudioTrackIndexInMuxer = mMp4Encoder.addTrack(mediaFormat);
                mMp4Encoder.startMuxer();
                synchronized (this) {
                    if (!mNotReadyList.isEmpty()) {
                        boolean success;
                        for (OutputSample os : mNotReadyList) {
                            success = writeFrameToMp4(os.buffer, os.info);
                            if (!success) {
                                Log.e(TAG, "encoder format changed write sample failed " + os.info.flags);
                                mStop = true;
                                uninitAndNext(mEntry);
                                mListener.onProcessSequenceFailed(mEntry.processorId, mEntry.token, 23);
                                break;
                            }
                        }
                        mNotReadyList.clear();
                    }
                }
            } else {
                Log.e(TAG, "encoder format change more than once");
            }
            // Set after the flush; both callbacks share the encode looper, so no new output can
            // interleave with the flush.
            formatChanged = true;
        }

        /**
         * Discards buffered samples that were never written, so a stopped callback holds no
         * encoded data.
         */
        public void stop() {
            mStop = true;
            synchronized (this) {
                if (!mNotReadyList.isEmpty()) {
                    Log.i(TAG, "encode stop while output not empty");
                    mNotReadyList.clear();
                }
            }
        }
    }

    /**
     * Pairs the encoder codec with an MPEG-4 muxer on the output path. The constructor either
     * creates both or throws, and each operation checks isCreated first.
     */
    public class Mp4Encoder {
        MediaCodec mEncoder;
        MediaMuxer mMuxer;
        boolean isCreated;

        /**
         * If the muxer cannot be created, the encoder just created is released before the
         * exception is rethrown, so a failed construction holds no codec.
         */
        private Mp4Encoder(String mime, String output) throws IOException {
            try {
                mEncoder = MediaCodec.createEncoderByType(mime);
            } catch (IOException e) {
                Log.e(TAG, "error!!! create encoder " + e.getMessage());
                throw new IOException(e);
            }
            try {
                mMuxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e) {
                Log.e(TAG, "error!!! create muxer " + e.getMessage());
                if (mEncoder != null) {
                    mEncoder.release();
                    mEncoder = null;
                }
                throw new IOException(e);
            }
            isCreated = true;
        }

        private void checkCreated() {
            if (!isCreated) {
                throw new IllegalStateException("not created");
            }
        }

        public int addTrack(MediaFormat format) {
            checkCreated();
            return mMuxer.addTrack(format);
        }

        void configure(EncoderInfo encodeInfo) {
            checkCreated();
            mEncoder.configure(encodeInfo.format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mMuxer.setOrientationHint(encodeInfo.orientationHint);
        }

        /**
         * Stops and releases the encoder, then releases the muxer, nulling each so a repeated call
         * does nothing.
         */
        void release() {
            if (mEncoder != null) {
                mEncoder.stop();
                mEncoder.release();
                mEncoder = null;
            }
            if (mMuxer != null) {
                mMuxer.release();
                mMuxer = null;
            }
        }

        void setCallback(MediaCodec.Callback callback, Handler handler) {
            checkCreated();
            mEncoder.setCallback(callback, handler);
        }

        void startCodec() {
            checkCreated();
            mEncoder.start();
        }

        void startMuxer() {
            checkCreated();
            mMuxer.start();
        }

        /**
         * An IllegalStateException from the muxer becomes false; callers treat false as failure
         * code 23.
         */
        public boolean writeSampleData(int index, ByteBuffer buffer, MediaCodec.BufferInfo info) {
            checkCreated();
            try {
                mMuxer.writeSampleData(index, buffer, info);
                return true;
            } catch (IllegalStateException e) {
                Log.e(TAG, "error!!! writeSampleData: maybe no space left " + e.getMessage());
                return false;
            }
        }

    }

    /**
     * Encoder format plus the rotation hint passed to the muxer in Mp4Encoder.configure.
     */
    private static class EncoderInfo {
        MediaFormat format;
        int orientationHint;

    }

    /**
     * A copied encoder sample and its BufferInfo, whose offset is 0, kept until the muxer can
     * accept it.
     */
    private static class OutputSample {
        ByteBuffer buffer;
        MediaCodec.BufferInfo info;

        OutputSample(ByteBuffer buffer, MediaCodec.BufferInfo info) {
            this.buffer = buffer;
            this.info = info;
        }
    }

    /**
     * Copies the source audio track into the muxer after the video has ended, without re-encoding,
     * on the encode thread. It returns false when there is no audio track, encoder or muxer audio
     * track, or when a write fails, and the track is unselected in every path that reaches it.
     */
    private boolean processAudio() {
        Log.e(TAG, "processAudio");
        if (mAudioTrackIndex == -1) {
            return false;
        }
        if (mMp4Encoder == null) {
            return false;
        }

        if (mAudioTrackIndexInMuxer == -1) {
            return false;
        }
        mExtractor.unselectTrack(mAudioTrackIndex);
        mExtractor.selectTrack(mAudioTrackIndex);
        MediaFormat audioFormat = mExtractor.getTrackFormat(mAudioTrackIndex);
        // The read buffer is sized from the track's maximum input size, or 512 bytes when that key
        // is absent.
        int size = audioFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 512);
        Log.i(TAG, "processAudio: desired audio buffer size " + size);
        ByteBuffer audioBuffer = ByteBuffer.allocate(size);
        MediaCodec.BufferInfo writeInfo = new MediaCodec.BufferInfo();
        int readSampleCount;
        // Reads until readSampleData returns a negative count; each sample is written with its
        // extractor time and flags 0.
        while ((readSampleCount = mExtractor.readSampleData(audioBuffer, 0)) >= 0) {
            writeInfo.presentationTimeUs = mExtractor.getSampleTime();

            writeInfo.size = readSampleCount;
            writeInfo.flags = 0;

            ((Buffer) audioBuffer).position(0);
            ((Buffer) audioBuffer).limit(readSampleCount);

            //需要注意offset与limit，里面存的数据一定要是从0开始
            if (!mMp4Encoder.writeSampleData(mAudioTrackIndexInMuxer, audioBuffer, writeInfo)) {
                mExtractor.unselectTrack(mAudioTrackIndex);
                return false;
            }
            mExtractor.advance();
        }
        mExtractor.unselectTrack(mAudioTrackIndex);
        Log.i(TAG, "process:X");
        return true;
    }

    /**
     * Opens a fresh extractor on the input and records the video and audio track indices; when a
     * file has several tracks of one kind, the last one found wins. Both kinds must exist, else it
     * reports 10 (or 11 if the source cannot be opened) and returns false. Only the video track is
     * selected here; the audio track is selected later by processAudio.
     */
    private boolean reInitExtractor(ProcessEntry entry) {
        Log.i(TAG, "reInitExtractor " + entry.token);
        int videoIndex = -1, audioIndex = -1;
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
        mExtractor = new MediaExtractor();
        try {
            mExtractor.setDataSource(entry.inputPath);
        } catch (Exception e) {
            Log.e(TAG, "error!!! reInitExtractor " + e);
            mExtractor.release();
            mExtractor = null;
            mListener.onProcessSequenceFailed(entry.processorId, entry.token, 11);
            return false;
        }
        for (int i = 0; i < mExtractor.getTrackCount(); ++i) {
            MediaFormat format = mExtractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                videoIndex = i;
                mVideoTrackIndex = videoIndex;
            } else if (mime.startsWith("audio/")) {
                audioIndex = i;
                mAudioTrackIndex = audioIndex;
            }
        }
        if (videoIndex == -1 || audioIndex == -1) {
            mExtractor.release();
            mExtractor = null;
            Log.e(TAG, "reInitExtractor invalid videoTrack " + videoIndex + ", or audioTrack " + audioIndex);
            mListener.onProcessSequenceFailed(entry.processorId, entry.token, 10);
            return false;
        }
        mExtractor.selectTrack(videoIndex);
        return true;
    }

}
