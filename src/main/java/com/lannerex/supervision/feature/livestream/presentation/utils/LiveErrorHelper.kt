/*
 * Turns a numeric live-stream error code into a LiveStreamErrorInfo with a localized message, and
 * by default also shows that message as a toast. getErrorInfo looks the code up in LiveErrorEnum
 * through findErrorEnum. On a match it builds the info from the caller's arguments plus the entry,
 * and otherwise it falls back to UNKNOWN_ERROR_INFO. getErrorString and showToast both go through
 * LibBaseApplication.instance, so that instance must be set before any call.
 */
package com.lannerex.supervision.feature.livestream.presentation.utils

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.lannerex.supervision.feature.livestream.R
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamErrorInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamFailStep
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import timber.log.Timber

object LiveErrorHelper {

    /**
     * Built on each access, so its text follows the current language, and
     * LibBaseApplication.instance must already be set. This is returned for any
     * unmatched code: it drops the caller's platform, step and isGrant, and reports code -10000.
     */
    private val UNKNOWN_ERROR_INFO: LiveStreamErrorInfo get() = LiveStreamErrorInfo(
        LiveErrorEnum.LIVE_ERROR_UNKNOWN.platform,
        LiveStreamFailStep.UNKNOWN,
        LiveErrorEnum.LIVE_ERROR_UNKNOWN.errorCode,
        getErrorString(LiveErrorEnum.LIVE_ERROR_UNKNOWN.errorResId),
        false
    )

    /**
     * 获取错误信息
     * @param platform 开播平台
     * @param errorStep 错误环节
     * @param errorCode 错误码
     * @param isGrant 是否为grant重试
     * @param isShowToast 是否显示toast
     * @return LiveStreamErrorInfo
     */
    fun getErrorInfo(
        platform: LivePlatform? = null,
        errorStep: LiveStreamFailStep? = LiveStreamFailStep.UNKNOWN,
        errorCode: Int,
        isGrant: Boolean = false,
        isShowToast: Boolean = true
    ): LiveStreamErrorInfo {
        // The lookup returns null for any code not in the enum, for example 2 or -10024, and null
        // sends the result to the unknown fallback.
        val errorEnum = findErrorEnum(errorCode)
        Timber.i("getAndRecordErrorInfo, platform -> $platform, errorEnum -> ${errorEnum}")
        // The caller's platform wins, and the entry's platform is used only when the caller passes
        // null. For example, code -10011 with a null platform gives DOUYIN, and code 3 with a null
        // platform stays null. errorStep, even when null, and isGrant are passed through
        // unchanged.
        val liveStreamErrorInfo: LiveStreamErrorInfo = errorEnum?.let {
            LiveStreamErrorInfo(
                platform ?: errorEnum.platform,
                errorStep,
                errorEnum.errorCode,
                getErrorString(errorEnum.errorResId),
                isGrant
            )
        } ?: UNKNOWN_ERROR_INFO
        Timber.i("getAndRecordErrorInfo, errorInfo -> $liveStreamErrorInfo")
        if (isShowToast) {
            // The toast text always matches the returned message: the entry's string, or the
            // unknown string for an unmatched code. Passing false skips only the toast, so the
            // lookup and logging still run.
            showToast(errorEnum?.errorResId ?: LiveErrorEnum.LIVE_ERROR_UNKNOWN.errorResId)
        }
        return liveStreamErrorInfo
    }

