/*
 * Wraps the two privacy-status calls of ServiceImprovementService and turns each reply into a
 * DataResult. A call succeeds only when the body has code 200 and data.status is true. Any other
 * reply becomes an error with an empty message. A thrown exception becomes an error carrying its
 * toString text, so callers never see it thrown.
 */
package com.xiaomi.aimiwear.sdk.aivs.imporvement

import com.xiaomi.aimiwear.sdk.aivs.imporvement.ServiceImprovementBean.PrivacySet
import com.xiaomi.aimiwear.sdk.aivs.imporvement.ServiceImprovementBean.ServiceImprovementResult
import com.xiaomi.aimiwear.sdk.aivs.imporvement.ServiceImprovementBean.ServiceImprovementUpdateRequest
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils

class ServiceImprovementRepository {

    /**
     * Created once per repository instance through ServiceImprovementFactory and shared by both
     * methods.
     */
    private val improvementService =
        ServiceImprovementFactory.provideService(ServiceImprovementService::class.java)

    suspend fun getServiceImprovementSwitch(
        deviceId: String,
        token: String
    ): DataResult<ServiceImprovementResult> {
        return try {
            // The device id is the only query parameter, sent as deviceId.
            val queryMap = mapOf("deviceId" to deviceId)

            val result = improvementService.getServiceImprovementSwitch(token, queryMap)
            // A 200 reply whose data is null or has status false still becomes an error, with an
            // empty message.
            if (result.code == 200 && result.data?.status == true)
                DataResult.success(result)
            else
                DataResult.error("")
        } catch (e: Exception) {
            DataResult.error(e.toString())
        }
    }

    suspend fun updateServiceImprovementSwitch(
        isEnableVoiceWakeUp: Boolean,
        isEnableSpeechRecognition: Boolean,
        isEnableAppService: Boolean,
        deviceId: String,
        token: String
    ): DataResult<ServiceImprovementResult> {
        // The token reaches the log only after SensitiveLogUtils.encrypt, and only when LOG_DEBUG
        // is on and a hooker is set.
        if (LOG_DEBUG) mLogHooker?.d(
            TAG_PREFIX + "ServiceImprovementRepository",
            "updateServiceImprovementSwitch：${SensitiveLogUtils.encrypt(token)}" +
                    "," + "isEnableVoiceWakeUp:${isEnableVoiceWakeUp}, " +
                    "isEnableSpeechRecognition:${isEnableSpeechRecognition}," +
                    "isEnableAppService:${isEnableAppService}"
        )
        return try {
            val result = improvementService.updateServiceImprovementSwitch(
                contentType = "application/json;charset=utf-8",
                token = token,
                requestBody = ServiceImprovementUpdateRequest(
                    privacy = PrivacySet(
                        isEnableVoiceWakeUp, isEnableAppService, isEnableSpeechRecognition
                    ),
                    device_id = deviceId, watermark = System.currentTimeMillis()
                )
            )
            if (result.code == 200 && result.data?.status == true
            ) DataResult.success(result)
            else {
                DataResult.error("")
            }
        } catch (e: Exception) {
            if (LOG_DEBUG) mLogHooker?.d(
                TAG_PREFIX + this::class.java.simpleName,
                "updateServiceImprovementSwitch：Exception:${e.message},${e.printStackTrace()}"
            )
            // The failure is logged through aiLogE whatever the LOG_DEBUG setting.
            aiLogE("updateServiceImprovementSwitch failed", e)
            DataResult.error(e.toString())
        }
    }
}
