/*
 * Parcelable actions for the user-agreement screen: one carries no data, the other names a term by
 * code with an optional version.
 */
package com.lannerex.supervision.app.presentation.agreement

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
open class UserAgreementAction : Parcelable {
    object SureAction : UserAgreementAction()

    data class PrivacyClickAction(
        val termCode: String,
        val version: String? = null
    ) : UserAgreementAction()
}