    @Keep
    enum class LiveErrorEnum(
        val platform: LivePlatform?,
        val errorCode: Int,
        @param:StringRes val errorResId: Int
    ) {
        /**
         * Codes 3 through 15 have no gaps and all carry a null platform, so for these codes the
         * result's platform is whatever the caller passed.
         */
        LIVE_ERROR_CAMERA_OPEN_FAILED(
            null,
            3,
            R.string.device_occupied_unable_to_start_livestream
        ),

        LIVE_ERROR_WIFI_CONNECT_FAILED(
            null,
            4,
            R.string.live_error_toast_wifi_failed
        ),

        LIVE_ERROR_RTMP_CONNECT_FAILED(
            null,
            5,
            R.string.live_error_toast_rtmp_failed
        ),

        LIVE_ERROR_OVERHEAT_STOP(
            null,
            6,
            R.string.high_temperature
        ),

        LIVE_ERROR_LOW_BATTERY_STOP(
            null,
            7,
            R.string.live_error_toast_low_battery
        ),

        LIVE_ERROR_DEVICE_NOT_WORN(
            null,
            8,
            R.string.please_wear_glasses
        ),

        LIVE_ERROR_PRIVACY_LIGHT_BLOCKED(
            null,
            9,
            R.string.live_error_toast_camera_led_blocked
        ),

        LIVE_ERROR_TRANSLATING(
            null,
            10,
            R.string.live_error_toast_device_busy
        ),

        LIVE_ERROR_RECORDING(
            null,
            11,
            R.string.live_error_toast_device_recording
        ),

        LIVE_ERROR_CALLING(
            null,
            12,
            R.string.live_error_toast_device_calling
        ),

        LIVE_ERROR_PHOTO_SYNCING(
            null,
            13,
            R.string.live_error_toast_device_busy
        ),

        LIVE_ERROR_OTA_UPDATING(
            null,
            14,
            R.string.live_error_toast_device_updating
        ),

        LIVE_ERROR_NETWORK_RECONNECTING(
            null,
            15,
            R.string.live_error_toast_firmware_auto_reconnecting
        ),

        /**
         * Passing -10000 explicitly matches this entry, so the caller's platform, step and isGrant
         * are kept. An unmatched code instead gets UNKNOWN_ERROR_INFO, which reports the same
         * -10000 but drops those arguments.
         */
        LIVE_ERROR_UNKNOWN(
            null,
            -10000,
            R.string.live_error_toast_unknown
        ),

        LIVE_ERROR_REVOKE_AUTHORIZATION(
            null,
            -10001,
            R.string.live_error_toast_revoke_authorization
        ),

        LIVE_ERROR_FAILURE_AUTHORIZATION(
            null,
            -10002,
            R.string.live_error_toast_failure_authorization
        ),

        LIVE_ERROR_CANCEL_AUTHORIZATION(
            null,
            -10003,
            R.string.live_error_toast_cancel_authorization
        ),

        LIVE_ERROR_NO_REALNAME_VERIFIED(
            null,
            -10004,
            R.string.live_error_toast_no_realname_verified
        ),

        /**
         * This is one of five entries that name a platform: BILIBILI here and at -10006, and
         * DOUYIN at -10011, -10012 and -10022. The entry's platform is used only when the caller
         * passes none.
         */
        LIVE_ERROR_FAILURE_GETROOM_SIMPLE_INFO(
            LivePlatform.BILIBILI,
            -10005,
            R.string.live_error_toast_failure_getroom_ionfo
        ),

        LIVE_ERROR_FAILURE_GETROOM_DETAIL_INFO(
            LivePlatform.BILIBILI,
            -10006,
            R.string.live_error_toast_failure_getroom_ionfo
        ),

        LIVE_ERROR_BANNED_LIVEROOM(
            null,
            -10007,
            R.string.live_error_toast_banned_liveroom
        ),

        LIVE_ERROR_REPEATED_START_LIVE(
            null,
            -10008,
            R.string.live_error_toast_repeated_start_live
        ),

        LIVE_ERROR_TOKEN_EXPIRED(
            null,
            -10009,
            R.string.live_error_toast_token_expired
        ),

        LIVE_ERROR_INVALID_REQUEST(
            null,
            -10010,
            R.string.live_error_toast_invalid_request
        ),

        LIVE_ERROR_FAILURE_INITSDK(
            LivePlatform.DOUYIN,
            -10011,
            R.string.live_error_toast_failure_initsdk
        ),

        LIVE_ERROR_NO_INITIATED(
            LivePlatform.DOUYIN,
            -10012,
            R.string.live_error_toast_no_initiated
        ),

        LIVE_ERROR_FAILURE_GET_USERINFO(
            null,
            -10013,
            R.string.live_error_toast_failure_get_userinfo
        ),

        LIVE_ERROR_RETURN_NULL_RESPONSE(
            null,
            -10014,
            R.string.live_error_toast_return_null_response
        ),

        LIVE_ERROR_FAILURE_OPEN_LIVEROOM(
            null,
            -10015,
            R.string.live_error_toast_failure_open_liveroom
        ),

        LIVE_ERROR_FAILURE_START_STREAM(
            null,
            -10016,
            R.string.live_error_toast_failure_start_stream
        ),

        LIVE_ERROR_FAILURE_STOP_STREAM(
            null,
            -10017,
            R.string.live_error_toast_failure_stop_stream
        ),

        LIVE_ERROR_FAILURE_CLOSE_LIVEROOM(
            null,
            -10018,
            R.string.live_error_toast_failure_close_liveroom
        ),

        LIVE_ERROR_NO_SUPPORT_CONNECT_STYLE(
            null,
            -10019,
            R.string.live_error_toast_unsupported_connection_type
        ),

        LIVE_ERROR_GLASSES_NOT_SUPPORT_LIVE(
            null,
            -10020,
            R.string.live_error_toast_glass_not_support_live
        ),

        LIVE_ERROR_GLASSES_NOT_SUPPORT_LIVE_MODE(
            null,
            -10021,
            R.string.live_error_toast_glass_not_support_live_mode
        ),

        LIVE_ERROR_NO_AUTHORIZATION(
            LivePlatform.DOUYIN,
            -10022,
            R.string.live_error_toast_no_authorized
        ),

        /**
         * This is the last entry. Negative codes run from -10000 to -10023 with no gaps, so a new
         * entry must take a code that none of these already uses.
         */
        LIVE_ERROR_BLUETOOTH_DISCONNECT_WHEN_LIVING(
                null,
        -10023,
        R.string.live_error_toast_onliving_bluetooth_disconnect
        )
    }

    /**
     * Scans every entry in declaration order and returns the first whose code is equal, or null
     * when none matches. values() builds a new array on each call, so each lookup walks at most 37
     * entries.
     */
    private fun findErrorEnum(code: Int): LiveErrorEnum? {
        for (errorEnum in LiveErrorEnum.values()) {
            if (errorEnum.errorCode == code) {
                return errorEnum
            }
        }
        return null
    }

    /**
     * Resolves the text through the application context, so it follows that context's current
     * locale. An id missing from the resources makes getString throw Resources.NotFoundException.
     */
    fun getErrorString(@StringRes resId: Int): String {
        return LibBaseApplication.instance.getString(resId)
    }

    /**
     * Uses the application instance rather than a caller's context, so it can run from code that
     * holds no Activity.
     */
    private fun showToast(@StringRes resId: Int) {
        LibBaseApplication.instance.launchToast(resId)
    }
}
