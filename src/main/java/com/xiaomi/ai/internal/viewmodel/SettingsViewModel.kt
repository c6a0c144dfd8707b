/*
 * Builds and maintains the rows of a settings screen, holding them in a Compose snapshot list so
 * the UI recomposes when a row is replaced. initializeSettings fills the list on viewModelScope
 * from createSettingsItems, which reads saved state through SettingsStateManager and several
 * platform helpers. Later changes all funnel through updateItem, which swaps the row with the
 * matching id for a transformed copy. The switch, voice and click handlers update the visible row
 * first and then persist the new value. Navigation goes through a callback that must be set with
 * setNavigationCallback; until then the radio-source click does nothing and conversation history
 * only shows a toast.
 */
package com.xiaomi.ai.internal.viewmodel

import android.app.Activity
import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tencent.mmkv.MMKV
import com.xiaomi.ai.internal.R
import com.xiaomi.ai.internal.android.location.LocationUtils
import com.xiaomi.ai.internal.config.SettingsStateManager
import com.xiaomi.ai.internal.config.VoiceSelectionConfig
import com.xiaomi.ai.internal.dialog.CustomDialogBuilder
import com.xiaomi.ai.internal.model.DialogOption
import com.xiaomi.ai.internal.model.SettingsItem
import com.xiaomi.ai.internal.o95.DeprecatingMethods
import com.xiaomi.ai.internal.utils.SystemUtils
import com.xiaomi.aimiwear.sdk.aivs.data.model.TuneInfo
import com.xiaomi.aimiwear.sdk.aivs.data.model.TuneInfoSelect
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ToneHelper
import com.xiaomi.aimiwear.sdk.aivs.utils.SpeechEngineHelper
import com.xiaomi.aimiwear.sdk.base.log.aiLogi

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 设置页面的ViewModel，管理设置数据和业务逻辑
 */
class SettingsViewModel : ViewModel() {

    // 导航回调实例
    private var navigationCallback: SettingsNavigationCallback? = null


    // 设置项列表
    private val _settingsItems = mutableStateListOf<SettingsItem>()
    /**
     * Exposes the same list instance under the read-facing type, so row changes made here are seen
     * by observers at once; row order is the order createSettingsItems adds them.
     */
    val settingsItems: SnapshotStateList<SettingsItem> = _settingsItems

    // 加载状态
    private val _isLoading = mutableStateOf(false)
    val isLoading: State<Boolean> = _isLoading
    
    // 错误状态
    private val _errorMessage = MutableStateFlow<String?>(null)
    /**
     * Null means no error; a failed initialization sets it, and a successful initialization or
     * clearError resets it.
     */
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * SETTING_TAB_LIST holds the ids of switch and selectable rows, and JUMP_TAB_LIST holds ids of
     * rows that lead to another page; the ids are matched against SettingsItem.id.
     */
    companion object {
        // 支持跳转回调的Tab项列表
        val JUMP_TAB_LIST = listOf(
            "memory_record",
            "conversation_history",
            "learning_guide"
        )
        
        // 设置Tab项列表
        val SETTING_TAB_LIST = listOf(
            "wake_up_switch",
            "voice_selection",
            "music_source",
            "radio_source",
            "smart_home_control",
            "background_location",
            "voice_optimization_switch"
        )
    }

    /**
     * 设置导航回调
     */
    fun setNavigationCallback(callback: SettingsNavigationCallback) {
        // Only one callback is held; a later call replaces the earlier one.
        navigationCallback = callback
    }

