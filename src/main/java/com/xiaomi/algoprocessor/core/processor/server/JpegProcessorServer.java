/*
 * Queues image-processing requests for directories of NV21 or HEIC frames and runs them one at a
 * time through a native pipeline, writing each result as a JPEG with EXIF, ICC and optional debug
 * data. The nine-argument process checks the directory and output paths, builds a ProcessEntry and
 * adds it to the shared queue. tryHandleNext takes the head entry, records it as in progress and
 * posts an AlgoRunnable to mProcessHandler, where handleProcessRequest runs init, processNative
 * and uninit and then calls tryHandleNext again. The queue, the in-progress entry and its runnable
 * are guarded by the server's monitor. genDefaultImage instead encodes an existing frame on the
 * caller's thread, and quit drains the queue and releases the in-progress handle.
 */
package com.xiaomi.algoprocessor.core.processor.server;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Size;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import com.xiaomi.algoprocessor.core.data.ProcessEntry;
import com.xiaomi.algoprocessor.core.data.ProcessInput;
import com.xiaomi.algoprocessor.core.data.ProcessOutput;
import androidx.exifinterface.media.ExifInterface;
import com.xiaomi.algoprocessor.core.utils.ExifTool;
import com.xiaomi.algoprocessor.core.utils.FileUtil;
import com.xiaomi.algoprocessor.core.utils.Log;
import com.xiaomi.algoprocessor.core.utils.LooperHandler;
import com.xiaomi.algoprocessor.core.utils.MemoryChecker;
import com.xiaomi.algoprocessor.core.utils.WatermarkUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class JpegProcessorServer extends BaseProcessorServer {

    private static final String TAG = "JPServer";
    /**
     * Selects which buffer processJpeg encodes: NORMAL_PICTURE takes result.result, and any other
     * value takes result.unRevisedResult.
     */
    private static final int NORMAL_PICTURE = 1;
    private static final int UNREVISED_PICTURE = 2;
    private final LooperHandler mProcessHandler;
    /**
     * The runnable posted for mProcessingEntry, read and written only under the server lock, so
     * quit can find it and wait for it.
     */
    private AlgoRunnable mProcessingRunnable;
    private Context mContext;

    static {
        // The library must be loaded before setupNative or any other native method is called, so
        // the load comes first in the static initializer.
        System.loadLibrary("jpeg_processor");
        setupNative();
    }

    /**
     * A path ending in "jpeg" requires type 0 and one ending in "heic" requires type 1, upper case
     * included. Any other suffix, such as ".jpg", matches neither check and passes with any type.
     */
    private boolean checkFilePathAndType(String path, int outputImageType) {
        if (path.endsWith("jpeg") || path.endsWith("JPEG")) {
            if (outputImageType != 0) {
                Log.e(TAG, "output file type is jpeg while output file name is not jpeg");
                return false;
            }
        }
        if (path.endsWith("heic") || path.endsWith("HEIC")) {
            if (outputImageType != 1) {
                Log.e(TAG,
                        "output file type is heic while output file name is not hiec");
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts only lower-case ".jpg" or ".jpeg" names, so the queued process path rejects HEIC
     * outputs before any directory scan.
     */
    private boolean checkOutput(@Nullable String outputPath) {
        if (TextUtils.isEmpty(outputPath)) {
            Log.e(TAG, "null output path");
            return false;
        }
        boolean checkJPEG = outputPath.endsWith(".jpg") || outputPath.endsWith(".jpeg");
        if (!checkJPEG) {
            Log.e(TAG, "not support output format");
        }
        return checkJPEG;
    }

    private boolean fillProcessInput(ProcessEntry entry, ProcessInput entryTmp,
                                     List<String> fileList, int formatType) {
        // Requires heap for twice the size of the first input file; for example, a 12 MB frame
        // needs 24 MB free.
        if (!MemoryChecker.checkAppHeapMemory(new File(fileList.get(0)).length() * 2)) {
            Log.e(TAG, "error!!! memory is not enough");
            // On failure the entry must stop being the in-progress one before tryHandleNext, or
            // tryHandleNext would return early and the queue would stall. The identity check keeps
            // this from clearing a different entry that is now in progress.
            synchronized (this) {
                if (entry == mProcessingEntry) {
                    mProcessingEntry = null;
                    mProcessingRunnable = null;
                }
            }
            tryHandleNext();
            mListener.onProcessSequenceFailed(entry.processorId, entry.token, 18);
            return false;
        }
        // The format type is written to both the entry, which initNative receives, and the
        // ProcessInput, which processNative receives.
        entry.inputFormatType = formatType;
        entryTmp.inputFormatType = formatType;
        entryTmp.imgNum = fileList.size();
        entryTmp.width = entry.width;
        entryTmp.height = entry.height;
        entryTmp.files = fileList;
        return true;
    }

    /**
     * Prefers NV21 files (format 1) over HEIC files (format 2), then picks the first name
     * containing "ev0_". Setting entry.inputFormatType here is a side effect that genDefaultImage
     * relies on to choose its conversion. It returns null if neither pattern matches or no name
     * contains "ev0_".
     */
    private String getDesiredImagePath(ProcessEntry entry) {
        List<String> patternList = FileUtil.filterPattern(entry.inputPath, FileUtil.NV21P);
        String path = null;
        if (patternList.isEmpty()) {
            patternList = FileUtil.filterPattern(entry.inputPath, FileUtil.HEICP);
            if (patternList.isEmpty()) {
                Log.e(TAG, "could not get desired image path");
                return null;
            }
            entry.inputFormatType = 2;
            for (String s : patternList) {
                if (s.contains("ev0_")) {
                    path = s;
                    Log.d(TAG, "default image path " + s);
                    break;
                }
            }
        } else {
            entry.inputFormatType = 1;
            for (String s : patternList) {
                if (s.contains("ev0_")) {
                    path = s;
                    Log.d(TAG, "default image path " + s);
                    break;
                }
            }
        }
        if (path == null) {
            Log.e(TAG, "could not get desired image path");
        }
        return path;
    }

    @Override
    public int process(ProcessInput processInput, ProcessOutput result) {
        // Only a positive native handle is passed to processNative; any other handle returns 24
        // without a native call.
        if (processInput.handle > 0) {
            return processNative(processInput.handle, processInput, result);
        }
        return 24;
    }

    @Deprecated
    public int process(String processorId, String inputDirPath, @Nullable String outputPath,
                       String ldcBinPath, String token, int watermarkType) {
        // Keeps the old signature by passing no unrevised path, output type 0 and first = false,
        // so the entry is appended to the queue tail.
        return process(processorId, inputDirPath, outputPath, ldcBinPath, token, watermarkType,
                null, 0, false);
    }

    public int process(String processorId, String inputDirPath, @Nullable String outputPath,
                       String ldcBinPath, String token, int watermarkType,
                       String unrevisedPath, int outputImageType, boolean first) {
        Log.i(TAG, "receive a process request " + token + ",output " + outputPath +
                ", input dir " + inputDirPath);
        if (!checkOutput(outputPath)) {
            Log.e(TAG, "invalid output path");
            // Output-path failures, including an existing file, return 7004 before anything is
            // queued; the caller must delete an old output itself.
            return 7004;
        }
        int resId = 0;
        synchronized (this) {
            // A limit of zero or below disables the queue-size check.
            if (mLimit > 0 && mQueue.size() >= mLimit) {
                Log.e(TAG, "process： exceed limit " + mLimit);
                return 7002;
            }
        }

        // pre-parsing and auto-judgement
        ProcessEntry entry = new ProcessEntry(token);
        entry.processorId = processorId;
        entry.inputPath = inputDirPath;
        entry.outputPath = outputPath;
        entry.dumpPath = mDumpDir;
        entry.watermarkType = watermarkType;
        entry.unrevisedPath = unrevisedPath;
        entry.outputImageType = outputImageType;

        List<String> iccFiles = FileUtil.filterSuffix(inputDirPath, ".icc");
        // With several .icc or .exif files, the first one the filter returns is used; a missing
        // one only logs an error and leaves the path null.
        if (iccFiles.isEmpty()) {
            Log.e(TAG, "find no icc files");
        } else if (iccFiles.size() > 1) {
            Log.e(TAG, "find more than one icc files");
            entry.iccPath = iccFiles.get(0);
        } else {
            entry.iccPath = iccFiles.get(0);
        }

        List<String> exifFiles = FileUtil.filterSuffix(inputDirPath, ".exif");
        if (exifFiles.isEmpty()) {
            Log.e(TAG, "find no exif files");
        } else if (exifFiles.size() > 1) {
            Log.e(TAG, "find more than one exif files");
            entry.exifPath = exifFiles.get(0);
        } else {
            entry.exifPath = exifFiles.get(0);
        }

        if( entry.outputPath != null) {
            if(!checkFilePathAndType(entry.outputPath, entry.outputImageType)) {
                Log.e(TAG, "invalid output path and type");
                return 7004;
            }
            File output_file = new File(entry.outputPath);
            if(output_file.exists()) {
                Log.e(TAG, "output path is already exist, you should delete if first!!!");
                return 7004;
            }
            // The unrevised path is checked against the same output type as the main path, and
            // failures return 7012 instead of 7004.
            if(entry.unrevisedPath != null) {
                if(!checkFilePathAndType(entry.unrevisedPath, entry.outputImageType)) {
                    Log.e(TAG, "invalid unrevised path and type");
                    return 7012;
                }
                File unrevised_output_file = new File(entry.unrevisedPath);
                if(unrevised_output_file.exists()) {
                    Log.e(TAG, "unrevised output path is already exist, you should delete if first!!!");
                    return 7012;
                }
            }
        }

        // An explicit ldcBinPath overrides the directory scan. Without one, the first .bin file
        // whose name matches the pattern is used, and if none matches the request returns 7009.
        if (ldcBinPath == null) {
            List<String> binFiles = FileUtil.filterFiles(inputDirPath, "^.*_Xiaomi.*\\.bin$");
            if (binFiles.isEmpty()) {
                Log.e(TAG, "could not find ldc bin");
            } else if (binFiles.size() > 1) {
                Log.e(TAG, "find more than one ldc bin file");
                entry.ldcPath = binFiles.get(0);
            } else {
                entry.ldcPath = binFiles.get(0);
            }
        } else {
            entry.ldcPath = ldcBinPath;
        }
        Log.e(TAG, "find ldc bin path " + entry.ldcPath);
        if (entry.ldcPath == null) {
            return 7009;
        }

        // The debug bin is taken only when exactly one file matches, such as
        // "a_3_4000x3000_x_1.bin"; zero or several matches leave debugBinPath null and only skip
        // the debug insertion later.
        List<String> debugBinFiles = FileUtil.filterFiles(inputDirPath,
                "^.*_?\\d+_\\d+x\\d+_?.*_\\d+\\.(bin)$");
        if (debugBinFiles.size() == 1) {
            entry.debugBinPath = debugBinFiles.get(0);
        } else {
            Log.e(TAG, "could not find 3A Debug bin");
        }

        // At least one meta file is required (7010); all matches are passed on, with metaNum
        // holding their count.
        List<String> metaFiles = FileUtil.filterPattern(inputDirPath, FileUtil.METAP);
        if (metaFiles.isEmpty()) {
            Log.e(TAG, "could not find meta files");
            return 7010;
        } else if (metaFiles.size() > 1) {
            Log.i(TAG, "mete file num " + metaFiles.size());
        }
        entry.metaNum = metaFiles.size();
        entry.metaPath = metaFiles;

        List<String> gyroFiles = FileUtil.filterFiles(inputDirPath,
                "^.*_?\\d+_\\d+x\\d+_?.*_\\d+\\.(gyro)$");
        // Gyro files are optional, so gyroNum and gyroPath keep their defaults when none match.
        if (!gyroFiles.isEmpty()) {
            entry.gyroNum = gyroFiles.size();
            entry.gyroPath = gyroFiles;
        }

        // The frame size must be encoded in the directory contents; without it the request returns
        // 7013, because the native code and the JPEG encoder both need width and height.
        Size size = FileUtil.filterSizeFromDir(inputDirPath);
        if (size == null) {
            Log.e(TAG, "must contain size info");
            return 7013;
        } else {
            Log.e(TAG, "nv21 size " + size);
            entry.width = size.getWidth();
            entry.height = size.getHeight();
        }

        // A duplicate is an entry with the same processorId and token that is still queued. An
        // entry already handed to tryHandleNext has left mQueue, so it does not count here.
        synchronized (this) {
            boolean tooManyTimes = false;
            int existed = -1;
            for (int i = 0; i < mQueue.size(); i++) {
                ProcessEntry e = mQueue.get(i);
                if (e.processorId.equals(processorId) && e.token.equals(token)) {
                    tooManyTimes = true;
                    existed = i;
                    break;
                }
            }
            // A "first" request always goes to the head of the queue. If it replaces a queued
            // duplicate, it returns 7007 while still accepting the new entry.
            if (first) {
                if (existed != -1) {
                    // Just remove previous one and add new entry to the header of queue.
                    mQueue.remove(existed);
                    mQueue.add(0, entry);
                    // As this is not the first process, set the special result code.
                    resId = 7007;
                } else {
                    mQueue.add(0, entry);
                }
            } else {
                // A non-first duplicate is not queued, and the method returns 7006.
                if (!tooManyTimes) {
                    mQueue.add(entry);
                } else {
                    Log.e(TAG, "error!!! process " + token + " too many times");
                    resId = 7006;
                }
            }
            // When more than one processing remain in the queue, the process thread must be going.
            if (mQueue.size() == 1) {
                tryHandleNext();
            }
        }
        return resId;
    }

    public JpegProcessorServer(@Nullable Context context, ProcessorListenerServer listener,
                               int limit, @Nullable String dumpDir) {
        super(listener, dumpDir, limit);
        // Keeps the application context rather than the caller's, so it can outlive an activity;
        // it is used only for watermarking.
        mContext = context != null ? context.getApplicationContext() : null;
        mProcessHandler = new LooperHandler("_" + "process", 0);
    }

    private static void dispatchRequest(JpegProcessorServer processor, ProcessEntry entry) {
        processor.handleProcessRequest(entry);
    }

    private void handleProcessRequest(ProcessEntry entry) {
        Log.i(TAG, "process: E");

        // Runs on the mProcessHandler thread, and every exit path clears the in-progress entry and
        // calls tryHandleNext so the next queued request can start.
        entry.enableAlgoDebug = mEnableAlgoDebug;

        ProcessInput processInput = new ProcessInput();
        // NV21 inputs take priority; HEIC is tried only when no NV21 file matches. If neither
        // matches, the sequence fails with code 1 before any start callback.
        List<String> pathList = FileUtil.filterPattern(entry.inputPath, FileUtil.NV21P);
        if (pathList.isEmpty()) {
            pathList = FileUtil.filterPattern(entry.inputPath, FileUtil.HEICP);
            if (pathList.isEmpty()) {
                Log.e(TAG, "error!!! could not find ether yuv or heic");
                synchronized (this) {
                    if (entry == mProcessingEntry) {
                        mProcessingEntry = null;
                        mProcessingRunnable = null;
                    }
                }
                tryHandleNext();
                mListener.onProcessSequenceFailed(entry.processorId, entry.token, 1);
                return;
            } else {
                Log.e(TAG, "input file is heic");
                // fillProcessInput already reports failure and advances the queue, so these
                // branches just return.
                if (!fillProcessInput(entry, processInput, pathList, 2)) {
                    return;
                }
            }
        } else {
            Log.e(TAG, "input file is yuv");
            if (!fillProcessInput(entry, processInput, pathList, 1)) {
                return;
            }
        }

        mListener.onProcessSequenceStarted(entry.processorId, entry.token);
        mListener.onProcessStarted(entry.processorId, entry.token);

        // Whatever native handle init leaves in entry is copied to both the input and the output.
        // Init failure and processing failure each report a per-process failure and a sequence
        // failure, with codes 21 and 12.
        int ret = init(entry);
        if (ret != 0) {
            Log.e(TAG, "init error");
            mListener.onProcessFailed(entry.processorId, entry.token, 21);
            mListener.onProcessSequenceFailed(entry.processorId, entry.token, 21);
        } else {
            processInput.handle = entry.handle;
            ProcessOutput processOutput = new ProcessOutput();
            processOutput.handle = entry.handle;
            processOutput.width = entry.width;
            processOutput.height = entry.height;

            Log.i(TAG, "processNative:E");
            ret = processNative(entry.handle, processInput, processOutput);
            if (ret == 0) {
                Log.i(TAG, "processNative:X");
                // completeAll = true makes processSuccess send the completion or failure callbacks
                // after writing the files.
                processSuccess(entry, processOutput, true);
            } else {
                Log.i(TAG, "processNative:X failed");
                Log.i(TAG, "process: X failed");
                mListener.onProcessFailed(entry.processorId, entry.token, 12);
                mListener.onProcessSequenceFailed(entry.processorId, entry.token, 12);
            }
        }
        // The handle is released here whether processing succeeded or not, and then zeroed so quit
        // never releases it a second time.
        if (entry.handle != 0) {
            uninit(entry.handle);
            entry.handle = 0;
        }

        synchronized (this) {
            // The entry is cleared before tryHandleNext, because tryHandleNext does nothing while
            // an entry is in progress. The identity check leaves alone an entry that quit has
            // already cleared.
            if (mProcessingEntry == entry) {
                mProcessingEntry = null;
                mProcessingRunnable = null;
            }
        }
        tryHandleNext();
    }

    private static native byte[] heicToNV21(String inHeicPath, int width, int height);

    private static native byte[] heicToI420(String inHeicPath,int width, int height);

    private native int initNative(ProcessEntry entry);

    @Override
    public int init(ProcessEntry entry) {
        Log.i(TAG, "init:E");
        int ret = initNative(entry);
        Log.i(TAG, "init:X " + ret);
        return ret;
    }

    @Override
    public int uninit(long handle) {
        Log.i(TAG, "uninit:E");
        int ret = uninitNative(handle);
        Log.i(TAG, "uninit:X " + ret);
        return ret;
    }

    @Override
    public boolean cancel(String processorId, final String token) {
        Log.e(TAG, "cancel task " + token);
        boolean ret;
        synchronized (this) {
            // Only queued entries can be removed, so an entry already in progress runs to
            // completion. The cancel callback fires only when at least one entry was removed.
            ret = mQueue.removeIf(
                    (ProcessEntry e) -> e.processorId.equals(processorId) && e.token.equals(token));
        }
        if (ret) {
            mListener.onProcessSequenceCanceled(processorId, token);
        }
        return ret;
    }

    @Override
    public void remove(final String processorId) {
        synchronized (this) {
            // Drops every queued entry for this processor without sending cancel callbacks.
            mQueue.removeIf((ProcessEntry e) -> e.processorId.equals(processorId));
        }
    }

    private byte[] processJpeg(ProcessEntry entry, ProcessOutput result, ExifTool.ExifInfo exif, int resultType) {
        byte[] data = null;
        byte[] yuvData = null;
        if (resultType == NORMAL_PICTURE) {
            yuvData = result.result;
        } else {
            yuvData = result.unRevisedResult;
        }
        try {
            // If encoding fails, data stays null, no ExifInterface is built, and the method
            // returns null, which processSuccess reports as a failure.
            data = FileUtil.toJpeg(yuvData, result.width, result.height);
        } catch (IOException e) {
            Log.e(TAG, "error!!! toJpeg " + e.getMessage());
        }

        if (entry.debugBinPath != null && data != null) {
            Log.e(TAG, "try to insert 3A debug info " + entry.debugBinPath);
            try {
                // If inserting the debug data fails, the plain encoded JPEG is kept.
                data = FileUtil.insertBinIntoJpeg(data,
                        FileUtil.reformatBinFile(entry.debugBinPath));
            } catch (IOException e) {
                Log.e(TAG, "failed to insert 3A debug " + e.getMessage());
            }
        }

        ExifInterface exifInterface = null;
        if (data != null) {
            try {
                exifInterface = new ExifInterface(new ByteArrayInputStream(data));
            } catch (IOException e) {
                Log.e(TAG, "error!!! create exif failed");
            }
        }

        // EXIF data already parsed for the watermark takes precedence; the .exif file is read only
        // when no parsed info was passed in.
        if (exif != null) {
            if (exifInterface != null) {
                ExifTool.writeExif(exifInterface, exif);
            }
        } else {
            if (entry.exifPath != null) {
                Log.e(TAG, "exif path is " + entry.exifPath);
                if (exifInterface != null) {
                    ExifTool.writeExif(exifInterface, entry.exifPath);
                }
            }
        }

        if (entry.iccPath != null && exifInterface != null) {
            try {
                ExifTool.writeIcc(exifInterface, entry.iccPath);
            } catch (IOException e) {
                Log.e(TAG, "failed to insert icc profile " + e.getMessage());
            }
        }
        byte[] result_jpg;
        if (exifInterface != null) {
            // saveExif merges the edited metadata into the encoded bytes; without an ExifInterface
            // the bytes are returned unchanged.
            result_jpg = ExifTool.saveExif(exifInterface, data);
        } else {
            result_jpg = data;
        }

        return result_jpg;
    }

    private void processSuccess(ProcessEntry entry, ProcessOutput result, boolean completeAll) {
        Log.i(TAG, "processSuccess E");

        ExifTool.ExifInfo exif = null;
        if (entry.outputPath != null) {
            // A watermark needs a result buffer, a non-zero watermark type and an .exif file. The
            // parsed EXIF is then reused for both the normal and the unrevised image.
            if (result.result != null && entry.watermarkType != 0) {
                if (entry.exifPath != null) {
                    exif = ExifTool.parse(entry.exifPath);
                    WatermarkUtil.addWatermark(mContext, result, exif);
                } else {
                    Log.i(TAG, "error!!! add watermark for no exif");
                }
            }

            byte[] data = processJpeg(entry, result, exif, NORMAL_PICTURE);
            // The unrevised image is written only after the normal one succeeds, and its own
            // failure does not change the callbacks sent.
            if(data != null) {
                FileUtil.writeFully(data, entry.outputPath);
                if (result.unRevisedResult != null) {
                    if (entry.unrevisedPath == null) {
                        Log.e(TAG, "unrevisedPath should not be null");
                    } else {
                        data = processJpeg(entry, result, exif, UNREVISED_PICTURE);
                        if(data != null) {
                            FileUtil.writeFully(data, entry.unrevisedPath);
                        }
                    }
                }

                // completeAll is false for genDefaultImage, so its files are written with no
                // listener callbacks.
                if (completeAll) {
                    Log.i(TAG, "process: X");
                    mListener.onProcessCompleted(entry.processorId, result, entry.token);
                    mListener.onProcessSequenceCompleted(entry.processorId, entry.token, entry.extraResultCode);
                }
            } else {
                if (completeAll) {
                    Log.i(TAG, "processNative:X failed");
                    Log.i(TAG, "process: X failed");
                    mListener.onProcessFailed(entry.processorId, entry.token, 12);
                    mListener.onProcessSequenceFailed(entry.processorId, entry.token, 12);
                }
            }
        } else {
            // With no output path, nothing is written and the result is reported through
            // onProcessCompleted alone.
            if (completeAll) {
                Log.i(TAG, "process: X");
                mListener.onProcessCompleted(entry.processorId, result, entry.token);
                mListener.onProcessSequenceCompleted(entry.processorId, entry.token, entry.extraResultCode);
            }
        }
        Log.i(TAG, "processSuccess X");
    }

    // process in native
    private native int processNative(long handle, ProcessInput processInput, ProcessOutput result);

    private native int uninitNative(long handle);

    /**
     * Runs synchronously on the caller's thread without queueing or a native handle. It returns
     * true once a file write has been attempted through processSuccess, which reports nothing
     * back.
     */
    public boolean genDefaultImage(final String processorId, Bundle param) {
        String token = param.getString("token");
        ProcessEntry entry = new ProcessEntry(token);
        entry.processorId = processorId;
        entry.inputPath = param.getString("dir");
        entry.outputPath = param.getString("outPath");
        entry.outputImageType = param.getInt("outputImageType");
        entry.watermarkType = param.getInt("watermarkType");
        Log.e(TAG, "genDefaultImage token " + token);
        if(entry.outputPath == null
                || !checkFilePathAndType(entry.outputPath, entry.outputImageType)) {
            Log.e(TAG, "genDefaultImage: invalid output path and type");
            return false;
        }
        // Also sets entry.inputFormatType, which selects the branch below.
        String path = getDesiredImagePath(entry);
        if (path == null) {
            return false;
        }
        // Uses the same twice-the-file-size heap check as the queued path.
        if (!MemoryChecker.checkAppHeapMemory(new File(path).length() * 2)) {
            Log.e(TAG, "genDefaultImage:no enough memory");
            return false;
        }
        Size size = FileUtil.filterSizeFromDir(entry.inputPath);
        if (size == null) {
            Log.e(TAG, "must contain size info");
            return false;
        } else {
            Log.e(TAG, "genDefaultImage size " + size);
            entry.width = size.getWidth();
            entry.height = size.getHeight();
        }
        List<String> iccFiles = FileUtil.filterSuffix(entry.inputPath, ".icc");
        if (!iccFiles.isEmpty()) {
            entry.iccPath = iccFiles.get(0);
        }
        List<String> exifFiles = FileUtil.filterSuffix(entry.inputPath, ".exif");
        if (!exifFiles.isEmpty()) {
            entry.exifPath = exifFiles.get(0);
        }
        List<String> binFiles = FileUtil.filterFiles(entry.inputPath, "^.*_Xiaomi.*\\.bin$");
        if (!binFiles.isEmpty()) {
            entry.ldcPath = binFiles.get(0);
        }
        // Only JPEG output (type 0) is produced. An NV21 input is written from its raw file bytes,
        // a HEIC input is first decoded to NV21 natively, and HEIC output is rejected for either
        // input.
        if (entry.outputImageType == 0 &&
            entry.inputFormatType == 1) {
            ProcessOutput output = new ProcessOutput();
            output.width = entry.width;
            output.height = entry.height;
            output.result = FileUtil.readFileToByteArray(new File(path));
            processSuccess(entry, output, false);
        } else if (entry.outputImageType == 1 &&
                   entry.inputFormatType == 2) {
            Log.e(TAG, "genDefaultImage: invalid input heic and output heic");
            return false;
        } else if (entry.outputImageType == 0 &&
                   entry.inputFormatType == 2) {
            byte[] tempData = heicToNV21(path,entry.width,entry.height);
            // A null or empty decode result is treated as a failure.
            if (tempData == null || tempData.length <= 0) {
                Log.e(TAG, "genDefaultImage: error heic to nv21");
                return false;
            }
            ProcessOutput output = new ProcessOutput();
            output.width = entry.width;
            output.height = entry.height;
            output.result = tempData;
            processSuccess(entry, output, false);
        } else if (entry.outputImageType == 1 &&
                   entry.inputFormatType == 1) {
            Log.e(TAG, "genDefaultImage: invalid input nv21 and output heic");
            return false;
        } else {
            Log.e(TAG, "genDefaultImage: invalid input and output type");
            return false;
        }

        return true;
    }

    private static native void setupNative();

    public int processBundle(final String processorId, Bundle param) {
        // Missing string keys give null, so a missing ldcPath triggers the directory scan in
        // process; missing int keys give 0 and a missing processFirst gives false.
        String inputDir = param.getString("dir");
        String outputPath = param.getString("outPath");
        String binPath = param.getString("ldcPath");
        String token = param.getString("token");
        int watermarkType = param.getInt("watermarkType");
        String unrevisedPath = param.getString("outUnrevisedPath");
        int outputImageType = param.getInt("outputImageType");
        boolean processFirst = param.getBoolean("processFirst");
        return process(processorId, inputDir, outputPath, binPath, token, watermarkType,
                unrevisedPath, outputImageType, processFirst);
    }

    @Override
    public void quit() {
        synchronized (this) {
            // Queued entries get a cancel callback each before the queue is cleared, under the
            // same lock that process uses to add entries.
            if (!mQueue.isEmpty()) {
                mQueue.forEach((ProcessEntry e) -> mListener.onProcessSequenceCanceled(e.processorId, e.token));
            }
            mQueue.clear();
        }
        mProcessHandler.quit();

        // The entry being processed is no longer in mQueue, so it was not canceled above. Wait
        // briefly for its runnable outside the server lock, which the runnable needs to finish,
        // then release its native handle here if handleProcessRequest has not already reset it to
        // 0. An entry still processing after the wait keeps its handle and context and releases
        // them itself.
        AlgoRunnable runnable;
        synchronized (this) {
            runnable = mProcessingEntry != null ? mProcessingRunnable : null;
        }
        if (runnable != null) {
            runnable.waitProcessDone();
            if (runnable.isProcessing) {
                return;
            }
        }
        // This block is reached only when the runnable finished within the wait or none was
        // recorded. mProcessingEntry is then still set only if handleProcessRequest did not clear
        // it, for example when its runnable was posted but never started.
        synchronized (this) {
            if (mProcessingEntry != null) {
                mProcessingRunnable = null;
                if (mProcessingEntry.handle != 0) {
                    uninit(mProcessingEntry.handle);
                    mProcessingEntry.handle = 0;
                }
                mProcessingEntry = null;
            }
        }
        mContext = null;
    }

    @AnyThread
    private void sendProcessRequest(ProcessEntry entry) {
        AlgoRunnable runnable = new AlgoRunnable(entry);
        synchronized (this) {
            // The runnable is recorded before it is posted so quit can always find the runnable of
            // the in-progress entry. It is called with the lock already held from tryHandleNext,
            // which is allowed because Java monitors are reentrant.
            mProcessingRunnable = runnable;
        }
        mProcessHandler.post(runnable);
    }

    @AnyThread
    private void tryHandleNext() {
        Log.i(TAG, "tryHandleNext");
        synchronized (this) {
            // Enforces one request at a time: a new entry starts only after the in-progress one is
            // cleared, and entries start in queue order from the head.
            if (mProcessingEntry != null) {
                return;
            }
            if (!mQueue.isEmpty()) {
                mProcessingEntry = mQueue.remove(0);
                sendProcessRequest(mProcessingEntry);
            }
        }
    }

    private class AlgoRunnable implements Runnable {
        private final ProcessEntry mEntry;
        /**
         * volatile because quit reads it from another thread without holding this runnable's
         * monitor.
         */
        private volatile boolean isProcessing;

        public AlgoRunnable(ProcessEntry entry) {
            mEntry = entry;
        }

        @Override
        public void run() {
            // isProcessing is true only while dispatchRequest runs, so a runnable that has not
            // started yet looks finished to waitProcessDone.
            isProcessing = true;
            JpegProcessorServer.dispatchRequest(JpegProcessorServer.this, mEntry);
            isProcessing = false;
            // Waiters block on this runnable's own monitor, not the server's, so quit can wait
            // without holding the server lock that the request needs in order to finish.
            synchronized (this) {
                notifyAll();
            }
        }

        /**
         * Waits at most one second in total, recomputing the remaining time after each wakeup or
         * interrupt. For example, starting at 5000 ms with the end at 6000 ms, a wakeup at 5400 ms
         * waits a further 600 ms. An interrupt is logged and the loop continues.
         */
        public void waitProcessDone() {
            synchronized (this) {
                final int waitingTimeout = 1000;
                long now = SystemClock.elapsedRealtime();
                long end = now + waitingTimeout;
                while (isProcessing && now < end) {
                    long remain = end - now;
                    try {
                        wait(remain);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "retryAndBlock interrupted " + e.getMessage());
                    }
                    now = SystemClock.elapsedRealtime();
                }
            }
        }
    }
}
