/*
 * Declares the Retrofit GET call that loads the NPS setting and returns it as an
 * NpsSettingResponse.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.banner.service

import com.lannerex.supervision.feature.miwearglasses.presentation.banner.data.NpsSettingResponse
import retrofit2.http.GET

interface NpsSettingApi {
    @GET("glasses/setting/get_nps_setting_info")
    suspend fun fetchNpsSetting(): NpsSettingResponse
}
