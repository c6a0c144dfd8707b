/*
 * Reads video and text items out of a model's tracks and writes edited ones back. Video items come
 * from the slots of video tracks and text items from sticker tracks. Reads convert microseconds to
 * milliseconds, and writes convert back. Writes visit every slot whose segment carries the item's
 * material id, so one item updates all slots that share the id, and an id with no slot changes
 * nothing.
 */
package com.talnenor.solution.utils

import android.content.Context
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.editor_jni.NLEResType
import com.bytedance.ies.nle.editor_jni.NLESegmentTextSticker
import com.bytedance.ies.nle.editor_jni.NLESegmentTextTemplate
import com.bytedance.ies.nle.editor_jni.NLESegmentVideo
import com.bytedance.ies.nle.editor_jni.NLETrackSlot
import com.bytedance.ies.nle.editor_jni.NLETrackType
import com.bytedance.ies.talnenor.util.getMaterialId
import com.bytedance.ies.talnenor.util.getMutable
import com.ss.android.ugc.cut_ui.MediaItem
import com.ss.android.ugc.cut_ui.TextItem
import java.util.concurrent.TimeUnit

/**
 * Moves template materials between a model and the media/text items the screens edit. Model times
 * are in microseconds, item times in milliseconds; items are matched to slots by material id.
 */
object SourceUtils {
    /**
     * These are the type strings the items carry; any type other than photo is written back as a
     * video resource.
     */
    private const val TYPE_PHOTO = "photo"
    private const val TYPE_VIDEO = "video"

    /**
     * The conversion truncates: 1,500,999 us becomes 1500 ms.
     */
    private fun Long.usToMs() = TimeUnit.MICROSECONDS.toMillis(this)
    private fun Long.msToUs() = TimeUnit.MILLISECONDS.toMicros(this)

    /** Every video item of the template, in time order. */
    fun getMediaItems(model: NLEModel, context: Context): ArrayList<MediaItem> = getMediaItems(model, false)

    /** The video items in time order; only the replaceable ones when isMutable. */
    fun getMediaItems(model: NLEModel, isMutable: Boolean): ArrayList<MediaItem> {
        val items = ArrayList<MediaItem>()
        videoSlots(model).forEach { slot ->
            val segment = NLESegmentVideo.dynamicCast(slot.mainSegment) ?: return@forEach
            // Only the exact string "true" counts as replaceable.
            val mutable = segment.getMutable() == "true"
            if (isMutable && !mutable) return@forEach
            val av = segment.avFile
            // For example, a slot starting at 2,000,000 us and lasting 3,500,000 us gives
            // targetStartTime 2000 and duration 3500; missing file info gives size 0, duration 0
            // and an empty source.
            items.add(
                MediaItem(
                    materialId = segment.getMaterialId(),
                    targetStartTime = slot.startTime.usToMs(),
                    isMutable = mutable,
                    alignMode = model.alignMode,
                    isReverse = segment.rewind,
                    width = av?.width ?: 0,
                    height = av?.height ?: 0,
                    duration = slot.duration.usToMs(),
                    oriDuration = (av?.duration ?: 0L).usToMs(),
                    source = av?.resourceFile ?: "",
                    sourceStartTime = segment.timeClipStart.usToMs(),
                    type = if (av?.resourceType == NLEResType.IMAGE) TYPE_PHOTO else TYPE_VIDEO,
                    volume = segment.volume
                )
            )
        }
        return items
    }

    /** Every text item of the template. */
    fun getTextItems(model: NLEModel): ArrayList<TextItem> = getTextItems(model, false)

    /** The text of the sticker tracks' text stickers and text-template clips. */
    fun getTextItems(model: NLEModel, isMutable: Boolean): ArrayList<TextItem> {
        val items = ArrayList<TextItem>()
        textSlots(model).forEach { slot ->
            NLESegmentTextSticker.dynamicCast(slot.mainSegment)?.let { sticker ->
                val mutable = sticker.getMutable() == "true"
                // When isMutable is false every sticker is kept; when it is true, only stickers
                // marked "true" are kept.
                if (!isMutable || mutable) {
                    items.add(
                        TextItem(
                            duration = slot.duration.usToMs(),
                            mutable = mutable,
                            materialId = sticker.getMaterialId(),
                            targetStartTime = slot.startTime.usToMs(),
                            text = sticker.content ?: ""
                        )
                    )
                }
            }
            // A text-template segment adds one item per text clip, and all of them share the
            // slot's start and duration.
            NLESegmentTextTemplate.dynamicCast(slot.mainSegment)?.textClips?.forEach { clip ->
                val mutable = clip.getMutable() == "true"
                if (!isMutable || mutable) {
                    items.add(
                        TextItem(
                            duration = slot.duration.usToMs(),
                            mutable = mutable,
                            materialId = clip.getMaterialId(),
                            targetStartTime = slot.startTime.usToMs(),
                            text = clip.content ?: ""
                        )
                    )
                }
            }
        }
        return items
    }

    /** Puts each item's file into the slots of its material. */
    fun insertVideoItems(model: NLEModel, context: Context, items: List<MediaItem>) {
        // Items are applied in list order, so a later item with the same material id overwrites an
        // earlier one.
        items.forEach { item -> updateMediaItem(model, context, item) }
    }

    fun updateMediaItem(model: NLEModel, context: Context, item: MediaItem) {
        videoSlots(model).forEach { slot ->
            val segment = NLESegmentVideo.dynamicCast(slot.mainSegment) ?: return@forEach
            if (segment.getMaterialId() != item.materialId) return@forEach
            segment.avFile?.let { av ->
                av.resourceFile = item.source
                av.resourceType = if (item.type == TYPE_PHOTO) NLEResType.IMAGE else NLEResType.VIDEO
                // The template's size is kept unless both new dimensions are positive.
                if (item.width > 0 && item.height > 0) {
                    av.width = item.width
                    av.height = item.height
                }
            }
            // The clip window keeps the slot's length: a source start of 1200 ms in a 3,000,000 us
            // slot gives a clip from 1,200,000 to 4,200,000 us.
            val clipStart = item.sourceStartTime.msToUs()
            segment.timeClipStart = clipStart
            segment.timeClipEnd = clipStart + slot.duration
        }
    }

    fun insertTextItems(model: NLEModel, items: List<TextItem>) {
        // Only the material id and text are written; the items' start times and durations are not
        // used.
        items.forEach { updateTextItem(model, it.materialId, it.text) }
    }

    fun updateTextItem(model: NLEModel, materialId: String, text: String) {
        textSlots(model).forEach { slot ->
            NLESegmentTextSticker.dynamicCast(slot.mainSegment)?.let { sticker ->
                if (sticker.getMaterialId() == materialId) sticker.content = text
            }
            // Text-template clips are matched one by one by their own material id.
            NLESegmentTextTemplate.dynamicCast(slot.mainSegment)?.textClips?.forEach { clip ->
                if (clip.getMaterialId() == materialId) clip.content = text
            }
        }
    }

    /**
     * Slots are taken in each track's sortedSlots order, one track after another, so they are not
     * merged across tracks.
     */
    private fun videoSlots(model: NLEModel): List<NLETrackSlot> =
        model.tracks.filter { it.trackType == NLETrackType.VIDEO }.flatMap { it.sortedSlots }

    /**
     * Text items come only from sticker-type tracks.
     */
    private fun textSlots(model: NLEModel): List<NLETrackSlot> =
        model.tracks.filter { it.trackType == NLETrackType.STICKER }.flatMap { it.sortedSlots }
}
