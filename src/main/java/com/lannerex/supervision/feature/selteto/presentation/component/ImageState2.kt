package com.lannerex.supervision.feature.selteto.presentation.component

import java.io.File

/**
 * 图片加载的各种状态：
 * - 空闲 (Idle)
 * - 加载中 (Loading)
 * - 带预览图加载中 (LoadingWithPreview)
 * - 成功 (Success)
 * - 错误 (Error)
 */
sealed class ImageState2 {
    object Idle : ImageState2()
    object Loading : ImageState2()
    /**
     * Carries a preview file to show while the full image is still loading.
     */
    data class LoadingWithPreview(val preViewImageFile: File) : ImageState2()
    data class Success(val imageFile: File) : ImageState2()
    data class Error(val message: String) : ImageState2()
}
