/*
 * Receives fetched frame lists, saves each non-empty list in the cache under the model, then picks
 * the frame whose key matches the bonded device and sends its URLs to the app widget and to the
 * helper's state view.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.home

import com.lannerex.supervision.feature.audioglasses.presentation.appwidget.AppWidgetHelper
import com.lannerex.supervision.feature.audioglasses.presentation.tools.GlassFrameCacheUtil
import com.lannerex.supervision.library.base.basecommon.commonbean.glass.GlassFrameResponse
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class GlassFramesCollector(
    private val model: String,
    private val helper: GlassFrameHelper
): FlowCollector<DataResult<List<GlassFrameResponse>>> {
    override suspend fun emit(value: DataResult<List<GlassFrameResponse>>) {
        if (value.isSuccess()) {
            val frames = value.data

            // A null or empty list leaves the cache and the display unchanged.
            if (frames != null && frames.isNotEmpty()) {
                GlassFrameCacheUtil.saveGlassFrameList(model, frames)

                // If no frame matches, the list is still cached but nothing is displayed; a null
                // bonded key can match only a frame whose key is null.
                val frame = frames.find { it.glassesFrameKey == helper.queryBondDevice()?.glassesFrameKey }

                if (frame != null) {
                    AppWidgetHelper.partiallyUpdateUrl(frame.widgetUrl)

                    Timber.d("眼镜镜框 首页从网络中更新镜框 %s", frame)

                    helper.stateView?.syncGlassFrame(frame.url)
                }
            }
        }
    }
}
