/*
 * Function object that keeps one path from construction. Each call passes that path to
 * RecordingDbHelper.removeByDnPath to clear the matching records.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingDbHelper

/**
 * 删除录音媒体文件时清理数据库记录的行为封装类
 *
 * @param filePath 要删除的录音文件路径。
 */
internal class DeleteMediaFileAction(
    private val filePath: String
) : () -> Unit {
    override fun invoke() {
        RecordingDbHelper.removeByDnPath(filePath)
    }
}
