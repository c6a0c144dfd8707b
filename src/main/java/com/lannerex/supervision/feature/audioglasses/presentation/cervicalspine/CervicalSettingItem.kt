/*
 * Base type for one cervical setting row, holding its id, name and font size plus a mutable
 * LiveData of its current state. The same state is exposed read-only as itemState, which by
 * default wraps the settingItemState passed in.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep
import androidx.compose.ui.unit.TextUnit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import app.theme.DimenTokens

@Keep
abstract class CervicalSettingItem (
    val itemId: Int,
    val itemName: Int,
    val fontSize: TextUnit = DimenTokens.defaultFontSize,
    open val settingItemState: MutableLiveData<CervicalSettingItemSata> = MutableLiveData(
        CervicalSettingItemSata()
    ),
    open val itemState: LiveData<CervicalSettingItemSata> = settingItemState.asLiveData()
)
