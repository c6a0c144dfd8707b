/*
 * Base for each alive setting row: an item id, a string resource label and a state LiveData; being
 * sealed, its subclasses must sit in this package and module.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData

/**
 * Defaults are evaluated per construction, so each instance gets its own MutableLiveData, and
 * itemState is built from whichever itemStateLiveData was passed, since it is declared after it.
 */
@Keep
sealed class AliveSettingItem(
    val itemId : Int,
    @StringRes val itemName: Int,
    open val itemStateLiveData: MutableLiveData<SettingItemSata> = MutableLiveData(
        SettingItemSata()
    ),
    open val itemState: LiveData<SettingItemSata> = itemStateLiveData.asLiveData(),
)
