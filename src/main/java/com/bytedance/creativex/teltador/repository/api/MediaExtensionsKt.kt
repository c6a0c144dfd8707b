/*
 * Extension helpers for media and material items. They map media types to category keys and
 * content URIs, derive folder keys and names, and format durations. Folder and location lookups
 * branch on MediaFileUtils.isAndroidRAdapterNeeded(): when it is true they use the relative path
 * and URI, otherwise the file path. getFolderKey falls back to getFolderName, which in turn falls
 * back to the last segment of getRelativeFolder.
 */
package com.bytedance.creativex.teltador.repository.api

import media.util.MediaFileUtils
import java.io.File
import java.util.Locale
import kotlin.math.roundToInt

fun MediaType.toMaterialType(): CategoryKey {
    return when(this) {
        MediaType.IMAGE -> BuiltInMaterialType.IMAGE
        MediaType.VIDEO -> BuiltInMaterialType.VIDEO
    }
}

fun IFolderItem.getFirstMaterial(): IMaterialItem? {
    // Returns null when there are no groups or the first group is empty; later groups are not
    // searched.
    return getGroups().firstOrNull()?.materialList?.firstOrNull()
}

fun IMediaItem.getRelativeFolder(): String {
    return if (MediaFileUtils.isAndroidRAdapterNeeded()) {
        // Leading and trailing separators are dropped so the folder path splits into clean segments.
        var path = relativePath ?: return "Unknown"
        if (path.startsWith(File.separator)) {
            path = path.substring(1)
        }
        path.removeSuffix(File.separator)
    } else {
        // Uses the parent directory of the absolute path, so /a/b/c.jpg gives /a/b.
        val file = File(path).parentFile ?: return "Unknown"
        file.path
    }
}

fun IMaterialItem.getDurationText(): String {
    // Duration is treated as milliseconds and rounded to whole seconds: 59,600 ms becomes 60 s,
    // which shows as 01:00.
    val durationSeconds = (duration * 1.0f / 1000).roundToInt()
    val seconds = durationSeconds % 60
    val minutes = durationSeconds / 60 % 60
    val hours = durationSeconds / 60 / 60

    // Hours are shown only when nonzero, so 3,725 s formats as 01:02:05.
    return if (hours == 0) {
        String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    } else {
        String.format(
            Locale.getDefault(),
            "%02d:%02d:%02d", hours, minutes, seconds
        )
    }
}

fun IMediaItem.getMediaLocation(): String {
    return if (MediaFileUtils.isAndroidRAdapterNeeded()) {
        uri.toString()
    } else {
        path
    }
}

fun IMediaItem.getFolderKey(): String {
    return folderId ?: getFolderName()
}

fun IMediaItem.getFolderName(): String {
    // Without a folderName, the last path segment is used, so DCIM/Camera gives Camera.
    return folderName ?: getRelativeFolder().split(File.separator).lastOrNull() ?: "Unknown"
}
fun IMediaItem.isGif(): Boolean {
    return format == MimeType.GIF.mimeType
}
fun IMaterialItem.isImage(): Boolean {
    return type == MediaType.IMAGE
}
fun CategoryKey.isVisualType(): Boolean {
    return this == BuiltInMaterialType.IMAGE || this == BuiltInMaterialType.VIDEO || this == BuiltInMaterialType.ALL
}
fun MaterialCategory.isImageOrVideo() : Boolean {
    return categoryType.isVisualType()
}
fun IMaterialItem.isVideo(): Boolean {
    return type == MediaType.VIDEO
}
fun MediaType.isVideoType(): Boolean {
    return this == MediaType.VIDEO
}

val MediaType.contentUri: android.net.Uri
    get() = when (this) {
        MediaType.IMAGE -> android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        MediaType.VIDEO -> android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }
