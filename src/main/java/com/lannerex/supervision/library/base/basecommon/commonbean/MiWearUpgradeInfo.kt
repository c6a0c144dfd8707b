/*
 * Holds one upgrade description whose fields all have defaults, and turns it into a
 * DeviceUpdateInfo for a product id, taking size, download URL and checksum from the first entry
 * of files when the list is not empty.
 */
package com.lannerex.supervision.library.base.basecommon.commonbean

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
    /**
     * 有文件列表时取第一个文件的大小，否则取自身的值
     */
    val normalFileSize: Int
        get() {
            // When the list is not empty, the first entry's value is used; the elvis falls back to
            // the own fileSize only when that entry yields null.
            return if (files.isNotEmpty()) files.firstOrNull()?.fileSize
                ?: fileSize else fileSize
        }

    /**
     * 有文件列表时取第一个文件的下载地址，否则取自身的值
     */
    private val normalDownloadUrl: String
        get() {
            return if (files.isNotEmpty()) files.firstOrNull()?.downloadUrl
                ?: downloadUrl else downloadUrl
        }

    /**
     * 有文件列表时取第一个文件的校验值，否则取自身的值
     */
    private val normalCheckSum: String
        get() {
            return if (files.isNotEmpty()) files.firstOrNull()?.checksum
                ?: checksum else checksum
        }

    fun convert(productId: Int): DeviceUpdateInfo {
        // Arguments are positional: the same URL fills two slots, and only a strategyCode of
        // exactly 1 gives true, so 0 or 2 give false.
        return DeviceUpdateInfo(
            0L,
            "",
            0,
            productId,
            "",
            versionDesc,
            normalFileSize,
            false,
            strategyCode == 1,
            versionCode,
            0,
            normalDownloadUrl,
            normalDownloadUrl,
            normalCheckSum,
            checksumAlgorithm
        )
    }
}
