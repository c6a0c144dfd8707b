/*
 * Sends analytics events for the app to StatisticTracker under one fixed app id, with a map of
 * event fields for each call. The device fields stored by setCommonParams, together with a consent
 * flag read from MMKV, are rebuilt into user properties by buildCommonParams. Most report methods
 * send those properties before each event; the media optimization and transfer methods skip that
 * step. The generic builders (reportEventV3, reportExpose, reportTimedEvent, trackClick,
 * trackClickWithPlatform) add optional fields only when their matching include flag is true, and
 * the many short wrappers call them with a fixed name and tip. Timed events turn a caller-supplied
 * start time into whole elapsed seconds.
 */
package com.lannerex.supervision.library.statistic

import account.AccountManager2
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.bean.MediaBean
import java.security.MessageDigest
import timber.log.Timber

/**
 * A single shared instance, so the device fields and the Wi-Fi start time below are process-wide
 * and read by every report call.
 */
@Suppress("MemberVisibilityCanBePrivate", "FunctionName")
object O95Statistic {
    /**
     * Written only by setCommonParams and clearCommonParams, and read by buildCommonParams each
     * time a report refreshes user properties.
     */
    private var deviceSn:String? = null
    private var deviceVersion:String? = null
    private var deviceModelCode:String? = null
    private var deviceDid:String? = null

    /**
     * Passed as the first argument to every StatisticTracker call here, so all events, user
     * properties and user ids go to the same app.
     */
    private const val appId = "YOUR_STATISTIC_APP_ID"

    /**
     * Divisor in elapsedSeconds that turns millisecond differences into seconds.
     */
    private const val millisPerSecond = 1000
    /**
     * MMKV key checked in reportMediaTransferEnd to choose the android_channel value.
     */
    private const val wifiP2pKey: String = "wifi_p2p"

    /**
     * Set by reportWifiConnectBegin and read as the start time by reportWifiConnectEnd, which then
     * resets it to 0, so the two calls must run in that order for each connection attempt.
     */
    private var wifiConnectStartTime:Long = 0

    // Device model codes mapped to the model name reported with each event
    private val deviceModelNames = mapOf("23169" to "o95","23325" to "o95cnd","23324" to "o95cns")


    /**
     * Uses empty strings rather than null, but buildCommonParams gives the same output either way:
     * "" for sn, version and did, and "o95" for the model, because "" has no entry in
     * deviceModelNames.
     */
    fun clearCommonParams() {
        deviceSn = ""
        deviceVersion = ""
        deviceModelCode = ""
        deviceDid = ""
    }

    /**
     * Only stores the values; they go out with the next report that calls buildCommonParams.
     */
    fun setCommonParams(sn: String?, version: String?, modelCode: String?, did: String?) {
        Timber.d("setCommonParams called")
        deviceSn = sn
        deviceVersion = version
        deviceModelCode = modelCode
        deviceDid = did
    }

    /**
     * Rebuilt on every report, so a changed consent flag in MMKV takes effect with the next event.
     * Nulls become "". An unknown model code also falls back to "o95": "23325" gives "o95cnd",
     * while "99999" or null gives "o95".
     */
    private fun buildCommonParams(): Map<String, Any> {
        val userPlanningFlag = MMKVUtils.getBoolean("UserPlanningFlag")
        return buildMap {
            put("device_sn", deviceSn ?: "")
            put("device_version", deviceVersion ?: "")
            put("device_model", deviceModelCode?.let { deviceModelNames[it] } ?: "o95")
            put("device_did", deviceDid ?: "")
            put("is_agree_collection", userPlanningFlag)
        }
    }

    /**
     * Sends an "event_v3" event. Each optional value is added only when its include flag is true
     * and is dropped otherwise, so a caller must set both the flag and the value. Durations come
     * from elapsedSeconds, measured at the moment of the call.
     */
    fun reportEventV3(
        name: String,
        tip: String,
        includeTypeStr: Boolean = false,
        typeStr: String = "",
        includeDuration: Boolean = false,
        startTime: Long = 0,
        includeErrorCode: Boolean = false,
        errorCode: String = "",
        includeFirstShow: Boolean = false,
        firstShowStart: Long = 0,
        includeSearchResult: Boolean = false,
        searchResult: String = "",
        includeFromTo: Boolean = false,
        fromToKey: String = "",
        fromToValue: String = "",
    ) {
        // User properties are refreshed before each event, so the event goes out with the current
        // device fields and consent flag.
        StatisticTracker.setUserProperties(appId, buildCommonParams())
        StatisticTracker.trackEventForApp(
            appId,
            "event_v3",
            mutableMapOf<String, Any>("name" to name, "tip" to tip).apply {
                if (includeTypeStr) put("type_str", typeStr)
                if (includeDuration) put("duration_sec", elapsedSeconds(startTime))
                if (includeErrorCode) put("error_code", errorCode)
                if (includeFirstShow) put("first_show_duration", elapsedSeconds(firstShowStart))
                if (includeSearchResult) put("search_result", searchResult)
                // The key for this entry is chosen by the caller, unlike the fixed keys above.
                if (includeFromTo) put(fromToKey, fromToValue)
            },
        )
    }

