/*
 * Declares the suspend Retrofit calls that register and unregister with the push service. Each
 * sends one pre-encoded form field named data and returns the full Response, so callers can read
 * the status as well as RegResult or UnRegResult.
 */
package push.register

import com.lannerex.supervision.library.gtpush.retrofit.entity.RegResult
import com.lannerex.supervision.library.gtpush.retrofit.entity.UnRegResult
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface MiPushApi {
    @FormUrlEncoded
    @POST("/glasses/mipush/reg")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    suspend fun registerPush(@Field(value = "data", encoded = true) data: String): Response<RegResult>

    @FormUrlEncoded
    @POST("/glasses/mipush/unreg")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    suspend fun unregisterPush(@Field(value = "data", encoded = true) data: String): Response<UnRegResult>
}
