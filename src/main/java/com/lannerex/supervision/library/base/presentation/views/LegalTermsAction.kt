/*
 * Models the two ways a legal-terms page can be requested, as a parcelable sealed type: lookup
 * parameters identifying the terms, or a direct URL.
 */
package com.lannerex.supervision.library.base.presentation.views

import android.os.Parcelable
import androidx.annotation.Keep
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
sealed class LegalTermsAction : Parcelable {

    /**
     * Language falls back to an app string resource only when a caller omits it; every other
     * lookup field defaults to null.
     */
    @Keep
    @Parcelize
    data class LegalTerms(
        var termCode: String,
        var language: String = LibBaseApplication.instance
            .getString(AppResources.StringIds.hexaLanguage),
        var productId: Int? = null,
        var platform: Int? = null,
        var platformVersion: String? = null,
        var deviceId: Long? = null,
        var version: String? = null,
        var type: Int? = null,
        var region: String? = null
    ) : LegalTermsAction()

    @Keep
    @Parcelize
    data class Permalink(var url: String) : LegalTermsAction()
}
