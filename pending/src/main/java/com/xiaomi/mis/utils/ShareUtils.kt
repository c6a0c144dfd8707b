/*
 * Converts service out-of-band info between the MiShareProto wire message and the
 * MiShareServiceOobInfo model, in both directions. fromMipPacket parses bytes, rejects incomplete
 * messages, and maps each link entry by its numeric type into the linkInfos map. toMipPacket walks
 * that map to rebuild the entries. Both directions use the dotted-string and four-byte IP helpers,
 * and treat a fixed default address per link type as implied when no IP bytes are sent.
 */
package com.xiaomi.mis.utils

import android.text.TextUtils
import com.xiaomi.mis.mip.proto.nano.MiShareProto
import com.xiaomi.mis.sdk_common.logger.MisLogger

object ShareUtils {

    private const val TAG = "MIS-ShareUtils"
    /**
     * A dotted address must have exactly this many parts, one byte each.
     */
    private const val IP_VALUE_COUNT = 4

    // "172.31.1.1" -> bytes[4]
    private fun toIpByteArray(ipString: String): ByteArray {
        // Bad input yields an empty array instead of an exception: a wrong part count, a
        // non-numeric part (toInt throws and is caught), or a value outside 0..255. The inner
        // returns leave the whole function because forEachIndexed is inline.
        val valueArray = ipString.split(".")
        if (valueArray.size != IP_VALUE_COUNT) {
            MisLogger.e(TAG, "toIpByteArray($ipString), invalid ip")
            return byteArrayOf()
        }
        val byteArray = ByteArray(IP_VALUE_COUNT)
        valueArray.forEachIndexed { i, valueString ->
            try {
                valueString.toInt().let {
                    if (it in 0..255) {
                        // Values above 127 wrap to negative bytes, e.g. 200 is stored as -56.
                        byteArray[i] = it.toByte()
                    } else {
                        MisLogger.e(TAG, "toIpByteArray($ipString), invalid value")
                        return byteArrayOf()
                    }
                }
            } catch (e: Exception) {
                MisLogger.e(TAG, "toIpByteArray($ipString), e=$e")
                return byteArrayOf()
            }
        }
        return byteArray
    }

    // bytes[4] -> "172.31.1.1"
    private fun toIpString(ipByteArray: ByteArray): String {
        // Any array not exactly four long gives the empty string, which callers treat as a
        // rejected address.
        var ipString = ""
        if (ipByteArray.size != IP_VALUE_COUNT) {
            MisLogger.e(TAG, "toIpString(${ipByteArray.size}), invalid bytes")
            return ipString
        }
        ipByteArray.forEachIndexed { i, thisByte ->
            val value = thisByte.toUByte().toInt()
            ipString = if (i == 0) value.toString() else "${ipString}.${value}"
        }
        return ipString
    }

