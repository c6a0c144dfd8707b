/*
 * Updates the feedback state through O95RoomLogDownloadPathReducer, then starts
 * awaitO95RoomWifiConfig in a coroutine on the given scope.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class O95RoomLogDownloadPathAction(
    private val model: QuestionFeedbackViewModel,
    private val scope: CoroutineScope,
) : () -> Unit {

    override fun invoke() {
        model.statesLiveData.updateValue { O95RoomLogDownloadPathReducer(it) }

        // Launched, not awaited, so invoke returns before the config wait finishes.
        scope.launch {
            model.awaitO95RoomWifiConfig()
        }
    }
}
