/*
 * Reads and writes device settings through the SV Bluetooth client and mirrors them into the
 * client's stateLiveData, which every method reads and updates with SVAction dispatches.
 * getDeviceConfig and getDeviceInfo each send one command, wait for its typed response, publish it
 * and return the payload or null. writeDeviceConfig packs one optional setting plus the current
 * time into a key-length-value byte stream and sends it from a launched coroutine.
 * syncDeviceInfoConfig chains the three into a full refresh.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import app.ble.command.BleCommand
import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse
import com.lannerex.lib.channel.tools.ApiLevelChecker
import com.lannerex.lib.channel.tools.ConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ReadSettingInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendSettings
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendSyncDeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.device.SVBleClient
import com.lannerex.supervision.library.base.basecommon.tools.longToBytes8
import com.lannerex.supervision.library.base.toggle.HexaToggle
import com.lannerex.supervision.library.net.retrofit.BaseDownloader
import device.settings.ReadSettingsResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.TimeZone

/**
 * SV 设备信息读取处理器。
 *
 * 职责：
 * 1. getDeviceConfig — 读取设备配置信息
 * 2. getDeviceInfo — 获取设备信息
 * 3. syncDeviceInfoConfig — 同步设备配置（write time → read config → fetch device info）
 * 4. writeDeviceConfig — 写入设备配置项
 */
