/*
 * A ViewModel for a "more settings" screen of a Bluetooth audio device that turns UI events into
 * state updates and BLE commands. A refresh reads the cached bitmask of features the device
 * supports and keeps only the features this screen handles. It maps those to command codes, sends
 * one GetCommonInfo query and copies the reply into the UI state. Toggle events send set commands
 * through the lazily created deviceOperator, and several of them roll the switch back when the
 * command fails. Each handler runs in its own coroutine and reads mState.value when it runs, so
 * results reach the state in the order the commands finish.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.settingmore

import androidx.lifecycle.viewModelScope
import app.ble.command.BleCommand
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.home.HomeItem
import com.lannerex.supervision.feature.audioglasses.presentation.tools.StatisticTracker
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetGameMode
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetMultiDeviceConnect
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetVoiceControl
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetVolumeMeter
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SetCmdError
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.SupportFunHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.getSetBitPositions
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import device.commoninfo.GetCommonInfoResponse
import device.commoninfo.SetCommonInfoResponse
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The type parameters tie this ViewModel to the screen's state, effect and event types. State
 * changes only through updateState on copies of mState.value.
 */
class SettingMoreViewModel : BaseMVIViewModel<SettingMoreUiState, SettingMoreUiEffect, SettingMoreUiEvent>() {

    /**
     * 設備是否支援 SAR 功能（功能代碼 1027）。
     */
    private val isSupportSar: Boolean = SupportFunHandler.isFeatureSupported(1027)

    /**
     * 延遲初始化的裝置指令通道，直到第一次使用時才會建立。
     */
    val deviceOperator: IDeviceOperator<SSstateLiveData> by lazy {
        // Created on the first access from any handler, including isDeviceConnected. The default
        // bond device is therefore read once, at that moment, and a later change of the default
        // device does not reach this instance. findBondDevice may return null, and that null is
        // passed to the factory as is.
        DeviceOperatorFactory.createFromBondDevice(findBondDevice())
    }

    /**
     * 定義此畫面支援的功能代碼集合。
     */
    private val featureIds = listOf(1016, 1002, 1015, 1005, 1014, 1022, 1027, 1029, 1009)

    // 建立初始UI狀態
    override fun createInitialState() = SettingMoreUiState()

    /**
     * 處理UI事件的回調函數。
     * 根據不同的事件類型執行對應的操作。
     *
     * @param oldState 當前的UI狀態
     * @param event 需要處理的UI事件
     */
    override fun reduce(oldState: SettingMoreUiState, event: SettingMoreUiEvent) {
        // oldState is not used; every handler reads mState.value itself. DualDeviceSwitch only
        // records the switch, and the device learns the value later, when Idle runs
        // setMultiDevice. GameMode records the value and sends it at once.
        when (event) {
            is SettingMoreUiEvent.SyncEnabled -> syncEnabled(event.isEnabled)
            is SettingMoreUiEvent.GameMode -> syncGameMode(event.isOpen)
            is SettingMoreUiEvent.DualDeviceSwitch -> syncDualDeviceSwitch(event.isOpen)
            is SettingMoreUiEvent.Idle -> setMultiDevice()
            is SettingMoreUiEvent.Refresh -> syncItemValues()
            is SettingMoreUiEvent.SyncVolumeMeterSwitch -> setVolumeMeter(event.isOpen)
            is SettingMoreUiEvent.SyncVoiceControlShowDialog -> showVoiceBottomDialog(event.isOpen)
            is SettingMoreUiEvent.SyncVoiceControlSwitch -> setVoiceControl(event.isOpen)
        }
    }

