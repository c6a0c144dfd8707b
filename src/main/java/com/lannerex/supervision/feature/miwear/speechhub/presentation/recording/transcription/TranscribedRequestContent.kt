package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 转写内容请求体
 */
@Keep
data class TranscribedRequestContent(
    @SerializedName("speaker_name") val speakerName: String,
    @SerializedName("speaker_color") val speakerColor: String,
    @SerializedName("speak_content") val speakContent: String,
    @SerializedName("pic_url") val picUrl: List<String>
)
