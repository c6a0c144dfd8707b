/*
 * Keeps privacy-policy and user-agreement records in MMKV under a key built from the user id, the
 * bonded device id, the country code and the language, so each combination has its own record.
 * saveAgreement reads the current record, or starts an empty one. It sets the matching "old" field
 * only if that field is still empty, always overwrites the "new" field, and writes the record
 * back. Reading and saving use the current default bonded device; removal takes an explicit device
 * id.
 */
package com.lannerex.supervision.feature.home.presentation.tools

import account.AccountManager2
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.domain.model.PrivacyUserAgreementWrapper
import com.lannerex.supervision.library.base.domain.model.TermsPrivacyResultDomainModel
import resources.AppResourceIds

object PrivacyAgreementStore {
    val agreementKey: String
        get() {
            val lang = LibBaseApplication.instance.getString(AppResourceIds.string.hexaLanguage)
            val countryCode = MMKVUtils.getString("CountryRegionCode")
            // With no default bonded device the id is 0L, so every such case shares one key per
            // user, country and language.
            val deviceId = BlueDeviceDbHelper.getDefaultBondDevice()?.deviceId ?: 0L
            return "PrivcayUserAgreement_%s_%s_%s_%s".format(
                AccountManager2.getUserId(),
                deviceId,
                countryCode,
                lang
            )
        }

    /**
     * Same format as agreementKey but for a given device id, so a record can be cleared for a
     * device that is no longer the default.
     */
    private fun buildAgreementKey(deviceId: Long): String {
        val lang = LibBaseApplication.instance.getString(AppResourceIds.string.hexaLanguage)
        val countryCode = MMKVUtils.getString("CountryRegionCode")
        return "PrivcayUserAgreement_%s_%s_%s_%s".format(
            AccountManager2.getUserId(),
            deviceId,
            countryCode,
            lang
        )
    }


    val privacyAgreement: PrivacyUserAgreementWrapper?
        get() = MMKVUtils.getParcelable(agreementKey, PrivacyUserAgreementWrapper::class.java)

    fun removeAgreement(deviceId: Long){
        MMKVUtils.remove(buildAgreementKey(deviceId))
    }

    fun saveAgreement(isPrivacy: Boolean, model: TermsPrivacyResultDomainModel?) {
        // The key is built once so the read and the write below use the same key.
        val key = agreementKey
        val agreement = MMKVUtils.getParcelable(key, PrivacyUserAgreementWrapper::class.java) ?: PrivacyUserAgreementWrapper(null, null, null, null)

        if (isPrivacy) {
            // The old field keeps the first model ever saved. Example: saving A, then B, gives old
            // = A and new = B.
            if (agreement.oldPrivacy == null) {
                agreement.oldPrivacy = model
            }
            agreement.newPrivacy = model
        } else {
            // The user-agreement fields follow the same first-saved and latest rule as the privacy
            // fields.
            if (agreement.oldUseragree == null) {
                agreement.oldUseragree = model
            }
            agreement.newUseragree = model
        }

        MMKVUtils.putParcelable(key, agreement)
    }

}
