/*
 * Routes sticker queries and edits for an NLE media session to the session's active sticker
 * controller, which is looked up on every call. When that lookup yields null, each method returns
 * a neutral fallback: -1, false, 0f, an empty string or array, an empty VecString, or a default
 * NLERectF or NLEPosition. Two methods reshape data on the way. The series bounding-box query
 * turns the controller's flat float output into rectangles. The buffer-callback setter wraps the
 * caller's listener in a BufferCallback, stores it in a field, and then hands it to the
 * controller.
 */
package com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi

import com.bytedance.ies.nle.editor_jni.INLEListenerInfoStickerBuffer
import com.bytedance.ies.nle.editor_jni.INLEStickerRuntime
import com.bytedance.ies.nle.editor_jni.NLEInfoStickerBufferCallbackWrapper
import com.bytedance.ies.nle.editor_jni.NLEPosition
import com.bytedance.ies.nle.editor_jni.NLERectF
import com.bytedance.ies.nle.editor_jni.NLEStickerController
import com.bytedance.ies.nle.editor_jni.VecString
import com.bytedance.ies.nle.mediapublic.nlesession.MediaSessionBase
import com.bytedance.ies.nle.mediapublic.nlesession.NLEMediaSessionWrapper

/**
 * NLEMediaSession runtime
 */
class StickerRuntime(session: NLEMediaSessionWrapper) : MediaSessionBase(session), INLEStickerRuntime {

    override fun stickerIsPixelTransparent(stickerName: String?, offsetX: Float, offsetY: Float): Int {
        return stickerController()?.stickerIsPixelTransparent(stickerName, offsetX, offsetY) ?: -1
    }

    override fun stickerIsPixelTransparent(stickerName: String?, offsetX: Float, offsetY: Float, UISize: Float, rotation: Float, loc: Float): Int {
        return stickerController()?.stickerIsPixelTransparent(stickerName, offsetX, offsetY, UISize, rotation, loc) ?: -1
    }

    override fun getSeriesInfoStickerTemplateParams(nleSlotUUIDs: VecString?): VecString {
        // With no controller, an empty VecString built from an empty String array is returned
        // rather than null, so callers can iterate the result without a null check.
        return stickerController()?.getSeriesInfoStickerTemplateParams(nleSlotUUIDs) ?: VecString(arrayOf<String>())
    }

    override fun beginInfoStickerPin(nleSlotUUID: String): Int {
        return stickerController()?.beginInfoStickerPin(nleSlotUUID) ?: -1
    }

    override fun cancelInfoStickerPin(nleSlotUUID: String): Int {
        return stickerController()?.cancelInfoStickerPin(nleSlotUUID) ?: -1
    }

    /**
     * A zero-length ByteArray is the no-controller fallback, so an empty result alone does not
     * show whether a controller was present.
     */
    override fun getInfoStickerPinData(nleSlotUUID: String?): ByteArray {
        return stickerController()?.getInfoStickerPinData(nleSlotUUID) ?: byteArrayOf()
    }

    override fun getInfoStickerPinState(nleSlotUUID: String): Int {
        return stickerController()?.getInfoStickerPinState(nleSlotUUID) ?: -1
    }

    /**
     * The controller returns one flat run of floats, which chunked(4) splits into groups of four,
     * each becoming one NLERectF. For example, 0.1, 0.9, 0.2, 0.8, 0.3, 0.7, 0.4, 0.6 yields two
     * rectangles, and the first has left 0.1, right 0.9, top 0.2 and bottom 0.8. A null controller
     * or a null result gives an empty array.
     */
    override fun getSeriesInfoStickerBoundingBox(nleSlotUUIDs: VecString?, boolean1: Boolean): Array<NLERectF> {
        // 每 4 个 float 依次为 left、right、top、bottom
        return stickerController()?.getSeriesInfoStickerBoundingBox(nleSlotUUIDs, boolean1)
            ?.chunked(4)
            ?.map {
                NLERectF().apply {
                    left = it[0]
                    right = it[1]
                    top = it[2]
                    bottom = it[3]
                }
            }?.toTypedArray() ?: arrayOf()
    }

    override fun getInfoStickerBoundingBox(nleSlotUUID: String, boolean1: Boolean): NLERectF {
        return stickerController()?.getInfoStickerBoundingBox(nleSlotUUID, boolean1) ?: NLERectF()
    }

    override fun getInfoStickerTemplateParams(nleSlotUUID: String): String {
        return stickerController()?.getInfoStickerTemplateParams(nleSlotUUID) ?: ""
    }

