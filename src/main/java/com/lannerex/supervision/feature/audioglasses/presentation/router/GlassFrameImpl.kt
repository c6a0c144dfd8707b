/*
 * Lets other modules save and read eyeglass frames, one frame per device id and a list per model,
 * by forwarding to GlassFrameCacheUtil; it is registered with ARouter and holds no state.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.router

import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.audioglasses.presentation.tools.GlassFrameCacheUtil
import com.lannerex.supervision.library.base.basecommon.commonbean.glass.GlassFrameResponse
import com.lannerex.supervision.library.base.superhexainterfaces.audioglasses.IGlassesFrameApi

/** The audio glasses' eyeglass-frame store offered to other modules, on GlassFrameCacheUtil. */
@Route(path = "/audioglasses/GlassFrameApi")
class GlassFrameImpl : IGlassesFrameApi {
    override fun saveGlassFrame(deviceId: Long, glasskey: String) = GlassFrameCacheUtil.saveGlassFrame(deviceId, glasskey)

    /**
     * Both reads are nullable, so callers must handle a device or a model with nothing stored.
     */
    override fun getGlassFrame(deviceId: Long): GlassFrameResponse? = GlassFrameCacheUtil.findGlassFrame(deviceId)

    override fun saveGlassFrameList(model: String, list: List<GlassFrameResponse>) =
        GlassFrameCacheUtil.saveGlassFrameList(model, list)

    override fun getGlassFrameList(model: String): List<GlassFrameResponse>? = GlassFrameCacheUtil.getGlassFrameList(model)
}
