/*
 * Retrofit interface for the miotauth status path: GET reads the SmartFamily flag, and POST sends
 * one as the body and gets a SmartFamily reply.
 */
package com.xiaomi.aivs.family

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SmartFamilyService {

    //训练 miot 相关接口
    @GET("/voiceassistant/miotauth/status")
    fun getSmartFamilyStatus(): Call<SmartFamily>

    @POST("/voiceassistant/miotauth/status")
    fun setSmartFamilyStatus(@Body body: SmartFamily): Call<SmartFamily>
}
