/*
 * Builds speaker-labelled transcript text and attaches image markers for the media item's photos,
 * placing each photo under the phrase closest to its time. Photos are filtered, sorted by
 * identifier, turned into millisecond times and mapped to phrase indices, and then the lines are
 * assembled in phrase order. If the photo lookup or any later step throws, the function falls back
 * to plain speaker and text lines.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.ai.capability.request.model.Phrase
import timber.log.Timber

internal suspend fun buildTranscribeContent(mediaBean: MediaBean, phrases: List<Phrase>): String {
    // 1. 获取照片列表
    val imagesWithBean = try {
        AudioTranscriptionDbHelper.findImagesByFileCreateTimeStamp(mediaBean)
    } catch (e: Exception) {
        Timber.e(e, "生成转写内容失败，使用简单格式")
        return phrases.joinToString(separator = "\n", transform = ::formatPhrase)
    }

    // 2. 将照片插入到 phrases 时间轴
    return try {
        val filteredImages = imagesWithBean.filter { it.second.existInSummary < 2 }

        // A durationMs that is not positive falls back to duration times 1000, and the result is
        // floored at 0 so it can bound photo times.
        val durationMs = mediaBean.durationMs.takeIf { it > 0 }
            ?: (mediaBean.duration * 1000L)
        val safeDurationMs = durationMs.coerceAtLeast(0L)

        val phrasesSorted = phrases.sortedBy { it.offsetMilliseconds }
        val imagesSorted = filteredImages.sortedWith(IdentifierIndexComparator())

        // 将每张照片归到最合适的一句话下面
        val imageIndicesPerPhraseIndex = mutableMapOf<Int, MutableList<Int>>()
        imagesSorted.forEachIndexed { imageIndex, pair ->
            val imageBean = pair.second
            val photoTimeMs = (AudioTranscriptionDbHelper.parseDurationFromFilename(imageBean.identifier) ?: 0) * 1000L
            // Photo times are clamped to the media length, so a time of 90000 with a duration of
            // 60000 ms becomes 60000.
            val clampedPhotoTimeMs = photoTimeMs.coerceIn(0L, safeDurationMs)

            // A photo at or before the first phrase's start goes to phrase 0. Otherwise the sorted
            // phrases are scanned for one that contains the photo time or for the gap it falls in.
            val phraseIndex = if (phrasesSorted.isEmpty() || clampedPhotoTimeMs > phrasesSorted.first().offsetMilliseconds) {
                var found = -1
                for (i in phrasesSorted.indices) {
                    val startMs = phrasesSorted[i].offsetMilliseconds
                    val endMs = startMs + phrasesSorted[i].durationMilliseconds
                    if (clampedPhotoTimeMs in startMs..endMs) {
                        found = i
                        break
                    }
                    if (i < phrasesSorted.lastIndex) {
                        val nextStartMs = phrasesSorted[i + 1].offsetMilliseconds
                        // 落在两句之间时，归到距离更近的一句
                        if (clampedPhotoTimeMs > endMs && clampedPhotoTimeMs < nextStartMs) {
                            // Ties go to the earlier phrase. If phrase 0 ends at 2000 and phrase 1
                            // starts at 5000, a photo at 4000 is 2000 and 1000 away, so it joins
                            // phrase 1.
                            found = if ((clampedPhotoTimeMs - endMs) <= (nextStartMs - clampedPhotoTimeMs)) i else i + 1
                            break
                        }
                    }
                }
                found
            } else {
                0
            }

            // A photo after the last phrase ends keeps -1 and is left out. When there are no
            // phrases, every photo is left out the same way.
            if (phraseIndex in phrasesSorted.indices) {
                imageIndicesPerPhraseIndex.getOrPut(phraseIndex) { mutableListOf() }.add(imageIndex)
            }
        }

        // 生成转写内容
        val lines = phrasesSorted.mapIndexed { index, phrase ->
            val speakerName = "${phrase.speakerName}："
            val content = phrase.text
            // Each image's position in imagesSorted becomes its marker number, and empty parts are
            // dropped before the lines are joined.
            val images = imageIndicesPerPhraseIndex[index]
                .orEmpty()
                .takeIf { it.isNotEmpty() }
                ?.joinToString("\n", transform = ::formatImagePart)
                .orEmpty()
            listOf(speakerName, content, images)
                .filter { it.isNotEmpty() }
                .joinToString("\n")
        }

        val content = lines.joinToString("\n")

        Timber.i("自动总结生成转写内容: content.length=${content.length}")

        content
    } catch (e: Exception) {
        Timber.e(e, "生成转写内容失败，使用简单格式")
        phrases.joinToString(separator = "\n", transform = ::formatPhrase)
    }
}
