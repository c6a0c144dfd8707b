/*
 * Forwards each runtime request to the media runtime controller that the session wrapper currently
 * exposes, and returns a fixed fallback when no controller is active: -1, 0, 0f, false, an empty
 * string, a fresh PairIntInt, FIT or OPERATION_ILLEGAL. The controller is looked up again on every
 * call, so a replaced or cleared controller takes effect at once. Calls that touch frame
 * extraction, display, metadata, play rate, encoder setup and preview texture lock on the session
 * wrapper; the others call straight through. Callback wrappers for frame extraction, encoder
 * output and compile-target prediction are held in fields, and delete releases them together with
 * the controller and the media config.
 */
package com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi

import android.graphics.Bitmap
import android.util.Log

import com.bytedance.ies.nle.editor_jni.INLEListenerCompileTargetFileInfoPredict
import com.bytedance.ies.nle.editor_jni.INLEListenerEncoder
import com.bytedance.ies.nle.editor_jni.INLEListenerGetImage
import com.bytedance.ies.nle.editor_jni.INLEListenerSurfaceStatus
import com.bytedance.ies.nle.editor_jni.INLEMediaRuntime
import com.bytedance.ies.nle.editor_jni.LogLevel
import com.bytedance.ies.nle.editor_jni.MapStrStr
import com.bytedance.ies.nle.editor_jni.NLEEncodeListenerWrapper
import com.bytedance.ies.nle.editor_jni.NLEError
import com.bytedance.ies.nle.editor_jni.NLEExportSegmentType
import com.bytedance.ies.nle.editor_jni.NLEListenerCompileTargetFileInfoPredictWrapper
import com.bytedance.ies.nle.editor_jni.NLEListenerGetImageWrapper
import com.bytedance.ies.nle.editor_jni.NLEMediaConfig
import com.bytedance.ies.nle.editor_jni.NLEMediaRuntimeController
import com.bytedance.ies.nle.editor_jni.NLEPlayerPreviewMode
import com.bytedance.ies.nle.editor_jni.NLE_GET_FRAME_FLAGS
import com.bytedance.ies.nle.editor_jni.PairIntInt
import com.bytedance.ies.nle.editor_jni.VecLongLong
import com.bytedance.ies.nle.mediapublic.NLEPlayerPublic
import com.bytedance.ies.nle.mediapublic.nlesession.MediaSessionBase
import com.bytedance.ies.nle.mediapublic.nlesession.NLEMediaSessionWrapper
import com.bytedance.ies.nleeditor.NLEEditorGlobals
import com.bytedance.ies.nleeditor.getStackTraceString

/**
 * Built from a session wrapper, the media config and an optional player; the player is used only
 * as a surface-size source in getInitSize and as the target of setSurfaceStatusListener.
 */
