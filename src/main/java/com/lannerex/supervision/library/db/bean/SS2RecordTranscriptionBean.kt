/*
 * Persists one recording's transcription and summary results with task ids, language, template and
 * error code, and exposes transcript and summary text as Compose state for the UI.
 */
package com.lannerex.supervision.library.db.bean

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Keep
@Entity
data class SS2RecordTranscriptionBean(
    @Id
    var objId: Long = 0,//主键id
    var path: String,//录音文件路径

    var transcriptionId: String? = null, //转录文件id

    var summaryTaskId: String? = null, //摘要任务id

    var transcriptionLang: String? = null, //转录语言

    var transcriptionContent: String? = null, //转录内容

    var summaryContent: String? = null, //摘要内容

    var isFirstShow: Boolean = true,

    var isDistinguishSpeakers: Boolean = true,

    var fileCreateTime: Long = 0, //创建时间

    var speakerName: String? = "", //发言人

    var summaryTitle: String? = "", //摘要标题

    var summaryTemplate: String? = null, //摘要模板

    var summaryErrorCode: Int = 0,//摘要错误状态码
) {

    /**
     * The delegate field is JVM-transient; the state copies transcriptionContent on first read
     * only, so later changes to either side do not reach the other.
     */
    @delegate:Transient
    val transcription: MutableState<String?> by lazy {
        mutableStateOf(transcriptionContent)
    }

    /**
     * Same pattern for summaryContent: writing this state leaves the stored summary unchanged.
     */
    @delegate:Transient
    val summary: MutableState<String?> by lazy {
        mutableStateOf(summaryContent)
    }
}
