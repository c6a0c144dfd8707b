/*
 * One-shot UI effects that the record list screen emits for the view to act on: sharing a
 * recording, or opening the delete or rename dialog, each carrying the target id.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect
import com.lannerex.supervision.library.db.bean.MediaBean

@Keep
sealed class RecordListEffect : UiEffect {

    /**
     * 分享录音
     */
    data class ShareItem(
        val bean: MediaBean,
        val id: Int,
    ) : RecordListEffect()

    /**
     * 显示删除对话框
     */
    data class ShowDeleteDialog(
        val id: Int,
    ) : RecordListEffect()

    /**
     * 显示重命名对话框
     */
    data class ShowRenameDialog(
        val bean: MediaBean,
        val id: Int,
    ) : RecordListEffect()

}
