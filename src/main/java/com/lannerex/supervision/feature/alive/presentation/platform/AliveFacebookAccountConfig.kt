/*
 * Facebook account setting entry that pairs the ItemFacebook id with the libs_account label and
 * gets fresh state from AliveSettingItem.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import com.lannerex.supervision.feature.alive.AliveResources

@Keep
class AliveFacebookAccountConfig : AliveSettingItem(
    SettingItemType.ItemFacebook.itemId,
    AliveResources.string.libs_account
)