    /**
     * Returns null if parsing throws or if deviceId, serviceName, protocol or linkInfos is empty.
     * Otherwise it returns a model holding only the links that could be mapped, which may be none.
     */
    fun fromMipPacket(bytes: ByteArray): MiShareServiceOobInfo? {
        var serviceOobInfo: MiShareProto.MiShare.ServiceOobInfo?
        try {
            serviceOobInfo = MiShareProto.MiShare.ServiceOobInfo.parseFrom(bytes)
        } catch (e: Exception) {
            MisLogger.e(TAG, "fromMipPacket(${bytes.size}), exception(${e.message})")
            return null
        }

        val printTag = { reason: String ->
            "fromMipPacket(${bytes.size})=$serviceOobInfo, $reason"
        }

        if (TextUtils.isEmpty(serviceOobInfo?.deviceId) ||
            TextUtils.isEmpty(serviceOobInfo?.serviceName)
        ) {
            MisLogger.e(
                TAG, printTag(
                    "deviceId=${serviceOobInfo?.deviceId}," +
                            " name=${serviceOobInfo?.serviceName}"
                )
            )
            return null
        }
        if (TextUtils.isEmpty(serviceOobInfo?.protocol) ||
            serviceOobInfo!!.linkInfos.isEmpty()
        ) {
            MisLogger.e(
                TAG, printTag(
                    "protocol=${serviceOobInfo?.protocol}, " +
                            "linkInfos=${serviceOobInfo?.linkInfos?.size}"
                )
            )
            return null
        }

        val miShareDevice = MiShareServiceOobInfo().also {
            it.deviceId = serviceOobInfo!!.deviceId
            it.serviceName = serviceOobInfo!!.serviceName
            it.protocol = serviceOobInfo!!.protocol
        }
        // Type 1 becomes a LOCAL_ONLY_WIFI entry, type 2 a TETHERED_HOTSPOT entry, and other types
        // are logged and skipped. return@forEach skips only the current entry, and a later entry
        // of the same type overwrites an earlier one.
        serviceOobInfo!!.linkInfos.forEach {
            val ipString: String
            when (it.type) {
                1 -> {
                    // A missing wifiInfo or empty IP bytes means the default address; bytes that
                    // toIpString rejects drop the entry.
                    ipString = if (it.hasWifiInfo()) {
                        val ipByteArray = it.wifiInfo.ipByteArray
                        if (ipByteArray.isNotEmpty()) {
                            val ipString = toIpString(ipByteArray)
                            if (ipString.isEmpty()) {
                                return@forEach
                            } else {
                                ipString
                            }
                        } else {
                            "172.31.1.1"
                        }
                    } else {
                        "172.31.1.1"
                    }
                    miShareDevice.linkInfos[LinkType.LOCAL_ONLY_WIFI] =
                        MiShareWifiInfo(ipString)
                }
                2 -> {
                    // The SSID and password come from hotspotInfo, so an entry without it is
                    // dropped.
                    if (!it.hasHotspotInfo()) {
                        return@forEach
                    }
                    val ipType = LinkType.TETHERED_HOTSPOT
                    // As with wifi, empty IP bytes mean the default hotspot address, and malformed
                    // bytes drop the entry.
                    ipString = if (it.hotspotInfo.ipByteArray.isNotEmpty()) {
                        toIpString(it.hotspotInfo.ipByteArray).ifEmpty { return@forEach }
                    } else {
                        "172.31.2.1"
                    }
                    miShareDevice.linkInfos[ipType] = MiShareApInfo(
                        it.hotspotInfo.ssid,
                        it.hotspotInfo.pwd,
                        ipString,
                        it.hotspotInfo.bestBssid
                    )
                }
                else -> {
                    MisLogger.w(TAG, "fromMipPacket(${bytes.size}), unknown link${it.type}")
                    return@forEach
                }
            }
        }
        return miShareDevice
    }

    /**
     * Only MiShareWifiInfo and MiShareApInfo values are written; other value types are skipped.
     */
    fun toMipPacket(serviceOobInfo: MiShareServiceOobInfo): MiShareProto.MiShare.ServiceOobInfo {
        val mipPacket = MiShareProto.MiShare.ServiceOobInfo()
        mipPacket.deviceId = serviceOobInfo.deviceId
        mipPacket.serviceName = serviceOobInfo.serviceName
        mipPacket.protocol = serviceOobInfo.protocol

        val linkInfoList = ArrayList<MiShareProto.MiShare.LinkInfo>()
        serviceOobInfo.linkInfos.forEach {
            val linkInfo: MiShareProto.MiShare.LinkInfo
            when (it.value) {
                is MiShareWifiInfo -> {
                    linkInfo = MiShareProto.MiShare.LinkInfo()
                    if (it.key == LinkType.LOCAL_ONLY_WIFI) {
                        linkInfo.type = 1
                        val wifi = it.value as MiShareWifiInfo
                        // A default address is not sent, so wifiInfo stays unset and the receiver
                        // restores the default. An address that toIpByteArray rejects goes out as
                        // empty bytes, which fromMipPacket also reads as the default.
                        if (wifi.ip != "172.31.1.1") {
                            linkInfo.wifiInfo = MiShareProto.MiShare.WifiInfo()
                            linkInfo.wifiInfo.ipByteArray = toIpByteArray(wifi.ip)
                        }
                    }
                }
                is MiShareApInfo -> {
                    linkInfo = MiShareProto.MiShare.LinkInfo()
                    if (it.key == LinkType.TETHERED_HOTSPOT) {
                        linkInfo.type = 2
                        linkInfo.hotspotInfo = MiShareProto.MiShare.HotspotInfo()
                        val ap = it.value as MiShareApInfo
                        // For the default address, the string ip and a fixed port are set instead
                        // of IP bytes. fromMipPacket reads only ipByteArray, so it restores the
                        // default from the empty bytes.
                        if (ap.ip != "172.31.2.1") {
                            linkInfo.hotspotInfo.ipByteArray = toIpByteArray(ap.ip)
                        } else {
                            linkInfo.hotspotInfo.ip = ap.ip
                            linkInfo.hotspotInfo.port = 10051
                        }
                        linkInfo.hotspotInfo.ssid = ap.ssid
                        linkInfo.hotspotInfo.pwd = ap.pwd
                        linkInfo.hotspotInfo.bestBssid = ap.bssid
                    }
                }
                else -> return@forEach
            }
            linkInfoList.add(linkInfo)
        }
        mipPacket.linkInfos = linkInfoList.toTypedArray()
        return mipPacket
    }
}
