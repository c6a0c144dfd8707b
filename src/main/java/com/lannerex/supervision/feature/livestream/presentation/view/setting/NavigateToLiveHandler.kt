/*
 * Stores the current time under "startLiveTime" through MMKVUtils, then routes to the on-living
 * screen for the platform that getLivePlatformByPosition picks from the current position.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import com.lannerex.supervision.feature.livestream.presentation.router.LiveRouter
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import timber.log.Timber

/**
 * 跳转至直播中界面
 *
 * 说明：
 * 1. 记录跳转时间
 * 2. 通过 LiveRouter 跳转至 OnLiving 页面
 */
internal suspend fun BaseLiveSettingFragment.navigateToLiveScreen(event: BaseLiveSettingUIEvent.EmptyEventTwo) {

    Timber.d("记录跳转的时间")
    // The timestamp is epoch milliseconds and is written before the navigation call.
    MMKVUtils.put("startLiveTime", System.currentTimeMillis())

    Timber.d("跳转到直播中界面")
    LiveRouter.LiveSetting.navigatorToOnLivingFragment(this, getLivePlatformByPosition(position))
}
