package repository

import com.lannerex.supervision.feature.home.data.model.TemplateCategory
import com.lannerex.supervision.feature.home.data.model.TutorialData
import com.lannerex.supervision.feature.home.data.model.VideoTemplate
import com.lannerex.supervision.library.base.paging.PagingApiResult
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.Flow

/**
 * Template, tutorial and push-registration calls of the cloud API; HomeDataRepository implements
 * it. HomeRepository is the same interface under the name some callers use.
 */
interface TutorialRepository {

    suspend fun getTemplateCategory(): Flow<DataResult<List<TemplateCategory>>>

    suspend fun getTutorialData(homePage: Boolean?): Flow<DataResult<List<TutorialData>>>

    suspend fun getTemplatesData(page: Int, categoryId: Long, homePage: Boolean?): Flow<DataResult<PagingApiResult<VideoTemplate>>>

    suspend fun postPushRegInfo(params: Map<String, String>): Flow<DataResult<Boolean>>
}
