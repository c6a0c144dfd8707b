/*
 * Forwards 2D brush drawing, touch input, undo and save requests to the session's active brush
 * controller. The controller is re-read from the session on every call, so none is cached here.
 * When no controller is active, integer methods return -1, is2DBrushEmpty reports true and the
 * sticker-state query returns a new NLEBrushStickerState. The two save methods wrap the caller's
 * INLEBrushSaveCallback in an adapter and store it in one shared field before handing it to the
 * controller.
 */
package com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi

import com.bytedance.ies.nle.editor_jni.INLEBrushRuntime
import com.bytedance.ies.nle.editor_jni.INLEBrushSaveCallback
import com.bytedance.ies.nle.editor_jni.LogLevel
import com.bytedance.ies.nle.editor_jni.NLEBrushRuntimeController
import com.bytedance.ies.nle.editor_jni.NLEBrushSaveCallbackWrapper
import com.bytedance.ies.nle.editor_jni.NLEBrushStickerState
import com.bytedance.ies.nle.editor_jni.NLEGestureType
import com.bytedance.ies.nle.mediapublic.nlesession.MediaSessionBase
import com.bytedance.ies.nle.mediapublic.nlesession.NLEMediaSessionWrapper
import com.bytedance.ies.nleeditor.NLEEditorGlobals

class NLEBrushRuntimeImplPublic(session: NLEMediaSessionWrapper) :  MediaSessionBase(session), INLEBrushRuntime {

    /**
     * Holds the last adapter built by either save method. A save call made with a null callback
     * passes whatever adapter an earlier call stored, or null if none was ever stored.
     */
    private var saveCallbackWrapper: NLEBrushSaveCallbackWrapper? = null

    /**
     * Read through the getter each time, so a controller that the session swaps or clears is seen
     * on the next call.
     */
    private val brushRuntimeController: NLEBrushRuntimeController?
        get() = session.activeBrushApi

    override fun begin2DBrush(): Int = brushRuntimeController?.begin2DBrush() ?: -1

    override fun end2DBrush(draftPath: String?): Int = brushRuntimeController?.end2DBrush(draftPath) ?: -1

    override fun get2DBrushStrokeCount(): Int = brushRuntimeController?.get2DBrushStrokeCount() ?: -1

    /**
     * The elvis default also covers a null result from the controller, so callers never receive
     * null here.
     */
    override fun getBrushStickerOutState(stickerId: String?, useLastFrame: Boolean): NLEBrushStickerState =
        brushRuntimeController?.getBrushStickerOutState(stickerId, useLastFrame)
            ?: NLEBrushStickerState()

    /**
     * Defaults to true rather than -1, since this result is a Boolean.
     */
    override fun is2DBrushEmpty(): Boolean = brushRuntimeController?.is2DBrushEmpty() ?: true

    /**
     * Coordinates, deltas and pressure pass through unchanged, and the gesture types of the touch
     * events may be null.
     */
    override fun processPanEvent(x: Float, y: Float, dx: Float, dy: Float, pressure: Float): Int =
        brushRuntimeController?.processPanEvent(x, y, dx, dy, pressure) ?: -1

    override fun processTouchDownEvent(x: Float, y: Float, type: NLEGestureType?): Int =
        brushRuntimeController?.processTouchDownEvent(x, y, type) ?: -1

    override fun processTouchUpEvent(x: Float, y: Float, type: NLEGestureType?): Int =
        brushRuntimeController?.processTouchUpEvent(x, y, type) ?: -1

    override fun saveBrushStickerContext(
        stickerId: String?,
        draftPath: String?,
        callback: INLEBrushSaveCallback?
    ): Int =
        brushRuntimeController
            ?.let {
                // Both ids are required, and a missing one returns -2, which is distinct from -1
                // for no controller. The callback is optional.
                if (stickerId != null && draftPath != null) {
                    if (callback != null)
                        saveCallbackWrapper = BrushSaveCallbackAdapter(callback)
                    it.saveBrushStickerContext(
                        stickerId, draftPath,
                        saveCallbackWrapper
                    )
                } else {
                    // The error is logged only when a global logger listener is registered, but -2
                    // is returned either way.
                    NLEEditorGlobals.getLoggerListener()
                        ?.onLog(
                            LogLevel.LEVEL_ERROR, "saveBrushStickerContext " +
                                "fail: uuid or draftPath is null"
                        )
                    -2
                }
            }
            ?: -1

    override fun saveStickerBrushToPng(
        stickerId: String?, path: String?,
        callback: INLEBrushSaveCallback?
    ): Int =
        brushRuntimeController
            ?.let {
                // Unlike saveBrushStickerContext, a null stickerId or path is not checked here and
                // goes straight to the controller.
                if (callback != null)
                    saveCallbackWrapper = StickerBrushSaveCallbackAdapter(callback)
                it.saveStickerBrushToPng(
                    stickerId, path,
                    saveCallbackWrapper
                )
            }
            ?: -1

    override fun set2DBrushCanvasAlpha(alpha: Float): Int =
        brushRuntimeController?.set2DBrushCanvasAlpha(alpha) ?: -1

    override fun set2DBrushColor(rgba: Int): Int =
        brushRuntimeController?.set2DBrushColor(rgba) ?: -1

    override fun set2DBrushSize(value: Float): Int =
        brushRuntimeController?.set2DBrushSize(value) ?: -1

    override fun undo2DBrush(): Int = brushRuntimeController?.undo2DBrush() ?: -1

    /** 保存画笔内容完成回调
     */
    class BrushSaveCallbackAdapter(private val callback: INLEBrushSaveCallback) : NLEBrushSaveCallbackWrapper() {
        /**
         * Passes path and result straight through to the wrapped callback.
         */
        override fun onDone(path: String?, result: Boolean) =
            callback.onDone(path, result)
    }

    /**
     * Same pass-through as BrushSaveCallbackAdapter, built by saveStickerBrushToPng.
     */
    class StickerBrushSaveCallbackAdapter(private val callback: INLEBrushSaveCallback) : NLEBrushSaveCallbackWrapper() {
        override fun onDone(path: String?, result: Boolean) =
            callback.onDone(path, result)
    }

}
