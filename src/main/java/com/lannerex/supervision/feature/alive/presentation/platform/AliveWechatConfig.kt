/*
 * WeChat setting entry that pairs the ItemWechat id with its label resource, with state from the
 * AliveSettingItem defaults.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import androidx.annotation.Keep
import com.lannerex.supervision.feature.alive.AliveResources

@Keep
class AliveWechatConfig : AliveSettingItem(
    SettingItemType.ItemWechat.itemId,
    AliveResources.string.aliveWechat
)
