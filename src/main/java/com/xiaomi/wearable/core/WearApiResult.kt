package com.xiaomi.wearable.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Result of one call through the wear core: code 0 is success (negative codes are the core's
 * errors, such as -2 not connected or -3 failed), data holds the reply bytes when there are any.
 */
@Parcelize
class WearApiResult @JvmOverloads constructor(val code: Int, val data: ByteArray? = null) : Parcelable {
    val isSuccess: Boolean
        get() = code == 0

    override fun toString(): String = "WearApiResult(code=$code, size=${data?.size ?: 0})"
}
