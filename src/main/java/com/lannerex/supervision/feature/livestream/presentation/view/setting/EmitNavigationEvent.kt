/*
 * Forwards only EmptyEventOne and EmptyEventTwo, each to its own channel; other events are
 * ignored.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

private suspend fun BaseLiveSettingViewModel.emitNavigationEvent(event: BaseLiveSettingUIEvent) {
    // ShowToast and other subtypes fall into the empty else branch and are not sent.
    when (event) {
        is BaseLiveSettingUIEvent.EmptyEventOne -> {
            emptyEventOneChannel.send(BaseLiveSettingUIEvent.EmptyEventOne)
        }

        is BaseLiveSettingUIEvent.EmptyEventTwo -> {
            emptyEventTwoChannel.send(BaseLiveSettingUIEvent.EmptyEventTwo)
        }

        else -> {}
    }
}
