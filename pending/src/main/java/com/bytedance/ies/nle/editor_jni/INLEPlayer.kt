package com.bytedance.ies.nle.editor_jni

import com.bytedance.ies.talnenor.veadapter.KeyframeType

/**
 * Adds listener setters, seek variants and resource control to INLEPurePlayer; plain
 * seekTime(Long) and refreshCurrentFrame() still come from the parent.
 */
interface INLEPlayer : INLEPurePlayer {

    /**
     * Sets player status listener.
     * @param l, the object of INLEListenerPlayerStatus.
     */
    fun setPlayerStatusListener(l: INLEListenerPlayerStatus?)

    /**
     * Sets render surface status listener.
     * @param l, the object of INLEListenerSurfaceStatus.
     */
    fun setSurfaceStatusListener(l: INLEListenerSurfaceStatus?)

    /**
     * Sets first frame listener.
     * @param l, the object of INLEListenerFirstFrame.
     */
    fun setFirstFrameListener(l: INLEListenerFirstFrame?)

    /**
     * Sets video image listener.
     * @param l, the object of INLEListenerVideoOutput.
     */
    fun setVideoOutputListener(l: INLEListenerVideoOutput?)

    /**
     * Sets asyncRender play status listener.
     * @param l, the object of INLEAsyncRenderPlayStatusListener.
     */
    fun setAsyncRenderPlayStatusListener(l: INLEAsyncRenderPlayStatusListener?)

    /**
     * Sets on error listener.
     * @param l, the object of INLEListenerCommon.
     */
    fun setOnErrorListener(l: INLEListenerCommon?)

    /**
     * Adds info listener
     * @param l, the object of INLEListenerCommon.
     */
    fun addOnInfoListener(l: INLEListenerCommon?)

    /**
     * Removes info listener
     * @param l, the object of INLEListenerCommon.
     */
    fun removeOnInfoListener(l: INLEListenerCommon?)

    /**
     * Adds Keyframe listener.
     * @param l, the object of INLEListenerKeyframe.
     */
    fun addKeyframeListener(l: INLEListenerKeyframe?)

    /**
     * Updates Keyframe info by current time.
     */
    fun refreshAllKeyframeInfo(
        parentId: String?, time: Long, json: String?,
        curTrack: NLETrack?, curSlot: NLETrackSlot?, keyframeType:KeyframeType?
    )

    /**
     * Simple seek mode.
     */
    fun seekTime(timeStamp: Long, seekFlag: NLESeekFlag?): Int

    /**
     * Seek mode with listener.
     */
    fun seekTime(
        timeStamp: Long,
        seekFlag: NLESeekFlag?,
        listener: INLEListenerSeek?
    ): Int

    /**
     * Seek with downsampling and get frame.
     */
    fun seekWithFrame(timeStamp: Long, width: Int, listener: INLEListenerGetImage?): Int

    /**
     * Nullable, so callers must handle a missing state.
     */
    fun state(): NLEPlayerState?
    fun setPlayRange(startTime: Long, endTime: Long): Int
    /**
     * Same range as the two-argument form with an explicit mode; the signature also accepts a null
     * mode.
     */
    fun setPlayRange(startTime: Long, endTime: Long, mode: NLESetRangeMode?): Int
    fun setResourceDownloadConfig(downloadConfig: INLEResourceDownloadConfig?)

    /**
     * Sets resource manager.
     */
    fun setResourceManager(resourceManager: NLEResourceManager)

    /**
     * Sets surface size for preview.
     */
    fun setPreviewSurfaceSize(width: Int, height: Int)
    fun flushSeekCmd(): Int
    /**
     * Add and remove take nullable listeners; clearNLEResourceDownloadListener() drops all of them
     * at once.
     */
    fun addNLEResourceDownloadListener(l: INLEResourceDownloadStatusListener?)
    fun removeNLEResourceDownloadListener(l: INLEResourceDownloadStatusListener?)

    /**
     * Clears all download listeners.
     */
    fun clearNLEResourceDownloadListener()

    /**
     * Sets surface for rendering output of the player.
     *
     * @param surface the new rendered surface
     */
    fun setAndroidSurface(surface: Any)
    /**
     * A single setter rather than an add/remove pair; the parameter accepts null.
     */
    fun setNLEModelChangeListener(l: INLEModelChangeListener?)

    /**
     * Release Android  Object.
     */
    fun releaseAndroidSurface()
    /**
     * The release is asynchronous and reports through the nullable listener, separately from the
     * Int returned here.
     */
    fun releaseEngineUnitResourceAsync(l: INLEListenerAsyncReleaseEngineUnitResource?): Int
    fun releaseResource(): Int
    /**
     * Takes an int mode, unlike the parameterless refreshCurrentFrame() inherited from
     * INLEPurePlayer.
     */
    fun refreshCurrentFrame(mode: Int): Int

    /**
     * Seek mode with Speed.
     */
    fun seekWithSpeed(timeStamp: Long, seekFlag: NLESeekFlag?, durationSpeed: Float, pxSpeed: Float): Int

    /**
     * Seek and get frame.
     */
    fun seekWithFrame(timeStamp: Long, listener: INLEListenerGetImage?): Int

    /**
     * Cancel async render.
     */
    fun cancelAsyncRender()

    /**
     * Declared alongside the inherited destroy(); both remain part of this contract.
     */
    fun delete()
}
