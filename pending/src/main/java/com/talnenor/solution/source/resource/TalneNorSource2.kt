/*
 * Turns a template package into editable media items, text items and an NLEModel, and writes user
 * items back into a model. The constructor builds a TemplateSource, and prepareSource then runs it
 * asynchronously through a listener that removes itself after the first success or error. On
 * success, template segments become MediaItem and TextItem lists, the template is loaded into a
 * new NLEModel, and each slot's scale is copied onto the matching media item. On error, the source
 * is released and rebuilt so prepareSource can be called again. insertItems rescales video
 * keyframes and moves them from track-level keyframe slots onto the slots that refer to them.
 */
package com.talnenor.solution.source.resource

import android.content.Context
import com.bytedance.ies.talnenor.cut_android.PrepareListener
import com.bytedance.ies.talnenor.cut_android.TemplateSource
import com.bytedance.ies.talnenor.cut_android.textSegmentToTextItem
import com.bytedance.ies.talnenor.cut_android.videoSegmentToMediaItem
import com.bytedance.ies.talnenor.util.getMaterialId
import com.bytedance.ies.talnenor.util.getMutable
import com.bytedance.ies.cutsameconsumer.templatemodel.TemplateModel
import com.bytedance.ies.cutsameconsumer.templatemodel.TextSegment
import com.bytedance.ies.nle.editor_jni.TalneNorConsumer
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.editor_jni.NLESegmentVideo
import com.bytedance.ies.nle.editor_jni.NLETrack
import com.bytedance.ies.nle.editor_jni.NLETrackSlot
import com.bytedance.ies.nle.editor_jni.NLETrackType
import com.talnenor.solution.source.SourceInfo
import com.talnenor.solution.source.effect.OfferLineEffectFetcher
import com.talnenor.solution.utils.SourceUtils
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.ugc.cut_ui.MediaItem
import com.ss.android.ugc.cut_ui.TextItem

class TalneNorSource2(context: Context, private val sourceInfo: SourceInfo) : AbstractSource(context, sourceInfo) {

    /**
     * Reassigned by createTemplateSource after each failed prepare, so an old reference may point
     * to a released object.
     */
    lateinit var templateSource: TemplateSource

    init {
        createTemplateSource()
    }

    private fun createTemplateSource() {
        LogUtil.d(getTag(), "createTemplateSource")
        templateSource = TemplateSource(
            context, cutSource, sourceInfo.md5,
            sourceInfo.cacheConfig.enableEffectPathCache
        )

        // Only offline sources get OfferLineEffectFetcher reading from cutSource; otherwise no
        // fetcher is set here.
        if (sourceInfo.isOfflineModel()) {
            templateSource.setEffectResourceFetcher(
                OfferLineEffectFetcher(
                    context,
                    cutSource
                )
            )
        }
    }

    /**
     * Inserts the user items first, then normalises keyframes on every track, so the keyframe pass
     * also sees slots added by SourceUtils.
     */
    override fun insertItems(videoItems: List<MediaItem>?, textItems: List<TextItem>?, model: NLEModel): NLEModel {
        LogUtil.d(getTag(), "lv insertItems nleModel: $model")
        if (videoItems != null) {
            SourceUtils.insertVideoItems(model, context, videoItems)
        }
        if (textItems != null) {
            SourceUtils.insertTextItems(model, textItems)
        }
        for (nleTrack in model.tracks) {
            if (nleTrack.trackType === NLETrackType.VIDEO) {
                nleTrack.keyframeSlots?.let {
                    for (nleTarget in it) {
                        // Halves the position of every track-level keyframe on VIDEO tracks, for
                        // example transformX 0.4 becomes 0.2; keyframes on other track types are
                        // left as they are.
                        nleTarget.transformX = nleTarget.transformX / 2.0f
                        nleTarget.transformY = nleTarget.transformY / 2.0f
                    }
                }
            }
            for (nleTrackSlot in nleTrack.slots) {
                // Attaches to each slot every track keyframe slot whose uuid is in the slot's
                // keyframesUUIDList, found by linear search; a uuid with no match is skipped.
                if (nleTrack.getKeyframeSlots().size > 0) {
                    for (uuid in nleTrackSlot.keyframesUUIDList) {
                        var keyFrame: NLETrackSlot? = null
                        for (nleTarget in nleTrack.getKeyframeSlots()) {
                            if (uuid == nleTarget.uuid) {
                                keyFrame = nleTarget
                                break
                            }
                        }
                        keyFrame?.let { nleTrackSlot.addKeyframe(it) }
                    }
                }
                for (kf in nleTrackSlot.keyframes) {
                    // Makes keyframe times relative to their slot, for example a slot starting at
                    // 2000 with a keyframe at 2500 gives 500; this also runs for keyframes the
                    // slot already had.
                    kf.startTime = kf.startTime - nleTrackSlot.startTime
                }
            }
            // Clearing has to come after every slot of this track has copied its keyframes,
            // because the lookup above reads these keyframe slots.
            nleTrack.clearKeyframeSlot()
        }
        return model
    }

