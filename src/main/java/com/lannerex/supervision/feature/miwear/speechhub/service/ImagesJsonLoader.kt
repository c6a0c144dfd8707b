/*
 * Gathers the uploaded image URLs for a media item into a JSON array string. It returns null when
 * the lookup or serialisation fails, or when no URL remains.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import timber.log.Timber

internal suspend fun loadImagesJson(mediaBean: MediaBean): String? {
    // 1. 获取照片列表
    val imagesWithBean = try {
        AudioTranscriptionDbHelper.findImagesByFileCreateTimeStamp(mediaBean)
    } catch (e: Exception) {
        Timber.e(e, "获取图片列表失败")
        return null
    }
    
    // 2. 过滤并转换图片 URL 列表
    return try {
        // An entry contributes only if its existInSummary is below 2 and its uploaded URL is
        // non-null and non-empty.
        val imageUrls = imagesWithBean
            .filter { it.second.existInSummary < 2 }
            .mapNotNull { pair ->
                pair.second.uploadedImageUrl?.takeIf { it.isNotEmpty() }
            }
        
        // 3. 转换为 JSON 字符串
        if (imageUrls.isNotEmpty()) {
            LiteJsonUtils2.toJson(imageUrls)
        } else {
            // An empty URL list yields null, not an empty JSON array.
            null
        }
    } catch (e: Exception) {
        Timber.e(e, "获取图片列表失败")
        null
    }
}
