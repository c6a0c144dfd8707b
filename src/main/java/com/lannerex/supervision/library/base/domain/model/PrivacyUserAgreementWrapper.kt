/*
 * Parcelable pair of old and new privacy and user-agreement terms, compared by version to detect
 * updates.
 */
package com.lannerex.supervision.library.base.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PrivacyUserAgreementWrapper(
    var oldPrivacy: TermsPrivacyResultDomainModel?,
    var newPrivacy: TermsPrivacyResultDomainModel?,
    var oldUseragree: TermsPrivacyResultDomainModel?,
    var newUseragree: TermsPrivacyResultDomainModel?
) : Parcelable {

    fun isHaveUpdate(): Boolean {
        // Both sides must be non-null; a missing one counts as no update, e.g. null old privacy
        // with a version 2 new returns false.
        if (newPrivacy != null && oldPrivacy != null && newPrivacy?.version != oldPrivacy?.version) {
            return true
        }
        if (newUseragree != null && oldUseragree != null && newUseragree?.version != oldUseragree?.version) {
            return true
        }
        return false
    }

    /**
     * Same check as above, limited to privacy.
     */
    fun isPrivacyUpdate(): Boolean {
        if (newPrivacy != null && oldPrivacy != null && newPrivacy?.version != oldPrivacy?.version) {
            return true
        }
        return false
    }

}
