/*
 * Base type for one row of the gesture settings screen, holding an id, a name string resource, a
 * font size and a state holder. By default itemState is built from itemStateLiveData through
 * asLiveData when the constructor runs.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.compose.ui.unit.TextUnit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import app.theme.SizeTokens

@Keep
abstract class GestureSettingItem(
    val itemId: Int,
    @StringRes val itemName: Int,
    val fontSize: TextUnit = SizeTokens.dpSize251,
    open val itemStateLiveData: MutableLiveData<GestureSettingItemSata> = MutableLiveData(
        GestureSettingItemSata()
    ),
    open val itemState: LiveData<GestureSettingItemSata> = itemStateLiveData.asLiveData(),
)
