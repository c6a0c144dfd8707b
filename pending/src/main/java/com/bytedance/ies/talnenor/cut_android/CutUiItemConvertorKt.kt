/*
 * Converts between the UI's media and text items and the template model's video and text segments.
 * Times are multiplied by 1000 going into segments and divided by 1000 coming back, so any
 * remainder below 1000 is dropped. The item-to-video direction updates existing segments matched
 * by materialId, while the other three directions build fresh objects.
 */
@file:JvmName("CutUiItemConvertorKt")

package com.bytedance.ies.talnenor.cut_android

import com.bytedance.ies.cutsameconsumer.templatemodel.TemplateModel
import com.bytedance.ies.cutsameconsumer.templatemodel.TextSegment
import com.bytedance.ies.cutsameconsumer.templatemodel.VideoSegment
import com.ss.android.ugc.cut_ui.ItemCrop
import com.ss.android.ugc.cut_ui.MediaItem
import com.ss.android.ugc.cut_ui.TextItem

fun mediaItemToVideoSegment(oriVideoSegs: List<VideoSegment>, items: List<MediaItem>, model: TemplateModel): ArrayList<VideoSegment> {
    // Shallow copy: the returned list holds the same segment objects, so the caller's segments are
    // changed in place.
    val list = ArrayList(oriVideoSegs)
    items.forEach { item ->
        list.firstOrNull {it.materialId == item.materialId}?.let {
            it.path = item.source
            it.sourceStartTime = item.sourceStartTime * 1000L
            it.isMutable = item.isMutable
            it.isReverse = item.isReverse
            it.isSubVideo = item.isSubVideo
            it.cartoonType = item.cartoonType.toLong()
            it.gameplayAlgorithm = item.gamePlayAlgorithm
            it.alignMode = item.alignMode
            it.targetStartTime = item.targetStartTime * 1000L

            // Video-aligned segments keep the item's own size; any other align mode takes the
            // canvas size from the template model.
            if (it.alignMode == "align_video") {
                it.width = item.width.toLong()
                it.height = item.height.toLong()
            } else {
                it.width = model.canvasConfig.width.toLong()
                it.height = model.canvasConfig.height.toLong()
            }
            it.cropScale = item.cropScale.toDouble()
            it.type = item.type
            it.duration = item.oriDuration * 1000L
            // Expands the item's two corners into four: upper-left (0.1, 0.2) and lower-right
            // (0.9, 0.8) give upper-right (0.9, 0.2) and lower-left (0.1, 0.8).
            it.crop.apply {
                upperLeftX = item.crop.upperLeftX.toDouble()
                upperLeftY = item.crop.upperLeftY.toDouble()
                upperRightX = item.crop.lowerRightX.toDouble()
                upperRightY = item.crop.upperLeftY.toDouble()
                lowerLeftX = item.crop.upperLeftX.toDouble()
                lowerLeftY = item.crop.lowerRightY.toDouble()
                lowerRightX = item.crop.lowerRightX.toDouble()
                lowerRightY = item.crop.lowerRightY.toDouble()
            }
        }
    }
    return list
}

fun textItemToTextSegment(items: List<TextItem>): java.util.ArrayList<TextSegment> {
    val list = ArrayList<TextSegment>()
    items.forEach {
        list.add(
            TextSegment().apply {
                materialId = it.materialId
                text = it.text
                targetStartTime = it.targetStartTime * 1000L
                // For example, an item duration of 1500 is stored as 1500000.
                duration = it.duration * 1000L
                isMutable = it.mutable
                rotation = it.rotation.toDouble()
            }
        )
    }
    return list
}

fun textSegmentToTextItem(textSegmentList: List<TextSegment>): ArrayList<TextItem> {
    val list = ArrayList<TextItem>()
    for (it in textSegmentList) {
        // Integer division drops remainders: a segment duration of 1500999 comes back as 1500.
        list.add(
            TextItem(
                duration = it.duration / 1000L,
                mutable = it.isMutable,
                materialId = it.materialId,
                rotation = it.rotation,
                targetStartTime = it.targetStartTime / 1000L,
                text = it.text
            )
        )
    }
    return list
}

fun videoSegmentToMediaItem(videoSegmentList: List<VideoSegment>): ArrayList<MediaItem> {
    val list = ArrayList<MediaItem>()
    for (it in videoSegmentList) {
        // Width and height fill both the current and original size fields and are narrowed with
        // toInt; the crop reads only the upper-left and lower-right corners, ignoring the other
        // two.
        list.add(MediaItem(
            materialId = it.materialId,
            targetStartTime = (it.targetStartTime / 1000L),
            isMutable = it.isMutable,
            alignMode = it.alignMode,
            isSubVideo = it.isSubVideo,
            isReverse = it.isReverse,
            cartoonType = it.cartoonType.toInt(),
            gamePlayAlgorithm = it.gameplayAlgorithm,
            width = it.width.toInt(),
            height = it.height.toInt(),
            originalWidth = it.width.toInt(),
            originalHeight = it.height.toInt(),
            originalDuration = (it.duration / 1000L),
            oriDuration = (it.duration / 1000L),
            source = it.path,
            sourceStartTime = (it.sourceStartTime / 1000L),
            cropScale = it.cropScale.toFloat(),
            crop = ItemCrop(
                it.crop.upperLeftX.toFloat(),
                it.crop.upperLeftY.toFloat(),
                it.crop.lowerRightX.toFloat(),
                it.crop.lowerRightY.toFloat()
            ),
            type = it.type,
            targetEndTime = (it.targetEndTime / 1000L),
            relationVideoGroup = it.relationVideoGroup
        ))
    }
    return list
}
