/*
 * Immutable UI state for the notification speech screen, holding loading, switch and permission
 * flags, the app being edited, the app list and the selection results for apps and speech rate.
 * Defaults for rateDec and rateLevel are read from MMKV each time a state is built without them,
 * falling back to 1.0f, while copy() carries the current values over.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.data.model.SelectItemParams

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class NotifySpeechState(
    val showLoading: Boolean = true, // 展示loading
    val notifySwitch: Boolean = false, // 通知播报开关
    val visibleSwitch: Boolean = false, // 通知开关授权状态
    val visibleSetting: Boolean = false, // 通知设置项
    val operateInfo: HexaAppInfo? = null, // 操作中的App
    val notifyList: List<HexaAppInfo> = listOf(), // 通知列表
    val selectParams: SelectItemParams = SelectItemParams(), // 通知选择结果
    val visibleRate: Boolean = false, // 语速选择弹窗
    val rateDec: Float = MMKVUtils.getFloat(NotifySpeechTools.getUserSpeechRateKey(), 1.0f), // 语速
    val rateLevel: Float = MMKVUtils.getFloat(NotifySpeechTools.getUserSpeechRateLevelKey(), 1.0f),
    val rateSelectParams: SelectItemParams = SelectItemParams(), // 语速选择结果
)