    /**
     * 查找默認的藍牙設備
     *
     * @return 找到的藍牙設備，如果沒有找到則返回null
     */
    private fun findBondDevice(): BondDevice? {
        // 使用藍牙設備資料庫輔助工具查找默認設備
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    /**
     * 從設備獲取配置項目的值
     *
     * @param supportedItems 設備支援的功能項目列表
     * @return 從設備獲取的通用信息響應，如果沒有可查詢的項目或獲取失敗則返回null
     */
    private suspend fun fetchItemValues(supportedItems: List<Int>?): GetCommonInfoResponse? {
        // 將功能代碼轉換為對應的設備命令代碼
        val supportItemsValue = mutableListOf<Int>()
        // A null or empty list leaves supportItemsValue empty, so the function returns null at the
        // check below without sending any BLE command.
        if (supportedItems?.isNotEmpty() == true) {
            val iterator = supportedItems.iterator()
            while (iterator.hasNext()) {
                val featureId = iterator.next()
                // Codes are added in the order of the input list, and an ID with no branch is
                // skipped without notice. For example, [1002, 1027] becomes the request [4, 316],
                // and [1002, 5] becomes [4].
                when (featureId) {
                    // 映射功能代碼到對應的設備命令代碼
                    1016 -> {
                        supportItemsValue.add(291)
                    }

                    1002 -> {
                        supportItemsValue.add(4)
                    }

                    1015 -> {
                        supportItemsValue.add(259)
                    }

                    1005 -> {
                        supportItemsValue.add(261)
                    }

                    1014 -> {
                        supportItemsValue.add(285)
                    }

                    1022 -> {
                        supportItemsValue.add(298)
                    }

                    1027 -> {
                        supportItemsValue.add(316)
                    }

                    1029 -> {
                        supportItemsValue.add(320)
                    }

                    1009 -> {
                        supportItemsValue.add(322)
                    }
                }
            }
        }
        Timber.d("supportItemsValue=%s", supportItemsValue)
        // 如果沒有支援的功能項目，直接返回null
        if (supportItemsValue.isEmpty()) {
            // A null result makes applyItemValues do nothing, so the state keeps whatever values
            // it had before.
            return null
        }
        // 向設備發送獲取通用信息的命令
        return deviceOperator.sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetCommonInfo(supportItemsValue.toIntArray())))
            ?.dataOrNull
    }

    /**
     * 從設備支援的功能列表中過濾出此畫面可以處理的功能
     *
     * @param supportedItems 設備支援的功能項目列表
     * @return 過濾後的支援功能列表
     */
    private fun filterSupportedFeatures(supportedItems: List<Int>): List<Int> {
        // 創建一個可變列表用於存儲結果
        val filteredFeatures = mutableListOf<Int>()

        // 遍歷此畫面支援的所有功能代碼
        var index = 0
        // The result follows the order of featureIds, not of the device list. For example,
        // supported [1009, 7, 1002] gives [1002, 1009], and 7 is dropped because this screen does
        // not list it. Since featureIds has no repeats, the output has none either.
        while (index < featureIds.size) {
            val featureCode = featureIds[index]
            // 如果設備支援此功能，則添加到結果列表中
            if (supportedItems.contains(featureCode)) {
                filteredFeatures.add(featureCode)
            }

            index++
        }

        return filteredFeatures
    }

    /**
     * Calling this forces the lazy deviceOperator to be created if no handler has used it yet.
     */
    private fun isDeviceConnected(): Boolean {
        return deviceOperator.isConnected()
    }

    /**
     * 設置遊戲模式
     *
     * @param isOpen 是否開啟遊戲模式
     */
    private fun setGameMode(isOpen: Boolean) = viewModelScope.launch {
        Timber.d("setGameModeCommand isChecked:$isOpen")
        // 發送設置遊戲模式的命令並等待結果
        val result = deviceOperator.sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetGameMode(isOpen)))
        val response = result?.dataOrNull
        // Success needs both the transport result and the decoded response to report success. A
        // null result, meaning no reply, falls into the failure branch. On failure this only logs;
        // the switch value that syncGameMode already wrote stays in the state.
        if (result?.isSuccess() == true && response?.isSuccess == true) {
            // 命令執行成功，記錄統計信息
            StatisticTracker.toggleStatistic("game_mode", isOpen)
            Timber.d("setGameModeCommand Success")
        } else {
            // 命令執行失敗，記錄錯誤信息
            val code = result?.codeOrNull
            val message = result?.messageOrNull
            Timber.d("setGameModeCommand Failed errCode:$code errMsg:$message")
        }
    }

    /**
     * 設置雙設備功能
     */
    private fun setMultiDevice() = viewModelScope.launch {
        // 獲取當前雙設備開關狀態
        val isOpen = mState.value.isOpenDualDevice
        // The value sent is whatever the state holds when Idle is handled. It comes from the last
        // DualDeviceSwitch or refresh, not from the event.
        Timber.d("setMultiDeviceCommand isChecked:$isOpen")
        // 發送設置雙設備的命令並等待結果
        val result = deviceOperator.sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetMultiDeviceConnect(isOpen)))
        val response = result?.dataOrNull
        if (result?.isSuccess() == true && response?.isSuccess == true) {
            // 命令執行成功，記錄統計信息
            StatisticTracker.toggleStatistic("dual_device ", isOpen)
            Timber.d("setMultiDeviceCommand Success")
        } else {
            // 命令執行失敗，記錄錯誤信息
            val code = result?.codeOrNull
            val message = result?.messageOrNull
            Timber.d("setMultiDeviceCommand Failed errCode:$code errMsg:$message")
        }
    }

    /**
     * 設置語音控制功能
     *
     * @param isOpen 是否開啟語音控制
     */
    private fun setVoiceControl(isOpen: Boolean) = viewModelScope.launch {
        // 檢查設備連接狀態
        if (!isDeviceConnected()) {
            // When disconnected, the user gets a toast and the voice-control state is left
            // unchanged, because here the state is only written after the device replies.
            LibBaseApplication.instance.launchToast(R.string.ssDeviceNotConnected)
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            return@launch // 不繼續發送命令
        }
        Timber.d("setVoiceControl isOpen:$isOpen")
        // 發送設置語音控制的命令並等待結果
        val result = deviceOperator.sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetVoiceControl(isOpen)))
        val response = result?.dataOrNull
        if (result?.isSuccess() == true && response?.isSuccess == true) {
            // 命令執行成功，更新UI狀態為新的開關狀態
            updateState(mState.value.copy(isOpenVoiceControl = isOpen))
            Timber.d("setVoiceControl Success")
        } else {
            LibBaseApplication.instance.launchToast(R.string.configFailed)
            // 命令執行失敗，恢復UI狀態為原來的開關狀態
            updateState(mState.value.copy(isOpenVoiceControl = !isOpen))
            // 記錄錯誤信息
            val code = result?.codeOrNull
            val message = result?.messageOrNull
            Timber.d("setVoiceControl Failed errCode:$code errMsg:$message")
        }
    }

    /**
     * 顯示語音控制底部對話框
     *
     * @param open 是否開啟底部對話框
     */
    private fun showVoiceBottomDialog(open: Boolean) = viewModelScope.launch {
        // 更新語音控制底部對話框的顯示狀態
        updateState(mState.value.copy(showOpenVoiceDialog = open))
    }

    /**
     * 設置音量計功能
     *
     * @param isOpen 是否開啟音量計
     */
    private fun setVolumeMeter(isOpen: Boolean) = viewModelScope.launch {
        // 先更新UI狀態，然後再檢查連接狀態
        updateState(mState.value.copy(isOpenVolumeMeter = isOpen))

        // 檢查設備連接狀態，確保命令只在已連接設備上發送
        if (!isDeviceConnected()) {
            // The switch was set to the requested value just above, so this toast is followed by
            // writing it back to !isOpen before returning.
            LibBaseApplication.instance.launchToast(R.string.ssDeviceNotConnected)
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            updateState(mState.value.copy(isOpenVolumeMeter = !isOpen))
            return@launch // 不繼續執行命令
        }

        Timber.d("setVolumeMeter isOpen:$isOpen")
        // 發送設置音量計的命令並等待結果
        val result = deviceOperator.sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetVolumeMeter(isOpen)))
        val response = result?.dataOrNull

        // Writing isOpen again on success repeats the value set at the start of the coroutine.
        // That still matters if another update replaced the state while the command was pending.
        if (result?.isSuccess() == true && response?.isSuccess == true) {
            //命令執行成功，更新UI狀態為新的開關狀態
            updateState(mState.value.copy(isOpenVolumeMeter = isOpen))
            Timber.d("setVolumeMeter Success")
        } else {
            // 命令執行失敗，恢復UI狀態為原來的開關狀態
            updateState(mState.value.copy(isOpenVolumeMeter = !isOpen))
            // 根據錯誤碼顯示相應的提示信息
            val code = result?.codeOrNull

            // A failure with this particular error code gets its own message (ss2VolumeMeterTips).
            // Any other code, or a null code when no reply came, gets the generic configFailed
            // message.
            if (code == SetCmdError.MmaRspHexaHfpIng.code) {
                // 特殊錯誤碼，顯示特定提示
                LibBaseApplication.instance.launchToast(R.string.ss2VolumeMeterTips)
            } else {
                // 其他錯誤，顯示通用錯誤提示
                LibBaseApplication.instance.launchToast(R.string.configFailed)
            }

            // 記錄錯誤信息
            val errMsg = result?.messageOrNull
            Timber.d("setVolumeMeter Failed errCode:$code errMsg:$errMsg")
        }
    }

    /**
     * 同步雙設備切換開關狀態
     *
     * @param isOpen 是否開啟雙設備功能
     */
    private fun syncDualDeviceSwitch(isOpen: Boolean) = viewModelScope.launch {
        Timber.d("syncDualDeviceSwitch:$isOpen")
        // Only the state changes here; no command is sent until an Idle event arrives.
        updateState(mState.value.copy(isOpenDualDevice = isOpen))
    }

    /**
     * 同步主開關狀態
     *
     * @param isEnabled 主開關是否開啟
     */
    private fun syncEnabled(isEnabled: Boolean) = viewModelScope.launch {
        Timber.d("syncEnabled:$isEnabled")
        // Only the state field changes; no device command is involved.
        updateState(mState.value.copy(isEnabled = isEnabled))
    }

    /**
     * 同步遊戲模式開關狀態
     *
     * @param isOpen 是否開啟遊戲模式
     */
    private fun syncGameMode(isOpen: Boolean) = viewModelScope.launch {
        updateState(mState.value.copy(isOpenGameMode = isOpen))
        // The state is written before the command, so the switch shows the choice at once.
        // setGameMode then starts its own coroutine, and this one does not wait for it.
        setGameMode(isOpen = isOpen)
    }

    /**
     * 同步所有配置項目的值
     * 根據設備的配置更新UI狀態
     */
    private fun syncItemValues() = viewModelScope.launch {
        // 從快取中獲取設備支援的功能位掩碼
        val mask = SupportFunHandler.getCachedSupportFuns()

        // 從位掩碼中解析出設置的位位置，得到設備支援的功能代碼列表
        val featureCodes = mask?.let { it.getSetBitPositions() } ?: emptyList()

        // 過濾出此畫面可以處理的功能
        val filteredFeatures = filterSupportedFeatures(featureCodes)

        // 從設備獲取功能配置值
        val itemValues = fetchItemValues(filteredFeatures)

        // 將獲取到的值應用到UI狀態
        applyItemValues(itemValues)
    }

    /**
     * 將從設備獲取的值應用到UI狀態
     *
     * @param values 從設備獲取的通用信息響應
     */
    private fun applyItemValues(values: GetCommonInfoResponse?) = viewModelScope.launch {
        // Every state field below is written in a single copy, so the UI never sees half of a
        // refresh applied.
        if (values != null) {
            // 獲取快速撥號設定值
            val quickDialEnabled = values.quickDialEnabled
            // When quick dial is enabled, the text is the stored number itself; otherwise it is
            // the localized "close" string.
            val quickDialSetting: String = if (quickDialEnabled) {
                // 如果快速撥號已啟用，獲取設定的號碼
                values.quickDialNumber
            } else {
                // 如果快速撥號已禁用，顯示"關閉"
                LibBaseApplication.instance
                    .getString(R.string.close)
            }

            // 獲取時間待機設定值並轉換為字符串資源ID
            val standbyIndex = values.timeValue
            // The index from the device is turned into a string resource by HomeItem.ItemStandby,
            // and the text shown is that resource's string.
            val standByRes = HomeItem.ItemStandby.getStandbyTitleRes(standbyIndex)
            val standbySetting: String =
                LibBaseApplication.instance.getString(standByRes)

            // 只有當設備支援SAR功能時，才處理SAR設定值

            val hearingProtectionSetting: String
            // Without SAR support, the display text is empty, but isOpenSAR below is still copied
            // from sarEnabled.
            if (isSupportSar) {
                val saRsetting = values.sarEnabled //是否开启SAR检测
                val sarTitleRes = if (saRsetting) {
                    R.string.open
                } else {
                    R.string.close
                }
                hearingProtectionSetting =
                    LibBaseApplication.instance.getString(sarTitleRes)
            } else {
                hearingProtectionSetting = ""
            }

            // 獲取抽角設定開關狀態
            val hearingProtectionOpen = values.sarEnabled

            // 批量更新UI狀態
            updateState(
                mState.value.copy(
                    strFastDial = quickDialSetting,
                    strStandBy = standbySetting,
                    strWearDetection = hearingProtectionSetting,
                    isOpenSAR = hearingProtectionOpen,
                    isOpenGameMode = values.gameModeEnabled,
                    isOpenDualDevice = values.multiDeviceConnect == 1,
                    isOpenVolumeMeter = values.volumeTableEnabled,
                    isOpenVoiceControl = values.voiceControlEnabled,
                    wearSensitivity = values.sensorLevel ?: 0,
                )
            )
        }
    }

    /**
     * Writes the inverted value first and the requested one 50 ms later. The field therefore
     * always changes twice, even when voiceState already equals the current state.
     */
    fun setVoiceState(voiceState: Boolean) {
        viewModelScope.launch {
            updateState(mState.value.copy(isOpenVoiceControl = !voiceState))
            delay(VOICE_STATE_DELAY_MS)
            updateState(mState.value.copy(isOpenVoiceControl = voiceState))
        }
    }

    companion object {
        /**
         * The pause, in milliseconds, between the two writes in setVoiceState.
         */
        private const val VOICE_STATE_DELAY_MS = 50L
    }

}
