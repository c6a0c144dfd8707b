package com.bytedance.creativex.teltador.repository.api

enum class MimeType(val mimeType: String) {
    GIF("image/gif"),
}
