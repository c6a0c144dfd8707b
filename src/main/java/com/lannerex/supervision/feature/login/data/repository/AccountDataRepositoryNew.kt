/*
 * Turns each account action into one AccountApi request whose map body pairs string-literal keys
 * with the arguments as given, with no trimming or validation. The only state is accountApi, and
 * the calls are independent, with no order needed between them. Whatever DataSource.getDataResult
 * does with a failure applies alike to every method, since each hands it the same kind of lambda.
 */
package com.lannerex.supervision.feature.login.data.repository

import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.lannerex.supervision.library.net.retrofit.DataSource
import kotlinx.coroutines.flow.Flow
import login.api.AccountApi
import repository.AccountRepository2

/**
 * Implements AccountRepository2 over AccountApi: each call posts a plain map body and is wrapped
 * in DataSource.getDataResult. Sign-in uses identityType 1 for an SMS code and 2 for a password,
 * as AccountDataRepository does.
 */
class AccountDataRepositoryNew(private val accountApi: AccountApi) : AccountRepository2 {

    /**
     * The code type is sent verbatim; verifyPhoneCode sends a type under the same key.
     */
    override suspend fun getPhoneCode(phone: String, type: String): Flow<DataResult<Boolean>> =
        DataSource.getDataResult {
            accountApi.sendCode(mapOf("phone" to phone, "type" to type))
        }

    override suspend fun verifyPhoneCode(phone: String, type: String, code: String): Flow<DataResult<Boolean>> =
        DataSource.getDataResult {
            accountApi.verifyCode(mapOf("phone" to phone, "type" to type, "code" to code))
        }

    /**
     * For SMS login the code goes in credential, and platform is fixed at 1 for both sign-in
     * paths.
     */
    override suspend fun loginBySmsCode(phone: String, code: String): Flow<DataResult<AccountInfo>> =
        DataSource.getDataResult {
            accountApi.loginByRequest(
                mapOf("identityType" to "1", "identifier" to phone, "credential" to code, "platform" to "1")
            )
        }

    override suspend fun loginWithPassword(account: String, password: String): Flow<DataResult<AccountInfo>> =
        DataSource.getDataResult {
            accountApi.loginByRequest(
                mapOf("identityType" to "2", "identifier" to account, "credential" to password, "platform" to "1")
            )
        }

    /**
     * Unlike in sendCode and verifyCode, the phone and code go under identifier and verifyCode
     * here.
     */
    override suspend fun resetPassword(phone: String, password: String, code: String): Flow<DataResult<Boolean>> =
        DataSource.getDataResult {
            accountApi.resetPasswordByRequest(
                mapOf("identifier" to phone, "pwdHashed" to password, "verifyCode" to code)
            )
        }

    /**
     * Here identityType and identifier come from the caller, instead of being fixed as in the two
     * sign-in calls.
     */
    override suspend fun bindPhone(
        phone: String,
        code: String,
        identityType: String,
        identifier: String
    ): Flow<DataResult<AccountInfo>> = DataSource.getDataResult {
        accountApi.bindPhone(
            mapOf("phone" to phone, "code" to code, "identityType" to identityType, "identifier" to identifier)
        )
    }
}
