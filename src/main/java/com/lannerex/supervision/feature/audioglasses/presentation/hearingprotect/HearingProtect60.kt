/*
 * Singleton preset keyed "type_percent60"; as an object, its mutable selected flag is shared by
 * every holder.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.hearingprotect

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.R
import java.io.Serializable

@Keep
object HearingProtect60 : HearingProtectItem("type_percent60", R.string.ssHearingProtect60),
    Serializable