    /**
     * Same pattern as reportEventV3, but with the "expose" event type and three optional boolean
     * fields. exposePage calls it with no flags, so page views carry only name and tip.
     */
    fun reportExpose(
        name: String,
        tip: String,
        includeConnectionStatus: Boolean = false,
        connectionStatus: Boolean = false,
        includeHaveWifi: Boolean = false,
        haveWifi: Boolean = false,
        includeAutoFill: Boolean = false,
        autoFill: Boolean = false,
    ) {
        StatisticTracker.setUserProperties(appId, buildCommonParams())
        StatisticTracker.trackEventForApp(
            appId,
            "expose",
            mutableMapOf<String, Any>("name" to name, "tip" to tip).apply {
                if (includeConnectionStatus) put("connection_status", connectionStatus)
                if (includeHaveWifi) put("have_wifi", haveWifi)
                if (includeAutoFill) put("auto_fill", autoFill)
            },
        )
    }

    /**
     * Sends a "c_pa_v3" event. startTime has no default and must be passed even when
     * includeDuration is false, in which case it is not used.
     */
    fun reportTimedEvent(
        name: String,
        tip: String,
        includeDuration: Boolean = false,
        startTime: Long,
    ) {
        StatisticTracker.setUserProperties(appId, buildCommonParams())
        StatisticTracker.trackEventForApp(
            appId,
            "c_pa_v3",
            mutableMapOf<String, Any>("name" to name, "tip" to tip).apply {
                if (includeDuration) put("duration_sec", elapsedSeconds(startTime))
            },
        )
    }

    /**
     * Sends a "click" event that always carries name, tip and position_name. pageNumber defaults
     * to -1 but is sent only when includePageNumber is true. The usualQuite value is stored under
     * the key "unusual_quit_code".
     */
    fun trackClick(
        name: String,
        tip: String,
        positionName: String,
        includePageNumber: Boolean = false,
        pageNumber: Int = -1,
        includeSaved: Boolean = false,
        haveSaved: Boolean = false,
        includeUnusualQuit: Boolean = false,
        usualQuite: String = "",
        includeErrorCode: Boolean = false,
        errorCode: String = "",
    ) {
        StatisticTracker.setUserProperties(appId, buildCommonParams())
        StatisticTracker.trackEventForApp(
            appId,
            "click",
            mutableMapOf<String, Any>("name" to name, "position_name" to positionName, "tip" to tip).apply {
                if (includePageNumber) put("page_number", pageNumber)
                if (includeSaved) put("have_saved", haveSaved)
                if (includeUnusualQuit) put("unusual_quit_code", usualQuite)
                if (includeErrorCode) put("error_code", errorCode)
            },
        )
    }

    /**
     * Each getter builds a new name and tip pair on every access, so callers can pass both parts
     * to the builders above.
     */
    val homePagePair get() = Pair("Home_Page", "1676.1.0.1.43004")
    val newUserTutorialPair get() = Pair("New_User_Toturial", "1676.1.0.1.43012")
    val deviceBindingEndPair get() = Pair("Device_Binding_End", "1676.0.0.0.43003")
    val settingsFinishPair get() = Pair("Glasses_Settings_Finish", "1676.0.0.0.43018")
    val wifiSettingsPair get() = Pair("Glasses_Settings_WiFi", "1676.1.0.1.43020")
    val wifiSearchStartPair get() = Pair("Glasses_Settings_WiFi_Search", "1676.1.0.1.43023")
    val wifiSearchResultPair get() = Pair("Glasses_Settings_WiFi_Search", "1676.1.0.1.43024")
    val otaPair get() = Pair("Glasses_Settings_OTA", "1676.0.0.0.43027")



    /**
     * Reads the current user id from AccountManager2 and registers it with the tracker for this
     * app id.
     */
    fun reportLogin(){
        val id = AccountManager2.getUserId()
        Timber.d("login called $id")
        StatisticTracker.setUserId(appId, id)
    }

