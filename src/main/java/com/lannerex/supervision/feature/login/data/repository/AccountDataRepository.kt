package com.lannerex.supervision.feature.login.data.repository

import com.lannerex.supervision.feature.login.data.model.toDomainModel
import com.lannerex.supervision.feature.login.domain.model.UserAcountDomainModel
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.toQueryString
import com.lannerex.supervision.library.base.domain.model.CommonResultDomainModel
import com.lannerex.supervision.library.base.domain.model.TermsPrivacyResultDomainModel
import com.lannerex.supervision.library.net.retrofit.AuthHeaders
import com.lannerex.supervision.library.net.retrofit.CredentialCalculator
import flavor.FlavorConfig
import repository.AccountRepository
import login.api.AccountApi
import mapping.common.toDomainModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import java.util.HashMap

import org.json.JSONObject

/**
 * Holds no mutable state between calls: each method builds a fresh JSONObject, AuthHeaders and
 * CredentialCalculator, so calls don't depend on order or on each other.
 */
class AccountDataRepository(
    private val accountRetrofitService: AccountApi,
    private val appEnvironment: DeviceInfo2
) : AccountRepository {
    /**
     * Asks the server to send a code to phone; type is passed through unchanged, unlike
     * smsCodeVerify, which always sends type 2.
     */
    override suspend fun sendSmsCode(
        phone: String,
        type: Int,
        merToken: String
    ): CommonResultDomainModel {
        // When offline, returns a result built from false and 0 without touching the API, so
        // callers get a value rather than a network exception.
        if (!appEnvironment.isNetworkConnected())
            return CommonResultDomainModel(false, 0)
        val body = JSONObject()
        body.put("phone", phone)
        body.put("type", type)
        val message = body.toString()
        // The string is encoded with an application/json media type; toMediaTypeOrNull yields null
        // only for a malformed type string, which this literal is not.
        val requestBody: RequestBody = message.toRequestBody("application/json".toMediaTypeOrNull())
        // The same serialized message feeds both the request body and the header calculation, so
        // both work on identical text; rebuilding the JSON for the headers could change key order
        // and break that match.
        val response = accountRetrofitService.sendCodeWithHeaders(
            requestBody,
            headers = AuthHeaders().buildAuthHeaders(
                CredentialCalculator(
                    passToken = merToken,
                    postParameter = message,
                    type = CredentialCalculator.HttpType.Post
                )
            )
        )
        val domainModel: CommonResultDomainModel = response.toDomainModel()
        return domainModel
    }

    /**
     * Checks a code for phone; the type field is fixed at 2 here, so this only matches codes
     * requested with that type.
     */
    override suspend fun smsCodeVerify(
        phone: String,
        code: String,
        merToken: String
    ): CommonResultDomainModel {
        if (!appEnvironment.isNetworkConnected())
            return CommonResultDomainModel(false, 0)
        val body = JSONObject()
        body.put("phone", phone)
        body.put("type", 2)
        body.put("code", code)
        val message = body.toString()
        val requestBody: RequestBody =
            message.toRequestBody("application/json".toMediaTypeOrNull())
        val response = accountRetrofitService.verifyCodeWithHeaders(
            requestBody,
            headers = AuthHeaders().buildAuthHeaders(
                CredentialCalculator(
                    passToken = merToken,
                    postParameter = message,
                    type = CredentialCalculator.HttpType.Post
                )
            )
        )
        val domainModel: CommonResultDomainModel = response.toDomainModel()
        return domainModel
    }

    /**
     * Sends identityType 2 with the phone as identifier and the already-hashed password as
     * credential; the password is not hashed here.
     */
    override suspend fun loginWithPassword(
        phone: String,
        pwdHashed: String
    ): UserAcountDomainModel {
        if (!appEnvironment.isNetworkConnected())
            return UserAcountDomainModel(0, "", "", "")
        val body = JSONObject()
        body.put("identityType", 2)
        body.put("identifier", phone)
        body.put("credential", pwdHashed)
        // Every login variant sends platform 1 alongside its identityType.
        body.put("platform", 1)
        val message = body.toString()
        val requestBody: RequestBody =
            message.toRequestBody("application/json".toMediaTypeOrNull())
        // No merchant token exists for a login call, so passToken is an empty string while the
        // body is still used for the headers.
        val response = accountRetrofitService.loginWithHeaders(
            requestBody,
            headers = AuthHeaders().buildAuthHeaders(
                CredentialCalculator(
                    passToken = "",
                    postParameter = message,
                    type = CredentialCalculator.HttpType.Post
                )
            )
        )
        val domainModel: UserAcountDomainModel = response!!.toDomainModel()
        return domainModel;
    }

    /**
     * Resets the password for the account named by phone, sending the new hash together with the
     * verification code under the keys pwdHashed and verifyCode.
     */
    override suspend fun resetPassword(
        phone: String,
        pwdHashed: String,
        verificationCode: String,
        merToken: String
    ): CommonResultDomainModel {
        if (!appEnvironment.isNetworkConnected())
            return CommonResultDomainModel(false, 0)
        val body = JSONObject()
        body.put("identifier", phone)
        body.put("pwdHashed", pwdHashed)
        body.put("verifyCode", verificationCode)
        val message = body.toString()
        val requestBody: RequestBody =
            message.toRequestBody("application/json".toMediaTypeOrNull())
        val response = accountRetrofitService.resetPasswordWithHeaders(
            requestBody,
            headers = AuthHeaders().buildAuthHeaders(
                CredentialCalculator(
                    passToken = merToken,
                    postParameter = message,
                    type = CredentialCalculator.HttpType.Post
                )
            )
        )
        val domainModel: CommonResultDomainModel = response.toDomainModel()
        return domainModel;
    }

    /**
     * Changes the password for a known userId rather than a phone, through the updateSetting
     * endpoint; type is forwarded as given.
     */
    override suspend fun setNewPassword(
        userId: String,
        type: Int,
        pwdHashed: String,
        verificationCode: String,
        merToken: String
    ): CommonResultDomainModel {
        if (!appEnvironment.isNetworkConnected())
            return CommonResultDomainModel(false, 0)
        val body = JSONObject()
        body.put("userId", userId)
        body.put("type", type)
        body.put("pwdHashed", pwdHashed)
        body.put("verifyCode", verificationCode)
        val message = body.toString()
        val requestBody: RequestBody =
            message.toRequestBody("application/json".toMediaTypeOrNull())
        val response = accountRetrofitService.updateSetting(
            requestBody,
            headers = AuthHeaders().buildAuthHeaders(
                CredentialCalculator(
                    passToken = merToken,
                    postParameter = message,
                    type = CredentialCalculator.HttpType.Post
                )
            )
        )
        val domainModel: CommonResultDomainModel = response.toDomainModel()
        return domainModel;
    }

    /**
     * Same endpoint and shape as loginWithPassword, but identityType 1 and the SMS code as
     * credential.
     */
    override suspend fun loginUsingSmsCode(
        phone: String,
        code: String
    ): UserAcountDomainModel {
        if (!appEnvironment.isNetworkConnected())
            return UserAcountDomainModel(0, "", "", "")
        val body = JSONObject()
        body.put("identityType", 1)
        body.put("identifier", phone)
        body.put("credential", code)
        body.put("platform", 1)
        val message = body.toString()
        val requestBody: RequestBody =
            message.toRequestBody("application/json".toMediaTypeOrNull())
        val response = accountRetrofitService.loginWithHeaders(
            requestBody,
            headers = AuthHeaders().buildAuthHeaders(
                CredentialCalculator(
                    passToken = "",
                    postParameter = message,
                    type = CredentialCalculator.HttpType.Post
                )
            )
        )
        val domainModel: UserAcountDomainModel = response!!.toDomainModel()
        return domainModel;
    }

    /**
     * One-click login sends identityType 4 and no identifier field, so the credential string alone
     * must identify the account.
     */
    override suspend fun loginUsingOneClick(credential: String): UserAcountDomainModel {
        if (!appEnvironment.isNetworkConnected())
            return UserAcountDomainModel(0, "", "", "")
        val body = JSONObject()
        body.put("identityType", 4)
        body.put("credential", credential)
        body.put("platform", 1)
        val message = body.toString()
        val requestBody: RequestBody =
            message.toRequestBody("application/json".toMediaTypeOrNull())
        val response = accountRetrofitService.loginWithHeaders(
            requestBody,
            headers = AuthHeaders().buildAuthHeaders(
                CredentialCalculator(
                    passToken = "",
                    postParameter = message,
                    type = CredentialCalculator.HttpType.Post
                )
            )
        )
        val domainModel: UserAcountDomainModel = response!!.toDomainModel()
        return domainModel;
    }

    /**
     * Partner login mirrors one-click login with identityType 5; only the identityType differs.
     */
    override suspend fun loginUsingPartnerAccount(credential: String): UserAcountDomainModel {
        if (!appEnvironment.isNetworkConnected())
            return UserAcountDomainModel(0, "", "", "")
        val body = JSONObject()
        body.put("identityType", 5)
        body.put("credential", credential)
        body.put("platform", 1)
        val message = body.toString()
        val requestBody: RequestBody =
            message.toRequestBody("application/json".toMediaTypeOrNull())
        val response = accountRetrofitService.loginWithHeaders(
            requestBody,
            headers = AuthHeaders().buildAuthHeaders(
                CredentialCalculator(
                    passToken = "",
                    postParameter = message,
                    type = CredentialCalculator.HttpType.Post
                )
            )
        )
        val domainModel: UserAcountDomainModel = response!!.toDomainModel()
        return domainModel;
    }

    /**
     * The body carries only userId; merToken goes into the header calculation, not the body.
     */
    override suspend fun logout(
        userId: String,
        merToken: String
    ): CommonResultDomainModel {
        if (!appEnvironment.isNetworkConnected())
            return CommonResultDomainModel(false, 0)
        val body = JSONObject()
        body.put("userId", userId)
        val message = body.toString()
        val requestBody: RequestBody =
            message.toRequestBody("application/json".toMediaTypeOrNull())
        val response = accountRetrofitService.logout(
            requestBody,
            headers = AuthHeaders().buildAuthHeaders(
                CredentialCalculator(
                    passToken = merToken,
                    postParameter = message,
                    type = CredentialCalculator.HttpType.Post
                )
            )
        )
        val domainModel: CommonResultDomainModel = response.toDomainModel()
        return domainModel;
    }

    /**
     * Unlike the methods above, no connectivity check is made here, so offline failures come from
     * the API call itself.
     */
    override suspend fun getTerms(
        region: String,
        deviceModel: String,
        language: String,
        merToken: String
    ): TermsPrivacyResultDomainModel {
        // A single map is filled differently by the two paths below: policyName, product and
        // language on one, region and language on the other.
        val params = HashMap<String, String>()
        // This flavor loads the policy document from a separate policy service
        if (FlavorConfig.channel == "XIAOMI") {
            val policyName = "user-agreements.html"
            params["policyName"] = policyName
            params["product"] = "glasses"
            params["language"] = language
            // This path passes a full endpoint URL and the parameter map with no auth headers and
            // no merToken.
            return (
                accountRetrofitService.postLegalUrl(
                    "https://policies.vendor.example/policies/getPolicies",
                    params
                )
            ).toDomainModel()
        }
        // The default path sends region and language as query parameters; deviceModel is accepted
        // but not sent on either path.
        params["region"] = region
        params["language"] = language
        // Headers for this GET are computed over params.toQueryString() with HttpType.Get, so the
        // signed text comes from the same map that is sent.
        return (
            accountRetrofitService.getUserAgreements(
                params,
                headers = AuthHeaders().buildAuthHeaders(
                    CredentialCalculator(
                        passToken = merToken,
                        postParameter = params.toQueryString(),
                        type = CredentialCalculator.HttpType.Get
                    )
                )
            )
        ).toDomainModel()
    }

    /**
     * Follows the same two-path logic as getTerms, differing only in policyName and in calling
     * getPrivacyPolicies on the default path.
     */
    override suspend fun getPrivacy(
        region: String,
        deviceModel: String,
        language: String,
        merToken: String
    ): TermsPrivacyResultDomainModel {
        val params = HashMap<String, String>()
        // This flavor loads the policy document from a separate policy service
        if (FlavorConfig.channel == "XIAOMI") {
            // Selects the privacy document on the policy endpoint; getTerms selects the user
            // agreement the same way.
            val policyName = "privacy-policies.html"
            params["policyName"] = policyName
            params["product"] = "glasses"
            params["language"] = language
            return (
                accountRetrofitService.postLegalUrl(
                    "https://policies.vendor.example/policies/getPolicies",
                    params
                )
            ).toDomainModel()
        }
        params["region"] = region
        params["language"] = language
        return (
            accountRetrofitService.getPrivacyPolicies(
                params,
                headers = AuthHeaders().buildAuthHeaders(
                    CredentialCalculator(
                        passToken = merToken,
                        postParameter = params.toQueryString(),
                        type = CredentialCalculator.HttpType.Get
                    )
                )
            )
        ).toDomainModel()
    }

    /**
     * MAX_RETRIES is a const val, so it is a compile-time constant that Kotlin inlines where it is
     * read.
     */
    companion object {
        const val MAX_RETRIES = 4
    }
}
