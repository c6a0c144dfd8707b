/*
 * File entry where omitted fields default to empty strings and zero size.
 */
package com.xiaomi.aimiwear.sdk.base.commonbean

import androidx.annotation.Keep

@Keep
data class FileItem(
    val checksum: String = "",
    val fileSize: Int = 0,
    val downloadUrl: String = ""
)
