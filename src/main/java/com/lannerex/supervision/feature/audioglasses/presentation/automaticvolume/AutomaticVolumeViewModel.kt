/*
 * Loads and edits the automatic-volume settings of the default bonded Bluetooth device. When the
 * ViewModel is created, readCommonInfo asks the device for its current configuration and copies
 * the reply bytes from position 7 onward into AutoVolumeState. UI events come in through
 * handleAction, which updates state. For value changes it then calls sendCommand, which builds a
 * 13-byte payload from the current state and sends it with SetVolumeAdjust. All screen data lives
 * in the single _state LiveData. sendCommand reads _state.value when it builds the payload, so
 * every sync method updates state before it sends. A missing connection or a failed reply is shown
 * to the user as a toast.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.automaticvolume

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ble.command.BleCommand
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.tools.StatisticTracker
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.GetVolumeAdjust
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetVolumeAdjust
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.data.model.SelectItemParams
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import device.commoninfo.GetCommonInfoResponse
import device.commoninfo.SetCommonInfoResponse
import timber.log.Timber

/**
 * 自动音量调节ViewModel。
 */
class AutomaticVolumeViewModel : BaseViewModel() {

    /**
     * Single source of screen state; every sync method replaces it with a copy via updateState and
     * never mutates it in place.
     */
    private val _state = MutableLiveData(AutoVolumeState())

    /**
     * Read-only view of _state that the UI observes.
     */
    val state: LiveData<AutoVolumeState> = _state.asLiveData()

