package com.xiaomi.ai.wear.spec.stream

/**
 * What a stream chunk carries: wake-up, voice, payment audio or image data, as a first or a follow-up packet.
 */
enum class StreamDataType {
    ALIPAY_AGS_AUDIO_STREAM_FIRST,
    ALIPAY_AGS_AUDIO_STREAM_FOLLOW,
    ALIPAY_AQ_AUDIO_CACHE_FOLLOW,
    ALIPAY_AQ_HEALTH_AUDIO_CACHE_FIRST,
    DIRECTPAY_AUDIO_CACHE_FIRST,
    DIRECTPAY_AUDIO_CACHE_FOLLOW,
    IMAGE_CROPPED_FIRST,
    IMAGE_CROPPED_FOLLOW,
    IMAGE_OCR_DATA,
    IMAGE_THUMBNAIL_FIRST,
    IMAGE_THUMBNAIL_FOLLOW,
    SCANPAY_AUDIO_CACHE_FIRST,
    SCANPAY_AUDIO_CACHE_FOLLOW,
    SCANPAY_AUDIO_STREAM_FIRST,
    SCANPAY_AUDIO_STREAM_FOLLOW,
    VOICE_AUDIO_FIRST,
    VOICE_AUDIO_FOLLOW,
    WAKE_UP_AUDIO_FIRST,
    WAKE_UP_AUDIO_FOLLOW,
    WAKE_UP_SUSPECT_AUDIO_FIRST,
    WAKE_UP_SUSPECT_AUDIO_FOLLOW;

    fun isFirstType(): Boolean = name.endsWith("_FIRST")

    fun isFollowType(): Boolean = name.endsWith("_FOLLOW")

    fun isOCRType(): Boolean = this == IMAGE_OCR_DATA
}
