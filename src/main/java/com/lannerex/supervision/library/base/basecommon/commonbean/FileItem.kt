/*
 * Describes one downloadable file by checksum, size and URL, each with a default.
 */
package com.lannerex.supervision.library.base.basecommon.commonbean

import androidx.annotation.Keep

@Keep
data class FileItem(
    val checksum: String = "",
    val fileSize: Int = 0,
    val downloadUrl: String = ""
)
