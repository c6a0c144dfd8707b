/*
 * Singleton preset keyed "type_percent70"; any holder that flips its selected flag changes it for
 * every other holder.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.hearingprotect

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.R
import java.io.Serializable

@Keep
object HearingProtect70 : HearingProtectItem("type_percent70", R.string.ssHearingProtect70),
    Serializable
