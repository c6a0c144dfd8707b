/*
 * Implements TutorialRepository on top of a TemplateApi service. Each method makes one service
 * call inside DataSource.getDataResult, so callers receive a Flow of DataResult rather than the
 * raw response. The only local logic is building the query map for paged template requests.
 */
package com.lannerex.supervision.feature.home.data.respository

import repository.TutorialRepository
import app.template.api.TemplateApi
import com.lannerex.supervision.feature.home.data.model.TemplateCategory
import com.lannerex.supervision.feature.home.data.model.TutorialData
import com.lannerex.supervision.feature.home.data.model.VideoTemplate
import com.lannerex.supervision.library.base.paging.PagingApiResult
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.lannerex.supervision.library.net.retrofit.DataSource
import kotlinx.coroutines.flow.Flow

class HomeDataRepository(private val homeRetrofitService: TemplateApi) : TutorialRepository {
    override suspend fun getTemplateCategory(): Flow<DataResult<List<TemplateCategory>>> = DataSource.getDataResult {
            // The !! turns a null response into a NullPointerException thrown inside the
            // getDataResult block.
            homeRetrofitService.fetchTemplateCategories()!!
        }


    override suspend fun getTutorialData(homePage: Boolean?): Flow<DataResult<List<TutorialData>>> = DataSource.getDataResult {
        homeRetrofitService.fetchTutorials(homePage)!!
    }


    override suspend fun getTemplatesData(
        page: Int,
        categoryId: Long,
        homePage: Boolean?,
    ): Flow<DataResult<PagingApiResult<VideoTemplate>>> =
        DataSource.getDataResult {
            // A new map is built on each call, and "page" is always sent; for example, page 2,
            // categoryId 0 and homePage null send only {"page": "2"}.
            homeRetrofitService.fetchTemplates(
                HashMap<String, String>().apply {
                    this["page"] = page.toString()
                    // A category id of 0 means no category filter
                    if (categoryId != 0L) {
                        this["categoryId"] = categoryId.toString()
                    }
                    // A null homePage leaves the key out instead of sending the text "null".
                    homePage?.let { this["homePage"] = it.toString() }
                }
            )!!
        }


    override suspend fun postPushRegInfo(params: Map<String, String>): Flow<DataResult<Boolean>> = DataSource.getDataResult {
        // Unlike the other calls, this has no !!, so the response is passed on as returned.
        homeRetrofitService.registerApps(params)
    }
}
