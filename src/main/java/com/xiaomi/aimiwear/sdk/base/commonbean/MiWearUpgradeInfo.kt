/*
 * Holds an upgrade description, with a default for every field, and turns it into a
 * DeviceUpdateInfo for a given product id. When the files list has entries, the first file's
 * checksum, download URL and size replace the top-level ones.
 */
package com.xiaomi.aimiwear.sdk.base.commonbean

import androidx.annotation.Keep

@Keep
data class MiWearUpgradeInfo(
    val model: String = "",
    val versionCode: String = "",
    val checksumAlgorithm: String = "",
    val versionDesc: String = "",
    val strategy: String = "",
    val checksum: String = "",
    val fileSize: Int = 0,
    val downloadUrl: String = "",
    val strategyCode: Int = 0,
    val files: List<FileItem> = emptyList()
) {

    private fun getNormalCheckSum(): String {
        // Example: files holding one item with checksum "a" yields "a", while an empty list yields
        // the top-level checksum.
        return if (files.isNotEmpty()) files.firstOrNull()?.checksum ?: checksum else checksum
    }

    private fun getNormalDownloadUrl(): String {
        return if (files.isNotEmpty()) files.firstOrNull()?.downloadUrl ?: downloadUrl else downloadUrl
    }

    /**
     * The same download URL fills two slots, and the remaining slots get zeros, empty strings and
     * false.
     */
    fun convert(productId: Int): DeviceUpdateInfo{
        // strategyCode 1 marks a forced update
        return  DeviceUpdateInfo(
            0L,
            "",
            0,
            productId,
            "",
            versionDesc,
            getNormalFileSize(),
            false,
            strategyCode == 1,
            versionCode,
            0,
            getNormalDownloadUrl(),
            getNormalDownloadUrl(),
            getNormalCheckSum(),
            checksumAlgorithm
        )
    }

    fun getNormalFileSize(): Int {
        return if (files.isNotEmpty()) files.firstOrNull()?.fileSize ?: fileSize else fileSize
    }
}
