package com.talnenor.solution.player.audio

import com.google.gson.annotations.SerializedName

/**
 * 同一slot下的音量参数
 * */

data class SlotVolume(
    @SerializedName("volumeData")
    val volumeData: VolumeData,
    @SerializedName("keyFrameVolumeList")
    var keyFrameVolumeList: List<VolumeData> = emptyList()
)