class SVDeviceInfoHandler(
    private val client: SVBleClient
) : BaseDownloader() {

    /**
     * 读取设备配置信息。
     *
     * @return ReadSettingsResponse? 设备返回的配置响应
     */
    suspend fun getDeviceConfig(): ReadSettingsResponse? {
        // Requests keys 1 to 16, 18 and 19 in a single command.
        val result = client.writeDataWithResponse<ReadSettingsResponse>(
            BleCommand(ReadSettingInfo(byteArrayOf(
                KEY_1, KEY_2, KEY_3, KEY_4, KEY_5, KEY_6, KEY_7, KEY_8, KEY_9, KEY_10,
                KEY_11, KEY_12, KEY_13, KEY_14, KEY_15, KEY_16,
                KEY_18, KEY_19
            )))
        )
        Timber.d("ReadSettingsResponse data %s", result)
        val deviceConfig = client.stateLiveData.state.deviceConfig.toMutableMap()
        // When no config is stored yet, the device settings replace the state outright. Otherwise
        // they are merged over the stored copy, so keys the device did not return keep their old
        // values. Example: stored {1:[0], 3:[2]} and returned {1:[1]} posts {1:[1], 3:[2]}. A
        // failed read leaves the state untouched.
        if (result.isSuccess() && deviceConfig.isEmpty() && result.dataOrNull != null) {
            client.stateLiveData.onValue(
                action = SVAction.SyncDeviceConfigAction(
                    deviceConfig = result.dataOrNull?.settings!!
                )
            )
        } else if (result.isSuccess()) {
            result.dataOrNull?.settings?.forEach { (key, value) ->
                deviceConfig[key] = value
            }
            client.stateLiveData.onValue(
                action = SVAction.SyncDeviceConfigAction(
                    deviceConfig = deviceConfig
                )
            )
        }
        return result.dataOrNull
    }

    /**
     * 获取设备信息。
     *
     * @return SyncDeviceInfoResponse? 设备返回的设备信息
     */
    suspend fun getDeviceInfo(): SyncDeviceInfoResponse? {
        val result = client.writeDataWithResponse<SyncDeviceInfoResponse>(
            BleCommand(SendSyncDeviceInfo)
        )
        Timber.d("SyncDeviceInfoResponse  data %s", result)
        // Only a non-null response is published, so a failed read keeps the previous device info
        // in state.
        val response = result.dataOrNull
        if (response != null) {
            client.stateLiveData.onValue(
                action = SVAction.SyncDeviceInfoAction(
                    deviceInfo = response
                )
            )
        }
        return result.dataOrNull
    }

    /**
     * 同步设备配置：写入时间 + 读取配置 + 获取设备信息。
     */
    suspend fun syncDeviceInfoConfig() {
        // With the default key 0 only the time is written. The returned Job is not joined, so this
        // write runs in its own coroutine and may overlap the two reads that follow.
        writeDeviceConfig(needSyncInfo = false)
        val readSettingsResponse = getDeviceConfig()
        Timber.d("SV 读取设备配置  %s", readSettingsResponse)
        val syncDeviceInfoResponse = getDeviceInfo()
        Timber.d("SV 获取设备信息 %s", syncDeviceInfoResponse)
    }

    /**
     * 写入设备配置项。
     *
     * @param configKey Byte 配置项 key（0 = 仅同步时间）
     * @param configValue ByteArray 配置值
     * @param needSyncInfo Boolean 是否需要同步到 LiveData
     * @return Job
     */
    fun writeDeviceConfig(
        configKey: Byte = 0,
        configValue: ByteArray = ByteArray(0),
        needSyncInfo: Boolean = true
    ): Job {
        // Launched in the coroutine scope this class gets from BaseDownloader. Callers that need
        // the write to finish must join the returned Job.
        return launch {
            val buffer: MutableMap<Byte, ByteArray> = mutableMapOf()
            val deviceConfig = client.stateLiveData.state.deviceConfig.toMutableMap()
            // key 为 0 时只写入时间
            if (configKey != 0.toByte()) {
                // A value equal to the stored one returns before anything is sent, so the time is
                // not refreshed either.
                if (configValue.contentEquals(deviceConfig[configKey])) {
                    return@launch
                }
                buffer[configKey] = configValue
            }

            // Connections at the ConnectStateKappa level get the structured time record under key
            // 20. Other connections get only the current epoch milliseconds under key 9.
            if (ApiLevelChecker.isSupported(ConnectState.ConnectStateKappa)) {
                buffer[20] = buildTimeSettingBytes()
            } else {
                buffer[9] = longToBytes8(System.currentTimeMillis())
            }

            var bytes = ByteArray(0)

            // mutableMapOf keeps insertion order, so the setting comes before the time entry. Each
            // entry becomes its key, one length byte and then the value. Example: key 4 with value
            // [1], then an 8-byte time value under key 9, gives [4,1,1,9,8,…] of 13 bytes.
            for ((k, v) in buffer) {
                bytes += k
                bytes += v.size.toByte()
                bytes += v
            }

            client.writeData(BleCommand(SendSettings(bytes, getSettingsType(configKey))))
            // The state is read again after the send, so changes published while the write was in
            // flight are kept. The new value is then published without reading it back from the
            // device.
            val latestConfig = client.stateLiveData.state.deviceConfig.toMutableMap()
            if (needSyncInfo && !latestConfig[configKey].contentEquals(configValue)) {
                latestConfig[configKey] = configValue
                client.stateLiveData.onValue(
                    action = SVAction.SyncDeviceConfigAction(
                        deviceConfig = latestConfig
                    )
                )
            }
        }
    }

    /**
     * 时间配置：当前时间、时区偏移（秒）、时区 ID，各自带一个字节的长度前缀。
     */
    private fun buildTimeSettingBytes(): ByteArray {
        val timeZone = TimeZone.getDefault()
        var buf = ByteArray(0)

        // Each field is preceded by one byte holding its encoded length. The offset is the zone's
        // offset at this instant in seconds, so daylight saving is included; for example, UTC+8
        // gives 28800.
        buf += longToBytes8(System.currentTimeMillis()).size.toByte()
        buf += longToBytes8(System.currentTimeMillis())

        buf += longToBytes8(timeZone.getOffset(System.currentTimeMillis()) / MILLIS_PER_SECOND).size.toByte()
        buf += longToBytes8(timeZone.getOffset(System.currentTimeMillis()) / MILLIS_PER_SECOND)

        // The zone ID uses Kotlin's default UTF-8 encoding, so a three-character ASCII ID adds one
        // length byte and three bytes.
        buf += timeZone.id.toByteArray().size.toByte()
        buf += timeZone.id.toByteArray()
        return buf
    }

    private fun getSettingsType(configKey: Byte): Int {
        // Only key 4 with HexaToggle.isBrightWriteEnabled on is sent as settings type 1. Every
        // other write, including the time-only key 0, uses type 2.
        return if (configKey == 4.toByte() && HexaToggle.isBrightWriteEnabled) {
            1
        } else {
            2
        }
    }

    companion object {
        const val KEY_0: Byte = 0
        const val KEY_1: Byte = 1
        const val KEY_2: Byte = 2
        const val KEY_3: Byte = 3
        const val KEY_4: Byte = 4
        const val KEY_5: Byte = 5
        const val KEY_6: Byte = 6
        const val KEY_7: Byte = 7
        const val KEY_8: Byte = 8
        const val KEY_9: Byte = 9
        const val KEY_10: Byte = 10
        const val KEY_11: Byte = 11
        const val KEY_12: Byte = 12
        const val KEY_13: Byte = 13
        const val KEY_14: Byte = 14
        const val KEY_15: Byte = 15
        const val KEY_16: Byte = 16
        const val KEY_17: Byte = 17
        const val KEY_18: Byte = 18
        const val KEY_19: Byte = 19
        const val KEY_20: Byte = 20
        private const val MILLIS_PER_SECOND = 1000L
    }
}
