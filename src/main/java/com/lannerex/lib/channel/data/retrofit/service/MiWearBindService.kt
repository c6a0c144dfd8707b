/*
 * Declares the suspend Retrofit calls for the MiWear glasses backend, covering binding and
 * unbinding, certificates, product and device lists, upgrade checks, feedback, user settings and
 * device updates. Nearly every call sends a single form field, data, marked encoded, so Retrofit
 * passes the string through unchanged and the caller must supply it already percent-encoded. Every
 * call except bindWithSign returns Response<RestResult<…>>. For those calls an HTTP error arrives
 * as a Response whose status the caller checks, and body() may then be null, rather than as a
 * thrown exception.
 */
package com.lannerex.lib.channel.data.retrofit.service

import com.lannerex.lib.channel.data.model.AgentSupportOrPicturesResult
import com.lannerex.lib.channel.data.model.FeedBackTagsResult
import com.lannerex.lib.channel.data.model.MiWearFdsResult
import com.lannerex.lib.channel.data.model.MyFeedbackResult
import com.lannerex.lib.channel.data.model.UpdateDeviceInfoResult
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpgradeInfo
import com.lannerex.supervision.library.net.retrofit.RestResult
import com.xiaomi.fitness.device.manager.api.model.ApplyBindTempInfo
import com.xiaomi.fitness.device.manager.api.model.BindStatus
import com.xiaomi.fitness.device.manager.api.model.MiWearDeviceResults
import com.xiaomi.fitness.device.manager.api.model.MiWearProductsResult
import com.xiaomi.fitness.device.manager.api.model.ServerCert
import com.xiaomi.fitness.device.manager.api.model.VerifyBindTempInfo
import com.xiaomi.wearable.BindResult
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface MiWearBindService {
    @FormUrlEncoded
    @POST("/glasses/bind/hello")
    @Headers("ConnectTimeout:30", "ReadTimeout:30", "WriteTimeout:30")
   suspend fun applyBind(@Field(encoded = true,value = "data")data: String):Response<RestResult<ApplyBindTempInfo>>

    @FormUrlEncoded
    @POST("/glasses/bind/ecdh")
    @Headers("ConnectTimeout:30", "ReadTimeout:30", "WriteTimeout:30")
    suspend fun verifyBind(@Field(encoded = true,value = "data") data: String):Response<RestResult<VerifyBindTempInfo>>

    /**
     * Here locale travels in the query string while data stays in the form body. Retrofit encodes
     * neither of them.
     */
    @FormUrlEncoded
    @POST("/glasses/bind/bind")
    @Headers("ConnectTimeout:30", "ReadTimeout:30", "WriteTimeout:30")
    suspend fun confirmBind(
        @Query(encoded =true, value = "locale") locale:String,
        @Field(encoded = true, value = "data") data: String
    ):Response<RestResult<BindResult>>

    /**
     * Unbinding yields a BindStatus and, unlike the bind calls, sends no timeout headers.
     */
    @FormUrlEncoded
    @POST("/glasses/home/unbind")
    suspend fun unbind(@Field(encoded = true,value = "data")data: String):Response<RestResult<BindStatus>>

    /**
     * List lookups send a shorter 5-second connect value and 10 seconds for read and write. The
     * same values are used by getDevices.
     */
    @FormUrlEncoded
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    @POST("/glasses/product/get_config_info_by_category")
    suspend fun getProducts(@Field(encoded = true,value = "data") data: String):Response<RestResult<MiWearProductsResult>>

    /**
     * Both certificate calls use ServerCert as the result type and differ only in path.
     */
    @FormUrlEncoded
    @POST("/glasses/certificate/get_server_cert")
    suspend fun getServerCert(@Field(encoded = true, value = "data") data: String): Response<RestResult<ServerCert>>

    @FormUrlEncoded
    @POST("/glasses/certificate/get_device_cert")
    suspend fun getDeviceCert(@Field(encoded = true, value = "data") data: String): Response<RestResult<ServerCert>>

    @FormUrlEncoded
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    @POST("/glasses/source/get_source_list")
    suspend fun getDevices(@Field(encoded = true,value = "data") data: String):Response<RestResult<MiWearDeviceResults>>

    @FormUrlEncoded
    @POST("/glasses/bind/update_device_info")
    suspend fun updateDeviceInfo(@Field(encoded = true, value = "data") data: String): Response<RestResult<UpdateDeviceInfoResult>>

    /**
     * A GET carries no form body, so data goes into the query string instead. Because it is marked
     * encoded, Retrofit still does not escape it.
     */
    @GET("/glasses/version/check_upgrade")
    @Headers("ConnectTimeout:30", "ReadTimeout:30", "WriteTimeout:30")
    suspend fun getDeviceCheckUpgrade(@Query(encoded = true, value = "data")data: String): Response<RestResult<DeviceUpgradeInfo>>

    @FormUrlEncoded
    @POST("/glasses/user/gen_upload_userfileurl")
    suspend fun getFdsUrl(@Field(encoded = true, value = "data") data: String): Response<RestResult<MiWearFdsResult>>

    @FormUrlEncoded
    @POST("/glasses/stat/feedback_tags_v2")
    suspend fun getFeedbackTags(@Field(encoded = true, value = "data") data: String): Response<RestResult<FeedBackTagsResult>>

    @FormUrlEncoded
    @POST("/glasses/stat/feedback")
    suspend fun miWearFeedback(@Field(encoded = true, value = "data") data: String): Response<RestResult<String>>

    @FormUrlEncoded
    @POST("/glasses/source/source_update")
    suspend fun uploadDeviceName(@Field(encoded = true, value = "data") data: String): Response<RestResult<Boolean>>

    @FormUrlEncoded
    @POST("/glasses/stat/get_feedback_list_by_uid")
    suspend fun getFeedbackListByUid(
        @Field(
            encoded =
            true, value = "data"
        ) data: String
    ): Response<RestResult<MyFeedbackResult>>

    @FormUrlEncoded
    @POST("/glasses/setting/get_user_app_switch")
    suspend fun getAgentSupportOrPictures(
        @Field(
            encoded =
            true, value = "data"
        ) data: String
    ): Response<RestResult<AgentSupportOrPicturesResult>>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's own path
     * instead of the host root. It also returns RestResult without a Response wrapper, so a
     * non-2xx status throws HttpException.
     */
    @FormUrlEncoded
    @POST("device/bind_with_devicesign")
    suspend fun bindWithSign(
        @Query(encoded = true, value = "locale") locale: String,
        @Field(encoded = true, value = "data") data: String
    ): RestResult<BindStatus>

}
