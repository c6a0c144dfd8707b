/*
 * Declares storage of glass frame data through IModuleApi, with single frames keyed by a Long
 * device id and lists keyed by a model string.
 */
package com.lannerex.supervision.library.base.superhexainterfaces.audioglasses

import com.lannerex.supervision.library.base.basecommon.arouter.IModuleApi
import com.lannerex.supervision.library.base.basecommon.commonbean.glass.GlassFrameResponse

interface IGlassesFrameApi : IModuleApi {
    /**
     * Saves only a glass key string, while getGlassFrame returns a full GlassFrameResponse.
     */
    fun saveGlassFrame(deviceId: Long, glasskey: String)
    fun getGlassFrame(deviceId: Long): GlassFrameResponse?
    fun saveGlassFrameList(model: String, list: List<GlassFrameResponse>)
    fun getGlassFrameList(model: String): List<GlassFrameResponse>?

}
