package com.bytedance.creativex.teltador.repository.api

enum class MediaType {
    IMAGE,
    VIDEO,
}
