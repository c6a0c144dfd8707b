/*
 * Reads a device's capability bitmasks from the wear core client and decodes them into a
 * DeviceCapability. getCapabilities fetches an Int V2 mask and a Long V3 mask for the given did,
 * tests fixed single-bit flags in each, stores the English teacher flag in MMKV, logs every
 * decoded flag and returns the result. Nothing is cached in this object, so each call queries the
 * client again.
 */
package device.capability

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.DeviceCapability
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.wearable.core.client.IMiWearCoreClient
import timber.log.Timber

/**
 * 设备能力管理器实现
 */
object DeviceCapabilityManager {
    private const val TAG = "DeviceCapabilityManager"

    // 能力标志位定义
    private const val FLAG_RECORD = 1 shl 10           // bit 10
    private const val FLAG_HUB = 1 shl 14              // bit 14
    private const val FLAG_HEIC = 1 shl 21             // bit 21
    private const val FLAG_ALIPAY = 1 shl 24           // bit 24
    private const val FLAG_LAN_OTA = 1 shl 26          // bit 26
    private const val FLAG_RTMP = 1 shl 30             // bit 30

    // 64位能力值的标志位
    private const val FLAG_ENGLISH_TEACHER = 1 shl 1   // bit 1 - 英语老师
    /**
     * The V3 flags are Int constants widened to Long inside hasLongFlag, so they can only name
     * bits 0 to 31 of the V3 mask.
     */
    private const val FLAG_PARKING_PAY = 1 shl 4       // bit 4
    private const val FLAG_AQ_SERVICE = 1 shl 8        // bit 8

    /**
     * 检查是否支持指定功能
     */
    private fun hasFlag(value: Int, flag: Int): Boolean = value and flag != 0

    /**
     * 检查是否支持指定功能（64位版本）
     */
    private fun hasLongFlag(value: Long, flag: Int): Boolean = (value and flag.toLong()).toInt() != 0

    /**
     * Example: a V2 mask of 0x4400 has bits 10 and 14 set, so supportRecord and supportHub come
     * back true and the other V2 flags false.
     */
    fun getCapabilities(did: String): DeviceCapability = IMiWearCoreClient.instance.run {
        val capabilitiesV2 = getDeviceCapabilitiesV2(did)
        val capabilitiesV3 = getDeviceCapabilitiesV3(did)

        // V2 版本能力检查
        val featureSupportRecord = hasFlag(capabilitiesV2, FLAG_RECORD)
        val featureSupportHub = hasFlag(capabilitiesV2, FLAG_HUB)
        val featureSupportHeic = hasFlag(capabilitiesV2, FLAG_HEIC)
        val featureSupportAliPay = hasFlag(capabilitiesV2, FLAG_ALIPAY)
        val featureSupportLanOTA = hasFlag(capabilitiesV2, FLAG_LAN_OTA)
        val featureSupportRTMP = hasFlag(capabilitiesV2, FLAG_RTMP)

        // V3 版本能力检查
        val featureSupportEST = hasLongFlag(capabilitiesV3, FLAG_ENGLISH_TEACHER)
        val featureSupportParkingPay = hasLongFlag(capabilitiesV3, FLAG_PARKING_PAY)
        val featureSupportAqService = hasLongFlag(capabilitiesV3, FLAG_AQ_SERVICE)

        // Only the English teacher flag is persisted, so it outlives this call; readers must use
        // this exact key spelling.
        MMKVUtils.put("KEY_SUPPORT_ENGLIST_TEACHER", featureSupportEST)


        // 打印日志
        Timber.tag(TAG).d(buildString {
            append("syncDeviceCapability--capabilitiesV2:$capabilitiesV2,")
            // The hex form makes set bits easy to match against the flag constants; trim drops the
            // newline after the last entry.
            append("hexString:${Integer.toHexString(capabilitiesV2)}\n")
            append("featureSupportRecord:$featureSupportRecord\n")
            append("featureSupportHub:$featureSupportHub\n")
            append("featureSupportHeic:$featureSupportHeic\n")
            append("featureSupportAliPay:$featureSupportAliPay\n")

            append("featureSupportParkingPay:$featureSupportParkingPay\n")
            append("featureSupportAqService:$featureSupportAqService\n")

            append("featureSupportLanOTA:$featureSupportLanOTA\n")
            append("featureSupportRTMP:$featureSupportRTMP\n")
            append("featureSupportEST:$featureSupportEST\n")
        }.trim())

        // The LAN OTA bit feeds supportPushOTA; the other fields match by name.
        DeviceCapability(
            supportRecord = featureSupportRecord,
            supportHub = featureSupportHub,
            supportHeic = featureSupportHeic,
            supportAliPay = featureSupportAliPay,
            supportPushOTA = featureSupportLanOTA,
            supportRtmp = featureSupportRTMP,
            supportEST = featureSupportEST,
            supportParkingPay = featureSupportParkingPay,
            supportAqService = featureSupportAqService,
        )
    }
}
