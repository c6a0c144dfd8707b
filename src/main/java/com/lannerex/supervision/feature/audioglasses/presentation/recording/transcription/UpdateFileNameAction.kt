/*
 * Function object that keeps one name from construction and writes it into fileNickName of the
 * bean it is applied to, changing that bean in place.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import com.lannerex.supervision.library.db.bean.RecordingBean

/**
 * 更新录音数据 Bean 中文件昵称的行为类
 *
 * @param fileName 新的文件昵称。
 */
internal class UpdateFileNameAction(
    private val fileName: String
) : (RecordingBean) -> Unit {
    override fun invoke(recordingBean: RecordingBean) {
        recordingBean.fileNickName = fileName
    }
}
