/*
 * Declares profile and account calls of the cloud API: feedback, third-party token checks and
 * account bind and unbind, legal documents and privacy withdrawal, image upload, and sex, nickname
 * and sign-out edits. Most return DataResult flows; getTerms, getPrivacy and the four-argument
 * feedback return their domain model directly.
 */
package repository

import com.lannerex.supervision.feature.profile.data.model.BindStateItem
import com.lannerex.supervision.feature.profile.data.model.FeedbackRequestBean
import com.lannerex.supervision.feature.profile.data.model.FeedbackResult
import com.lannerex.supervision.feature.profile.data.model.UploadImageResult
import com.lannerex.supervision.library.base.basecommon.commonbean.IdentifyData
import com.lannerex.supervision.library.base.domain.model.CommonResultDomainModel
import com.lannerex.supervision.library.base.domain.model.TermsPrivacyResultDomainModel
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.Flow

/**
 * Profile, feedback, legal-document and privacy calls of the cloud API; MiscInfoRepository
 * implements it.
 */
interface MiscRepository {

    suspend fun feedback(feedBean: FeedbackRequestBean): Flow<DataResult<FeedbackResult>>

    suspend fun verifyOtherLoginToken(credential: String, identityType: String): Flow<DataResult<IdentifyData>>

    suspend fun getTerms(region: String, extra: String, language: String, passToken: String): TermsPrivacyResultDomainModel

    /**
     * A second feedback overload: the first sends a request bean and returns a flow, while this
     * one sends separate fields with a payload string and returns the result directly.
     */
    suspend fun feedback(
        contact: String,
        nickname: String,
        description: String,
        payload: String,
    ): CommonResultDomainModel

    suspend fun getPrivacy(region: String, extra: String, language: String, passToken: String): TermsPrivacyResultDomainModel

    /**
     * privacyPolicies and userAgreements take only region and language and return flows, unlike
     * getTerms and getPrivacy, which also need extra and passToken.
     */
    suspend fun privacyPolicies(region: String, language: String): Flow<DataResult<TermsPrivacyResultDomainModel>>

    suspend fun getBindStates(): Flow<DataResult<List<BindStateItem>>>

    suspend fun userAgreements(region: String, language: String): Flow<DataResult<TermsPrivacyResultDomainModel>>

    /**
     * Takes userId as a Long, while editSex, editNickName and signOut take it as a String.
     */
    suspend fun withdrawPrivacy(userId: Long): Flow<DataResult<Boolean>>

    suspend fun uploadImage(suffix: String, payload: String): Flow<DataResult<UploadImageResult>>

    suspend fun editSex(userId: String, gender: String): Flow<DataResult<Boolean>>

    suspend fun signOut(userId: String): Flow<DataResult<Boolean>>

    /**
     * Unbinds by identityType alone, with no identifier or credential as bindOtherAccount needs.
     */
    suspend fun unBindOtherAccout(identityType: String): Flow<DataResult<Boolean>>

    suspend fun bindOtherAccount(
        identifier: String,
        identifierId: String,
        identityType: String,
        credential: String,
    ): Flow<DataResult<BindStateItem>>

    suspend fun editNickName(userId: String, userName: String): Flow<DataResult<Boolean>>
}
