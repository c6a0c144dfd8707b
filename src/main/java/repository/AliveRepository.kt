/*
 * Declares a device's live-stream clarity config read and update, both keyed by device id plus a
 * string query map, and a platform live-video lookup by user id.
 */
package repository

import com.lannerex.supervision.feature.alive.data.model.AliveClarityConfig
import com.lannerex.supervision.feature.alive.data.model.FackbookAliveData
import com.lannerex.supervision.feature.alive.data.model.FackbookAliveDataRequest
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.Flow

/** A device's live-stream settings and the platform live video behind a stream. */
interface AliveRepository {

    suspend fun getClarityConfig(deviceId: Long, queries: Map<String, String>): Flow<DataResult<AliveClarityConfig>>

    suspend fun postAliveConfig(deviceId: Long, queries: Map<String, String>): Flow<DataResult<Boolean>>

    /**
     * Unlike the other two, this emits the data bare and nullable rather than wrapped in
     * DataResult.
     */
    suspend fun getFacebookAliveData(facebookUserId: String, request: FackbookAliveDataRequest): Flow<FackbookAliveData?>
}
