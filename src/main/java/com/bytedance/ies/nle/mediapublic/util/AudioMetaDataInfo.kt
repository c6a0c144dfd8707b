/*
 * Holds an audio duration, which defaults to 4000 when not given.
 */
package com.bytedance.ies.nle.mediapublic.util

data class AudioMetaDataInfo(
    val duration: Int = 4000
)
