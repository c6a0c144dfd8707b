/*
 * Declares the contract for posting images in chunks: a begin call sized by total and chunk
 * lengths returns a String, and later data calls carry a request id. The defaults assume a cropped
 * 600 by 600 PNG.
 */
package com.xiaomi.aivs.engine.state

import com.xiaomi.aivs.engine.helper.ImageFileHandler.ImageType

interface IimageObserver {
    fun postImageBegin(
        totalSize: Int,
        chunkSize: Int,
        type: ImageType = ImageType.CROPPED,
        requestId: String
    ): String

    fun postImageData(
        requestId: String,
        bytes: ByteArray?,
        format: String = "PNG",
        size: Pair<Int, Int> = 600 to 600,
        type: ImageType = ImageType.CROPPED,
        postEnd: (() -> Unit)? = null
    )

    fun postImageOcrData(
        totalSize: Int,
        data: ByteArray?
    )

    fun updateImageChatRecord(dialogId: String?, fileId: String?)
}
