package com.talnenor.solution.player.audio

import com.google.gson.annotations.SerializedName

/**
 * 音频slot及其关键帧的音量信息
 */
data class VolumeData(
    @SerializedName("uuid")
    var uuid: String = "",
    @SerializedName("volume")
    var volume: Float = 0f
)
