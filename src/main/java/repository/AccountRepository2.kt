package repository

import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.Flow

/**
 * Account calls of the passport API as DataResult flows (loading, then success or error);
 * AccountDataRepositoryNew implements it. type is the verification-code purpose the server
 * expects ("1" sign-in, "2" password reset, "3" phone binding).
 */
interface AccountRepository2 {

    suspend fun getPhoneCode(phone: String, type: String): Flow<DataResult<Boolean>>

    suspend fun verifyPhoneCode(phone: String, type: String, code: String): Flow<DataResult<Boolean>>

    suspend fun loginBySmsCode(phone: String, code: String): Flow<DataResult<AccountInfo>>

    suspend fun loginWithPassword(account: String, password: String): Flow<DataResult<AccountInfo>>

    suspend fun resetPassword(phone: String, password: String, code: String): Flow<DataResult<Boolean>>

    suspend fun bindPhone(
        phone: String,
        code: String,
        identityType: String,
        identifier: String
    ): Flow<DataResult<AccountInfo>>
}
