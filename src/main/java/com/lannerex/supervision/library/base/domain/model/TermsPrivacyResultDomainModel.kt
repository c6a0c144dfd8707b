/*
 * Parcelable value that carries a url, a version string and a nullable description, with @Keep
 * stopping the shrinker from removing it.
 */
package com.lannerex.supervision.library.base.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class TermsPrivacyResultDomainModel(
    val url: String,
    val version: String,
    val describe: String?
) : Parcelable
