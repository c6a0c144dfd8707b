/*
 * Declares seven suspend Retrofit POST calls for searching foods, listing them, fetching a food's
 * detail and managing collected foods. Each call sends its payload in one form field named data,
 * marked encoded, so Retrofit passes the string unchanged and callers must encode it first. Every
 * call carries the same three timeout headers.
 */
package diet.net

import com.lannerex.supervision.feature.calorie.data.model.FoodCollectResponse
import com.lannerex.supervision.feature.calorie.data.model.FoodDetailResponse
import com.lannerex.supervision.feature.calorie.data.model.FoodListResponse
import com.lannerex.supervision.feature.calorie.data.model.FoodSearchResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface FoodApi {

    /**
     * Because this call returns the body type directly, Retrofit throws an HttpException on a
     * non-2xx status instead of returning it, so callers of the body-typed calls must catch it.
     */
    @FormUrlEncoded
    @POST("/glasses/diet/food_search")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    suspend fun searchFood(@Field(value = "data", encoded = true) data: String): FoodSearchResponse

    @FormUrlEncoded
    @POST("/glasses/diet/food_list")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    suspend fun getFoodList(@Field(value = "data", encoded = true) data: String): FoodListResponse

    @FormUrlEncoded
    @POST("/glasses/diet/food_detail")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    suspend fun getFoodDetail(@Field(value = "data", encoded = true) data: String): FoodDetailResponse

    /**
     * Unlike its neighbours, this call returns a Response of the raw body, so a non-2xx status is
     * not thrown and the caller must check it and parse the body itself.
     */
    @FormUrlEncoded
    @POST("/glasses/diet/food_collect_list")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    suspend fun getFoodCollectList(@Field(value = "data", encoded = true) data: String): Response<ResponseBody>

    @FormUrlEncoded
    @POST("/glasses/diet/food_collect")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    suspend fun collectFood(@Field(value = "data", encoded = true) data: String): FoodCollectResponse

    @FormUrlEncoded
    @POST("/glasses/diet/food_collected")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    suspend fun getFoodCollected(@Field(value = "data", encoded = true) data: String): FoodCollectResponse

    @FormUrlEncoded
    @POST("/glasses/diet/food_collect_cancel")
    @Headers("ConnectTimeout:5", "ReadTimeout:10", "WriteTimeout:10")
    suspend fun cancelFoodCollect(@Field(value = "data", encoded = true) data: String): FoodCollectResponse

}
