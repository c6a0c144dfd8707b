package com.lannerex.supervision.feature.profile.data.repository

import network.api.AccountApi
import com.lannerex.supervision.feature.profile.data.model.BindStateItem
import com.lannerex.supervision.feature.profile.data.model.FeedbackRequestBean
import com.lannerex.supervision.feature.profile.data.model.FeedbackResult
import com.lannerex.supervision.feature.profile.data.model.UploadImageResult
import com.lannerex.supervision.library.base.basecommon.commonbean.IdentifyData
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.HmacSigner
import com.lannerex.supervision.library.base.basecommon.tools.toQueryString
import com.lannerex.supervision.library.base.domain.model.CommonResultDomainModel
import com.lannerex.supervision.library.base.domain.model.TermsPrivacyResultDomainModel
import com.lannerex.supervision.library.net.retrofit.AuthHeaders
import com.lannerex.supervision.library.net.retrofit.CredentialCalculator
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.lannerex.supervision.library.net.retrofit.DataSource
import mapping.common.toDomainModel
import repository.MiscRepository
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import mapping.service.toCommonResult

/**
 * appEnvironment is read only by the four-argument feedback, for its network check and for the
 * device fields placed in its JSON.
 */
class MiscInfoRepository(
    private val miscRetrofitService: AccountApi,
    private val appEnvironment: DeviceInfo2
) : MiscRepository {

    /**
     * Sends the caller's bean unchanged, with no device fields and no signing, unlike the
     * string-argument overload below.
     */
    override suspend fun feedback(feedBean: FeedbackRequestBean): Flow<DataResult<FeedbackResult>> {
        return DataSource.getDataResult {
            miscRetrofitService.submitFeedback(feedBean)
        }
    }

    /**
     * The token and its identity type travel together in one body map; the verified identity comes
     * back as IdentifyData through the flow.
     */
    override suspend fun verifyOtherLoginToken(credential: String, identityType: String): Flow<DataResult<IdentifyData>> {
        return DataSource.getDataResult {
            val bodyMap = mapOf("credential" to credential, "identityType" to identityType)
            miscRetrofitService.verifyThirdPartyToken(bodyMap)
        }
    }

    /**
     * Builds the query map, then signs that same map's query string as a GET with passToken;
     * because the signed map is also the one sent, any new parameter must be put in before
     * toQueryString runs or the sent query and the signature will differ.
     */
    override suspend fun getTerms(region: String, extra: String, language: String, passToken: String): TermsPrivacyResultDomainModel {
        val requestParams = HashMap<String, String>()
        requestParams["region"] = region
        requestParams["language"] = language
        return (
            miscRetrofitService.fetchUserAgreements(
                requestParams, AuthHeaders().buildAuthHeaders(
                    CredentialCalculator(
                        passToken, requestParams.toQueryString(),
                        CredentialCalculator.HttpType.Get
                    )
                )
            )
        ).toDomainModel()
    }

    /**
     * When appEnvironment reports no network, returns a fixed result without calling the service;
     * otherwise builds one JSON string, signs it and posts it.
     */
    override suspend fun feedback(
        contact: String,
        nickname: String,
        description: String,
        payload: String
    ): CommonResultDomainModel {
        if (appEnvironment.isNetworkConnected()) {
            val jsonObject = JSONObject()
            jsonObject.put("deviceId", appEnvironment.getAndroidId())
            jsonObject.put("deviceType", 1)
            jsonObject.put("description", description)
            jsonObject.put("contact", contact)
            jsonObject.put("nickname", nickname)
            jsonObject.put("appVersion", appEnvironment.appVersionName)
            jsonObject.put("phoneOsVersion", appEnvironment.androidVersion)
            jsonObject.put("phoneType", appEnvironment.model)
            jsonObject.put("suffix", "zip")
            jsonObject.put("payload", payload)
            // The body is serialized once here and that single string is both signed and sent, so
            // any field put into jsonObject after this line would be neither signed nor sent.
            val dataJson = jsonObject.toString()
            // The credential is computed over the exact body text with an empty token and the Post
            // type, unlike the GET calls that sign a query string with passToken.
            return (
                miscRetrofitService.submitServiceFeedback(
                    dataJson.toRequestBody(
                        "application/json".toMediaTypeOrNull()
                    ),
                    AuthHeaders().buildAuthHeaders(
                        CredentialCalculator(
                            "",
                            dataJson,
                            CredentialCalculator.HttpType.Post
                        )
                    )
                )
            ).toCommonResult()
        } else {
            // No request is made offline; the caller gets this fixed result instead of an
            // exception.
            return CommonResultDomainModel(false, 0)
        }

    }

    /**
     * Follows the same query-map signing path as getTerms, only against fetchPrivacyPolicies, so
     * the same rule on adding parameters before signing applies.
     */
    override suspend fun getPrivacy(region: String, extra: String, language: String, passToken: String): TermsPrivacyResultDomainModel {
        val requestParams = HashMap<String, String>()
        requestParams["region"] = region
        requestParams["language"] = language
        return (
            miscRetrofitService.fetchPrivacyPolicies(
                requestParams, AuthHeaders().buildAuthHeaders(
                    CredentialCalculator(
                        passToken, requestParams.toQueryString(),
                        CredentialCalculator.HttpType.Get
                    )
                )
            )
        ).toDomainModel()
    }

    /**
     * Unlike getPrivacy, no auth headers are built here; language and region go as a body map to
     * the passport endpoint.
     */
    override suspend fun privacyPolicies(region: String, language: String): Flow<DataResult<TermsPrivacyResultDomainModel>> {
        return DataSource.getDataResult {
            val bodyMap = mapOf("language" to language, "region" to region)
            miscRetrofitService.fetchPassportPrivacyPolicies(bodyMap)
        }
    }

    /**
     * Takes no arguments; the list of third-party binding states comes back through the flow.
     */
    override suspend fun getBindStates(): Flow<DataResult<List<BindStateItem>>> {
        return DataSource.getDataResult {
            miscRetrofitService.fetchThirdAccounts()
        }
    }

    override suspend fun userAgreements(region: String, language: String): Flow<DataResult<TermsPrivacyResultDomainModel>> {
        return DataSource.getDataResult {
            val bodyMap = mapOf("language" to language, "region" to region)
            miscRetrofitService.fetchPassportUserAgreements(bodyMap)
        }
    }

    /**
     * The same userId is passed twice, as its own argument and inside the body map.
     */
    override suspend fun withdrawPrivacy(userId: Long ): Flow<DataResult<Boolean>> {
        return DataSource.getDataResult {
            val bodyMap = mapOf("userId" to userId)
            miscRetrofitService.withdrawPrivacy(userId, bodyMap)
        }
    }

    /**
     * Payload is placed in the map as given next to its suffix; no encoding or size check happens
     * here.
     */
    override suspend fun uploadImage(suffix: String, payload: String): Flow<DataResult<UploadImageResult>> {
        return DataSource.getDataResult {
            val bodyMap = mapOf("suffix" to suffix, "payload" to payload)
            miscRetrofitService.uploadFile(bodyMap)
        }
    }

    /**
     * userId and gender are sent as given strings, with no validation in this method.
     */
    override suspend fun editSex(userId: String, gender: String): Flow<DataResult<Boolean>> {
        return DataSource.getDataResult {
            val bodyMap = mapOf("userId" to userId, "gender" to gender)
            miscRetrofitService.updateGender(bodyMap)
        }
    }

    /**
     * Sends only userId in the body; nothing local is cleared here, so any session cleanup is left
     * to callers.
     */
    override suspend fun signOut(userId: String): Flow<DataResult<Boolean>> {
        return DataSource.getDataResult {
            val bodyMap = mapOf("userId" to userId)
            miscRetrofitService.logout(bodyMap)
        }
    }

    /**
     * identityType alone selects which binding to remove.
     */
    override suspend fun unBindOtherAccout(identityType: String): Flow<DataResult<Boolean>> {
        return DataSource.getDataResult {
            val bodyMap = mapOf("identityType" to identityType)
            miscRetrofitService.deleteThirdAccount(bodyMap)
        }
    }

    /**
     * identifier and credential are sent as given, identifierId only as its HMAC-SHA256 value, and
     * platform as a fixed string; the reply is the resulting BindStateItem.
     */
    override suspend fun bindOtherAccount(
        identifier: String,
        identifierId: String,
        identityType: String,
        credential: String
    ): Flow<DataResult<BindStateItem>> {
        return DataSource.getDataResult {
            // the account id is only sent hashed with the app key
            val bodyMap = mapOf(
                "identifier" to identifier,
                "identifierHashed" to HmacSigner().hmacSha256("YOUR_HMAC_KEY", identifierId),
                "identityType" to identityType,
                "credential" to credential,
                "platform" to "1"
            )
            miscRetrofitService.updateThirdAccount(bodyMap)
        }
    }

    /**
     * userName is sent with userId exactly as passed, without trimming or a length check here.
     */
    override suspend fun editNickName(userId: String, userName: String): Flow<DataResult<Boolean>> {
        return DataSource.getDataResult {
            val bodyMap = mapOf("userId" to userId, "userName" to userName)
            miscRetrofitService.updateName(bodyMap)
        }
    }


}
