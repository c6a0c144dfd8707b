/*
 * ObjectBox entity for one audio file's transcription and summary record, with both statuses kept
 * as enum names in nullable strings. The setters store an enum's name and the getters parse it
 * back, falling back to NONE on null, empty or unknown text. Two lazy Compose states take their
 * starting text from the stored transcript and summary.
 */
package com.lannerex.supervision.library.db.bean

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlin.jvm.Transient

@Entity
@Keep
data class AudioTranscriptionBean(
    @Id var objId: Long = 0,
    val id: Int,
    //文件id
    var fileIdInCloud: String? = null,
    var path: String,
    //用户id
    var userId: String = "",
    // 转写任务id
    var transcriptionId: String? = null,
    // 摘要任务 id
    var summaryTaskId: String? = null,
    //原音种类
    var srcLang: String? = null,
    var srcStr: String? = null,
    //总结的摘要
    var summaryStr: String? = null,
    var focusSpeakerSummaryStr: String? = null,
    var isFirstShow: Boolean = true,
    //是否识别说话人
    var isDistinguishSpeakers: Boolean = true,
    //文件创建时间
    var fileCreateTime: Long = 0,
    //焦点说话人
    var speakerName: String? = "",
    //是否是焦点说话人模板
    var isFocusSpeaker: Boolean = false,
    //摘要标题
    var summaryTitle: String? = "",
    //摘要模板
    var summaryTemplate: String? = null,
    //摘要的错误码
    var summaryErrorCode: Int = 0,
    //转写的状态
    var transcriptionStatus: String? = null,
    //摘要的状态
    var summaryStatus: String? = null,
    var summaryHasChanged: Boolean = false
) {
    /**
     * Built once, on first read, from srcStr; later writes to srcStr do not update this state. The
     * delegate field is transient, so it is not persisted.
     */
    @delegate:Transient
    val srtContent: MutableState<String?> by lazy {
        mutableStateOf(srcStr)
    }

    /**
     * Like srtContent, this takes a one-time snapshot of summaryStr.
     */
    @delegate:Transient
    val summaryContent: MutableState<String?> by lazy {
        mutableStateOf(summaryStr)
    }

    /**
     * This stores the enum name, which getSummaryStatusEnum parses back.
     */
    fun setSummaryStatus(status: SummaryStatus) {
        summaryStatus = status.name
    }

    fun setTranscriptionStatus(status: TranscriptionStatus) {
        transcriptionStatus = status.name
    }

    fun getSummaryStatusEnum(): SummaryStatus {
        return try {
            // A null or empty value never reaches valueOf. A name missing from the enum throws
            // IllegalArgumentException, which is caught and turned into NONE.
            if (summaryStatus.isNullOrEmpty()) SummaryStatus.NONE
            else SummaryStatus.valueOf(summaryStatus!!)
        } catch (e: IllegalArgumentException) {
            SummaryStatus.NONE
        }
    }

    fun getTranscriptionStatusEnum(): TranscriptionStatus {
        return try {
            // This uses the same null, empty and unknown-name fallback as getSummaryStatusEnum.
            if (transcriptionStatus.isNullOrEmpty()) TranscriptionStatus.NONE
            else TranscriptionStatus.valueOf(transcriptionStatus!!)
        } catch (e: IllegalArgumentException) {
            TranscriptionStatus.NONE
        }
    }
}
