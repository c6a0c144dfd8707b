/*
 * Finds image records whose identifier contains "audio" and whose mimeType contains "image",
 * ignoring case. It keeps those whose filename timestamp equals that of the given media and pairs
 * each with the duration parsed from its own identifier.
 */
package com.lannerex.supervision.library.db

import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaBean_
import io.objectbox.query.QueryBuilder

/**
 * Images whose duration cannot be parsed are dropped by mapNotNull, and each parsed duration is
 * truncated to Int.
 */
suspend fun findImagesByFileCreateTimeStamp(media: MediaBean): List<Pair<Int, MediaBean>> {
    // 1. 获取 MediaBean 对应的数据
    val mediaBox = DbHelper.boxStore.boxFor(MediaBean::class.java)
    // The timestamp is taken from the stored record found by identifier, so if no record matches,
    // the value compared against is null.
    val mediaBean = mediaBox
        .query()
        .equalTo(MediaBean_.identifier, media.identifier)
        .build()
        .findFirst()

    // 2. 提取 fileCreateTimeStamp
    val fileCreateTimeStamp = mediaBean?.identifier?.let { AudioTranscriptionDbHelper.getTimestampFromFilename(it) }

    // 3. 查询 identifier 含 audio 且 mimeType 含 image 的数据
    val images = mediaBox
        .query()
        .contains(MediaBean_.identifier, "audio", QueryBuilder.StringOrder.CASE_INSENSITIVE)
        .and()
        .contains(MediaBean_.mimeType, "image", QueryBuilder.StringOrder.CASE_INSENSITIVE)
        .build()
        .find()
    // 额外在代码层面做一次过滤
    val filterImages = images.filter { AudioTranscriptionDbHelper.getTimestampFromFilename(it.identifier) == fileCreateTimeStamp }
    // 4. 对每张图片解析 duration

    return filterImages.mapNotNull { image ->
        AudioTranscriptionDbHelper.parseDurationFromFilename(image.identifier)?.let { duration ->
            Pair(duration.toInt(), image)
        }
    }
}
