/*
 * Hides only the new-function notice and leaves the other guide flags unchanged. It then asks the
 * fragment to save its dialog status.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

// 新功能关闭按钮
internal class NormalRecordingListFragmentContentView125(
    private val fragment: NormalRecordingListFragment
) : Function0<Unit> {
    override operator fun invoke() {
        fragment.isShowAudioGuideNewFunction.value = false
        this.fragment.saveDialogShowStatus()
    }
}
