/*
 * Parcelable pair of device MAC and PID strings; @Parcelize generates the parceling code.
 */
package com.lannerex.supervision.library.base.data.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Parcelize
@Keep
data class QuickLink(
    val deviceMac: String,
    val devicePid: String
) : Parcelable
