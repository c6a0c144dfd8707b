/*
 * Forwards a play or stop toggle for one record to the fragment's view model. It sends an
 * ItemTtsAction with the speaker role, the record and the flag.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import com.lannerex.supervision.library.db.bean.F2fTranslateRecord

internal class PlayItemCallback(
    private val fragment: Face2fTranslateFragment,
    private val role: SpeakerRole,
    private val item: F2fTranslateRecord
) : (Boolean) -> Unit {
    override fun invoke(isPlay: Boolean) {
        fragment.viewModel.sendEvent(
            TranslateAction.ItemTtsAction(
                role,
                item,
                isPlay
            )
        )
    }
}
