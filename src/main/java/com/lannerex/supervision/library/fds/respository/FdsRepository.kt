/*
 * Declares the repository calls for log uploads: fetching the signed-in user's upload token and
 * sending a request body to a URL, each delivering its outcome as a Flow of DataResult.
 */
package com.lannerex.supervision.library.fds.respository

import com.lannerex.supervision.library.fds.bean.MiTokenResponse
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody

interface FdsRepository {
    /**
     * The upload token for the user signed in.
     */
    suspend fun fetchMiToken(): Flow<DataResult<MiTokenResponse>>

    suspend fun uploadLog(url: String, body: RequestBody): Flow<DataResult<String>>
}