    fun reportLogout(){
        StatisticTracker.clearUser(appId)
    }

    /**
     * This wrapper and those below pass a fixed name and tip, and usually a caller-supplied
     * position, to trackClick or exposePage with no optional fields.
     */
    fun trackHomeClick(positionName: String) {
        trackClick("Home_Page", "1676.1.0.1.43007", positionName)
    }

    fun trackSettingsClick(positionName: String) {
        trackClick("Glasses_Settings", "1676.1.0.1.43017", positionName)
    }

    fun trackWifiSettingsClick(positionName: String) {
        trackClick("Glasses_Settings_WiFi", "1676.1.0.1.43021", positionName)
    }

    fun trackSettingsOtaClick() {
        trackClick("Glasses_Settings_OTA", "1676.1.0.1.43026", "update_button")
    }

    fun trackAlertCollectionClick(positionName: String) {
        trackClick("Alert_Collection", "1676.1.0.1.43029", positionName)
    }

    fun trackMyPageClick(positionName: String) {
        trackClick("My_Page", "1676.1.0.1.43031", positionName)
    }

    fun trackRecordListClick(positionName: String) {
        trackClick("Record_List", "1676.1.0.1.43055", positionName)
    }

    fun trackRecordListPage() {
        exposePage("Record_List", "1676.1.0.1.43054")
    }

    fun trackTranscriptionPage() {
        exposePage("Recording_Transcription", "1676.1.0.1.43056")
    }

    fun trackTranscriptionBeginClick() {
        trackClick("Recording_Transcription", "1676.1.0.1.43057", "begin_button")
    }

    fun trackTranscriptionSettingClick(positionName: String) {
        trackClick("Recording_Transcription_Setting", "1676.1.0.1.43059", positionName)
    }

    fun exposeTranscriptionSetting() {
        exposePage("Recording_Transcription_Setting", "1676.1.0.1.43058")
    }

    /**
     * The caller supplies the page name, while the tip stays fixed, so all pages reported this way
     * share one tip.
     */
    fun exposeNamedPage(name: String) {
        exposePage(name, "1676.1.0.1.42998")
    }

    /**
     * Always includes error_code, even when errorCode is left at its default "".
     */
    fun trackErrorClick(
        name: String,
        positionName: String,
        errorCode: String = "",
    ) {
        trackClick(
            name = name,
            tip = "1676.1.0.1.42999",
            positionName = positionName,
            includeErrorCode = true,
            errorCode = errorCode,
        )
    }

    fun exposeNamedSheet(name: String) {
        exposePage(name, "1676.1.0.1.43060")
    }

    fun trackNamedClick(name: String, positionName: String) {
        trackClick(name, "1676.1.0.1.43061", positionName)
    }

    fun trackAiAgentClick(positionName: String) {
        trackClick("AI_Agent", "1676.1.0.1.50489", positionName)
    }

    fun exposeNamedSection(name: String) {
        exposePage(name, "1676.1.0.1.43022")
    }

    fun trackDietManagementPage() {
        exposePage("Diet_Management", "1676.1.0.1.43062")
    }

    fun trackDietClick(positionName: String) {
        trackClick("Diet_Management", "1676.1.0.1.43064", positionName)
    }

    fun trackAddFoodPage() {
        exposePage("Add_Food", "1676.1.0.1.43066")
    }

    fun trackDietItemClick(positionName: String) {
        trackClick("Diet_Management", "1676.1.0.1.43063", positionName)
    }

    fun trackAiAgentPage() {
        exposePage("AI_Agent", "1676.1.0.1.50488")
    }

    fun trackAddFoodCheckClick() {
        trackClick("Add_Food", "1676.1.0.1.43067", "check_button")
    }

    fun trackAddMealClick() {
        trackClick("Diet_Management", "1676.1.0.1.43065", "add_meal")
    }

    /**
     * Sends the same tip as trackVideoResultClick; the two events differ only by name and
     * position_name.
     */
    fun trackVideoExportClick() {
        trackClick("Video_Cut_Template_Select", "1676.1.0.1.46811", "video_export")
    }

    fun trackFoodDetailPage() {
        exposePage("Food_Detail", "1676.1.0.1.43068")
    }

    fun trackVideoCutPage() {
        exposePage("video_cut", "1676.1.0.1.46812")
    }

    fun trackVideoResultClick() {
        trackClick("Video_Cut_Photo_Select", "1676.1.0.1.46811", "video_result")
    }

    fun trackTranslateLivePage() {
        exposePage("Translate_Simultaneous_Live", "1676.1.0.1.43052")
    }

