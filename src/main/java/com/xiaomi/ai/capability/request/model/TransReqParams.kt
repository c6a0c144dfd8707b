/*
 * Groups the inputs for a transcribe request; only the languages, origin and speaker flag lack
 * defaults.
 */
package com.xiaomi.ai.capability.request.model

/**
 * audioDuration is a var, so it can be changed after construction.
 */
data class TransReqParams(
    val asrLangList: List<String>,
    val requestOrigin: String,
    val isEnableSpeakerRecognition: Boolean, //是否识别说话人
    var audioDuration: Long = -1,
    val filePath: String = "",
    val isEnablePolish : Boolean = false,
    val fileId : String = ""
)
