/*
 * Singleton preset keyed "type_percent80"; its one selected flag is shared across every list that
 * contains it.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.hearingprotect

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.R
import java.io.Serializable

@Keep
object HearingProtect80 : HearingProtectItem("type_percent80", R.string.ssHearingProtect80),
    Serializable
