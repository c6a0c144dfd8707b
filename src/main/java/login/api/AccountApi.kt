/*
 * Declares the account endpoints under /passport/v1 as suspend functions that Retrofit turns into
 * HTTP calls awaited from a coroutine. Older methods take a prebuilt RequestBody plus a header map
 * and return plain models or CommonResult. Newer ones pass a String map for the converter to
 * serialize and get a RestResult wrapper back. Several paths have more than one method, so a
 * contract change may need repeating across them.
 */
package login.api

import com.lannerex.supervision.feature.login.data.model.UserAcount
import com.lannerex.supervision.feature.login.domain.model.AreaData
import com.lannerex.supervision.feature.login.domain.model.OtherWayLoginResult
import com.lannerex.supervision.feature.login.domain.model.OtpData
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.commonbean.IdentifyData
import com.lannerex.supervision.library.base.data.model.CommonResult
import com.lannerex.supervision.library.base.data.model.TermsAndPrivacy
import com.lannerex.supervision.library.base.domain.model.TermsPrivacyResultDomainModel
import com.lannerex.supervision.library.net.retrofit.RestResult

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface AccountApi {

    /**
     * The caller builds the whole request: the body is sent as given, and each entry of the
     * headers map becomes a request header.
     */
    @POST("/passport/v1/logout")
    suspend fun logout(
        @Body requestBody: RequestBody,
        @HeaderMap headers: @JvmSuppressWildcards Map<String, String>
    ): CommonResult

    /**
     * 登录返回数据
     */
    @JvmSuppressWildcards
    @POST("/passport/v1/login")
    suspend fun loginWithHeaders(
        @Body requestBody: RequestBody,
        @HeaderMap headers: Map<String, String>
    ): UserAcount?

    @POST("/passport/v1/registry")
    suspend fun registerWithHeaders(
        @Body requestBody: RequestBody,
        @HeaderMap headers: Map<String, String>
    ): UserAcount


    /**
     * Annotating the function makes Kotlin emit its Map parameters without wildcard types, which
     * Retrofit needs in order to accept map parameters.
     */
    @JvmSuppressWildcards
    @POST("/passport/v1/resetting")
    suspend fun resetPasswordWithHeaders(
        @Body requestBody: RequestBody,
        @HeaderMap headers: Map<String, String>
    ): CommonResult


    @POST("/passport/v1/change")
    suspend fun changeAccount(
        @Body requestBody: RequestBody,
        @HeaderMap headers: Map<String, String>
    ): CommonResult


    @POST("/passport/v1/setting")
    suspend fun updateSetting(
        @Body requestBody: RequestBody,
        @HeaderMap headers: Map<String, String>
    ): CommonResult


    @POST("/passport/v1/codes")
    suspend fun sendCodeWithHeaders(
        @Body requestBody: RequestBody,
        @HeaderMap headers: Map<String, String>
    ): CommonResult


    @POST("/passport/v1/codes/verification")
    suspend fun verifyCodeWithHeaders(
        @Body requestBody: RequestBody,
        @HeaderMap headers: Map<String, String>
    ): CommonResult


    /**
     * Query map entries are appended as URL query parameters; the area list comes back inside
     * RestResult and may be null.
     */
    @GET("/passport/v1/areas")
    suspend fun getAreas(
        @QueryMap queries: @JvmSuppressWildcards Map<String, String>
    ): RestResult<List<AreaData>?>

    /**
     * Shares its path with fetchUserAgreements, but it sends extra headers and parses the reply
     * into the bare TermsAndPrivacy model instead of a RestResult.
     */
    @GET("/passport/v1/legal/userAgreements")
    suspend fun getUserAgreements(
        @QueryMap queries: @JvmSuppressWildcards Map<String, String>,
        @HeaderMap headers: @JvmSuppressWildcards Map<String, String>
    ): TermsAndPrivacy?

    @GET("/passport/v1/legal/privacyPolicies")
    suspend fun getPrivacyPolicies(
        @QueryMap queries: @JvmSuppressWildcards Map<String, String>,
        @HeaderMap headers: @JvmSuppressWildcards Map<String, String>
    ): TermsAndPrivacy?

    @POST("/passport/v1/loginId:cancel")
    suspend fun cancelLoginId(@Body requestBody: Map<String, String>): RestResult<Boolean>

    @POST("/passport/v1/loginId:thaw")
    suspend fun thawLoginId(@Body requestBody: Map<String, String>): RestResult<Boolean>

    /**
     * Same path as sendCodeWithHeaders, but it takes no per-call headers and reads the reply as
     * RestResult<Boolean>.
     */
    @POST("/passport/v1/codes")
    suspend fun sendCode(@Body request: Map<String, String>): RestResult<Boolean>

    @POST("/passport/v1/codes/verification")
    suspend fun verifyCode(@Body request: Map<String, String>): RestResult<Boolean>

    @POST("/passport/v1/thirdPartyToken:verify")
    suspend fun verifyThirdPartyToken(@Body requestBody: Map<String, String>): RestResult<IdentifyData>

    /**
     * The host argument is sent as the redirect_url_value request header, and the body map carries
     * the reset fields.
     */
    @POST("/passport/v1/resetting")
    suspend fun resetPassword(@Header("redirect_url_value") host: String, @Body requestBody: Map<String, String>): RestResult<Boolean>

    @POST("/passport/v1/resetting")
    suspend fun resetPasswordByRequest(@Body requestBody: Map<String, String>): RestResult<Boolean>

    @POST("/passport/v1/registry")
    suspend fun register(@Header("redirect_url_value") host: String, @Body requestBody: Map<String, String>): RestResult<AccountInfo>

    /**
     * login, loginByRequest and loginOtherWay all POST to the same path. They differ only in
     * headers and in the type the reply is parsed into, so the server's answer must fit whichever
     * type the caller picked.
     */
    @POST("/passport/v1/login")
    suspend fun login(@Header("redirect_url_value") host: String, @Body requestBody: Map<String, String>): RestResult<AccountInfo>

    @POST("/passport/v1/login")
    suspend fun loginByRequest(@Body request: Map<String, String>): RestResult<AccountInfo>

    @POST("/passport/v1/phone/binding")
    suspend fun bindPhone(@Body request: Map<String, String>): RestResult<AccountInfo>

    @POST("/passport/v1/loginId:binding")
    suspend fun bindLoginId(@Header("redirect_url_value") host: String, @Body requestBody: Map<String, String>): RestResult<AccountInfo>

    @POST("/passport/v1/loginId:reset")
    suspend fun resetLoginId(@Body requestBody: Map<String, String>): RestResult<Boolean>

    @POST("/passport/v1/otp:verify")
    suspend fun verifyOtp(@Header("redirect_url_value") host: String, @Body requestBody: Map<String, String>): RestResult<OtpData>

    @POST("/passport/v1/otp:send")
    suspend fun sendOtp(@Header("redirect_url_value") host: String, @Body requestBody: Map<String, String>): RestResult<Boolean>
    /**
     * Wraps the domain model in RestResult, unlike getPrivacyPolicies on the same path.
     */
    @GET("/passport/v1/legal/privacyPolicies")
    suspend fun fetchPrivacyPolicies(@QueryMap queries: @JvmSuppressWildcards Map<String, String>): RestResult<TermsPrivacyResultDomainModel>

    @GET("/passport/v1/legal/userAgreements")
    suspend fun fetchUserAgreements(@QueryMap queries: @JvmSuppressWildcards Map<String, String>): RestResult<TermsPrivacyResultDomainModel>

    /**
     * No path is set here, so the url argument supplies the request target. Retrofit resolves a
     * relative value against the base URL and uses an absolute one as given.
     */
    @POST
    suspend fun postTermsPrivacy(@Url url: String, @Body request: Map<String, String>): RestResult<TermsPrivacyResultDomainModel>

    /**
     * Uses the same dynamic url as postTermsPrivacy, but parses the reply straight into
     * TermsAndPrivacy without a RestResult wrapper.
     */
    @POST
    suspend fun postLegalUrl(@Url url: String, @Body request: Map<String, String>): TermsAndPrivacy

    @POST("/passport/v1/login")
    suspend fun loginOtherWay(@Body requestBody: Map<String, String>): RestResult<OtherWayLoginResult>
}
