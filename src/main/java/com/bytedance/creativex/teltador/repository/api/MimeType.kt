package com.bytedance.creativex.teltador.repository.api

enum class MimeType(val mimeType: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    WEBP("image/webp"),
    HEIC("image/heic"),
    HEIF("image/heif"),
    BMP("image/bmp"),
    GIF("image/gif"),
    ;

    companion object {
        fun whenChosen(includeGif: Boolean = false): List<MimeType> = values().filter { includeGif || it != GIF }
    }
}
