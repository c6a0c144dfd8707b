/*
 * Carries the single accredit_switch flag as JSON.
 */
package com.xiaomi.aivs.family

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SmartFamily(

    @SerializedName("accredit_switch")
    val accreditSwitch: Boolean
)
