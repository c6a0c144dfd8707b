/*
 * Wraps the FoodApi food endpoints for the calorie screens. Each method builds a request model,
 * passes it through GsonUtils2.toJson3 and hands the result to the matching service call. Most
 * methods return the typed response directly. The favourites list is different: it is fetched page
 * by page and parsed by hand, following has_more and next_key until no page remains or a step
 * fails.
 */
package com.lannerex.supervision.feature.calorie.presentation.util

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lannerex.supervision.feature.calorie.data.model.FoodCancelCollectRequest
import com.lannerex.supervision.feature.calorie.data.model.FoodCollectListItem
import com.lannerex.supervision.feature.calorie.data.model.FoodCollectListRequest
import com.lannerex.supervision.feature.calorie.data.model.FoodCollectRequest
import com.lannerex.supervision.feature.calorie.data.model.FoodCollectResponse
import com.lannerex.supervision.feature.calorie.data.model.FoodCollectedRequest
import com.lannerex.supervision.feature.calorie.data.model.FoodDetailRequest
import com.lannerex.supervision.feature.calorie.data.model.FoodDetailResponse
import com.lannerex.supervision.feature.calorie.data.model.FoodListRequest
import com.lannerex.supervision.feature.calorie.data.model.FoodListResponse
import com.lannerex.supervision.feature.calorie.data.model.FoodSearchRequest
import com.lannerex.supervision.feature.calorie.data.model.FoodSearchResponse
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import diet.net.FoodApi
import kotlinx.coroutines.withTimeout
import timber.log.Timber

@StabilityInferred(parameters = 0)
class FoodRepository {
    /**
     * Built once per repository instance and shared by every call below.
     */
    private val service: FoodApi = MiWearRetrofitFactory.provideService(FoodApi::class.java)

    suspend fun searchFood(keyword: String): FoodSearchResponse {
        return service.searchFood(GsonUtils2.toJson3(FoodSearchRequest(keyword)))
    }

    suspend fun getFoodDetail(foodId: Int, sourceType: Int?, key: String): FoodDetailResponse {
        // A null source type is sent as 2.
        val request = FoodDetailRequest(foodId, sourceType ?: 2, key)
        return service.getFoodDetail(GsonUtils2.toJson3(request))
    }

    /**
     * The page defaults to 0 when the caller gives none.
     */
    suspend fun getFoodList(page: Int = 0): FoodListResponse {
        return service.getFoodList(GsonUtils2.toJson3(FoodListRequest(page)))
    }

    /**
     * Returns the items gathered across all pages, or null when none were gathered, so an empty
     * favourites list and a failed first request look the same to callers.
     */
    suspend fun getCollectFoodList(): List<FoodCollectListItem>? {
        var hasMore: Boolean
        // The first request carries this initial key, and each later one carries the previous
        // page's next_key, which is null if the server omits it.
        var nextKey: String? = ""
        val totalList = mutableListOf<FoodCollectListItem>()

        do {
            val request = FoodCollectListRequest(nextKey = nextKey)
            val jsonRequest = GsonUtils2.toJson3(request)
            // Each branch decides whether to fetch another page. A missing body, a non-zero code
            // or an absent food_list stops the loop but keeps earlier pages. For example, if page
            // one has has_more true and page two times out, only page one's items are returned.
            hasMore = try {
                // Each page gets three seconds, and the timeout is caught below like any other
                // failure.
                val response = withTimeout(3000L) {
                    service.getFoodCollectList(jsonRequest)
                }
                if (response.isSuccessful) {
                    val resBody = response.body()
                    if (resBody != null) {
                        val gson = Gson()
                        val json = gson.fromJson(resBody.string(), JsonObject::class.java)
                        // A missing code field throws here, and the catch ends the loop.
                        if (json["code"].asInt == 0) {
                            val result = json.getAsJsonObject("result")
                            val foodList = result.getAsJsonArray("food_list")
                            if (foodList != null) {
                                // An absent has_more is treated as the last page.
                                val more = result["has_more"]?.asBoolean ?: false
                                nextKey = result["next_key"]?.asString
                                totalList.addAll(gson.fromJson(foodList, Array<FoodCollectListItem>::class.java).toList())
                                more
                            } else false
                        } else false
                    } else false
                } else false
            } catch (e: Exception) {
                Timber.e(e, "获取收藏列表失败")
                false
            }
        } while (hasMore)

        // 如果列表为空则返回 null
        return if (totalList.isNotEmpty()) totalList else null
    }

    suspend fun queryCollectedFood(request: FoodCollectedRequest): FoodCollectResponse {
        return service.getFoodCollected(GsonUtils2.toJson3(request))
    }

    suspend fun collectFood(request: FoodCollectRequest): FoodCollectResponse {
        return service.collectFood(GsonUtils2.toJson3(request))
    }

    suspend fun cancelCollectFood(request: FoodCancelCollectRequest): FoodCollectResponse {
        return service.cancelFoodCollect(GsonUtils2.toJson3(request))
    }
}
