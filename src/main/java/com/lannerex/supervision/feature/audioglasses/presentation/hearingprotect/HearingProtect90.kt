/*
 * Singleton preset keyed "type_percent90"; because it is an object, it has only one selected flag
 * for all uses.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.hearingprotect

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.R
import java.io.Serializable

@Keep
object HearingProtect90 : HearingProtectItem("type_percent90", R.string.ssHearingProtect90),
    Serializable
