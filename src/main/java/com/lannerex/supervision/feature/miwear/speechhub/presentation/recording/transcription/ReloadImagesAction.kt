/*
 * Swaps the image list held by the current UI state and logs the new count.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.library.db.bean.MediaBean
import timber.log.Timber

/**
 * 用新的图片列表替换当前 UI 状态中的图片列表。
 */
internal suspend fun AudioTranscriptionViewModel.reloadImages(newImageList: List<MediaBean>) {
    // Assigns on the current state object itself; mState.value is not replaced.
    mState.value.imageList = newImageList
    Timber.d("updateStateAndHandleSummary: 重新加载图片列表，同步 existInTrans 更新，图片数量=${newImageList.size}")
}
