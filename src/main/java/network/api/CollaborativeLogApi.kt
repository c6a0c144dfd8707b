/*
 * Declares the endpoint that posts a collaborative-side log as a string body.
 */
package network.api

import com.lannerex.supervision.feature.profile.data.model.CollaborativeLogResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 协作端日志上报API
 */
interface CollaborativeLogApi {

    /**
     * Without a leading slash this path resolves under the base URL's path; a null token omits the
     * header.
     */
    @POST("iotdcm/pusher/tv/uploadlog")
    suspend fun uploadCollaborativeLog(
        @Header("Authorization") token: String?,
        @Body data: String
    ): CollaborativeLogResponse
}
