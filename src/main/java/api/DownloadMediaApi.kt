package api

import com.lannerex.supervision.feature.videoeditor.data.model.DeviceFileListResponseItem
import com.lannerex.supervision.feature.videoeditor.data.model.TransferStateRequest
import com.lannerex.supervision.library.base.data.model.DeviceCrashResponse
import com.lannerex.supervision.library.net.retrofit.customannotation.DesiredType
import com.lannerex.supervision.library.net.retrofit.customannotation.RequestConvertType
import com.lannerex.supervision.library.net.retrofit.RestResult
import com.lannerex.supervision.library.statistic.bean.DevicePointResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The glasses' own LAN server (port 8080) as the media download service reaches it. */
interface DownloadMediaApi {

    /** Asks the glasses to delete a file the phone has downloaded and verified. */
    @DELETE("http://{host}:8080/v1/files/")
    @RequestConvertType(type = DesiredType.STRING)
    suspend fun delFinishFile(@Path("host") host: String, @Query("id") id: String): String

    @GET("http://{host}:8080/v1/crashLog")
    suspend fun getDeviceCrashLog(@Path("host") host: String): DeviceCrashResponse

    @PUT("http://{host}:8080/v1/transferState")
    @RequestConvertType(type = DesiredType.STRING)
    suspend fun syncTransState(@Path("host") host: String, @Body body: TransferStateRequest): String

    /** The glasses' file list; the caller passes the whole URL (http://<ip>:8080/v1/filelists). */
    @GET
    suspend fun fileList(@Url url: String): List<DeviceFileListResponseItem>?

    /** Deletes a file on the glasses by id; the caller passes the files URL. */
    @DELETE
    @RequestConvertType(type = DesiredType.STRING)
    suspend fun deleteFile(@Url url: String, @Query("id") id: String): String

    /** The glasses' event log for the device statistics. */
    @GET("http://{host}:8080/v1/pointLog")
    suspend fun devicePoint(@Path("host") host: String): RestResult<DevicePointResponse>

    /** Reports an uploaded glasses crash log (its entries and stored file path) to the cloud. */
    @POST("device/stacktraces")
    suspend fun uploadStackTraces(@Body body: DeviceCrashResponse): RestResult<Boolean>
}
