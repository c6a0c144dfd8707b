/*
 * Holds an audio duration, which defaults to 4000 when no value is given.
 */
package com.volcengine.ck.smart

data class AudioMetaDataInfo(
    val duration: Int = 4000
)
