/*
 * Two speaker roles, each carrying a fixed integer value, 1 or 2.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

sealed class SpeakerRole(val value: Int) {
    object Primary : SpeakerRole(1)
    object Secondary : SpeakerRole(2)
}
