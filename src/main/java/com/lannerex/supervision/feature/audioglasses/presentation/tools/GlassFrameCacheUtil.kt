/*
 * Records which eyeglass frame a bonded device uses and caches the frame list for each model, then
 * joins the two to find a device's frame. The frame key is written onto the device's bond record.
 * The list is stored in MMKV under "GlassesFrameList" plus the model. findGlassFrame reads the
 * bond record first and then searches that model's list.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.tools

import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.base.basecommon.commonbean.glass.EyeglassFrameWrapper
import com.lannerex.supervision.library.base.basecommon.commonbean.glass.GlassFrameResponse
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import timber.log.Timber

object GlassFrameCacheUtil {

    public fun saveGlassFrame(deviceKey: Long, glasskey: String) {
        BlueDeviceDbHelper.updateBondDevice(
            deviceKey,
            block = {
                it.glassesFrameKey = glasskey
            }
        )
    }


    /**
     * Returns null when nothing is stored for the model. Null entries in a stored list are
     * dropped.
     */
    public fun getGlassFrameList(model:String = "4865"): List<GlassFrameResponse>? {
        return MMKVUtils.getParcelable(
            "GlassesFrameList"+model,
            EyeglassFrameWrapper::class.java
        )?.list?.filterNotNull()
    }

    /**
     * The whole list for the model is overwritten, not merged.
     */
    public fun saveGlassFrameList(model:String, list: List<GlassFrameResponse>) {
        MMKVUtils.putParcelable(
            "GlassesFrameList"+model,
            EyeglassFrameWrapper(list)
        )
    }


    public fun findGlassFrame(deviceKey: Long): GlassFrameResponse? {
        val bondDevice = BlueDeviceDbHelper.getBondDevice(deviceKey)
        val glassesFrameKey = bondDevice?.glassesFrameKey
        val model =bondDevice?.model

        // A missing frame key or model returns null without reading the cache.
        if (glassesFrameKey.isNullOrEmpty()||model.isNullOrEmpty()){
            return null
        }
        // Takes the first entry whose key matches. Gives null when the model has no cached list or
        // the key is not in it.
        val ret = getGlassFrameList(model)?.find { it?.glassesFrameKey == glassesFrameKey }
        Timber.d("getGlassFrame %s ret %s",   glassesFrameKey,ret)
        return ret
    }

}
