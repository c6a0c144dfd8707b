/*
 * Gender row of the settings list, identified by CervicalSettingType.Gender's id 100.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep

import com.lannerex.supervision.feature.audioglasses.R

@Keep
class GenderItem() : CervicalSettingItem(
    CervicalSettingType.Gender.itemId,
    R.string.ssCervicalSpineSex
)
