/*
 * Declares the Retrofit suspend endpoints for account settings, third-party account binding, legal
 * documents, logout, privacy withdrawal, uploads and feedback. Passport routes wrap their payload
 * in RestResult, while the budou legal and feedback routes return TermsAndPrivacy or ServiceResult
 * directly and take caller-supplied headers. Every path starts with a slash, so Retrofit resolves
 * it against the host root, not under the base URL's path.
 */
package network.api

import com.lannerex.supervision.feature.profile.data.model.BindStateItem
import com.lannerex.supervision.feature.profile.data.model.FeedbackRequestBean
import com.lannerex.supervision.feature.profile.data.model.FeedbackResult
import com.lannerex.supervision.feature.profile.data.model.ServiceResult
import com.lannerex.supervision.feature.profile.data.model.UploadImageResult
import com.lannerex.supervision.library.base.basecommon.commonbean.IdentifyData
import com.lannerex.supervision.library.base.data.model.TermsAndPrivacy
import com.lannerex.supervision.library.base.domain.model.TermsPrivacyResultDomainModel
import com.lannerex.supervision.library.net.retrofit.RestResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface AccountApi {

    @PUT("/passport/v1/gender")
    suspend fun updateGender(@Body requestBody: Map<String, String>): RestResult<Boolean>

    @PUT("/passport/v1/name")
    suspend fun updateName(@Body requestBody: Map<String, String>): RestResult<Boolean>

    @GET("/passport/v1/thirdAccounts")
    suspend fun fetchThirdAccounts(): RestResult<List<BindStateItem>>

    @GET("/api/budou/v1/legal/userAgreements")
    suspend fun fetchUserAgreements(
        @QueryMap queries: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): TermsAndPrivacy

    /**
     * Unlike the budou route, this body arrives already decoded into the domain model inside
     * RestResult.
     */
    @GET("/passport/v1/legal/userAgreements")
    suspend fun fetchPassportUserAgreements(@QueryMap queries: Map<String, String>)
    : RestResult<TermsPrivacyResultDomainModel>

    @GET("/api/budou/v1/legal/privacyPolicies")
    suspend fun fetchPrivacyPolicies(
        @QueryMap queries: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): TermsAndPrivacy

    @GET("/passport/v1/legal/privacyPolicies")
    suspend fun fetchPassportPrivacyPolicies(@QueryMap queries: Map<String, String>)
    : RestResult<TermsPrivacyResultDomainModel>

    @POST("/passport/v1/logout")
    suspend fun logout(@Body requestbody: Map<String, String>): RestResult<Boolean>

    /**
     * 上传图片文件
     */
    @POST("/budou/v1/file/upload")
    suspend fun uploadFile(@Body requestbody: Map<String, String>): RestResult<UploadImageResult>

    @PUT("/passport/v1/thirdAccount")
    suspend fun updateThirdAccount(@Body queries: Map<String, String>): RestResult<BindStateItem>

    /**
     * The body is a prebuilt RequestBody, so the caller picks its media type; toCommonResult maps
     * the reply.
     */
    @POST("/api/budou/v1/feedback")
    suspend fun submitServiceFeedback(@Body requestBody: RequestBody, @HeaderMap headers: Map<String, String>): ServiceResult

    /**
     * userId fills the path segment, and the body map may carry null Long values.
     */
    @POST("/passport/v1/users/{userId}/privacy:withdraw")
    suspend fun withdrawPrivacy(@Path("userId") userId:Long, @Body requestBody: Map<String,Long?>):RestResult<Boolean>

    @POST("/feedback/v1/feedback")
    suspend fun submitFeedback(@Body requestbody: FeedbackRequestBean): RestResult<FeedbackResult>

    /**
     * Retrofit's DELETE annotation forbids a body, so the generic HTTP annotation with hasBody
     * sends the unbind parameters.
     */
    @HTTP(method = "DELETE", path = "/passport/v1/thirdAccount", hasBody = true)
    suspend fun deleteThirdAccount(@Body queries: Map<String, String>):RestResult<Boolean>

    @POST("/passport/v1/thirdPartyToken:verify")
    suspend fun verifyThirdPartyToken(@Body requestBody: Map<String, String>): RestResult<IdentifyData>

}
