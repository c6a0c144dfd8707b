/*
 * Two keys, TABS and INDICATOR; @Keep protects them from shrinking.
 */
package com.lannerex.supervision.library.base.basecommon.compose.component

import androidx.annotation.Keep

@Keep
enum class HexaTabSlots {
    TABS,
    INDICATOR
}
