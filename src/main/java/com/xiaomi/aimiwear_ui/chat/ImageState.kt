/*
 * Models the stages of loading an image, from initial to loading or preview, then a file or an
 * error message.
 */
package com.xiaomi.aimiwear_ui.chat

import java.io.File

// 状态密封类
sealed class ImageState {
    object Initial : ImageState()
    object Loading : ImageState()
    data class Success(val imageFile: File) : ImageState()
    data class Error(val message: String) : ImageState()
    data class LoadingWithPreview(
       val preViewImageFile: File
    ) : ImageState()
}
