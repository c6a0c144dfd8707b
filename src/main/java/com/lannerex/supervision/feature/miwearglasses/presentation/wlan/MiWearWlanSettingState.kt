/*
 * Immutable UI state for the WLAN settings screen. It holds the current password, two visibility
 * flags, the scan phase, the selectable list, the saved and unsaved configs, and the active
 * config, which is null when there is none. Being a data class with defaults for every field, it
 * starts from MiWearWlanSettingState() and changes through copy().
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.presentation.mvi.UiState
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
data class MiWearWlanSettingState(
    /** 当前WiFi密码 */
    val curWlanPassword:String="",
    /** 是否显示选择网络 */
    val showSelectNetWork:Boolean=false,
    /** 是否展示wifi列表 */
    val showScanListDialog:Boolean=false,
    /** 扫描状态 */
    val scanState: ScanState = ScanState.IdleState,
    /** 可用wifi列表 */
    val list: List<SelectItem.LabelSelectItem> = ArrayList(),
    /** 已保存的wifi列表 */
    val savedWiFi: List<SystemProtos.WiFiConfig> = emptyList(),
    /** 未保存的wifi列表 */
    val unsavedWiFi: List<SystemProtos.WiFiConfig> = emptyList(),
    /** 当前连接的wifi信息 */
    val activeInfo:SystemProtos.WiFiConfig? = null,
): UiState
