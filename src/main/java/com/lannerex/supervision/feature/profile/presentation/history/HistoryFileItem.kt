/*
 * Sealed base for history-list entries; every entry carries a string resource name.
 */
package com.lannerex.supervision.feature.profile.presentation.history

import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
sealed class HistoryFileItem(
    @StringRes val name: Int
)