class NLEMediaSessionRuntime(
    nleEditorPublic: NLEMediaSessionWrapper,
    private val mediaConfig: NLEMediaConfig,
    private val player: NLEPlayerPublic?
) : MediaSessionBase(nleEditorPublic), INLEMediaRuntime {
    /**
     * The same object serves as the source of the active controller and as the monitor for every
     * synchronized block in this class.
     */
    private val sessionWrapper: NLEMediaSessionWrapper = nleEditorPublic

    override fun exportResource(resourceName: String?): Int {
        // With no active controller the export is not attempted and -1 is returned.
        return getRuntimeController()?.exportResource(resourceName) ?: -1
    }
    override fun exportResource(resourceName: String?, modeV2: Boolean): Int {
        return getRuntimeController()?.exportResource(resourceName, modeV2) ?: -1
    }

    /**
     * Output size is derived from the canvas size: for a 1080x1920 canvas and maxWidth 540 the
     * height is 1920*540/1080 = 960, giving a 540x960 bitmap.
     */
    override fun getCurrDisplayImage(maxWidth: Int): Bitmap? {
        val maxRes = getCanvasSize()
        if (maxRes.first == 0 || maxRes.second == 0) {
            return null
        }

        var width = maxWidth
        var height = maxWidth
        // Only a positive width below the canvas width scales the image; zero, negative values
        // such as the -1 from the no-argument overload, or any larger width use the full canvas
        // size.
        if (maxWidth > 0 && maxWidth < maxRes.first) {
            height = maxRes.second * maxWidth / maxRes.first
        } else {
            width = maxRes.first
            height = maxRes.second
        }
        // Odd dimensions are rounded up to even ones, so a 720x1281 canvas yields a 720x1282
        // bitmap.
        if (width % 2 == 1) {
            width++
        }
        if (height % 2 == 1) {
            height++
        }
        // Integer division can reach zero: a 1000x333 canvas with maxWidth 3 gives height
        // 333*3/1000 = 0, which stays 0 after rounding and returns null.
        if (width == 0 || height == 0) {
            return null
        }
        synchronized(sessionWrapper) {
            // Any Throwable from allocation, including an OutOfMemoryError, is logged and turns
            // into a null result instead of propagating.
            val bmp = try {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            } catch (e: Throwable) {
                NLEEditorGlobals.getLoggerListener()?.onLog(
                    LogLevel.LEVEL_ERROR, "NLEVEPublic2: getCurrDisplayImage createBitmap failed! "
                        + e.message
                )
                return null
            }
            if (bmp != null) {
                val error = getRuntimeController()?.getDisplayImage(bmp)
                // A missing controller leaves error null, which is handled like a failure code.
                if (error == null || error != NLEError.SUCCESS.swigValue()) {
                    NLEEditorGlobals.getLoggerListener()?.onLog(
                        LogLevel.LEVEL_ERROR, "NLEVEPublic2: getCurrDisplayImage getDisplayImage failed! " + error
                    )
                    // On failure the bitmap allocated above is recycled before null is returned,
                    // so the caller never receives a blank image.
                    if (!bmp.isRecycled) {
                        bmp.recycle()
                        return null
                    }
                }
                return bmp
            }
            return null
        }
    }

    override fun getCurrDisplayImage(): Bitmap? {
        // Passing -1 selects the full canvas size in the overload above.
        return getCurrDisplayImage(-1)
    }

    override fun getEffectHandlerPtr(): Long {
        // Returns 0 as the handle when no controller is active.
        return getRuntimeController()?.effectHandle ?: 0
    }
    override fun getEffectHandlerPtr(modeV2: Boolean): Long {
        return getRuntimeController()?.getEffectHandle(modeV2) ?: 0
    }

    /**
     * Holds the wrapper registered by the latest getImages call; it is replaced by each new
     * request and cleared after its end marker has been delivered.
     */
    private var imageListener: NLEListenerGetImageWrapper? = null
    override fun getImages(
        vll: VecLongLong?,
        startFrame: Int,
        endFrame: Int,
        flags: NLE_GET_FRAME_FLAGS?,
        getImageData: INLEListenerGetImage?
    ): Int {
        // Delegates with modeV2 set to false.
        return getImages(vll, startFrame, endFrame, flags, false, getImageData)
    }

    override fun getImages(
        vll: VecLongLong?,
        startFrame: Int,
        endFrame: Int,
        flags: NLE_GET_FRAME_FLAGS?,
        modeV2: Boolean,
        getImageData: INLEListenerGetImage?
    ): Int {
        synchronized(sessionWrapper) {
            // Without a controller no wrapper is built and -1 is returned.
            val runtime = getRuntimeController() ?: return -1
            // Each call stores a new wrapper in the field, so the field no longer refers to a
            // wrapper from an earlier request.
            imageListener = object : NLEListenerGetImageWrapper() {
                override fun onGetImageDataCalled(
                    data: ByteArray?,
                    width: Int,
                    height: Int,
                    lineByte: Int,
                    timeStamp: Float
                ): Int {
                    // A frame with data is handed to the caller's listener at once and its return
                    // value is passed back, or 0 if the caller gave no listener; a null frame is
                    // the end marker and returns 0.
                    fun dispatch(): Int {
                        if (data == null) {
                            // A null frame marks the end: notify the caller and drop the wrapper
                            val endedWrapper = this
                            // The end marker is posted to the handler from getHandler(), so it
                            // reaches the caller on that handler's thread, while frames with data
                            // are delivered on whichever thread invoked onGetImageDataCalled.
                            getHandler().post(object : Runnable {
                                override fun run() {
                                    // The end marker carries null data, -1 for width, height and
                                    // line bytes, and a 0 timestamp.
                                    getImageData?.onGetImageData(null, -1, -1, -1, 0f)
                                    // Clearing the field inside the posted runnable releases the
                                    // wrapper only after the end marker has been delivered, and
                                    // only if a newer request has not replaced it.
                                    if (imageListener === endedWrapper) {
                                        imageListener = null
                                    }
                                }
                            })
                        } else {
                            return getImageData?.onGetImageData(data, width, height, lineByte, timeStamp) ?: 0
                        }
                        return 0
                    }

                    // When the config enables it, any Throwable from the caller's listener is
                    // logged with its stack trace and the runtime receives 0 instead of the
                    // exception.
                    if (mediaConfig.enableCatchExceptionInCallback) {
                        return try {
                            dispatch()
                        } catch (e: Throwable) {
                            val errorMsg =
                                "NLEVEPublic2: getImages onGetImageDataCalled exception! " +
                                        "errorMsg: ${e.message} stack: ${e.getStackTraceString()}"
                            NLEEditorGlobals.getLoggerListener()?.onLog(LogLevel.LEVEL_ERROR, errorMsg)
                            0
                        }
                    }
                    return dispatch()
                }
            }
            // The runtime receives the wrapper just stored in the field, not the caller's listener
            // itself.
            return runtime.getImages(vll, startFrame, endFrame, flags, modeV2, imageListener)
        }
    }

    /**
     * When the runtime reports a zero dimension, a size is computed from the player's surface
     * instead; for an init size of 0x0 and a 1080x1920 surface, getInitSize(1080, 1920) is called
     * and its result is copied into the returned pair.
     */
    override fun getInitSize(): PairIntInt {
        synchronized(sessionWrapper) {
            // Without a controller an unfilled PairIntInt is returned.
            val runtime = getRuntimeController() ?: return PairIntInt()
            val size = runtime.initSize
            if (size.first == 0 || size.second == 0) {
                // The surface fallback applies only when a player exists and both surface
                // dimensions are positive; otherwise the runtime's size is returned unchanged.
                val props = player?.getSurfaceSize()
                if (props != null && props.first > 0 && props.second > 0) {
                    // The two-argument getInitSize locks the same wrapper again, which JVM
                    // monitors allow because the lock is reentrant on the owning thread.
                    getInitSize(props.first, props.second).run {
                        size.first = first
                        size.second = second
                    }
                }
            }
            return size
        }
    }

    override fun sendEffectMsg(msgId: Int, arg1: Long, arg2: Long, msg: String?): Int {
        // Both Long arguments are narrowed with toInt, which keeps only the low 32 bits:
        // 4294967297L arrives as 1.
        return getRuntimeController()?.sendEffectMsg(msgId, arg1.toInt(), arg2.toInt(), msg) ?: -1
    }
    override fun sendEffectMsg(msgId: Int, modeV2: Boolean, arg1: Long, arg2: Long, msg: String?): Int {
        return getRuntimeController()?.sendEffectMsg(msgId, modeV2, arg1.toInt(), arg2.toInt(), msg) ?: -1
    }

    override fun setPreviewSurfaceImage(bitmap: Bitmap?): Int {
        // A null bitmap returns -1 without consulting the controller; this overload always passes
        // true as the flag.
        return if (bitmap != null) {
            getRuntimeController()?.setPreviewSurfaceImage(bitmap, true) ?: -1
        } else -1
    }
    override fun setPreviewSurfaceImage(bitmap: Bitmap?, flags: Boolean): Int {
        if (bitmap != null) {
            return getRuntimeController()?.setPreviewSurfaceImage(bitmap, flags) ?: -1
        }
        return -1
    }

    override fun setPreviewSurfaceTexDesc(texDesc: String?): Int {
        return synchronized(sessionWrapper) {
            getRuntimeController()?.setPreviewSurfaceTexDesc(texDesc) ?: -1
        }
    }

    override fun setRenderCachePath(name: String?, path: String?): Int {
        return getRuntimeController()?.setRenderCachePath(name, path) ?: -1
    }
    override fun setRenderCachePath(name: String?, path: String?, deleteSourceFile: Boolean): Int {
        return getRuntimeController()?.setRenderCachePath(name, path, deleteSourceFile) ?: -1
    }

    override fun setRenderCacheText(name: String?, text: String?): Int {
        return getRuntimeController()?.setRenderCacheText(name, text) ?: -1
    }
    override fun setRenderCacheText(name: String?, text: String?, appendFlag: Boolean): Int {
        return getRuntimeController()?.setRenderCacheText(name, text, appendFlag) ?: -1
    }

    override fun getInitSize(width: Int, height: Int): PairIntInt {
        return synchronized(sessionWrapper) {
            val res = getRuntimeController()?.getInitSize(width, height)
            res ?: PairIntInt()
        }
    }

    /**
     * Holds the wrapper most recently built for an encoder listener; delete releases it.
     */
    private var encoderListener: NLEEncodeListenerWrapper? = null
    override fun setEncoderListener(nleEncoderListener: INLEListenerEncoder?) {
        synchronized(sessionWrapper) {
            // Without a controller the method returns before any wrapper is built or registered.
            getRuntimeController() ?: return
            // A wrapper is built only for a non-null listener; a null argument leaves the field as
            // it was, so any wrapper stored earlier is registered again below.
            fun wrapEncoderListener(nleEncoderListener: INLEListenerEncoder?) {
                if (nleEncoderListener != null) {
                    encoderListener = object : NLEEncodeListenerWrapper() {
                        override fun onCompressBuffer(
                            arg0: ByteArray?,
                            arg1: Long,
                            arg2: Int,
                            arg3: Boolean
                        ) {
                            // The four compressed-buffer arguments are forwarded to the caller's
                            // listener in the same order.
                            nleEncoderListener.onEncoderDataAvailable(
                                arg0, arg1, arg2, arg3
                            )
                        }
                    }
                }
            }
            wrapEncoderListener(nleEncoderListener)
            encoderListener?.let {
                getRuntimeController()?.setEncoderListener(it)
            }
        }
    }

    override fun setPreviewSurfaceTexDesc(texDesc: String?, createThreadCanvas: Boolean): Int {
        // The !! operator throws NullPointerException for a null texDesc, and createThreadCanvas
        // is passed on as the modeV2 argument.
        return setPreviewSurfaceTexDescFlag(texDesc!!, createThreadCanvas)
    }
    /**
     * Reads the wrapper's active controller on every call; the result may be null, which every
     * caller in this class checks.
     */
    private fun getRuntimeController(): NLEMediaRuntimeController? {
        return sessionWrapper.activeMediaRuntimeApi
    }

    override fun addAndroidImageHolder(holderKey: String?, bitmap: Bitmap?) {
        getRuntimeController()?.addAndroidImageHolder(holderKey, bitmap)
    }

    override fun addMetadata(key: String?, value: String?): Int {
        return synchronized(sessionWrapper) {
            getRuntimeController()?.addMetadata(key, value) ?: -1
        }
    }

    override fun cancelGetVideoFrames(): Int {
        return synchronized(sessionWrapper) {
            getRuntimeController()?.cancelGetVideoFrames() ?: -1
        }
    }

    override fun clearAndroidImageHolder() {
        getRuntimeController()?.clearAndroidImageHolder()
    }

    override fun completeConfigTemplate(): Int {
        return getRuntimeController()?.completeConfigTemplate() ?: -1
    }

    @Synchronized
    override fun delete() {
        getRuntimeController()?.delete()
        mediaConfig.delete()
        imageListener?.delete()
        encoderListener?.delete()
    }

    override fun destory() {
        // Delegates to release().
        release()
    }

    override fun enableEffectAlgoResultCache(enable: Boolean): Int {
        return getRuntimeController()?.enableEffectAlgoResultCache(enable) ?: -1
    }

    override fun enableRenderNodeCache(enable: Boolean, capacity: Int): Int {
        return getRuntimeController()?.enableRenderNodeCache(enable, capacity) ?: -1
    }

    /**
     * Public entry point that forwards to enableWatermarkMetadata under the wrapper lock; the
     * interface method enableWatermarkMetadata below delegates here.
     */
    fun enableWatermark(enableWatermarkOnCanvas: Boolean): Int {
        return synchronized(sessionWrapper) {
            getRuntimeController()?.enableWatermarkMetadata(enableWatermarkOnCanvas) ?: -1
        }
    }

    override fun enableWatermarkMetadata(enableMetadataOnCanvas: Boolean): Int {
        return enableWatermark(enableMetadataOnCanvas)
    }

    override fun exportESResourceAndDescribe(
        originPath: String?,
        segmentType: NLEExportSegmentType?,
        outPath: Boolean
    ): String {
        val ans = getRuntimeController()?.exportESResourceAndDescribe(originPath, segmentType, outPath)
        // An absent controller or a null result both give an empty string, as in the lookups that
        // follow.
        return ans ?: ""
    }

    override fun findVEParentIdByNLESlotUUID(nleSlotUuid: String?): String {
        val ans = getRuntimeController()?.findVEParentIdByNLESlotUUID(nleSlotUuid)
        return ans ?: ""
    }

    override fun getCanvasSize(): PairIntInt {
        // getCurrDisplayImage derives its output size from this value and returns null when either
        // dimension is zero.
        val ans = getRuntimeController()?.canvasSize
        return ans ?: PairIntInt()
    }

    override fun getFileInfo(nleSlotUUID: String, key: String?): String {
        val ans = getRuntimeController()?.getFileInfo(nleSlotUUID, key)
        return ans ?: ""
    }

    override fun getKeyFrameParam(nleSlotUUID: String, key: Long): String {
        val ans = getRuntimeController()?.getKeyFrameParam(nleSlotUUID, key)
        return ans ?: ""
    }

    override fun getMetadata(key: String?): String {
        return synchronized(sessionWrapper) {
            getRuntimeController()?.getMetadata(key) ?: ""
        }
    }

    override fun getPlayFps(): Float {
        return synchronized(sessionWrapper) {
            getRuntimeController()?.getPlayFps() ?: 0f
        }
    }

    override fun getPreviewFillMode(): NLEPlayerPreviewMode {
        val ans = getRuntimeController()?.previewFillMode
        // FIT is reported when no controller is active.
        return ans ?: NLEPlayerPreviewMode.FIT
    }

    override fun getUniqueKey(): String {
        return getRuntimeController()?.uniqueKey ?: ""
    }

    override fun getVEColorSpace(): Int {
        return getRuntimeController()?.vEColorSpace ?: -1
    }

    override fun getVideoResolution(): PairIntInt {
        return synchronized(sessionWrapper) {
            getRuntimeController()?.videoResolution ?: PairIntInt()
        }
    }

    override fun isUseFilterProcess(): Boolean {
        return synchronized(sessionWrapper) {
            getRuntimeController()?.isUseFilterProcess() ?: false
        }
    }

    /**
     * Forwards the texture description and flag to the controller under the wrapper lock,
     * returning -1 without a controller.
     */
    fun setPreviewSurfaceTexDescFlag(texDesc: String, modeV2: Boolean): Int {
        return synchronized(sessionWrapper) {
            getRuntimeController()?.setPreviewSurfaceTexDesc(texDesc, modeV2) ?: -1
        }
    }

    /**
     * Locks seeking on the clip identified by the slot UUID; unlockSeekVideoClip further below
     * takes no slot argument.
     */
    override fun lockSeekVideoClip(nleSlotUUID: String): Int {
        return synchronized(sessionWrapper) {
            getRuntimeController()?.lockSeekVideoClip(nleSlotUUID) ?: -1
        }
    }

    override fun resetFirstFrame() {
        getRuntimeController()?.resetFirstFrame()
    }

    override fun setBackgroundColor(color: Int) {
        synchronized(sessionWrapper) {
            getRuntimeController()?.setBackgroundColor(color)
        }
    }

    override fun setBlockPipelineFlag(blockFlag: Boolean): Int {
        return getRuntimeController()?.setBlockPipelineFlag(blockFlag) ?: -1
    }

    /**
     * 设置画布的最小时长
     *@param duration 最小时长
     *@param updateCurrent 是否立即更新当前画布
     */
    override fun setCanvasMinDuration(duration: Long, updateCurrent: Boolean): Int {
        return getRuntimeController()?.setCanvasMinDuration(duration, updateCurrent) ?: -1
    }

    override fun setCanvasSize(width: Int, height: Int) {
        getRuntimeController()?.setCanvasSize(width, height)
    }

    /**
     * Holds the wrapper built for the most recent non-null prediction listener; unlike the other
     * wrappers it is set without taking the wrapper lock.
     */
    private var compileTargetPredictListener: NLEListenerCompileTargetFileInfoPredictWrapper? = null
    /**
     * A null listener leaves the field unchanged, so setCompileTargetFileInfoPredictListener then
     * registers whatever wrapper was stored before, if any.
     */
    private fun wrapCompileTargetPredictListener(l: INLEListenerCompileTargetFileInfoPredict?) {
        if (l != null) {
            compileTargetPredictListener = object : NLEListenerCompileTargetFileInfoPredictWrapper() {
                override fun onCompileTargetFileInfoPredict(arg0: Long, arg1: Long, arg2: Boolean, arg3: Boolean) {
                    // Only the first two values are logged; all four are forwarded to the caller's
                    // listener.
                    Log.d("NLEVEPublic", "onCompileTargetFileInfoPredict: $arg0, $arg1")
                    l.onCompileTargetFileInfoPredict(arg0, arg1, arg2, arg3)
                }
            }
        }
    }

    override fun setCompileTargetFileInfoPredictListener(l: INLEListenerCompileTargetFileInfoPredict?) {
        Log.d("NLEVEPublic", "setCompileTargetFileInfoPredictListener called")
        wrapCompileTargetPredictListener(l)
        // Registration happens only if a wrapper exists and a controller is active; otherwise the
        // call has no effect beyond the log line.
        compileTargetPredictListener?.let { getRuntimeController()?.setOnCompileTargetFileInfoPredictListener(it) }
    }

    override fun setDisplayPos(lx: Int, ly: Int, rx: Int, ry: Int) {
        synchronized(sessionWrapper) {
            getRuntimeController()?.setDisplayPos(lx, ly, rx, ry)
        }
    }

    override fun setDisplayState(offsetX: Float, offsetY: Float, scale: Float, width: Int, height: Int) {
        getRuntimeController()?.setDisplayState(offsetX, offsetY, scale, width, height)
    }

    override fun setHeightWidthRatio(ratio: Float): Int {
        return getRuntimeController()?.setHeightWidthRatio(ratio) ?: -1
    }

    override fun setMaxWidthAndHeight(width: Long, height: Long): Int {
        return getRuntimeController()?.setMaxWidthAndHeight(width, height) ?: -1
    }

    /**
     * The map is passed to the controller as is, under the wrapper lock.
     */
    override fun setMetadata(mataData: MapStrStr?): Int {
        return synchronized(sessionWrapper) {
            getRuntimeController()?.setMetadata(mataData) ?: -1
        }
    }

    override fun setPassEffectAlgorithmInterval(interval: Long): Int {
        return getRuntimeController()?.setPassEffectAlgorithmInterval(interval) ?: -1
    }

    override fun setPlayFps(fps: Float) {
        synchronized(sessionWrapper) {
            getRuntimeController()?.setPlayFps(fps)
        }
    }

    override fun setPreviewFillMode(mode: NLEPlayerPreviewMode?): NLEError {
        // This method returns an NLEError instead of an int, so the no-controller fallback is
        // OPERATION_ILLEGAL.
        return getRuntimeController()?.setPreviewFillMode(mode) ?: NLEError.OPERATION_ILLEGAL
    }

    override fun setPreviewTransform(rollPct: Double, heightOffsetPct: Double, widthOffsetPct: Double): Int {
        return getRuntimeController()?.setPreviewTransform(rollPct, heightOffsetPct, widthOffsetPct) ?: -1
    }

    override fun setRenderCacheLevel(cacheLevel: Int): Int {
        return getRuntimeController()?.setRenderCacheLevel(cacheLevel) ?: -1
    }

    @Deprecated("use {INLEPlayer.setSurfaceStatusListener} instead!")
    override fun setSurfaceStatusListener(listener: INLEListenerSurfaceStatus?) {
        // Goes to the player, not the runtime controller, and does nothing when no player was
        // supplied.
        player?.setSurfaceStatusListener(listener)
    }

    override fun unlockSeekVideoClip(): Int {
        return synchronized(sessionWrapper) {
            // Returns -1 without a controller, like lockSeekVideoClip.
            getRuntimeController()?.unlockSeekVideoClip() ?: -1
        }
    }
}
