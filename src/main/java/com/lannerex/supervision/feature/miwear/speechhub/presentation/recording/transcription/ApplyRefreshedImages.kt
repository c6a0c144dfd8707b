/*
 * Writes a refreshed image list straight into the current state object, not through updateState,
 * then logs it.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.library.db.bean.MediaBean
import timber.log.Timber

/**
 * 应用刷新后的图片列表
 */
private fun AudioTranscriptionViewModel.applyRefreshedImages(
    updatedImageList: List<MediaBean>,
    onRefreshComplete: (() -> Unit)?
) {
    mState.value.imageList = updatedImageList
    Timber.i("图片刷新完成，已同步更新 mState.imageList")
    // The callback runs only after the list is assigned.
    onRefreshComplete?.invoke()
}
