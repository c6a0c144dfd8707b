/*
 * Stateless singleton function object. It changes the passed bean in place and returns Unit, and
 * nothing here saves the change.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import com.lannerex.supervision.library.db.bean.RecordingBean

/**
 * 清除录音数据红点标识的功能动作类
 * 
 * 将录音数据 Bean 中的 `redPoint` 标识置为 false。
 */
internal object ClearRedPointAction : (RecordingBean) -> Unit {
    override fun invoke(recordingBean: RecordingBean) {
        recordingBean.isRedPoint = false
    }
}
