package otaprogress

/**
 * Listener for the glasses' OTA progress reports that ota.OtaProgressHandler dispatches by code
 * (0 prepare, 1 downloading, 2 installing, 3 download failed, 4 install failed, 5 restart,
 * 6 low battery, 9/10 temperature).
 */
interface OtaProgressCallback {
    fun onPrepare(did: String)
    fun onDownloading(did: String, percent: Float)
    fun onInstalling(did: String, percent: Float)
    fun onDownloadFail(did: String)
    fun onInstallFail(did: String)
    fun onRestart(did: String)
    fun onLowBattery(did: String, minBattery: Int)
    fun onLowTemperature(did: String, code: Int)
}
