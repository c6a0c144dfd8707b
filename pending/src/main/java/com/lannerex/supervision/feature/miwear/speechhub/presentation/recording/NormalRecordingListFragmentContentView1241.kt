/*
 * Closes the guide by clearing all three guide-visibility flags on the fragment. It calls
 * saveDialogShowStatus only after every flag is false.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

/**
 * 新手引导关闭按钮
 */
internal class NormalRecordingListFragmentContentView1241(
    private val fragment: NormalRecordingListFragment
) : Function0<Unit> {
    override operator fun invoke() {
        fragment.isShowAudioGuide.value = false
        fragment.isShowAudioGuideFirstEntry.value = false
        fragment.isShowAudioGuideNewFunction.value = false
        fragment.saveDialogShowStatus()
    }
}
