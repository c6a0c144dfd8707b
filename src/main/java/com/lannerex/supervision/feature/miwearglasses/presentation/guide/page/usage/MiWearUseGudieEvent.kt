/*
 * Defines the events the usage guide can dispatch as UiEvent values: moves to individual guide
 * pages, starting, exiting and resetting the guide, a wear-detection check that reports back
 * through a callback, and AI speech chat updates. Each event carries a page position and a page
 * total. Page events set these from their own constructor arguments, and all other events leave
 * both at 1.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent
import com.lannerex.supervision.library.db.bean.ChatRecord

@Keep
sealed class MiWearUseGudieEvent(
    open val pageIndex: Int = 1,
    open val total: Int = 1
) : UiEvent {

    /**
     * The four guide-level events are singleton objects, so they compare by identity and carry
     * position 1 and total 1.
     */
    object StartGuide: MiWearUseGudieEvent(1)

    object ExitGuide: MiWearUseGudieEvent(1)

    object ResetGuide: MiWearUseGudieEvent(1)

    object ShowUsageGuide: MiWearUseGudieEvent(1)

    /**
     * Page events that take total report where the page sits in a sequence. For example,
     * GotoWearPage(2, 3) is page 2 of 3, and omitting pageIndex gives page 1.
     */
    data class GotoWearPage(
        override val pageIndex: Int = 1,
        override val total: Int,
    ) : MiWearUseGudieEvent(pageIndex, total)

    data class GotoLensAdjustPage(
        override val pageIndex: Int = 1,
        override val total: Int,
    ) : MiWearUseGudieEvent(pageIndex, total)

    data class GotoUsageForPhotoPage(
        override val pageIndex: Int = 1,
        override val total: Int,
    ) : MiWearUseGudieEvent(pageIndex, total)

    /**
     * Events that take only pageIndex pass no total to the base class, so total stays at its
     * default of 1.
     */
    data class GotoUsageForStartRecordingPage(
        override val pageIndex: Int,
    ) : MiWearUseGudieEvent(pageIndex)

    data class GotoUsageForStopRecordingPage(
        override val pageIndex: Int,
    ) : MiWearUseGudieEvent(pageIndex)

    data class GotoUsageForPlayPage(
        override val pageIndex: Int,
    ) : MiWearUseGudieEvent(pageIndex)

    data class GotoUsageForStopPage(
        override val pageIndex: Int,
    ) : MiWearUseGudieEvent(pageIndex)

    data class GotoUsageForSwitchSongsPage(
        override val pageIndex: Int,
    ) : MiWearUseGudieEvent(pageIndex)

    data class GotoUsageForAdjustVolumPage(
        override val pageIndex: Int,
    ) : MiWearUseGudieEvent(pageIndex)

    data class GotoAiSpeechInteractPage(
        override val pageIndex: Int = 1,
    ) : MiWearUseGudieEvent(pageIndex)

    data class GotoPhotoForPhotoPage(
        override val pageIndex: Int = 1,
        override val total: Int,
    ) : MiWearUseGudieEvent(pageIndex, total)

    data class GotoPhotoForStartRecordingPage(
        override val pageIndex: Int,
    ) : MiWearUseGudieEvent(pageIndex)

    data class GotoPhotoForStopRecordingPage(
        override val pageIndex: Int,
    ) : MiWearUseGudieEvent(pageIndex)

    data class GotoMusicForPlayPage(
        override val pageIndex: Int = 1,
        override val total: Int,
    ) : MiWearUseGudieEvent(pageIndex, total)

    data class GotoMusicForStopPage(
        override val pageIndex: Int,
    ) : MiWearUseGudieEvent(pageIndex)

    data class GotoMusicForSwitchSongsPage(
        override val pageIndex: Int,
    ) : MiWearUseGudieEvent(pageIndex)

    data class GotoMusicForAdjustVolumPage(
        override val pageIndex: Int,
    ) : MiWearUseGudieEvent(pageIndex)

    data class GotoPhoneForCallPage(
        override val pageIndex: Int = 1,
        override val total: Int,
    ) : MiWearUseGudieEvent(pageIndex, total)

    data class GotoPhoneForHangUpPage(
        override val pageIndex: Int,
    ) : MiWearUseGudieEvent(pageIndex)

    data class GotoMusicSourceGuide(
        override val pageIndex: Int = 1,
    ) : MiWearUseGudieEvent(pageIndex)

    /**
     * The callback receives the Boolean result of the check. Data class equality compares the
     * lambda reference, so two events holding different lambdas are unequal.
     */
    data class CheckWearDetection(val call: (result: Boolean) -> Unit): MiWearUseGudieEvent(1)

    /**
     * record is nullable, so an update can arrive without a chat record; isFinish is passed
     * alongside it.
     */
    data class AiSpeechChatUpdate(
        val record: ChatRecord?,
        val isFinish: Boolean,
    ): MiWearUseGudieEvent(1)

    /**
     * Reports the speech chat outcome as a single success flag, with both page fields left at 1.
     */
    data class AiSpeechChatDone(
        val isSuccess: Boolean,
    ): MiWearUseGudieEvent(1)
}
