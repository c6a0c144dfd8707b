/*
 * Carries one fragment's duration from JSON as a Parcelable.
 */
package com.talnenor.solution.template.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Because duration has no default, Kotlin generates no no-argument constructor for this class.
 */
@Parcelize
data class TemplateFragment(@SerializedName("duration") val duration: Long): Parcelable
