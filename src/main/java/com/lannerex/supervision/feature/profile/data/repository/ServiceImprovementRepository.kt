/*
 * Wraps the two service-improvement calls in DataResult. Each call sends a fresh random trace id
 * and the userId to ServiceImprovementApi, with either a deviceId map or an update body. A call
 * succeeds only when the response code is 200 and data.status is true. Any other response becomes
 * an error with an empty message, and a thrown exception becomes an error carrying its toString.
 * The API proxy is fetched from ServiceImprovementFactory when the repository is constructed,
 * which triggers the factory's lazy client setup.
 */
package com.lannerex.supervision.feature.profile.data.repository

import com.lannerex.supervision.feature.profile.data.model.ServiceImprovementBean
import com.lannerex.supervision.library.net.retrofit.DataResult
import network.api.ServiceImprovementApi
import timber.log.Timber
import java.util.UUID

/**
 * 服务改善模块数据仓库
 * 负责处理服务改善功能相关的网络请求和数据管理
 */
class ServiceImprovementRepository {
    private val serviceImprovementApiService: ServiceImprovementApi =
        ServiceImprovementFactory.getService(ServiceImprovementApi::class.java)
    
    /**
     * 获取服务改善开关状态
     * @param deviceId 设备ID
     * @param userId 用户ID
     * @return 开关状态结果
     */
    suspend fun getServiceImprovementSwitch(deviceId: String, userId: String):DataResult<ServiceImprovementBean.ServiceImprovementResult> {
        return try {
            // A new UUID per call means no two requests share a trace id.
            val traceId = UUID.randomUUID().toString()
            val params = mapOf("deviceId" to deviceId)
            
            val response = serviceImprovementApiService.getServiceImprovementStatus(traceId, userId, params)
            
            Timber.d("getServiceImprovementSwitch response: $response")
            
            // For example, code 200 with data.status false gives error(""). A null data also
            // fails, because null is not true. On success the whole response is wrapped, not just
            // its data.
            if(response.code == 200 && response.data?.status == true){
                DataResult.success(data = response)
            }else{
                DataResult.error("")
            }
        } catch (e: Exception) {
            Timber.e(e, "getServiceImprovementSwitch failed")
            DataResult.error(e.toString())
        }
    }
    
    /**
     * 更新服务改善开关状态
     * @param aiSwitch AI服务开关
     * @param translationSwitch 翻译服务开关
     * @param userId 用户ID
     * @return 更新结果
     */
    suspend fun updateServiceImprovementSwitch(aiSwitch: Boolean, translationSwitch: Boolean,privacyFlag3:Boolean, deviceId: String, userId: String):DataResult<ServiceImprovementBean.ServiceImprovementResult> {
        return try {
            val traceId = UUID.randomUUID().toString()
            // The PrivacySet arguments are positional, so aiSwitch, translationSwitch and
            // privacyFlag3 must stay in the order of its constructor parameters.
            val requestBody = ServiceImprovementBean.ServiceImprovementUpdateRequest(
                ServiceImprovementBean.PrivacySet(
                    aiSwitch,
                    translationSwitch,
                    privacyFlag3
                ),
                deviceId,
                0
            )
            
            val response = serviceImprovementApiService.updateServiceImprovementStatus(traceId, userId, requestBody)
            
            Timber.d("updateServiceImprovementSwitch response: $response")
            
            // This uses the same success rule as the read: code 200 and data.status true. Any
            // other reply yields error("") and gives no detail about why the update was refused.
            if(response.code == 200 && response.data?.status == true){
                DataResult.success(data = response)
            }else{
                DataResult.error("")
            }
        } catch (e: Exception) {
            Timber.e(e, "updateServiceImprovementSwitch failed")
            DataResult.error(e.toString())
        }
    }
}
