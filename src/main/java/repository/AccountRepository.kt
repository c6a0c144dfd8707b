/*
 * Declares suspending account calls that return domain models rather than flows: SMS code send and
 * verify, password, SMS, one-click and partner-account login, password reset and set, logout, and
 * terms and privacy fetches. Every call except the four login calls takes a merchant token, and
 * the three password calls take a pwdHashed string instead of a plain password parameter.
 */
package repository

import com.lannerex.supervision.feature.login.domain.model.UserAcountDomainModel
import com.lannerex.supervision.library.base.domain.model.CommonResultDomainModel
import com.lannerex.supervision.library.base.domain.model.TermsPrivacyResultDomainModel

/**
 * Account calls of the passport API that return domain models directly (signed requests with a
 * merchant token); AccountDataRepository implements it.
 */
interface AccountRepository {

    suspend fun sendSmsCode(phone: String, type: Int, merToken: String): CommonResultDomainModel

    suspend fun smsCodeVerify(phone: String, code: String, merToken: String): CommonResultDomainModel

    suspend fun loginWithPassword(phone: String, pwdHashed: String): UserAcountDomainModel

    suspend fun resetPassword(
        phone: String,
        pwdHashed: String,
        verificationCode: String,
        merToken: String
    ): CommonResultDomainModel

    /**
     * Unlike resetPassword, this one keys on userId and a type rather than on a phone number.
     */
    suspend fun setNewPassword(
        userId: String,
        type: Int,
        pwdHashed: String,
        verificationCode: String,
        merToken: String
    ): CommonResultDomainModel

    suspend fun loginUsingSmsCode(phone: String, code: String): UserAcountDomainModel

    suspend fun loginUsingOneClick(credential: String): UserAcountDomainModel

    suspend fun loginUsingPartnerAccount(credential: String): UserAcountDomainModel

    suspend fun logout(userId: String, merToken: String): CommonResultDomainModel

    /**
     * getTerms and getPrivacy take the same four parameters; only the method chosen decides which
     * document comes back.
     */
    suspend fun getTerms(
        region: String,
        deviceModel: String,
        language: String,
        merToken: String
    ): TermsPrivacyResultDomainModel

    suspend fun getPrivacy(
        region: String,
        deviceModel: String,
        language: String,
        merToken: String
    ): TermsPrivacyResultDomainModel
}
