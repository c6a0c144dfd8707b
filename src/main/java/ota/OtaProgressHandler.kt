/*
 * Translates OTA progress carried in Wear packets into calls on one optional callback and
 * remembers the latest status code. onReceivedProgress records the code first, then dispatches by
 * it; isOtaInProgress reads that stored code, and resetProgressCode returns it to -1. The callback
 * is swapped with attachCallback or clearCallback, and events arriving while none is set are
 * dropped though the code still updates.
 */
package ota

import com.xiaomi.wear.protobuf.nano.WearProtos
import otaprogress.OtaProgressCallback
import timber.log.Timber

/**
 * OTA 升级进度处理器（单例模式）
 * 负责管理 OTA 升级过程中的进度回调和状态处理
 */
object OtaProgressHandler {

    private const val TAG = "MiWearDeviceOTAProgresshandler_TAG"

    /**
     * 进度回调
     */
    var callback: OtaProgressCallback? = null
    /**
     * -1 matches no OtaCode, so isOtaInProgress is false until a packet arrives or after a reset.
     */
    private var currentCode: Int = -1

    /**
     * OTA 升级状态码
     */
    private object OtaCode {
        const val START = 0
        const val PROGRESS = 1
        const val VERIFY = 2
        const val DOWNLOAD_FAILED = 3
        const val INSTALL_FAILED = 4
        const val RESTART = 5
        const val LOW_BATTERY = 6
        const val ERROR_A = 9
        const val ERROR_B = 10
    }

    /**
     * 设置回调
     */
    fun attachCallback(callback: OtaProgressCallback) {
        this.callback = callback
    }

    /**
     * 清除回调
     */
    fun clearCallback() {
        this.callback = null
    }

    /**
     * 重置进度状态
     */
    fun resetProgressCode() {
        this.currentCode = -1
    }

    /**
     * 判断 OTA 升级是否正在进行中
     * @return 最近的状态码为 START、PROGRESS 或 VERIFY 时为 true
     */
    val isOtaInProgress: Boolean
        get() = currentCode == OtaCode.START ||
                currentCode == OtaCode.PROGRESS ||
                currentCode == OtaCode.VERIFY

    /**
     * 接收 OTA 升级进度回调
     * @param did 设备 ID
     * @param packet Wear 数据包
     */
    fun onReceivedProgress(did: String, packet: WearProtos.WearPacket) {
        var otaProgress = packet.system.otaProgress
        val code = otaProgress.code

        Timber.tag(TAG).d("onReceivedOTAPRogressData--code:$code,otaProgress:$otaProgress")

        // Stored before dispatch and for every code, so an unlisted code such as 7 makes
        // isOtaInProgress false.
        currentCode = code

        when (code) {
            OtaCode.START -> {
                callback?.onPrepare(did)
            }
            OtaCode.PROGRESS -> {
                // PROGRESS and VERIFY both forward percent, reported as downloading and installing
                // respectively.
                callback?.onDownloading(did, otaProgress.percent)
            }
            OtaCode.VERIFY -> {
                callback?.onInstalling(did, otaProgress.percent)
            }
            OtaCode.DOWNLOAD_FAILED -> {
                callback?.onDownloadFail(did)
            }
            OtaCode.INSTALL_FAILED -> {
                callback?.onInstallFail(did)
            }
            OtaCode.RESTART -> {
                callback?.onRestart(did)
            }
            OtaCode.LOW_BATTERY -> {
                // Only the low-battery event passes minBattery instead of percent.
                callback?.onLowBattery(did, otaProgress.minBattery)
            }
            // Codes 9 and 10 share one handler, which receives the raw code to tell them apart.
            OtaCode.ERROR_A, OtaCode.ERROR_B -> {
                callback?.onLowTemperature(did, code)
            }
            else -> {
                // 其他状态码不处理
            }
        }
    }
}
