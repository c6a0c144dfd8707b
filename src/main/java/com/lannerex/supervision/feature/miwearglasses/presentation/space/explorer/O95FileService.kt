/*
 * Declares suspend Retrofit calls for fetching, deleting, listing and transferring files and for
 * reading a point log. getFile resolves against the client's base URL. deleteFile and getFileList
 * take a full URL built by the caller. pointLog and transferFile substitute host into an absolute
 * URL on port 8080.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import com.lannerex.supervision.library.net.retrofit.customannotation.DesiredType
import com.lannerex.supervision.library.net.retrofit.customannotation.RequestConvertType
import com.lannerex.supervision.library.net.retrofit.RestResult
import com.lannerex.supervision.library.statistic.bean.DevicePointResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface O95FileService {
    @GET("/device/v1/files/{name}")
    @RequestConvertType(type = DesiredType.STRING)
    suspend fun getFile(@Path("name") name: String): String

    @DELETE
    @RequestConvertType(type = DesiredType.STRING)
    suspend fun deleteFile(@Url url: String, @Query("id") id: String): String

    /**
     * When a caller omits size, the request asks for 100 entries.
     */
    @GET("http://{host}:8080/v1/pointLog")
    suspend fun pointLog(
        @Path("host") host: String,
        @Query("size") size: Int = 100
    ): RestResult<DevicePointResponse>

    /**
     * The ${...} templates are resolved at compile time, so these headers are the literal strings
     * ConnectTimeout:5, ReadTimeout:10 and WriteTimeout:10.
     */
    @GET
    @Headers("ConnectTimeout:${5}", "ReadTimeout:${10}", "WriteTimeout:${10}")
    suspend fun getFileList(@Url url: String): List<O95FileListResponse>

    @PUT("http://{host}:8080/v1/fileTransfer")
    @RequestConvertType(type = DesiredType.STRING)
    suspend fun transferFile(
        @Path("host") host: String,
        @Body body: O95FileTransferRequest
    ): String
}
