/*
 * Routes device-side track events by name: image-parameter, crop and photo-failure events get
 * dedicated handlers, and every other non-empty name goes to the generic event tracker. The
 * image-parameter handler reads raw bytes from contentData, while the crop and failure handlers
 * parse a JSON string from payload. Each handler logs and drops null or empty input and catches
 * exceptions, so a malformed event produces only an error log. The crop and failure handlers take
 * the resource id from ImageEventCache rather than from the event.
 */
package com.xiaomi.ai.aimiwearsdk.devicetrack

import android.text.TextUtils
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.wear.spec.event.voice.SelteToDeviceTrackEvent
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.onetrack.EventTrackHelper
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackEvent
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import org.json.JSONObject
import java.nio.charset.StandardCharsets

object DeviceTrackDispatch {
    fun dispatchTrackEvent(event: SelteToDeviceTrackEvent) {
        val eventName = event.eventName
        this@DeviceTrackDispatch.aiLogi("=track= DeviceTrackDispatch",
            "dispatchTrackEvent, eventName = $eventName, payload = ${event.payload}")
        // A null or empty name is logged and dropped.
        if (TextUtils.isEmpty(eventName)) {
            this@DeviceTrackDispatch.aiLogW("=track= DeviceTrackDispatch",
                "dispatchTrackEvent, dispatch fail for null eventName")
            return
        }
        when (eventName) {
            "device_image_track" -> {
                handleDeviceImageTrack(event.contentData)
            }

            "crop_track" -> {
                handleImageCropTrack(event.payload)
            }

            "take_phone_fail" -> {
                handleImageFailTrack(event.payload)
            }

            else -> {
                // Names without a dedicated handler go to the generic tracker together with the
                // event's map.
                EventTrackHelper.doEventTrack(eventName, event.map)
            }
        }
    }

    /**
     * 处理设备端端上图片参数追踪事件
     */
    fun handleDeviceImageTrack(byteArray: ByteArray?) {
        this@DeviceTrackDispatch.aiLogi("=track= DeviceTrackDispatch",
            "handleDeviceImageTrack, byteArraySize = ${byteArray?.size}")
        if (byteArray == null) {
            this@DeviceTrackDispatch.aiLogW("=track= DeviceTrackDispatch",
                "handleDeviceImageTrack, handle fail for null byteArray")
            return
        }

        // The bytes are decoded as UTF-8 and forwarded as text without parsing, so malformed JSON
        // is not detected here; the catch guards only the decode and the tracking call.
        try {
            // 规定日志埋点类型一定是JSON格式ByteArray
            val jsonString = String(byteArray, StandardCharsets.UTF_8)
            this@DeviceTrackDispatch.aiLogi("=track= DeviceTrackDispatch",
                "handleDeviceImageTrack, execute track upload, jsonString = $jsonString")
            EventTrackHelper.doEventTrack(
                EventTrackEvent.EXECUTE.point(),
                "1634.4.2.1.48821",
                jsonString,
                null,
                true)
        } catch (ex: java.lang.Exception) {
            this@DeviceTrackDispatch.aiLogE("=track= DeviceTrackDispatch",
                "handleDeviceImageTrack, parse data error = ${ex.message}", ex
            )
        }
    }

    /**
     * 处理端上图片是否裁剪成功的通知
     */
    fun handleImageCropTrack(payload: String?) {
        if (TextUtils.isEmpty(payload)) {
            this@DeviceTrackDispatch.aiLogW("=track= DeviceTrackDispatch",
                "handleImageCropTrack, handle fail for null payload")
            return
        }

        try {
            // The !! holds because isEmpty above also returns true for null.
            val payloadJson = JSONObject(payload!!)
            // All three keys are required: a missing key or wrong type throws from the getter, the
            // catch logs it and no event is sent. E.g.
            // {"request_id":"r1","is_crop":true,"crop_type":"auto"} tracks a crop for r1.
            val requestId = payloadJson.getString("request_id")
            val isCrop = payloadJson.getBoolean("is_crop")
            val cropType = payloadJson.getString("crop_type")
            this@DeviceTrackDispatch.aiLogi("=track= DeviceTrackDispatch",
                "handleImageCropTrack, send event success, requestId = ${requestId}," +
                        " isCrop = $isCrop, cropType = $cropType")
            // The photo id comes from ImageEventCache, not from the payload.
            EventTrack.trackImageCropEvent(isCrop = isCrop, photoId = ImageEventCache.resourceId, cropType = cropType, requestId = requestId)
        } catch (ex: java.lang.Exception) {
            this@DeviceTrackDispatch.aiLogE("=track= DeviceTrackDispatch",
                "handleImageCropTrack, payload json parse error:", ex)
        }
    }

    /**
     * 处理固件拍照失败事件，转换为资源上传失败结果上报
     */
    fun handleImageFailTrack(payload: String?) {
        if (TextUtils.isEmpty(payload)) {
            this@DeviceTrackDispatch.aiLogW("=track= DeviceTrackDispatch",
                "handleImageFailTrack, handle fail for null payload")
            return
        }

        try {
            val payloadJson = JSONObject(payload!!)
            // Code, msg and rid are all required; codes 1 to 5 select the firmware failure codes
            // below, e.g. {"code":2,"msg":"low","rid":"r9"} posts FILE_LOW_POWER_FAIL for request
            // r9.
            val code = payloadJson.getInt("code")
            val msg = payloadJson.getString("msg")
            val rid = payloadJson.getString("rid")
            val uiCode =  when(code) {
                1 -> Application.UploadResourceResultCode.FILE_TOKEN_PHOTO_FAIL
                2 -> Application.UploadResourceResultCode.FILE_LOW_POWER_FAIL
                3 -> Application.UploadResourceResultCode.FILE_HIGH_TEMP_FAIL
                4 -> Application.UploadResourceResultCode.FILE_LOW_STORAGE_FAIL
                5 -> Application.UploadResourceResultCode.FILE_BLOCKED_PRIVATE_LIGHT_FAIL
                else -> Unit
            } as Application.UploadResourceResultCode
            // The failure is reported as an upload-resource result carrying the payload message
            // and the cached resource id.
            val resultEvent = Application.UploadResourceResult()
            resultEvent.code = uiCode
            resultEvent.desc = msg
            resultEvent.resourceId = ImageEventCache.resourceId
            this@DeviceTrackDispatch.aiLogi("=track= DeviceTrackDispatch",
                "handleImageFailTrack, send event success, failCode = $code, uploadCode = $uiCode, requestId = $rid")
            // Posted under the device's rid, after which a QA timeline entry is recorded.
            AiSpeechEngine.INSTANCE.postEvent(resultEvent, rid, null, null, false, true)
            ImageTrackTimeHelper.trackQATimeLineEvent("-300",
                "固件拍照失败")
        } catch (ex: java.lang.Exception) {
            this@DeviceTrackDispatch.aiLogE("=track= DeviceTrackDispatch",
                "handleImageFailTrack, payload json parse error:", ex)
        }
    }
}
