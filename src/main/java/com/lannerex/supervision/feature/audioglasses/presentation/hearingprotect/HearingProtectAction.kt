/*
 * Requests for the hearing-protection screen: set whether it is usable, load by a type key that
 * may be null, or select an item.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.hearingprotect

import androidx.annotation.Keep

@Keep
sealed class HearingProtectAction {
    data class CanUse(val isCanUse: Boolean) : HearingProtectAction()

    data class FetchHearingProtect(val type: String?) : HearingProtectAction()

    data class ChangeSelected(val item: HearingProtectItem) : HearingProtectAction()
}
