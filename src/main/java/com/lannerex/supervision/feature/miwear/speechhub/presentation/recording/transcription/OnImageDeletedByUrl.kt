package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import timber.log.Timber

/**
 * 图片被删除后，根据 imageUrl 和 identifier 从缓存的 segments 中移除对应图片，更新 UI
 *
 * @param imageUrl 被删除图片的URL
 * @param identifier 被删除图片的identifier
 */
fun AudioTranscriptionViewModel.onImageDeletedByUrl(imageUrl: String?, identifier: String?) {
    // A null imageUrl or identifier matches no image, even images whose field is null.
    Timber.tag("AudioTransImage").i("onImageDeletedByUrl imageUrl=$imageUrl, identifier=$identifier")

    // 获取当前的所有 segments
    val currentSegments = getPhraseList().toList()
    // 计算当前的图片总数（用于判断删除前后数量变化）
    val beforeCount = currentSegments.sumOf { it.images.size }

    // 遍历所有 segments，过滤掉匹配的图片
    val updatedSegments = currentSegments.map { segment ->
        // 过滤掉 URL 或 identifier 相同的图片
        val filteredImages = segment.images.filter { image ->
            val matchUrl = imageUrl != null && imageUrl == image.uploadUrl
            val matchIdentifier = identifier != null && identifier == image.identifier
            // An image is dropped if either its URL or its identifier matches.
            !(matchUrl || matchIdentifier)
        }

        // 只有当图片列表发生变化时，才创建新的 segment 对象
        if (filteredImages.size != segment.images.size) {
            // Only changed segments are rebuilt; the others keep their original instance.
            segment.copy(images = filteredImages.toMutableList())
        } else {
            // 图片列表未变化，使用原对象
            segment
        }
    }

    val afterCount = updatedSegments.sumOf { it.images.size }
    // Filtering only removes images, so afterCount never exceeds beforeCount; equal counts mean
    // nothing matched and the cache and dialogLiveData stay unchanged. Example: 5 images before, 1
    // matched, 4 after.
    if (afterCount < beforeCount) {
        Timber.tag("AudioTransImage")
            .i("onImageDeletedByUrl 图片已删除，立即更新UI (删除前: $beforeCount, 删除后: $afterCount)")
        // 更新内部缓存
        getPhraseList().clear()
        // updatedSegments is a new list from map, so clearing the cache first does not empty it.
        getPhraseList().addAll(updatedSegments)
        // 更新 dialogLiveData
        dialogLiveData.value = AudioTranscriptionViewModel.SummaryUiState.Loaded(updatedSegments)
    } else {
        Timber.tag("AudioTransImage")
            .w("onImageDeletedByUrl 未找到要删除的图片: imageUrl=$imageUrl, identifier=$identifier")
    }
}