    fun trackTranslateLiveClick(positionName: String) {
        trackClick("Translate_Simultaneous_Live", "1676.1.0.1.43053", positionName)
    }

    fun trackTranslateSetupPage() {
        exposePage("Translate_Simultaneous_Setup", "1676.1.0.1.43050")
    }

    fun trackTranslateSetupClick(positionName: String) {
        trackClick("Translate_Simultaneous_Setup", "1676.1.0.1.43051", positionName)
    }

    fun exposeNamedCard(name: String) {
        exposePage(name, "1676.1.0.1.43025")
    }

    /**
     * type_str is "success" or "failed". error_code is always sent and is "" on success, so
     * failReason is ignored when success is true.
     */
    fun reportConnectEnd(
        success: Boolean,
        failReason: String = "",
    ) {
        reportEventV3(
            name = "Glasses_Connect_End",
            tip = "1676.0.0.0.43009",
            includeTypeStr = true,
            typeStr = if (success) "success" else "failed",
            includeErrorCode = true,
            errorCode = if (success) "" else failReason,
        )
    }

    /**
     * Stores the start time before sending the begin event, so a later reportWifiConnectEnd can
     * compute its duration from it.
     */
    fun reportWifiConnectBegin() {
        wifiConnectStartTime = System.currentTimeMillis()
        reportEventV3(
            name = "Glasses_Settings_WiFi_Connect_Begain",
            tip = "1676.0.0.0.44938",
        )
    }

    fun reportWifiConnectEnd(
        success: Boolean,
        failReason: String,
    ) {
        // duration_sec is measured from wifiConnectStartTime; for example, a begin call 4,800 ms
        // earlier gives 4.
        reportEventV3(
            name = "Glasses_Settings_WiFi_Connect_End",
            tip = "1676.0.0.0.44939",
            includeTypeStr = true,
            typeStr = if (success) "success" else "failed",
            includeDuration = true,
            startTime = wifiConnectStartTime,
            includeErrorCode = true,
            errorCode = if (success) "" else failReason,
        )
        // The reset keeps the next end event from using this attempt's start time.
        wifiConnectStartTime = 0
    }

    fun exposeNamedBanner(name: String) {
        exposePage(name, "1676.1.0.1.43028")
    }

    fun exposeNamedDialog(name: String) {
        exposePage(name, "1676.1.0.1.43030")
    }

    /**
     * Sends an "event_v3" event built with buildMap instead of a mutable map. includeResult writes
     * error_code as well as includeErrorCode does; with both set, the same value is written twice.
     * durationSec is sent as given rather than computed from a start time.
     */
    fun reportLivestreamEvent(
        name: String,
        tip: String,
        includeResolution: Boolean = false,
        resolution: String = "",
        bitrate: String = "",
        fps: Long = 0L,
        includeResult: Boolean = false,
        result: String = "",
        errorCode: String = "",
        includeErrorCode: Boolean = false,
        errorType: String = "",
        includeDuration: Boolean = false,
        durationSec: Long = 0L,
    ) {
        StatisticTracker.setUserProperties(appId, buildCommonParams())
        val event = buildMap {
            put("name",name)
            put("tip",tip)
            if (includeResolution){
                put("resolution", resolution)
                put("bitrate_name", bitrate)
                put("fps", fps)
            }
            if (includeResult){
                put("livestream_result", result)
                put("error_code", errorCode)
            }
            if (includeErrorCode){
                put("error_code", errorCode)
            }
            if (includeDuration){
                put("livestream_duration_sec", durationSec)
            }
        }
        StatisticTracker.trackEventForApp(appId, "event_v3", event)
    }

    fun trackLivestreamButtonClick() {
        trackClickWithPlatform("LiveStream_Page", "1676.2.0.1.47086", "click_livestream_button")
    }

    fun trackLivestreamPlatformClick(platform: String) {
        trackClickWithPlatform(name = "LiveStream_Platform_Page", tip="1676.2.0.1.47081",
            positionName = "livestream_platform_button", includePlatform = true, platform = platform)
    }

    fun trackLivestreamSettingsClick() {
        trackClickWithPlatform("LiveStream_Settings_Page", "1676.2.0.1.47085", "livestream_setting_button")
    }

    /**
     * Same as trackClick without its optional fields, plus an optional live_platform entry gated
     * by includePlatform.
     */
    fun trackClickWithPlatform(
        name: String,
        tip: String,
        positionName: String,
        includePlatform: Boolean = false,
        platform: String = "",
    ) {
        StatisticTracker.setUserProperties(appId, buildCommonParams())
        StatisticTracker.trackEventForApp(
            appId,
            "click",
            mutableMapOf<String, Any>("name" to name, "position_name" to positionName, "tip" to tip).apply {
                if (includePlatform) put("live_platform", platform)
            },
        )
    }

