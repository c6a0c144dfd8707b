/*
 * Declares Retrofit suspend endpoints for video templates, template categories and tutorials, plus
 * a POST that registers app parameters from a string map body. All four return RestResult, and the
 * three GETs are declared nullable. Retrofit leaves out the homePage query parameter when it is
 * null.
 */
package app.template.api

import com.lannerex.supervision.feature.home.data.model.TemplateCategory
import com.lannerex.supervision.feature.home.data.model.TutorialData
import com.lannerex.supervision.feature.home.data.model.VideoTemplate
import com.lannerex.supervision.library.base.paging.PagingApiResult
import com.lannerex.supervision.library.net.retrofit.RestResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface TemplateApi {

    /**
     * Every map entry becomes a query parameter, so the caller chooses all keys; the result wraps
     * a PagingApiResult of VideoTemplate.
     */
    @GET("/video/v1/templates")
    suspend fun fetchTemplates(@QueryMap param: Map<String, String>): RestResult<PagingApiResult<VideoTemplate>>?

    @GET("/video/v1/templateCategories")
    suspend fun fetchTemplateCategories(): RestResult<List<TemplateCategory>>?

    @GET("/video/v1/tutorials")
    suspend fun fetchTutorials(@Query("homePage") homePage: Boolean?): RestResult<List<TutorialData>>?

    /**
     * 注册公参
     * @param requestBody 请求体
     */
    @POST("/passport/v1/apps")
    suspend fun registerApps(
        @Body requestBody: Map<String, String>
    ): RestResult<Boolean>

}
