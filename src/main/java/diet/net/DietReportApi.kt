/*
 * Declares four suspend Retrofit POST calls for diet summaries and diet records. Each call sends
 * its whole payload in one form field named data, marked encoded. Retrofit therefore sends that
 * string as given, so callers must URL-encode it first.
 */
package diet.net

import com.lannerex.supervision.feature.calorie.data.model.UpdateDietReportResponse
import com.lannerex.supervision.library.net.retrofit.RestResult
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface DietReportApi {

    /**
     * The first two calls return the raw body for the caller to parse, while the last two are
     * deserialized into RestResult.
     */
    @FormUrlEncoded
    @POST("/glasses/statistics/batch_get_diet_summary")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    suspend fun batchGetDietSummary(@Field(value = "data", encoded = true) data: String): Response<ResponseBody>

    @FormUrlEncoded
    @POST("/glasses/data/get_diet_records_by_time")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    suspend fun getDietRecordsByTime(@Field(value = "data", encoded = true) data: String): Response<ResponseBody>

    @FormUrlEncoded
    @POST("/glasses/data/up_diet_records")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    suspend fun updateDietRecords(@Field(value = "data", encoded = true) data: String): Response<RestResult<UpdateDietReportResponse>>

    @FormUrlEncoded
    @POST("/glasses/data/delete_diet_records")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    suspend fun deleteDietRecords(@Field(value = "data", encoded = true) data: String): Response<RestResult<UpdateDietReportResponse>>

}
