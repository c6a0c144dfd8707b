/*
 * Retrofit interface for raw HTTP calls made by the download client. Each method takes the full
 * target URL through @Url and per-call headers through @HeaderMap, and returns the undecoded
 * ResponseBody for the caller to read and close.
 */
package com.lannerex.supervision.library.net.retrofit.download

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileService {
    @POST
    fun postRequest(@Url url: String, @HeaderMap headers: Map<String, String>): Call<ResponseBody>

    @GET
    @Streaming
    fun downloadFile(
        @Url fileUrl: String,
        @HeaderMap headers: Map<String, String>
    ): Call<ResponseBody>  //TODO 这里还需要用Call<ResponseBody>吗？

    @GET
    fun getRequest(@Url url: String, @HeaderMap headers: Map<String, String>): Call<ResponseBody>

    @POST
    fun postRequestWithBody(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>
}