    /**
     * Results come only through the callback; the listener detaches itself after onError or
     * onSuccess, and onPreSuccess is ignored.
     */
    override fun prepareSource(listener: ResourceCallback) {
        LogUtil.d(getTag(), "lv prepareSource")

        templateSource.addPrepareListener(object : PrepareListener {
            override fun onError(code: Int, message: String?) {
                LogUtil.e(getTag(), "lv prepare error message: $message")
                // Releases and recreates the source before notifying the caller, so a retry
                // started from listener.onError uses the fresh templateSource; removal is then
                // made on the current field.
                templateSource.releaseObject()
                // recreate the template source so that it can be prepared again
                createTemplateSource()
                listener.onError(code, message)
                templateSource.removePrepareListener(this)
            }

            override fun onPreSuccess(model: TemplateModel?) {
            }

            override fun onProgress(progress: Float, message: String?) {
                LogUtil.d(getTag(), "lv prepare onProgress: $progress")
                listener.onProgress(progress)
            }

            override fun onSuccess(model: TemplateModel?) {
                LogUtil.w(getTag(), "lv prepare success")
                // Items come from templateSource segments, while the NLEModel is filled from the
                // TemplateModel passed to this callback.
                val videoSegments = templateSource.videoSegment
                val mediaItems = videoSegmentToMediaItem(videoSegments)
                val textSegments: List<TextSegment> = templateSource.textSegments
                val textItems = textSegmentToTextItem(textSegments)
                val nleModel = NLEModel()
                TalneNorConsumer.addTalneNor(nleModel, model)
                // Crop scales are written into mediaItems before they are handed to the listener.
                applyCropScale(mediaItems, nleModel)
                listener.onSuccess(mediaItems, textItems, nleModel)
                templateSource.removePrepareListener(this)
            }

        })
        templateSource.prepareAsync()
    }

    override fun release() {
        templateSource.releaseObject()
    }

    // copies the scale of each mutable video slot onto the media item with the same material id
    fun applyCropScale(videoItems: ArrayList<MediaItem>, model: NLEModel) {
        val tracks = model.tracks
        val videoTracks = ArrayList<NLETrack>()
        for (track in tracks) {
            if (track.trackType == NLETrackType.VIDEO) videoTracks.add(track)
        }
        for (track in videoTracks) {
            // Visits slots in sorted order, so when two slots share a material id, the later
            // slot's scale is the one that remains on the item.
            val trackSlots = track.sortedSlots
            for (trackSlot in trackSlots) {
                // Slots whose main segment is not a video segment are skipped.
                val segmentVideo = NLESegmentVideo.dynamicCast(trackSlot.mainSegment) ?: continue
                val materialId = getMaterialId(segmentVideo)
                val mutable = getMutable(segmentVideo)
                // Only the exact string "false" skips a slot; any other value lets its scale be
                // applied.
                if (mutable == "false") continue
                // Only the first media item with a matching materialId is updated; later items
                // with the same id keep their cropScale.
                val videoItem = videoItems.firstOrNull { item ->
                    item.materialId == materialId
                } ?: continue
                videoItem.cropScale = trackSlot.scale
            }
        }
    }

}