    /**
     * 初始化设置数据
     */
    fun initializeSettings(context: Context) {
        // Runs on viewModelScope, so the work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                _isLoading.value = true
                // Clearing before addAll makes repeated calls rebuild the list rather than append,
                // so calling twice still leaves one copy of each row.
                _settingsItems.clear()
                _settingsItems.addAll(createSettingsItems(context))
                _errorMessage.value = null
            } catch (e: Exception) {
                // If the exception has no message, the text ends in "null".
                _errorMessage.value = "初始化设置失败: ${e.message}"
                // 初始化MMKV后重新创建设置项
                MMKV.initialize(context)
                // After MMKV.initialize the rows are rebuilt once; the error message set above
                // stays in place even when this rebuild succeeds.
                _settingsItems.clear()
                _settingsItems.addAll(createSettingsItems(context))
            } finally {
                // Runs on both the success and the failure path, so loading never stays true after
                // the coroutine finishes.
                _isLoading.value = false
            }
        }
    }

    /**
     * 创建设置项列表
     * 使用SettingsStateManager获取初始状态
     */
    private fun createSettingsItems(context: Context): List<SettingsItem> {
        // This flag alone decides whether the background location row is built, giving eight rows
        // on non-MIUI devices and seven on MIUI.
        val isMIUI = SystemUtils.isMIUI()
        // Voice selection shows the title of the saved voice id, falling back to the id "honey"
        // when nothing is saved; an id with no matching option shows an empty string.
        val items = mutableListOf<SettingsItem>()
        
        // 唤醒开关
        items.add(
            SettingsItem(
                id = "wake_up_switch",
                title = context.getString(R.string.wake_up_switch),
                description = context.getString(R.string.wake_up_switch_desc),
                type = SettingsItem.ItemType.SWITCH,
                isEnabled = SettingsStateManager.getInitialEnabledState(context, "wake_up_switch")
            )
        )
        
        // 音色选择
        items.add(
            SettingsItem(
                id = "voice_selection",
                title = context.getString(R.string.voice_selection),
                description = context.getString(R.string.voice_selection_desc),
                type = SettingsItem.ItemType.SELECTABLE,
                value = VoiceSelectionConfig.getVoiceOptionById(
                    SettingsStateManager.getInitialValue(context, "voice_selection") ?: "honey"
                )?.title ?: ""
            )
        )
        
        // 音乐来源
        items.add(
            SettingsItem(
                id = "music_source",
                title = context.getString(R.string.music_source),
                description = context.getString(R.string.music_source_desc),
                type = SettingsItem.ItemType.SELECTABLE,
                value = DeprecatingMethods.getMusicCp(),
                subItems = listOf(SettingsItem(
                    id = "music_netease",
                    title = "网易云音乐",
                    description = context.getString(R.string.music_desc),
                    type = SettingsItem.ItemType.ARROW,
                    packageName = "com.netease.cloudmusic"
                ), SettingsItem(
                    id = "music_qq",
                    title = "QQ音乐",
                    description = context.getString(R.string.music_desc),
                    type = SettingsItem.ItemType.ARROW,
                    packageName = "com.tencent.qqmusic"
                ))
            )
        )
        
        // 电台来源
        items.add(
            SettingsItem(
                id = "radio_source",
                title = context.getString(R.string.radio_source),
                description = context.getString(R.string.radio_source_desc),
                type = SettingsItem.ItemType.SELECTABLE,
                value = if (DeprecatingMethods.isRadioAuthSuccess("com.ximalaya.ting.android")) {
                    "喜马拉雅"
                } else {
                    // Shows the fixed radio label only when authorization for that package
                    // succeeded; otherwise it shows whatever getRadioCp returns.
                    DeprecatingMethods.getRadioCp()
                },
                subItems = listOf(
                    SettingsItem(
                        id = "radio_fm",
                        title = "喜马拉雅",
                        description = context.getString(R.string.radio_desc),
                        type = SettingsItem.ItemType.ARROW,
                        packageName = "com.ximalaya.ting.android"
                    )
                )
            )
        )
        
        // 智能家居控制
        items.add(
            SettingsItem(
                id = "smart_home_control",
                title = context.getString(R.string.smart_home_control),
                description = context.getString(R.string.smart_home_control_desc),
                type = SettingsItem.ItemType.SWITCH,
                isEnabled = SettingsStateManager.getInitialEnabledState(context, "smart_home_control")
            )
        )
        
        // 后台定位（仅非MIUI设备）
        if (!isMIUI) {
            // Row type is SELECTABLE, and its value is a display label rather than a boolean,
            // matching what updateLocation later writes.
            items.add(
                SettingsItem(
                    id = "background_location",
                    title = context.getString(R.string.background_location),
                    description = context.getString(R.string.background_location_desc),
                    type = SettingsItem.ItemType.SELECTABLE,
                    value = if (com.xiaomi.ai.internal.android.location.LocationUtils.backLocationAllow(context)) {
                        // Label reflects the permission state at build time only; updateLocation
                        // refreshes it after a permission request.
                        context.getString(R.string.always_allow)
                    } else {
                        context.getString(R.string.not_enabled)
                    }
                )
            )
        }
        // 语音优化
        items.add(
            SettingsItem(
                id = "voice_optimization_switch",
                title = context.getString(R.string.voice_optimization_switch),
                description = context.getString(R.string.voice_optimization_switch_desc),
                type = SettingsItem.ItemType.SWITCH,
                isEnabled = SettingsStateManager.getInitialEnabledState(context, "voice_optimization_switch")
            )
        )

        // 对话记录
        items.add(
            SettingsItem(
                id = "conversation_history",
                title = context.getString(R.string.conversation_history),
                description = context.getString(R.string.conversation_history_desc),
                type = SettingsItem.ItemType.ARROW
            )
        )

        // Fixed order: wake-up, voice, music, radio, smart home, optional location, voice
        // optimization, then conversation history.
        return items
    }


    /**
     * 更新单个设置项
     */
    fun updateItem(itemId: String, update: (SettingsItem) -> SettingsItem) {
        // Linear search by id; only the first row with that id is touched, and an unknown id makes
        // the call a no-op.
        val index = _settingsItems.indexOfFirst { it.id == itemId }
        if (index != -1) {
            // Assigning by index replaces the element, which is the change the snapshot list
            // reports to observers.
            _settingsItems[index] = update(_settingsItems[index])
        }
    }

    /**
     * 更新设置项展开状态
     */
    fun updateItemExpanded(itemId: String, isExpanded: Boolean) {
        val index = _settingsItems.indexOfFirst { it.id == itemId }
        if (index != -1) {
            // copy keeps every other field of the row and changes only the expanded flag.
            _settingsItems[index] = _settingsItems[index].copy(isExpanded = isExpanded)
        }
    }

    /**
     * 批量更新设置项
     */
    fun updateItems(updates: Map<String, (SettingsItem) -> SettingsItem>) {
        // Updates run in map iteration order, each looked up separately, so an id not in the list
        // is skipped without affecting the others.
        updates.forEach { (itemId, update) ->
            updateItem(itemId, update)
        }
    }

    /**
     * 更新后台定位的值
     */
    fun updateLocation(context: Context) {
        // Uses the same label choice as createSettingsItems so the displayed and saved values
        // agree with the build-time row.
        val newValue = if (com.xiaomi.ai.internal.android.location.LocationUtils.backLocationAllow(context)) {
            context.getString(R.string.always_allow)
        } else {
            context.getString(R.string.not_enabled)
        }
        updateItem("background_location") { it.copy(value = newValue) }
        // Persists the label string itself, not a boolean permission state.
        SettingsStateManager.saveSettingState("background_location", newValue)
    }

    /**
     * 清除错误状态
     */
    fun clearError() {
        _errorMessage.value = null
    }

    /**
     * 处理开关状态变化
     */
    fun handleSwitchChanged(item: SettingsItem, isEnabled: Boolean, context: Context) {
        // The visible row changes first; the value is persisted below for every switch id, not
        // only the one handled in the when.
        updateItem(item.id) { it.copy(isEnabled = isEnabled) }
        
        // Only wake_up_switch has extra handling here, and that handling is limited to a log line.
        when (item.id) {
            "wake_up_switch" -> {
                if (isEnabled) {
                    aiLogi("enableWakeUpFeature")
                } else {
                    aiLogi("disableWakeUpFeature")
                }
            }
        }
        
        SettingsStateManager.saveSettingState(item.id, isEnabled)
    }

    /**
     * 处理音色选择
     */
    fun handleVoiceSelection(option: DialogOption, context: Context) {
        // The row shows the option title while the store keeps the option id; createSettingsItems
        // maps the id back to a title on the next build.
        updateItem("voice_selection") { it.copy(value = option.title) }
        SettingsStateManager.saveSettingState("voice_selection", option.id)
        DeprecatingMethods.updateToneInfo(option.id)
        // Ids "starlight" and "pomelo" map to fixed TuneInfo values; any other id, including the
        // default "honey", gets ToneHelper's default tone.
        val bean = when (option.id) {
            "starlight" -> TuneInfo("XiaoMi_male", "","星河")
            "pomelo" -> TuneInfo( "XiaoMi_youzi","","柚子")
            else -> ToneHelper.getDefaultTone()
        }
        // Pairs the chosen tone with this device's id before it is saved.
        val tune = TuneInfoSelect(SpeechEngineHelper.getDeviceId(context),bean)
        SettingsStateManager.saveTuneWithDeviceId(tune)
        aiLogi("Voice selection changed to: ${option.title}")
    }

    /**
     * 处理项目点击
     */
    fun handleItemClick(item: SettingsItem, context: Context) {
        // Any id not listed, such as the switch rows or music_source itself, falls through with no
        // effect.
        when (item.id) {
            "voice_selection" -> {
                val selectedId = SettingsStateManager.getInitialValue(context, "voice_selection")
                val options = VoiceSelectionConfig.getVoiceOptions(selectedId)
                // Options are built from the currently saved id; the choice is applied only
                // through the option-selected callback, and the cancel and confirm handlers are
                // empty.
                CustomDialogBuilder(context)
                    .setTitle(context.getString(R.string.voice_selection))
                    .setOptions(options)
                    .setOnOptionSelected { option -> handleVoiceSelection(option, context) }
                    .setOnCancel { }
                    .setOnConfirm { }
                    .show()
            }
            
            "conversation_history" -> {
                // 跳转到对话记录页面
                navigationCallback?.navigateToConversationHistory(context)
                    ?: Toast.makeText(context, "跳转到对话记录页面", Toast.LENGTH_SHORT).show()
            }
            
            "radio_source" -> {
                // 跳转到电台来源页面
                navigationCallback?.navigateToRadioSource(context)
            }
            
            "background_location" -> {
                // 后台定位点击事件 - 检查当前权限值，已开启时点击不生效
                if (item.value != context.getString(R.string.always_allow)){
                    // The context must be an Activity or this cast throws; the request is skipped
                    // when the row already shows the always-allow label, and the completion
                    // callback refreshes the row through updateLocation.
                    LocationUtils.requestFullLocationPermissions((context as Activity)
                        ) { updateLocation(context) }
                }
            }
            "music_netease" -> {
                // The row and stored value change before setMusicCp reports back; its boolean
                // result only picks which toast appears, and the row keeps the new label either
                // way.
                updateItem("music_source") { it.copy(value = "网易云音乐") }
                SettingsStateManager.saveSettingState("music_source", "网易云音乐")
                DeprecatingMethods.setMusicCp(context, "网易云音乐"){
                    if (it){
                        Toast.makeText(context, "已选择音乐播放源: 网易云音乐", Toast.LENGTH_SHORT).show()
                    } else{
                        Toast.makeText(context, "音乐播放源授权失败: 网易云音乐", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            "music_qq" -> {
                // Same flow as the previous branch for the second music option, differing only in
                // the label written and shown.
                updateItem("music_source") { it.copy(value = "QQ音乐") }
                SettingsStateManager.saveSettingState("music_source", "QQ音乐")
                DeprecatingMethods.setMusicCp(context, "QQ音乐"){
                    if (it){
                        Toast.makeText(context, "已选择音乐播放源: QQ音乐", Toast.LENGTH_SHORT).show()
                    } else{
                        Toast.makeText(context, "音乐播放源授权失败: QQ音乐", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
