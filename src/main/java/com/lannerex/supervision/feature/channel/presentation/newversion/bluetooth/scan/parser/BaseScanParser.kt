/*
 * Gives device-specific scan parsers the shared steps for turning one ScanResult into a
 * DeviceInfo. Subclasses supply the advertisement markers and the model name. The helpers read
 * manufacturer data from the primary (911) or secondary (0x0A67) ID and decode the model code,
 * version name, flag bit and serial tag from fixed byte positions. createBleDevice decides whether
 * the result fits the requested BondState, and only the non-null BLEDevice it yields can be handed
 * to buildDeviceInfo, which fills in device, model, MAC and display name.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.lib.channel.model.BLEDevice
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BondState
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.isByteBitSet
import com.lannerex.supervision.library.base.basecommon.tools.extractBits
import com.lannerex.supervision.library.base.basecommon.tools.matchesPattern
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toVersionString
import no.nordicsemi.android.support.v18.scanner.ScanResult
import timber.log.Timber

/**
 * BLE 扫描基础解析器
 *
 * 各设备解析器的通用逻辑：
 *   1. 绑定状态过滤（createBleDevice）
 *   2. 厂商数据取值（911 / 2663）
 *   3. 标志位解析
 *   4. 型号码 / 版本名解码
 *   5. 设备名称构造与 DeviceInfo 封装
 *   6. ScanResult 魔数匹配 / 序列号尾缀读取
 */
abstract class BaseScanParser {

    companion object {
        private const val LEN_A = 5
        private const val LEN_B = 4
        private const val LEN_C = 2
        private const val LEN_D = 3
        private const val LEN_E = 3
        private const val LEN_F = 4
        private const val LEN_G = 8
        private const val LEN_H = 4
        private const val LEN_I = 5   // 厂商数据中末尾 5 个 ASCII 字节

        // 角标起始/结束
        private const val NAME_START_INDEX = 11
        /**
         * decodeName copies indices 11 through 16, six bytes, so the data must be at least 17
         * bytes long or copyOfRange throws.
         */
        private const val NAME_END_INDEX = 17

        /**
         * A third company ID (5927 decimal), read only by readSerialTag and separate from the two
         * IDs the scan filters use.
         */
        private const val MANUFACTURER_ID_NAME = 0x1727
    }

    // ==================== 抽象属性 ====================

    /** 服务魔数 */
    internal abstract val serviceMarker: ByteArray

    /** 副魔数 */
    internal abstract val secondaryMarker: ByteArray

    /** 型号名称，用于构造设备名称 */
    protected abstract val modelName: String

    // ==================== 通用工具 ====================

    /**
     * 从 ScanResult 取出指定通道的厂商数据
     */
    protected fun getManufacturerData(isPrimary: Boolean, result: ScanResult): ByteArray? {
        val specificData = result.scanRecord?.manufacturerSpecificData
        // Returns null when the record is missing or carries nothing under the chosen ID; 0x0A67
        // is 2663, the same value as ScanFilters.MANUFACTURER_ID_B.
        return specificData?.get(if (isPrimary) 911 else 0x0A67)
    }

    /**
     * 构造 DeviceInfo，封装通用字段填充 + 特殊型号名称追加
     * @param hasPrefix  是否追加分隔符前缀
     * @param deviceScanInfo 已构造好的 BLEDevice
     * @param deviceMac  设备 MAC 地址
     * @param prefix     名称前缀
     */
    protected fun buildDeviceInfo(
        hasPrefix: Boolean?,
        deviceScanInfo: BLEDevice,
        deviceMac: String,
        prefix: String?,
    ): DeviceInfo {
        return DeviceInfo().apply {
            deviceScanInfo.let { this.device = it }
            // The advertised model: the O97 naming below and the reconnect's certification read it.
            model = deviceScanInfo.model
            // The MAC comes from the caller, not from the device object; the log below prints both
            // side by side.
            mac = deviceMac

            Timber.d("deviceInfo mac %s device.address %s", mac, deviceScanInfo.device?.address)

            // 名称赋值
            val name = modelName
            this.name = if (hasPrefix == true) "$prefix-$name" else name

            // 特定型号特殊处理
            if (DeviceCodeChecker.isO97Code(model)) {
                // Sets the final name. An O97 model code wins over any prefix and appends the last
                // four hex digits of the MAC, so modelName X with MAC aa:bb:cc:dd:ee:1f gives "X
                // EE1F". Otherwise hasPrefix true gives "prefix-X" (a null prefix prints as
                // "null"), and false or null gives plain X.
                this.name =
                    modelName + " " + formatMacSuffix(mac)
            } else if (hasPrefix == true) {
                this.name = "$prefix-$modelName"
            } else {
                this.name = modelName
            }
        }
    }