    override fun getInfoStickerVisible(nleSlotUUID: String): Boolean {
        return stickerController()?.getInfoStickerVisible(nleSlotUUID) ?: false
    }

    override fun getInfoStickerRotate(nleSlotUUID: String): Float {
        // 0f is the no-controller fallback for rotation and scale, so it cannot be told apart from
        // a real zero reading.
        return stickerController()?.getInfoStickerRotate(nleSlotUUID) ?: 0f
    }

    override fun getInfoStickerScale(nleSlotUUID: String): Float {
        return stickerController()?.getInfoStickerScale(nleSlotUUID) ?: 0f
    }

    override fun getStickerIsDynamic(nleResourceId: String?): Boolean {
        return stickerController()?.getStickerIsDynamic(nleResourceId) ?: false
    }

    override fun isInfoStickerAnimatable(nleSlotUUID: String): Boolean {
        return stickerController()?.isInfoStickerAnimatable(nleSlotUUID) ?: false
    }

    override fun enableStickerAnimationPreview(nleSlotUUID: String?, enable: Boolean): Int {
        return stickerController()?.enableStickerAnimationPreview(nleSlotUUID, enable) ?: -1
    }

    override fun setInfoStickerRestoreMode(restoreMode: Int): Int {
        return stickerController()?.setInfoStickerRestoreMode(restoreMode) ?: -1
    }

    override fun startStickerAnimationPreview(timeStamp: Long, mode: Int): Int {
        return stickerController()?.startStickerAnimationPreview(timeStamp, mode) ?: -1
    }

    override fun stopStickerAnimationPreview(): Int {
        return stickerController()?.stopStickerAnimationPreview() ?: -1
    }

    override fun getSrtInfoStickerInitPosition(nleSlotUUID: String): NLEPosition {
        return stickerController()?.getSrtInfoStickerInitPosition(nleSlotUUID) ?: NLEPosition()
    }

    /**
     * This delegates to this class's six-argument overload, so both forms share one
     * null-controller check and the same -1 fallback.
     */
    override fun setInfoStickerTransform(nleSlotUUID: String?, offsetX: Float, offsetY: Float, UISize: Float, rotation: Float): Int {
        // loc 默认为 -2
        return setInfoStickerTransform(nleSlotUUID, offsetX, offsetY, UISize, rotation, -2f)
    }

    override fun setTextTemplateTransform(nleSlotUUID: String?, offsetX: Float, offsetY: Float, UISize: Float, rotation: Float): Int {
        return stickerController()?.setTextTemplateTransform(nleSlotUUID, offsetX, offsetY, UISize, rotation)
            ?: -1
    }

    override fun setSrtManipulateState(nleSlotUUID: String, isManipulate: Boolean): Int {
        return stickerController()?.setSrtManipulateState(nleSlotUUID, isManipulate) ?: -1
    }

    override fun setInfoStickerTransform(nleSlotUUID: String?, offsetX: Float, offsetY: Float, UISize: Float, rotation: Float, loc: Float): Int {
        return stickerController()?.setInfoStickerTransform(nleSlotUUID, offsetX, offsetY, UISize, rotation, loc)
            ?: -1
    }

    override fun setInfoStickerBufferCallback(callback: INLEListenerInfoStickerBuffer?): Int {
        // When no controller is active, this returns -1 before the callback is touched; past this
        // point the method returns 0 whether or not a callback was given.
        stickerController() ?: return -1
        // A null callback is ignored, leaving both the stored wrapper and the controller
        // untouched.
        callback?.let {
            bindBufferCallback(it)
            // The controller is looked up a second time and receives the stored wrapper, not the
            // raw listener.
            stickerController()?.setInfoStickerBufferCallback(bufferCallback)
        }
        return 0
    }

    private fun bindBufferCallback(callback: INLEListenerInfoStickerBuffer) {
        bufferCallback = BufferCallback(callback)
    }

    /**
     * Holds the most recently registered wrapper for the life of this runtime and stays null until
     * a non-null callback is set.
     */
    private var bufferCallback: NLEInfoStickerBufferCallbackWrapper? = null

    private fun stickerController(): NLEStickerController? = session.activeStickerApi

    /**
     * Adapts an INLEListenerInfoStickerBuffer to the wrapper type the controller accepts, passing
     * each onGetBuffer request and its result straight through to the listener.
     */
    class BufferCallback(private val callback: INLEListenerInfoStickerBuffer) : NLEInfoStickerBufferCallbackWrapper() {
        override fun onGetBuffer(stickerName: String?): Any? {
            return callback.onGetBuffer(stickerName)
        }
    }
}
