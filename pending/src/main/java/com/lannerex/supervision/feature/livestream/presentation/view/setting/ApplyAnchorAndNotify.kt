/*
 * Replaces the anchor's avatar and name, then sends an auth state change with false.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

internal fun BaseLiveSettingViewModel.applyAnchorAndNotify(
    avatar: String,
    userName: String,
) {
    updateAnchor(avatar, userName)
    sendEvent(BaseLiveSettingEvent.AuthStateChangedEvent(false))
}