    /**
     * Created lazily on first use. In practice that is the read started from init, and every later
     * connection check and command goes through this same operator.
     */
    private val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(BlueDeviceDbHelper.getDefaultBondDevice())
    }

    /**
     * The device configuration is requested as soon as the ViewModel exists, with no action from
     * the UI.
     */
    init {
        readCommonInfo()
    }

    /**
     * Holds byte 10 as it was last synced by syncByteValue, so the byte 11 branch can build the
     * sensitivity label from the pair. readCommonInfo calls syncByteValue for byte 10 before byte
     * 11.
     */
    private var selectedValue: Int = 0

    private fun isConnected(): Boolean = decorator.isConnected()

    /** 同步自动音量开关状态；设备未连接时稍后回退。 */
    private fun syncVolumeSwitch(boolean: Boolean): Job = viewModelScope.launch {
        // The switch is updated optimistically before the connection is checked.
        _state.updateState { state ->
            state.copy(isEnabled = boolean)
        }
        // When connected the new value stays. This method sends nothing; the command comes
        // separately through a VolumeCommand action.
        if (isConnected())
            return@launch
        // When disconnected, the switch is set to the opposite of the requested value after 500
        // ms. For example, turning it on shows on and then off. It reverts to the negation and
        // does not restore an earlier state.
        delay(500)
        _state.updateState { state ->
            state.copy(isEnabled = !boolean)
        }
    }

    /** 发送当前页面配置。 */
    private fun sendCommand(isRestore: Boolean = false, isFromSwitch: Boolean = false): Job = viewModelScope.launch {
        if (!isConnected()) {
            // Waits the same 500 ms as the switch revert in syncVolumeSwitch before showing the
            // not-connected toast.
            delay(500)
            LibBaseApplication.instance.launchToast(
                R.string.ssDeviceNotConnected,
            )
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            return@launch
        }
        // Restore sends the defaults without touching state first. State picks up the defaults
        // only after the device confirms, in the block below.
        val itemCommandData = if (isRestore) {
            buildDefaultData()
        } else {
            buildCommandData()
        }

        val result = decorator.sendCommandAwait<SetCommonInfoResponse>(
            BleCommand(strategy = SetVolumeAdjust(itemCommandData))
        )
        val data = result?.dataOrNull
        // Success needs both a successful transport result and a response payload that reports
        // success. A null result takes the failure branch.
        if (result?.isSuccess() == true && data != null && data.isSuccess) {
            // 上报：调节开关（仅用户点击开关时）。
            if (isFromSwitch) {
                // Reads isEnabled after the send, so it sees the value that syncVolumeSwitch
                // already set optimistically.
                val isOpen = _state.value?.isEnabled ?: false
                StatisticTracker.toggleStatistic("volume_adjustment", isOpen)
            }
            // 恢复默认值
            if (isRestore) {
                // Pushes the confirmed defaults into state through the same path as device reads.
                // Byte 7 = 6 gives a room value of 40%, byte 8 = 9 gives 60%, byte 9 = 12 gives
                // 80%. The pair 16/5 yields the middle sensitivity label, and 30 yields the middle
                // speed label.
                syncByteValue(BYTE_INDEX_7, DEFAULT_BYTE_7.toInt())
                syncByteValue(BYTE_INDEX_8, DEFAULT_BYTE_8.toInt())
                syncByteValue(BYTE_INDEX_9, DEFAULT_BYTE_9.toInt())
                syncByteValue(BYTE_INDEX_10, DEFAULT_BYTE_10.toInt())
                syncByteValue(BYTE_INDEX_11, DEFAULT_BYTE_11.toInt())
                syncByteValue(BYTE_INDEX_12, DEFAULT_BYTE_12.toInt())
                LibBaseApplication.instance.launchToast(
                    R.string.ssAutoVolumeResetTip,
                )
            }
            Timber.d("setItemAudioCommand Success")
        } else {
            // Reached for a null result, a transport failure or a payload that reports failure.
            // Code and message may be null here.
            LibBaseApplication.instance.launchToast(
                R.string.configFailed,
            )
            val errCode = result?.codeOrNull
            val errMsg = result?.messageOrNull
            Timber.d("setItemAudioCommand Failed errCode:$errCode errMsg:$errMsg")
        }
    }

    /** 同步单个音量项数值。 */
    private fun syncVolumeItem(action: AutoVolumeAction.SyncVolumeItem): Job = viewModelScope.launch {
        if (!isConnected()) {
            LibBaseApplication.instance.launchToast(
                R.string.ssDeviceNotConnected,
            )
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            return@launch
        }
        // An action without an item changes nothing and sends nothing.
        val volumeSetItem = action.volumeSetItem ?: return@launch
        // Converts the slider percentage to a device level, so 50 becomes 8. Any percentage not in
        // the table, such as 55, is sent as level 0.
        val byteValue = levelByPercent(action.value) ?: 0
        // Each item writes its own byte (room to byte 7, noisy to byte 8, quiet to byte 9) and its
        // percentage, and becomes the current item.
        when (volumeSetItem) {
            is VolumeSetItem.Room -> {
                _state.updateState { state ->
                    state.copy(
                        byte7 = byteValue,
                        roomValue = action.value,
                        curVolumeSetItem = volumeSetItem,
                    )
                }
            }

            is VolumeSetItem.Noisy -> {
                _state.updateState { state ->
                    state.copy(
                        byte8 = byteValue,
                        noisyValue = action.value,
                        curVolumeSetItem = volumeSetItem,
                    )
                }
            }

            is VolumeSetItem.Quiet -> {
                _state.updateState { state ->
                    state.copy(
                        byte9 = byteValue,
                        quiteValue = action.value,
                        curVolumeSetItem = volumeSetItem,
                    )
                }
            }
        }
        // Starts a separate coroutine that rebuilds the whole payload from the state just written.
        sendCommand()
    }

    /** 页面控制：同步音量设置弹框显示状态。 */
    private fun syncVolumeDialog(action: AutoVolumeAction.VolumeDialog): Job = viewModelScope.launch {
        // A null item keeps the previously selected curVolumeSetItem and only toggles the dialog.
        if (action.volumeSetItem != null) {
            _state.updateState { state ->
                state.copy(
                    volumeDialog = action.isShow,
                    curVolumeSetItem = action.volumeSetItem,
                )
            }
        } else {
            _state.updateState { state ->
                state.copy(
                    volumeDialog = action.isShow,
                )
            }
        }
    }

    /**
     * Rebuilds the selection list every time the dialog opens, so the checked entry reflects the
     * current bytes 10 and 11.
     */
    private fun syncSensitivityVisible(visible: Boolean): Job = viewModelScope.launch {
        if (visible) {
            val dialogText = LibBaseApplication.instance.getString(
                R.string.ssAutoVolumeSensitivity,
            )
            val buttonParams = ButtonParams(
                LibBaseApplication.instance.getString(R.string.cancel),
            )
            val items = buildSensitivityItems()
            val selectParams = SelectItemParams(dialogText, buttonParams, items)
            _state.updateState { state ->
                state.copy(
                    sensitivityVisible = true,
                    sensitivitySelectParams = selectParams,
                )
            }
        } else {
            _state.updateState { state -> state.copy(sensitivityVisible = false) }
        }
    }

    /**
     * value goes to byte 10 and value2 to byte 11. The label is empty when the pair matches none
     * of the three presets.
     */
    private fun syncSensitivityValue(value: Int, value2: Int): Job = viewModelScope.launch {
        if (!isConnected()) {
            LibBaseApplication.instance.launchToast(
                R.string.ssDeviceNotConnected,
            )
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            return@launch
        }
        _state.updateState { state ->
            state.copy(
                byte10 = value,
                byte11 = value2,
                sensitivityDes = getSensitivityLabel(value, value2),
            )
        }
        // Sends the full configuration, including the freshly stored sensitivity pair.
        sendCommand()
    }

    /**
     * Builds the speed choice dialog with the current byte 12 preselected.
     */
    private fun syncSpeedVisible(visible: Boolean): Job = viewModelScope.launch {
        if (visible) {
            val dialogText = LibBaseApplication.instance.getString(
                R.string.ssAutoVolumeAdjustSpeed,
            )
            val buttonParams = ButtonParams(
                LibBaseApplication.instance.getString(R.string.cancel),
            )
            val items = buildSpeedItems()
            val selectParams = SelectItemParams(dialogText, buttonParams, items)
            _state.updateState { state ->
                state.copy(
                    speedVisible = true,
                    speedSelectParams = selectParams,
                )
            }
        } else {
            _state.updateState { state -> state.copy(speedVisible = false) }
        }
    }

    /** 页面控制：同步调节速度值。 */
    private fun syncSpeedValue(value: Int): Job = viewModelScope.launch {
        if (!isConnected()) {
            LibBaseApplication.instance.launchToast(
                R.string.ssDeviceNotConnected,
            )
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            return@launch
        }
        // Stores the chosen speed in byte 12. A value other than 20, 30 or 40 gets an empty label.
        _state.updateState { state ->
            state.copy(
                byte12 = value,
                speedDes = getSpeedLabel(value),
            )
        }
        sendCommand()
    }

    private fun syncConfirmVisible(visible: Boolean): Job = viewModelScope.launch {
        _state.updateState { state ->
            state.copy(confirmVisible = visible)
        }
    }

    /** 自动音量调节指令协议中使用常量。 */
    companion object {
        /**
         * Used only by splitSetting to take the high and low byte of an Int.
         */
        private const val BITS_PER_BYTE = 8
        private const val BYTE_MASK = 0xFF

        /**
         * Keys for syncByteValue. In the outgoing payload they equal zero-based array positions.
         * readCommonInfo maps reply element i to index i + 1.
         */
        const val BYTE_INDEX_7 = 7
        const val BYTE_INDEX_8 = 8
        const val BYTE_INDEX_9 = 9
        const val BYTE_INDEX_10 = 10
        const val BYTE_INDEX_11 = 11
        const val BYTE_INDEX_12 = 12

        /**
         * Each value is split into two payload bytes: 0x3C becomes 0x00 and 0x3C, and 0x96 becomes
         * 0x00 and 0x96.
         */
        const val FIRST_SETTING_VALUE = 0x3C       // 十进制 60
        const val SECOND_SETTING_VALUE = 0x96      // 十进制 150
        /**
         * Fixed bytes at payload positions 1 and 2.
         */
        const val COMMAND_HEADER_2 = 0x0C.toByte() // 十进制 12
        const val COMMAND_HEADER_3 = 0x1E.toByte() // 十进制 30
        /**
         * Values for positions 7 to 12, used by buildDefaultData and by the state sync after a
         * successful restore.
         */
        const val DEFAULT_BYTE_7: Byte = 0x06
        const val DEFAULT_BYTE_8: Byte = 0x09
        const val DEFAULT_BYTE_9: Byte = 0x0C
        const val DEFAULT_BYTE_10: Byte = 0x10
        const val DEFAULT_BYTE_11: Byte = 0x05
        const val DEFAULT_BYTE_12: Byte = 0x1E

        /**
         * The only byte 12 values offered and labelled.
         */
        const val SPEED_FAST_VALUE = 20
        const val SPEED_MIDDLE_VALUE = 30
        const val SPEED_SLOW_VALUE = 40

        /**
         * Sensitivity presets as byte 10 / byte 11 pairs: 12/3, 16/5 and 25/8.
         */
        const val HEIGHT_VALUE = 12
        const val HEIGHT_SPEED = 3
        const val MIDDLE_VALUE = 16
        const val MIDDLE_SPEED = 5
        const val LOW_VALUE = 25
        const val LOW_SPEED = 8
    }

    /**
     * Slider percentages in steps of 10 mapped to device levels 0 to 16. All levels are distinct,
     * so percentByLevel can invert the map without collisions.
     */
    private val percentToLevel = mapOf(
        0 to 0,
        10 to 2,
        20 to 3,
        30 to 5,
        40 to 6,
        50 to 8,
        60 to 9,
        70 to 11,
        80 to 12,
        90 to 14,
        100 to 16,
    )

    /**
     * Exact-key lookup: only multiples of 10 from 0 to 100 resolve; everything else gives null.
     */
    private fun levelByPercent(percentage: Int): Int? {
        percentToLevel[percentage]?.let {
            return it
        }
        return null
    }

    private fun percentByLevel(number: Int): Int? {
        // Rebuilds the inverted map on every call. Levels missing from the table, such as 1, 4 or
        // 7, give null.
        val mapReversed = percentToLevel.entries.associate { (key, value) -> value to key }
        mapReversed[number]?.let {
            return it
        }
        return null
    }

    /** 按指令字节索引更新对应的状态字段。 */
    private fun syncByteValue(index: Int, value: Int): Job = viewModelScope.launch {
        Timber.d("updateValue index:$index value:$value")
        // Each byte index updates its own fields. Bytes 7 to 9 also get their percentage through
        // percentByLevel, with the listed number used when the level has no table entry.
        _state.updateState { state ->
            when (index) {
                BYTE_INDEX_7 -> {
                    state.copy(
                        byte7 = value,
                        roomValue = percentByLevel(value) ?: 6,
                    )
                }

                BYTE_INDEX_8 -> {
                    state.copy(
                        byte8 = value,
                        noisyValue = percentByLevel(value) ?: 9,
                    )
                }

                BYTE_INDEX_9 -> {
                    state.copy(
                        byte9 = value,
                        quiteValue = percentByLevel(value) ?: 12,
                    )
                }

                BYTE_INDEX_10 -> {
                    // Stores byte 10 for the byte 11 branch, which builds the sensitivity label
                    // from both bytes.
                    selectedValue = value
                    state.copy(byte10 = value)
                }

                BYTE_INDEX_11 -> {
                    state.copy(
                        byte11 = value,
                        sensitivityDes = getSensitivityLabel(selectedValue, value),
                    )
                }

                BYTE_INDEX_12 -> {
                    state.copy(
                        byte12 = value,
                        speedDes = getSpeedLabel(value),
                    )
                }

                else -> {
                    // Indices with no dedicated field land here. readCommonInfo passes every index
                    // from 7 up, so reply elements beyond 12 overwrite byteElse in turn.
                    state.copy(byteElse = value)
                }
            }
        }
    }

    /**
     * Only an exact preset pair gets a label: (16, 5) gives the middle label, while (16, 3) gives
     * an empty string.
     */
    private fun getSensitivityLabel(value: Int, value2: Int): String {
        return when {
            value == HEIGHT_VALUE && value2 == HEIGHT_SPEED ->
                LibBaseApplication.instance.getString(R.string.hexaHeight)

            value == MIDDLE_VALUE && value2 == MIDDLE_SPEED ->
                LibBaseApplication.instance.getString(R.string.hexaMiddle)

            value == LOW_VALUE && value2 == LOW_SPEED ->
                LibBaseApplication.instance.getString(R.string.hexaLow)

            else -> ""
        }
    }

    private fun buildSensitivityItems(): List<SelectItem> {
        val items = listOf(
            SelectItem.CommonWith2Value(
                R.string.hexaHeight,
                false,
                HEIGHT_VALUE,
                HEIGHT_SPEED,
            ),
            SelectItem.CommonWith2Value(
                R.string.hexaMiddle,
                false,
                MIDDLE_VALUE,
                MIDDLE_SPEED,
            ),
            SelectItem.CommonWith2Value(
                R.string.hexaLow,
                false,
                LOW_VALUE,
                LOW_SPEED,
            ),
        )
        // An item is checked only when both byte 10 and byte 11 match its pair. With a null state
        // nothing is checked.
        items.forEach { item ->
            val firstValue = _state.value?.byte10 == item.value
            val secondValue = _state.value?.byte11 == item.value2
            item.isSelected = firstValue && secondValue
        }
        return items
    }

    private fun getSpeedLabel(value: Int): String = when (value) {
        SPEED_FAST_VALUE -> LibBaseApplication.instance.getString(R.string.hexaFast)
        SPEED_MIDDLE_VALUE -> LibBaseApplication.instance.getString(R.string.hexaMiddle)
        SPEED_SLOW_VALUE -> LibBaseApplication.instance.getString(R.string.hexaSlow)
        else -> ""
    }

    private fun buildSpeedItems(): List<SelectItem> {
        val items = listOf(
            SelectItem.CommonWith1Value(
                R.string.hexaFast,
                false,
                SPEED_FAST_VALUE,
            ),
            SelectItem.CommonWith1Value(
                R.string.hexaMiddle,
                false,
                SPEED_MIDDLE_VALUE,
            ),
            SelectItem.CommonWith1Value(
                R.string.hexaSlow,
                false,
                SPEED_SLOW_VALUE,
            ),
        )
        // The entry whose value equals byte 12 is checked; if none matches, nothing is checked.
        items.forEach { item ->
            item.isSelected = _state.value?.byte12 == item.value
        }
        return items
    }

    /**
     * Splits the value into its second-lowest and lowest byte, so 0x96 becomes (0x00, 0x96). Bits
     * above 16 are dropped.
     */
    private fun splitSetting(value: Int): Pair<Byte, Byte> {
        val high = ((value shr BITS_PER_BYTE) and BYTE_MASK).toByte()
        val low = (value and BYTE_MASK).toByte()
        return high to low
    }

    /**
     * Layout of the 13 bytes: position 0 is the enable flag, 1 and 2 are the fixed headers, 3 to 6
     * are the two split settings, and 7 to 12 come from state.
     */
    private fun buildCommandData(): ByteArray {
        val (byte3, byte4) = splitSetting(FIRST_SETTING_VALUE)
        val (byte5, byte6) = splitSetting(SECOND_SETTING_VALUE)
        val value = _state.value
        if (value != null) {
            val commandData = byteArrayOf(
                (if (value.isEnabled == true) 1 else 0).toByte(),
                COMMAND_HEADER_2,
                COMMAND_HEADER_3,
                byte3,
                byte4,
                byte5,
                byte6,
                value.byte7.toByte(),
                value.byte8.toByte(),
                value.byte9.toByte(),
                value.byte10.toByte(),
                value.byte11.toByte(),
                value.byte12.toByte(),
            )
            Timber.d("CommandData ${
                commandData.toHexStringWithSeparator()
            }",
            )
            return commandData
        }
        // With no state the payload is empty, and sendCommand still sends it.
        return byteArrayOf()
    }

    /**
     * Same 13-byte layout as buildCommandData, but positions 7 to 12 are the defaults. The enable
     * flag still comes from the current state, and 0 is used when the state is null.
     */
    private fun buildDefaultData(): ByteArray {
        val (byte3, byte4) = splitSetting(FIRST_SETTING_VALUE)
        val (byte5, byte6) = splitSetting(SECOND_SETTING_VALUE)
        val value = _state.value
        val commandData = byteArrayOf(
            (if (value != null && value.isEnabled == true) 1 else 0).toByte(),
            COMMAND_HEADER_2,
            COMMAND_HEADER_3,
            byte3,
            byte4,
            byte5,
            byte6,
            DEFAULT_BYTE_7,
            DEFAULT_BYTE_8,
            DEFAULT_BYTE_9,
            DEFAULT_BYTE_10,
            DEFAULT_BYTE_11,
            DEFAULT_BYTE_12,
        )
        Timber.d("DefaultData ${
            commandData.toHexStringWithSeparator()
        }",
        )
        return commandData
    }

    private fun readCommonInfo(): Job = viewModelScope.launch {
        val result = decorator.sendCommandAwait<GetCommonInfoResponse>(
            BleCommand(
                strategy = GetVolumeAdjust,
            )
        )

        // Only a successful read updates state. On failure the screen keeps the initial
        // AutoVolumeState values.
        if (result?.isSuccess() == true) {
            // A missing reply payload or a null flag counts as disabled. Because the device is
            // normally connected here, the switch keeps the read value.
            syncVolumeSwitch(result.dataOrNull?.autoVolumeEnabled == true)
            // 数据按 1 起始的字节序号下发，从第 7 字节开始同步
            result.dataOrNull?.autoVolumeData?.forEachIndexed { index, byte ->
                val newIndex = index + 1
                // Reply elements before byte 7 are ignored.
                if (newIndex >= BYTE_INDEX_7) {
                    syncByteValue(newIndex, byte.toInt())
                }
            }
        }
    }

    /**
     * Single entry point for UI events. Each branch starts its own coroutine, and the returned Job
     * is discarded.
     */
    fun handleAction(action: AutoVolumeAction) {
        when (action) {
            is AutoVolumeAction.VolumeSwitch -> syncVolumeSwitch(action.isCanUse)
            is AutoVolumeAction.VolumeDialog -> syncVolumeDialog(action)
            is AutoVolumeAction.VolumeCommand -> sendCommand(action.isRestore, action.isFromSwitch)
            is AutoVolumeAction.SyncVolumeItem -> syncVolumeItem(action)
            is AutoVolumeAction.SensitivityValue -> syncSensitivityValue(action.value, action.value2)
            is AutoVolumeAction.SensitivityVisible -> syncSensitivityVisible(action.visible)
            is AutoVolumeAction.SpeedValue -> syncSpeedValue(action.value)
            is AutoVolumeAction.SpeedVisible -> syncSpeedVisible(action.visible)
            is AutoVolumeAction.ConfirmVisible -> syncConfirmVisible(action.visible)
        }
    }
}
