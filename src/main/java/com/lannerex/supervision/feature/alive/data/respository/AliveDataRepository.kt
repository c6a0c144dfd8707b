/*
 * Provides the alive feature's repository by turning each AliveApi call into a Flow. The two
 * config calls hand their request to DataSource.getDataResult, which returns the result as a Flow
 * of DataResult. The Facebook data call builds its own flow: it emits the response or, if the call
 * throws, logs the error and emits null, so callers must handle a null value rather than an error.
 */
package com.lannerex.supervision.feature.alive.data.respository

import com.lannerex.supervision.feature.alive.data.model.AliveClarityConfig
import com.lannerex.supervision.feature.alive.data.model.FackbookAliveData
import com.lannerex.supervision.feature.alive.data.model.FackbookAliveDataRequest
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.lannerex.supervision.library.net.retrofit.DataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import api.AliveApi
import repository.AliveRepository
import timber.log.Timber

class AliveDataRepository constructor(private val aliveRetrofitService: AliveApi) : AliveRepository {

    override suspend fun getClarityConfig(
        deviceId: Long,
        queries: Map<String, String>
    ): Flow<DataResult<AliveClarityConfig>> {
        // The request is passed as a lambda, so DataSource.getDataResult decides when it runs.
        return DataSource.getDataResult { aliveRetrofitService.getClarityConfig(deviceId, queries) }
    }

    override suspend fun postAliveConfig(
        deviceId: Long,
        queries: Map<String, String>
    ): Flow<DataResult<Boolean>> {
        return DataSource.getDataResult { aliveRetrofitService.postAliveConfig(deviceId, queries) }
    }

    override suspend fun getFacebookAliveData(
        facebookUserId: String,
        request: FackbookAliveDataRequest
    ): Flow<FackbookAliveData?> {
        // The flow is cold, so the request runs again on each collection.
        return flow {
            try {
                emit(aliveRetrofitService.getFacebookAliveData(facebookUserId, request))
            } catch (e: Throwable) {
                // On any failure the flow emits null instead of the data
                Timber.e("----http---error=%s", e.toLogString())
                emit(null)
            }
        }
    }
}
