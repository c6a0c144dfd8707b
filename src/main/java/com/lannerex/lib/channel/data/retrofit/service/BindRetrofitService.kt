/*
 * Declares the suspend Retrofit calls for listing, binding, unbinding and updating devices under
 * /device/v1, and for uploading cervical spine readings under /hexa/v1. Each call returns
 * RestResult directly, so with Retrofit's coroutine support a non-2xx status throws HttpException
 * instead of returning a value. Calls for one device put the Long id into the {deviceId} path
 * segment, and the three bind calls send a string map as the body. Every path starts with a slash,
 * so Retrofit resolves it from the host root of the base URL and drops any path the base URL
 * carries.
 */
package com.lannerex.lib.channel.data.retrofit.service

import com.lannerex.lib.channel.data.model.BindKeysResult
import com.lannerex.lib.channel.data.model.BindRegisterResult
import com.lannerex.lib.channel.data.model.BindVerifyResult
import com.lannerex.lib.channel.data.model.PublicKeyResponse
import com.lannerex.lib.channel.data.model.SSBindResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.cervialspine.CervialSpineRawData
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.RestResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface BindRetrofitService {
    @GET("/device/v1/devices")
    suspend fun getBindDevices(@QueryMap query: Map<String, String?>): RestResult<List<BondDevice>>
    @POST("/device/v1/devices/{deviceId}:unbind")
    suspend fun unbindDevice(@Path("deviceId")deviceId:Long):RestResult<Boolean>

    @POST("/device/v1/devices/ss/bind")
    suspend fun ssBind(@Body params: Map<String, String?>):RestResult<SSBindResponse>

    @POST("/device/v1/devices/{deviceId}:bind")
    suspend fun bindRegister(@Path("deviceId")deviceId:Long, @Body params: Map<String, String>):RestResult<BindRegisterResult>

    @POST("/device/v1/devices/{deviceId}:bind:exchangeKeys")
    suspend fun bindKeys(@Path("deviceId")deviceId:Long, @Body params: Map<String, String>):RestResult<BindKeysResult>

    @POST("/device/v1/devices/{deviceId}:bind:verify")
    suspend fun bindVerify(@Path("deviceId")deviceId:Long, @Body params: Map<String, String>):RestResult<BindVerifyResult>

    @PUT("/device/v1/devices/{deviceId}")
    suspend fun updateDevice(@Path("deviceId")deviceId:Long,@Body query: Map<String, String>):RestResult<Boolean>

    @GET("/device/v1/devices/{deviceId}/backups/security")
    suspend fun getPublicKey(@Path("deviceId")deviceId:Long):RestResult<PublicKeyResponse>

    /**
     * Retrofit sends these as literal request headers. Only this call in the interface carries
     * them, with 30 for write against 15 for connect and read.
     */
    @Headers(
        "ConnectTimeout:15",
        "ReadTimeout:15",
        "WriteTimeout:30"
    )
    @PUT("/hexa/v1/cervicalSpineMonitoring/{deviceId}")
    suspend fun postSpineData(
        @Path("deviceId")deviceId:Long, // 设备id
        @Body query: Map<String, List<CervialSpineRawData>> // 数据
    ):RestResult<Boolean>

}
