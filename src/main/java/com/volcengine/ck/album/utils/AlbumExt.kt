/*
 * Extension helpers that turn album item paths into file system paths, and that map an album
 * config's image and video flags to a material category.
 */
package com.volcengine.ck.album.utils

import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.appholder.ApplicationHolder
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.volcengine.ck.album.base.AlbumConfig
import java.io.File

/**
 * For a content URI, reads the DATA column of the first row through the application's content
 * resolver. Any other path comes back unchanged, as does a query that returns no rows or a null
 * cursor.
 */
fun IMaterialItem.resolveRealPath(): String {
    val contentResolver = ApplicationHolder.instance.contentResolver
    val uri = Uri.parse(this.path)
    var path = this.path
    if (uri.scheme == "content") {
        val cursor: Cursor? = contentResolver.query(
            uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null
        )
        cursor?.use {
            if (it.moveToFirst()) {
                path = it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
            }
        }
    }
    return path
}

/**
 * Unlike resolveRealPath this does no query: a content URI is rebuilt as storage root + separator
 * + relativePath + name. For example, root R, relativePath "DCIM/Camera/" and name "a.jpg" give
 * R/DCIM/Camera/a.jpg, so relativePath must end with a separator.
 */
fun IMediaItem.buildFilePath(): String {
    val path = this.path
    val uri = Uri.parse(this.path)
    if (uri.scheme == "content") {
        return getExternalStoragePath() + File.separator + this.relativePath + this.name
    }
    return path
}

/**
 * The external storage root is read on first use and reused afterwards.
 */
private val externalStoragePath = lazy {
    Environment.getExternalStorageDirectory().path
}


private fun getExternalStoragePath(): String {
    return externalStoragePath.value
}

/**
 * Only video enabled gives VIDEO and only image enabled gives IMAGE; both flags, or neither, fall
 * back to ALL.
 */
fun AlbumConfig.toMaterialType(): CategoryKey {
    return when {
        this.imageEnable && this.videoEnable -> BuiltInMaterialType.ALL
        this.videoEnable -> BuiltInMaterialType.VIDEO
        this.imageEnable -> BuiltInMaterialType.IMAGE
        else -> BuiltInMaterialType.ALL
    }
}