    /**
     * 判断主/副厂商数据中标志字节的第 0 位
     */
    protected fun isFlagSet(isPrimary: Boolean, mfg: ByteArray): Boolean {
        // The flag byte is at index 4 for primary data and index 5 for secondary; an array too
        // short for that index throws.
        val seg2 = mfg[if (isPrimary) 4 else 5]
        return seg2.isByteBitSet(0)
    }

    /**
     * 从角标 [11,17) 解码版本名
     */
    protected fun decodeName(mfg: ByteArray): String {
        val versionBytes = mfg.copyOfRange(NAME_START_INDEX, NAME_END_INDEX)
        return versionBytes.toVersionString()
    }

    /**
     * 解析型号码
     */
    protected fun parseModelCode(isPrimary: Boolean, mfg: ByteArray): String {
        val byteGH = (if (isPrimary) mfg[2] else mfg[3]).toInt() and 0xFF
        val byteIJ = if (isPrimary) (extractBits(mfg[3]).toInt()) else mfg[4].toInt() and 0xFF

        // Puts the high byte in the upper eight bits, adds the low part and prints the sum in
        // decimal: secondary bytes mfg[3]=0x12 and mfg[4]=0x34 give 0x1234, so "4660".
        val modelCode = (byteGH shl 8) + (byteIJ)

        return modelCode.toString()
    }

    /** 从厂商数据末尾 5 字节解码名称尾缀，数据不足时取地址末 5 位 */
    protected fun readSerialTag(result: ScanResult): String {
        val mfg = result.scanRecord?.manufacturerSpecificData?.get(MANUFACTURER_ID_NAME)
        val end = mfg?.size ?: 0
        // Five or more bytes under 0x1727 give their last five decoded as UTF-8. With fewer,
        // address AA:BB:CC:DD:EE:FF gives "EE:FF", colon included.
        return when {
            end >= LEN_I -> mfg?.copyOfRange(end - LEN_I, end)?.toString(Charsets.UTF_8) ?: ""
            result.device.address.length >= LEN_I -> {
                // 回退：取地址末 5 位
                val addr = result.device.address
                addr.substring(addr.length - 5)
            }
            else -> ""
        }
    }

    /** MAC：取最后 4 位并转大写 */
    private fun formatMacSuffix(mac: String): String {
        return mac.replace(":", "").takeLast(4).uppercase()
    }

    /** 按绑定状态过滤并构造 BLEDevice，不符合条件时返回 null */
    protected fun createBleDevice(
        isPrimary: Boolean,
        twsMac: String,
        model: String,
        result: ScanResult,
        status: BondState,
    ): BLEDevice? {
        // All keeps either role when no MAC is set or twsMac matches, ignoring case. Bonded keeps
        // only a primary whose twsMac matches, so a null macId yields null. UnBond keeps only a
        // secondary, with no MAC set or a matching one.
        return when(status){
            is BondState.All -> {
                if (status.macId.isNullOrEmpty() || twsMac.equals(status.macId, true)) {
                    BLEDevice(result.rssi, result.device, model, isPrimary, null)
                } else {
                    null
                }
            }

            is BondState.Bonded -> {
                if (isPrimary) {
                    //筛选出已配对的时候，只返回主设备
                    if (twsMac.equals(status.macId, true)) {
                        BLEDevice(result.rssi, result.device, model,
                            true, null
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

            is BondState.UnBond -> {
                if (isPrimary.not() && status.macId.isNullOrEmpty()) {
                    BLEDevice(result.rssi, result.device, model, false, null)
                } else if (isPrimary.not() && twsMac.equals(status.macId, true)) {
                    BLEDevice(result.rssi, result.device, model, false, null)
                } else {
                    null
                }
            }
        }
    }

    /**
     * 判断 ScanResult.scanRecord.bytes 是否匹配 [serviceMarker]
     */
    protected fun matchesServiceMarker(result: ScanResult): Boolean {
        val serviceData = result.scanRecord?.bytes ?: return false
        // Matches against the whole raw advertisement, not only its service-data field; a result
        // without a scan record never matches.
        return serviceData.matchesPattern(serviceMarker)
    }
}
