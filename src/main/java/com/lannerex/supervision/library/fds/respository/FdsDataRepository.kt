/*
 * Wraps each Retrofit call in a DataSource helper, so callers collect a Flow of DataResult instead
 * of handling the raw response.
 */
package com.lannerex.supervision.library.fds.respository

import account.AccountManager2
import com.lannerex.supervision.library.fds.bean.MiTokenResponse
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.lannerex.supervision.library.net.retrofit.DataSource
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody

class FdsDataRepository(fsdRetrofitService: FdsRetrofitService) : FdsRepository {

    private val retrofitService = fsdRetrofitService

    /**
     * The url argument replaces the base URL entirely, and the reply is kept as plain text.
     */
    override suspend fun uploadLog(url: String, body: RequestBody): Flow<DataResult<String>> {
       return DataSource.getDataResultString {
            retrofitService.uploadFile(url, body)
        }
    }

    override suspend fun fetchMiToken(): Flow<DataResult<MiTokenResponse>> {
        return DataSource.getDataResult<MiTokenResponse> {
            // The user id is read inside the lambda, at the moment DataSource runs the request.
            retrofitService.getMiToken(AccountManager2.getUserId())
        }
    }

}