    /**
     * Unlike the methods above, this does not refresh user properties before tracking. media_type
     * gets one of two fixed labels, chosen by isVideo.
     */
    fun reportMediaOptimizationBegin(isVideo: Boolean) {
        StatisticTracker.trackEventForApp(
            appId,
            "event_v3",
            mutableMapOf<String, Any>("name" to "Media_Optimization_Begin", "tip" to "1676.0.0.0.43393").apply {
                put("media_type", if (isVideo) "视频" else "图片")
            },
        )
    }

    /**
     * Also skips the user-property refresh. error_code is always sent, whatever success is, and
     * duration_sec is measured from startTime.
     */
    fun reportMediaOptimizationEnd(
        success: Boolean,
        errorCode: String,
        startTime: Long,
    ) {
        StatisticTracker.trackEventForApp(
            appId,
            "event_v3",
            mutableMapOf<String, Any>("name" to "Media_Optimization_End", "tip" to "1676.0.0.0.43394").apply {
                put("type_str", if (success) "success" else "failed")
                put("error_code", errorCode)
                put("duration_sec", elapsedSeconds(startTime))
            },
        )
    }

    /**
     * Also skips the user-property refresh; the caller's counts and type are sent unchanged.
     */
    fun reportMediaTransferBegin(
        fileCount: Int,
        fromSource: String,
        type: String,
    ) {
        StatisticTracker.trackEventForApp(
            appId,
            "event_v3",
            mutableMapOf<String, Any>("name" to "Media_Transfer_Begin", "tip" to "1676.0.0.0.43039").apply {
                put("source", fromSource)
                put("file_count", fileCount)
                put("media_type", type)
            },
        )
    }

    /**
     * Counts the items by MIME type and reports the result, duration and channel without
     * refreshing user properties.
     */
    fun reportMediaTransferEnd(
        list: List<MediaBean>?,
        fromSource: String,
        startTime: Long,
        exitReason: String,
    ) {
        var videoCount = 0
        var imageCount = 0
        var audioCount = 0
        // A null list leaves all three counts at 0. The checks run in order and the first match
        // wins: "image/jpeg" counts as an image and "video/mp4" as a video, while a type
        // containing none of the three words is not counted.
        list?.forEach { media ->
            when {
                media.mimeType.contains("image", ignoreCase = true) -> imageCount++
                media.mimeType.contains("video", ignoreCase = true) -> videoCount++
                media.mimeType.contains("audio", ignoreCase = true) -> audioCount++
            }
        }
        StatisticTracker.trackEventForApp(
            appId,
            "event_v3",
            mutableMapOf<String, Any>("name" to "Media_Transfer_End", "tip" to "1676.0.0.0.43040").apply {
                put("source", fromSource)
                put("duration_sec", elapsedSeconds(startTime))
                // The result is derived only from exitReason: any non-empty reason marks the
                // transfer "failed", and the same string is sent as error_code.
                put("type_str", if (exitReason.isNotEmpty()) "failed" else "success")
                put("error_code", exitReason)
                // A stored Wi-Fi P2P value means the transfer went over P2P instead of the hotspot
                put("android_channel", if (MMKVUtils.getStringOrNull(wifiP2pKey).isNotNullOrEmpty()) "P2P" else "hotspot")
                // Images are sent as photo_count and audio items as record_count.
                put("video_count", videoCount)
                put("photo_count", imageCount)
                put("record_count", audioCount)
            },
        )
    }

    /**
     * Uses integer division, so time is truncated to whole seconds: 2,999 ms gives 2 and 999 ms
     * gives 0. A startTime of 0 yields seconds since the epoch.
     */
    private fun elapsedSeconds(startTime: Long) = ((System.currentTimeMillis() - startTime) / millisPerSecond).toInt()

    /**
     * Sends only name and tip through reportExpose, using its "expose" event type.
     */
    private fun exposePage(
        name: String,
        tip: String,
    ) {
        reportExpose(name, tip)
    }

    /**
     * Hashes the UTF-8 bytes of input and formats each byte as two lowercase hex digits, giving a
     * 32-character string.
     */
    private fun md5(input: String): String {
        val digest = MessageDigest.getInstance("MD5")
        val bytes = digest.digest(input.toByteArray())
        return bytes.joinToString("") { "%02x".format(it) }
    }


}
