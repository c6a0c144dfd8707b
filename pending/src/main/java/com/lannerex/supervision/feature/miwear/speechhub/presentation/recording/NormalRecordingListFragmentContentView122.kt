/*
 * Click handler that opens the audio guide by setting the fragment's isShowAudioGuide flag to
 * true.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

/**
 * 使用说明点击事件
 */
internal class NormalRecordingListFragmentContentView122(
    private val fragment: NormalRecordingListFragment
) : Function0<Unit> {
    override operator fun invoke() {
        fragment.isShowAudioGuide.value = true
    }
}
