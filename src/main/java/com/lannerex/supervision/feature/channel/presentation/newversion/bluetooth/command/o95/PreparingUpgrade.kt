/*
 * Turns a MiWearUpgradeInfo into a system prepare-OTA request, packed id 0x05, copying its change
 * log, URL, MD5, version and size into that request.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
data class PreparingUpgrade(
    val updateInfo: MiWearUpgradeInfo,
    val downloadType: Int,
) : SystemCommand() {
    override fun getPackedId(): Int = 0x05

    override fun getSystem(): SystemProtos.System {
            val prepareOtaRequest = SystemProtos.PrepareOta.Request().apply {
                type = 1
                // Force is true only when the strategy code is exactly 1.
                force = updateInfo.strategyCode == 1
                setChangeLog(updateInfo.versionDesc)
                setFileUrl(updateInfo.downloadUrl)
                setFileMd5(updateInfo.checksum)
                firmwareVersion = updateInfo.versionCode
                setFileSize(updateInfo.fileSize)
                // The supported transport is set to 3 only for download type 1; any other type
                // leaves it unset.
                if (downloadType == 1) {
                    setSupportTransport(3)
                }
            }
            return SystemProtos.System().apply {
                setPrepareOtaRequest(prepareOtaRequest)
            }
        }
}
