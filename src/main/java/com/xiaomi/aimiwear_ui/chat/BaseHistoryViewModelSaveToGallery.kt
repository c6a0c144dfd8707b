/*
 * Copies a local image file into the shared Pictures collection through MediaStore and reports the
 * outcome to the screen as toast effects. The file is checked against the album first. It is then
 * inserted as a pending JPEG entry, the bytes are streamed in, and it is published by clearing the
 * pending flag.
 */
package com.xiaomi.aimiwear_ui.chat

import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear_ui.R
import java.io.File
import java.io.IOException
import kotlin.io.copyTo
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BaseHistoryViewModel.saveToGallery(
    scope: CoroutineScope,
    file: File
) {
    scope.aiLogi("save to the ${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}")
    scope.aiLogi("save to the name ${file.name}")
    val context = LibContextHolder.context
    val contentResolver = context.contentResolver

    // The album lookup runs on the IO dispatcher. A match ends the save with a duplicate toast,
    // before any MediaStore row exists.
    val exists = withContext(Dispatchers.IO) {
        existsInAlbum(this@saveToGallery, file)
    }
    if (exists) {
        sendEffect(ChatHistoryEffect.Toast(R.string.tip_file_Space_save_all_duplicate))
        return
    }
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        put(MediaStore.MediaColumns.TITLE, file.name)
        put(MediaStore.Images.Media.DESCRIPTION, "Image from chat")
        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        // IS_PENDING 1 keeps the entry hidden from other apps while its bytes are being written.
        put(MediaStore.MediaColumns.IS_PENDING, 1)
    }
    // A null result means no row was created, so nothing needs deleting before the throw.
    val uri: Uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        ?: throw IOException("Failed to create new MediaStore record")

    contentResolver.openOutputStream(uri).use { outputStream ->
        if (outputStream == null) {
            // The row inserted above is removed so that no empty pending entry is left behind.
            contentResolver.delete(uri, null, null)
            throw IOException("Failed to get output stream")
        }
        file.inputStream().use { inputStream ->
            try {
                inputStream.copyTo(outputStream)
                // The same ContentValues is reused, so it is cleared first and the update carries
                // only IS_PENDING 0, which makes the image visible.
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                contentResolver.update(uri, values, null, null)
                sendEffect(ChatHistoryEffect.Toast(R.string.tips_file_save_success))
            } catch (e: IOException) {
                // The unfinished entry is removed. Only out-of-space failures become a toast;
                // every other IOException is rethrown to the caller.
                contentResolver.delete(uri, null, null)
                if (e.message?.contains("No space left") == true) {
                    sendEffect(ChatHistoryEffect.Toast(R.string.fileSpaceNotEnough))
                } else {
                    throw e
                }
            }
        }
    }

}
