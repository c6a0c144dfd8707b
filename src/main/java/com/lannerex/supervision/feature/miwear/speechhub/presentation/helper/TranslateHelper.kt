/*
 * Provides stateless helpers for recording screens. It formats second counts as hh:mm:ss and
 * formats epoch milliseconds as dates in the fixed Asia/Shanghai zone, whatever the device's zone.
 * It decodes mSBC audio and hands the result to a callback. It decides whether a recording may
 * start by running ordered device and transfer checks, and stops a glass recording, showing a
 * toast when the stop is refused. It also maps event codes to pairs of string resources. No method
 * keeps state between calls.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.helper

import app.security.SbcDecodeHelper
import com.lannerex.supervision.R
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.RequestRecord
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.MiWearRecordHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.xiaomi.aivs.AiMiWearIntegrator
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

object TranslateHelper {
    private const val SECONDS_PER_MINUTE = 60L
    private const val MILLIS_PER_SECOND = 1000L
    /**
     * Minutes per hour is reused from seconds per minute (both 60), so SECONDS_PER_HOUR is 3600.
     */
    private const val MINUTES_PER_HOUR = SECONDS_PER_MINUTE
    private const val SECONDS_PER_HOUR = SECONDS_PER_MINUTE * MINUTES_PER_HOUR

    /**
     * Hours are not wrapped at 24. For example, 90061 s gives h = 25, m = 1, s = 1, which prints
     * "25:01:01". %02d pads to at least two digits, but larger hour counts print in full.
     */
    fun formatHms(seconds: Long): String {
        val h = seconds / SECONDS_PER_HOUR
        val m = (seconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE
        val s = seconds % SECONDS_PER_MINUTE

        // Fixing the locale keeps the output independent of the device's default locale.
        return String.format(Locale.CHINESE, "%02d:%02d:%02d", h, m, s)
    }

    fun formatMillisHms(millis: Long): String {
        // Integer division truncates, so 59999 ms becomes 59 s and prints "00:00:59".
        return formatHms(millis / MILLIS_PER_SECOND)
    }

    fun formatDateTimeDash(millis: Long): String {
        val instant = Instant.ofEpochMilli(millis)
        // The zone is fixed rather than taken from the device, so epoch 0 formats as "1970-01-01
        // 08:00".
        val zone = ZoneId.of("Asia/Shanghai")
        val dateTimeFmt =
            LocalDateTime.ofInstant(instant, zone).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))

        return dateTimeFmt
    }

    fun formatDateTimeSlash(millis: Long): String {
        val instant = Instant.ofEpochMilli(millis)
        // Same conversion as the dash form with slashes, so epoch 0 formats as "1970/01/01 08:00".
        val zone = ZoneId.of("Asia/Shanghai")
        val dateTimeFmt =
            LocalDateTime.ofInstant(instant, zone).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"))

        return dateTimeFmt
    }

    fun formatCompactTimestamp(millis: Long): String {
        val instant = Instant.ofEpochMilli(millis)
        val zone = ZoneId.of("Asia/Shanghai")

        // Produces 14 digits at second precision, for example "19700101080000" for epoch 0. For
        // four-digit years, sorting these strings as text also sorts them by time.
        return LocalDateTime.ofInstant(instant, zone)
            .format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
    }


    fun decodeMsbc(data: ByteArray, callback: (ByteArray) -> Unit) {
        // The callback runs synchronously, and only when decoding yields a non-null array.
        val byteArray = SbcDecodeHelper.decode(data)
        byteArray?.run {
            callback.invoke(this)
        } ?: run {
            Timber.d("msbc decode fail.")
        }
    }

    fun canStartRecord(
        recordType: RequestRecord.RecordType,
        deviceOperator: IDeviceOperator<O95StateLiveData>?,
        onFocusLoss: () -> Unit
    ): Boolean {
        Timber.d("processCrossoverScenes:$recordType")
        // A null operator, a disconnected device, or a null state value all make this condition
        // false, so those cases skip the camera check instead of blocking.
        if (deviceOperator?.isConnected() == true && deviceOperator.stateHolder.value?.cameraJoint == true) {
            Timber.w("it is in cameraJoint.")
            launchToast(LibBaseApplication.instance, R.string.record_error_camera_collaboration)
            return false
        }

        // 媒体传输进行中
        if (MediaSpaceHandler.isActive()) {
            Timber.w("it is in media downloading.")
            launchToast(LibBaseApplication.instance, R.string.record_error_media_download_ing)
            return false
        }


        // The stop-capture event is sent only after both checks pass and before true is returned,
        // so a refused start leaves capture untouched.
        AiMiWearIntegrator.sendStopCaptureEvent("Record Start:$recordType")
        return true
    }


    suspend fun stopGlassRecordImpl(
        recordType: RequestRecord.RecordType,
        deviceOperator: IDeviceOperator<O95StateLiveData>?
    ) {
        MiWearRecordHelper.stopGlassRecord(recordType, deviceOperator) { stopAccepted, status, tip ->
            Timber.d("stopGlassRecordImpl:$recordType,$stopAccepted,$status,$tip")
            // An accepted stop needs no feedback. Only a refusal reaches the toast, which shows
            // the tip from the callback.
            if (stopAccepted) {
                return@stopGlassRecord
            }

            // Launching on MainScope runs the toast on the main dispatcher, whatever thread
            // delivered the callback.
            MainScope().launch { LibBaseApplication.instance.launchToast(tip) }
        }
    }

    fun getRecordEventStrings(code: Int, enabled: Boolean): Pair<Int, Int>? {
        return when (code) {
            // Codes 1 and 2 share the same strings. For codes 1 to 3, enabled picks the first
            // resource and the second is fixed. For example, (3, false) gives the network "un"
            // string paired with the network description.
            1, 2 -> if (enabled) {
                R.string.record_event_connect_en
            } else {
                R.string.record_event_connect_un
            } to R.string.record_event_connect_desc

            3 -> if (enabled) {
                R.string.record_event_network_en
            } else {
                R.string.record_event_network_un
            } to R.string.record_event_network_desc

            // Code 4 ignores enabled. Any code not listed returns null.
            4 -> R.string.record_event_record_un to R.string.record_event_record_desc
            else -> null
        }
    }
}
